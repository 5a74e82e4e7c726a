// Stand-in for the native StylusCore engine: handle of an engine object held by styluscoreJNI.
package com.evtatec.atk.styluscore;

public class Segment extends SwigObject {
  protected Segment(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
  }

  public Segment() {
    this(styluscoreJNI.new_Segment(), true);
  }

  public void append(Candidate candidate) {
    styluscoreJNI.Segment_append__SWIG_0(swigCPtr, this, Candidate.getCPtr(candidate), candidate);
  }

  public void append(InkRange range) {
    styluscoreJNI.Segment_append__SWIG_1(swigCPtr, this, InkRange.getCPtr(range), range);
  }

  public void selectLastCandidate() {
    styluscoreJNI.Segment_selectLastCandidate(swigCPtr, this);
  }

  public Candidate selectedCandidate() {
    return new Candidate(styluscoreJNI.Segment_selectedCandidate(swigCPtr, this), true);
  }

  public InkRange inkRange() {
    return new InkRange(styluscoreJNI.Segment_inkRange(swigCPtr, this), true);
  }

  public java.util.List<InkItem> items() {
    return new ListInkItem(styluscoreJNI.Segment_items(swigCPtr, this), true);
  }

  public boolean isEmpty() {
    return styluscoreJNI.Segment_isEmpty(swigCPtr, this);
  }

  public VoTimeStamp timeStamp() {
    return new VoTimeStamp(styluscoreJNI.Segment_timeStamp(swigCPtr, this), true);
  }

  public void setBaseline(float baseline) {
    styluscoreJNI.Segment_setBaseline(swigCPtr, this, baseline);
  }

  public float baseline() {
    return styluscoreJNI.Segment_baseline(swigCPtr, this);
  }

  public void setMidlineShift(float midlineShift) {
    styluscoreJNI.Segment_setMidlineShift(swigCPtr, this, midlineShift);
  }

  public float midlineShift() {
    return styluscoreJNI.Segment_midlineShift(swigCPtr, this);
  }
}
