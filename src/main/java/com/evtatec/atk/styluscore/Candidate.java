/*
 * Wraps a native recognition candidate in a Java object that holds only a raw native pointer and
 * an ownership flag. Every query and update is forwarded through styluscoreJNI, passing that
 * pointer together with the wrapper itself. Constructors and the transforming methods such as
 * mapped, grafted and timeShifted all produce wrappers that own their new native object, while
 * segments() returns a list wrapper not marked as owner. Native memory is released by delete,
 * called either directly or from finalize. Java list arguments are copied element by element into
 * native-backed list wrappers before crossing into native code.
 */
package com.evtatec.atk.styluscore;

public class Candidate {
  /**
   * Address of the native object; it is 0 once delete has run, or when the wrapper was created
   * with 0.
   */
  private long swigCPtr;
  /**
   * When true, delete frees the native object; a wrapper built with false leaves the freeing to
   * whichever other object owns it.
   */
  protected boolean swigCMemOwn;
  
  protected Candidate(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * Lets other wrappers pass this object to native calls; a null wrapper maps to pointer 0.
   */
  protected static long getCPtr(Candidate obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * Synchronized so two threads cannot both free the pointer. Clearing swigCMemOwn before the
   * native delete and zeroing swigCPtr afterwards makes any later call a no-op, and a non-owning
   * wrapper only forgets its pointer.
   */
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        styluscoreJNI.delete_Candidate(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
   * Bit values for setFlags and flags(); toString marks any nonzero flag value.
   */
  public static final class Flags {
    public static final int MinimumGrafting = 1;
    public static final int NoFlag = 0;
    public static final int TestFlag = 0x80;
    
  }
  
  /**
   * Integer codes accepted by setType and returned by type().
   */
  public static final class Type {
    public static final int Constraint = 25;
    public static final int Fence = 7;
    public static final int Fraction = 8;
    public static final int FractionWithoutDenominator = 10;
    public static final int FractionWithoutNumerator = 9;
    public static final int Group = 4;
    public static final int NoType = 26;
    public static final int Number = 6;
    public static final int Overscript = 16;
    public static final int PreSubSuperscript = 20;
    public static final int PreSubscript = 19;
    public static final int PreSuperscript = 18;
    public static final int Sentence = 0;
    public static final int Shape = 21;
    public static final int ShapeArcPrimitive = 24;
    public static final int ShapeDotPrimitive = 22;
    public static final int ShapeLinePrimitive = 23;
    public static final int SquareRoot = 11;
    public static final int SubSuperscript = 14;
    public static final int Subscript = 13;
    public static final int Superscript = 12;
    public static final int Symbol = 5;
    public static final int TextMaxDepth = 3;
    public static final int UnderOverscript = 17;
    public static final int Underscript = 15;
    public static final int Word = 1;
    public static final int Character = 2;
    
  }
  
  /**
   * Example: label "ab" with flags MinimumGrafting (1) gives "ab *", and with NoFlag (0) gives
   * "ab".
   */
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append(label());
    if(flags() != 0) sb.append(" *");
    return sb.toString();
  }
  
  /**
   * A null or non-Candidate argument is unequal; otherwise the two native objects are compared
   * natively rather than by Java identity.
   */
  public boolean equals(Object obj) {
    if(obj != null && obj instanceof Candidate) {
      return nativeEquals((Candidate)obj);
    } else {
      return false;
    }
  }
  
  /**
   * Allocates a fresh native candidate, which this wrapper owns.
   */
  public Candidate() {
    this(styluscoreJNI.new_Candidate__SWIG_0(), true);
  }
  
  /**
   * Copies other's native candidate into a new owned one; a null other passes pointer 0.
   */
  public Candidate(Candidate other) {
    this(styluscoreJNI.new_Candidate__SWIG_1(getCPtr(other), other), true);
  }
  
  public void setType(int type) {
    styluscoreJNI.Candidate_setType(swigCPtr, this, type);
  }
  
  public void setLabel(String label) {
    // The label is sent as the bytes from String.getBytes(), which uses the platform default
    // charset, and label() decodes with that same default.
    styluscoreJNI.Candidate_setLabel(swigCPtr, this, label.getBytes());
  }
  
  public void setResemblanceScore(float score) {
    styluscoreJNI.Candidate_setResemblanceScore(swigCPtr, this, score);
  }
  
  public void setNormalizedRecognitionScore(float score) {
    styluscoreJNI.Candidate_setNormalizedRecognitionScore(swigCPtr, this, score);
  }
  
  public void setFlags(int flags) {
    styluscoreJNI.Candidate_setFlags(swigCPtr, this, flags);
  }
  
  public void append(Segment segment) {
    styluscoreJNI.Candidate_append(swigCPtr, this, Segment.getCPtr(segment), segment);
  }
  
  /**
   * Builds a native list by adding each element of segments in order, then hands that list to the
   * native setter.
   */
  public void setSegments(java.util.List<Segment> segments) {
    ListSegment segments_temp = new ListSegment(segments);
    for(int i = 0, sizesegments_temp = segments.size(); i < sizesegments_temp; i++) segments_temp.native_add(segments.get(i));
    styluscoreJNI.Candidate_setSegments(swigCPtr, this, ListSegment.getCPtr(segments_temp), segments_temp);
  }
  
  public int type() {
    return styluscoreJNI.Candidate_type(swigCPtr, this);
  }
  
  public String label() {
    return new String(styluscoreJNI.Candidate_label(swigCPtr, this));
  }
  
  public float resemblanceScore() {
    return styluscoreJNI.Candidate_resemblanceScore(swigCPtr, this);
  }
  
  public float normalizedRecognitionScore() {
    return styluscoreJNI.Candidate_normalizedRecognitionScore(swigCPtr, this);
  }
  
  public int flags() {
    return styluscoreJNI.Candidate_flags(swigCPtr, this);
  }
  
  /**
   * The returned list wraps native storage with the ownership flag false, so it does not free that
   * storage itself.
   */
  public java.util.List<Segment> segments() {
    return new ListSegment(styluscoreJNI.Candidate_segments(swigCPtr, this), false);
  }
  
  /**
   * Passes the native pointers of range, inside and around along with the Java objects; any null
   * wrapper becomes pointer 0.
   */
  public void split(InkRange range, Candidate inside, Candidate around, boolean preferSecondCandidate) {
    styluscoreJNI.Candidate_split(swigCPtr, this, InkRange.getCPtr(range), range, Candidate.getCPtr(inside), inside, Candidate.getCPtr(around), around, preferSecondCandidate);
  }
  
  /**
   * mappedItems works in both directions. Its contents go in through a native list, and the
   * finally block clears the caller's list and refills it from that native list. The caller's list
   * therefore reflects whatever the native call left there, even if the call throws. The result is
   * a new owned Candidate.
   */
  public Candidate mapped(Transform t, java.util.List<InkItem> mappedItems) {
    ListInkItem mappedItems_temp = new ListInkItem(mappedItems);
    for(int i = 0, sizemappedItems_temp = mappedItems.size(); i < sizemappedItems_temp; i++) mappedItems_temp.native_add(mappedItems.get(i));
    try {
      return new Candidate(styluscoreJNI.Candidate_mapped(swigCPtr, this, Transform.getCPtr(t), t, ListInkItem.getCPtr(mappedItems_temp), mappedItems_temp), true);
    } finally {
      mappedItems.clear();
      mappedItems.addAll(mappedItems_temp);
    }
  }
  
  public Candidate grafted(Candidate graftCandidate, int depth) {
    return new Candidate(styluscoreJNI.Candidate_grafted(swigCPtr, this, Candidate.getCPtr(graftCandidate), graftCandidate, depth), true);
  }
  
  /**
   * Same round trip as mapped, applied to both simplifiedItems and offsets; each caller list is
   * cleared and refilled from its native copy after the call, even when it throws.
   */
  public Candidate simplified(java.util.List<InkItem> simplifiedItems, java.util.List<Integer> offsets) {
    ListInkItem simplifiedItems_temp = new ListInkItem(simplifiedItems);
    for(int i = 0, sizesimplifiedItems_temp = simplifiedItems.size(); i < sizesimplifiedItems_temp; i++) simplifiedItems_temp.native_add(simplifiedItems.get(i));
    ListInt offsets_temp = new ListInt(offsets);
    for(int i = 0, sizeoffsets_temp = offsets.size(); i < sizeoffsets_temp; i++) offsets_temp.native_add(offsets.get(i));
    try {
      return new Candidate(styluscoreJNI.Candidate_simplified(swigCPtr, this, ListInkItem.getCPtr(simplifiedItems_temp), simplifiedItems_temp, ListInt.getCPtr(offsets_temp), offsets_temp), true);
    } finally {
      simplifiedItems.clear();
      simplifiedItems.addAll(simplifiedItems_temp);
      offsets.clear();
      offsets.addAll(offsets_temp);
    }
  }
  
  /**
   * diacriticsPositionList is copied into a native list for the call, and the caller's list is not
   * refilled afterwards, unlike in mapped and simplified.
   */
  public Candidate normalized(InkRange diacriticsList, java.util.List<Integer> diacriticsPositionList, boolean reassignDiacritics) {
    ListInt diacriticsPositionList_temp = new ListInt(diacriticsPositionList);
    for(int i = 0, sizediacriticsPositionList_temp = diacriticsPositionList.size(); i < sizediacriticsPositionList_temp; i++) diacriticsPositionList_temp.native_add(diacriticsPositionList.get(i));
    return new Candidate(styluscoreJNI.Candidate_normalized__SWIG_0(swigCPtr, this, InkRange.getCPtr(diacriticsList), diacriticsList, ListInt.getCPtr(diacriticsPositionList_temp), diacriticsPositionList_temp, reassignDiacritics), true);
  }
  
  /**
   * Same as the three-argument overload, but calls the native variant that takes no
   * reassignDiacritics argument.
   */
  public Candidate normalized(InkRange diacriticsList, java.util.List<Integer> diacriticsPositionList) {
    ListInt diacriticsPositionList_temp = new ListInt(diacriticsPositionList);
    for(int i = 0, sizediacriticsPositionList_temp = diacriticsPositionList.size(); i < sizediacriticsPositionList_temp; i++) diacriticsPositionList_temp.native_add(diacriticsPositionList.get(i));
    return new Candidate(styluscoreJNI.Candidate_normalized__SWIG_1(swigCPtr, this, InkRange.getCPtr(diacriticsList), diacriticsList, ListInt.getCPtr(diacriticsPositionList_temp), diacriticsPositionList_temp), true);
  }
  
  /**
   * The result wraps the native pointer returned for the shifted candidate and owns it.
   */
  public Candidate timeShifted(long delay) {
    return new Candidate(styluscoreJNI.Candidate_timeShifted(swigCPtr, this, delay), true);
  }
  
  public Candidate mirrored() {
    return new Candidate(styluscoreJNI.Candidate_mirrored(swigCPtr, this), true);
  }
  
  public boolean seamlesslyGraftsTo(Candidate other) {
    return styluscoreJNI.Candidate_seamlesslyGraftsTo(swigCPtr, this, Candidate.getCPtr(other), other);
  }
  
  public boolean isEmpty() {
    return styluscoreJNI.Candidate_isEmpty(swigCPtr, this);
  }
  
  public boolean isSpace() {
    return styluscoreJNI.Candidate_isSpace(swigCPtr, this);
  }
  
  public boolean isLineBreak() {
    return styluscoreJNI.Candidate_isLineBreak(swigCPtr, this);
  }
  
  public boolean isTab() {
    return styluscoreJNI.Candidate_isTab(swigCPtr, this);
  }
  
  public boolean isWhitespace() {
    return styluscoreJNI.Candidate_isWhitespace(swigCPtr, this);
  }
  
  public boolean isBidiMarker() {
    return styluscoreJNI.Candidate_isBidiMarker(swigCPtr, this);
  }
  
  /**
   * Computed natively from the native object, matching equals, which also compares natively.
   */
  public int hashCode() {
    return styluscoreJNI.Candidate_hashCode(swigCPtr, this);
  }
  
  public boolean nativeEquals(Candidate other) {
    return styluscoreJNI.Candidate_nativeEquals(swigCPtr, this, Candidate.getCPtr(other), other);
  }
  
  /**
   * Answered by its own native call rather than by negating nativeEquals.
   */
  public boolean notEquals(Candidate other) {
    return styluscoreJNI.Candidate_notEquals(swigCPtr, this, Candidate.getCPtr(other), other);
  }
  
}
