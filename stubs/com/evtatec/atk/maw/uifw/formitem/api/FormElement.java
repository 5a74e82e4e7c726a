// Stand-in for the handwriting toolkit's form-item API (not in the first commit), written from its callers.
package com.evtatec.atk.maw.uifw.formitem.api;

/** Something of a form that can be hit at a point. */
public interface FormElement {
}
