// Stand-in for the handwriting toolkit's form-item API (not in the first commit), written from its callers.
package com.evtatec.atk.maw.uifw.formitem.api;

/** A form item that is a stroke of ink. */
public interface FormItem2 extends FormItem, StrokeItem {
}
