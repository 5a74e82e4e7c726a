// Stand-in for the handwriting toolkit's form model (not in the first commit): written from its caller RecognizerCore.
package com.evtatec.atk.maw.uifw.formitem.model;

import java.util.List;

/** A stroke: its points (ChangeEvent) and what the ink item carries along (the pressures). */
public class StrokeFormItem extends FormItem {
  private final List mPoints;
  private final Object mUserParams;

  public StrokeFormItem(List points, Object userParams) {
    mPoints = points;
    mUserParams = userParams;
  }

  @Override
  public boolean isStroke() {
    return true;
  }

  public List getPoints() {
    return mPoints;
  }

  public Object getUserParams() {
    return mUserParams;
  }

  public boolean isEmpty() {
    return mPoints.isEmpty();
  }
}
