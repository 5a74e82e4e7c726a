// Stand-in for the handwriting toolkit's form-item API (not in the first commit), written from its callers.
package com.evtatec.atk.maw.uifw.formitem.api;

public interface BoxedTypesetItem extends FormItem {
  interface Listener {
  }
}
