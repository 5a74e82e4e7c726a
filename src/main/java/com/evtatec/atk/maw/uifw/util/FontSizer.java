/*
 * Holds a Context and an empty HashMap cache; no other behavior is defined.
 */
package com.evtatec.atk.maw.uifw.util;

import android.content.Context;

import java.util.HashMap;

public class FontSizer {

    private Context context;
    private HashMap cache = new HashMap();

    public FontSizer(Context context) {
        this.context = context;
    }
}
