// Stand-in for the native StylusCore engine: handle of an engine object held by styluscoreJNI.
package com.evtatec.atk.styluscore;

import java.util.List;

public class InkField extends SwigObject {
  protected InkField(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
  }

  public InkField() {
    this(styluscoreJNI.new_InkField__SWIG_0(), true);
  }

  public InkField(InkField other) {
    this(styluscoreJNI.new_InkField__SWIG_1(getCPtr(other), other), true);
  }

  public static InkField fromSegment(Segment segment) {
    return new InkField(styluscoreJNI.InkField_fromSegment(Segment.getCPtr(segment), segment), true);
  }

  /** This field followed by the content of other. */
  public InkField grafted(InkField other) {
    return new InkField(styluscoreJNI.InkField_grafted__SWIG_0(swigCPtr, this, getCPtr(other), other), true);
  }

  public static InkField grafted(List<InkField> fields, int depth) {
    ListInkField temp = new ListInkField(fields);
    for (InkField field : fields) temp.native_add(field);
    return new InkField(styluscoreJNI.InkField_grafted__SWIG_1(ListInkField.getCPtr(temp), temp, depth), true);
  }

  public Segment topLevelSegment() {
    return new Segment(styluscoreJNI.InkField_topLevelSegment(swigCPtr, this), true);
  }

  public void setTopLevelSegment(Segment segment) {
    styluscoreJNI.InkField_setTopLevelSegment(swigCPtr, this, Segment.getCPtr(segment), segment);
  }

  /** The segments whose selected candidate has the given type, in reading order. */
  public List<Segment> segments(int type) {
    return new ListSegment(styluscoreJNI.InkField_segments(swigCPtr, this, type), true);
  }

  public String selectedLabel() {
    return new String(styluscoreJNI.InkField_selectedLabel(swigCPtr, this));
  }

  public List<InkItem> pendingStrokes() {
    return new ListInkItem(styluscoreJNI.InkField_pendingStrokes(swigCPtr, this), true);
  }

  public void setPendingStrokes(List<InkItem> strokes) {
    ListInkItem temp = new ListInkItem(strokes);
    for (InkItem item : strokes) temp.native_add(item);
    styluscoreJNI.InkField_setPendingStrokes(swigCPtr, this, ListInkItem.getCPtr(temp), temp);
  }

  public InkLayout inkLayout() {
    return new InkLayout(styluscoreJNI.InkField_inkLayout(swigCPtr, this), true);
  }

  public void setInkLayout(InkLayout layout) {
    styluscoreJNI.InkField_setInkLayout(swigCPtr, this, InkLayout.getCPtr(layout), layout);
  }

  /** The union of the ranges tagged with the given type. */
  public InkRange tagRange(int type) {
    return new InkRange(styluscoreJNI.InkField_tagRange(swigCPtr, this, type), true);
  }

  public InkField taggedWith(InkTag tag) {
    return new InkField(styluscoreJNI.InkField_taggedWith(swigCPtr, this, InkTag.getCPtr(tag), tag), true);
  }

  public InkField mapped(Transform transform) {
    return new InkField(styluscoreJNI.InkField_mapped(swigCPtr, this, Transform.getCPtr(transform), transform), true);
  }
}
