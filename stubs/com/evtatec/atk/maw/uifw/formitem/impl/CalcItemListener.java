// Stand-in for the handwriting toolkit's form items (not in the first commit), written from their callers.
package com.evtatec.atk.maw.uifw.formitem.impl;

public interface CalcItemListener {
}
