/*
 * Form view that adds one settable Listener reference; Listener declares no methods, so any
 * implementing object can be passed.
 */
package com.evtatec.atk.maw.view;

import android.content.Context;

import com.evtatec.atk.maw.uifw.formview.impl.FormViewAndroid;

/**
 * Form view that holds a {@link Listener}.
 */
public class CaptureView extends FormViewAndroid {
    private Listener listener;

    public CaptureView(Context context) {
        super(context);
    }

    public final void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
    }
}
