/*
 * Wraps a native character object behind a long handle and exposes classification, case and
 * mirroring conversions, comparisons, and a set of named constant characters. Every method
 * forwards to styluscoreJNI with the handle, so the Java object holds no character data of its
 * own. Constructors, conversions and the copy constructor produce wrappers that own their native
 * object, which delete() or the finalizer frees at most once. The static getters return wrappers
 * that only borrow shared native constants. Classification goes either through is, has and prefers
 * with an int code from Char.Type, or through the dedicated isX methods.
 */
package com.evtatec.atk.styluscore;

public class Char {
  /**
   * When true, delete() frees the native object through delete_Char. Wrappers around shared native
   * constants are built with false, so delete() only drops their handle.
   */
  protected boolean swigCMemOwn;
  /**
   * Native handle passed to every styluscoreJNI call. It becomes zero once delete() has run, and
   * it is zero when a getter wraps nothing.
   */
  private long swigCPtr;

  /**
   * Every public constructor, conversion and factory funnels through here. The ownership flag
   * chosen by the caller decides whether this wrapper frees the native object later.
   */
  protected Char(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn          = cMemoryOwn;
    swigCPtr             = cPtr;
  }

  /**
   * Maps a null wrapper to handle 0, so methods that take a Char send 0 to the native side rather
   * than failing with a NullPointerException on the Java side.
   */
  protected static long getCPtr(Char obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Can be called repeatedly and from the finalizer: the handle is zeroed on the first call, so
   * later calls do nothing. The synchronized modifier stops an explicit call and finalization from
   * both reaching delete_Char for the same handle.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is cleared before the native free, so the flag never claims a block that has
        // already been released.
        swigCMemOwn = false;
        styluscoreJNI.delete_Char(swigCPtr);
      }
      // Borrowed handles are zeroed too, so this wrapper stops referring to the shared object even
      // though it never frees it.
      swigCPtr = 0;
    }
  }

  /**
   * Category codes for is, has and prefers. They run 0 to 30 in declaration order, for example
   * Char.Type.LatinLetter is 8. They are plain ints rather than an enum, so the compiler will not
   * catch a SpacingPref or GlyphForm value passed by mistake.
   */
  public final static class Type {
    public final static int Digit = 0;
    public final static int CJKFullSizeCharacter = 1;
    public final static int CJKPunctuation = 2;
    public final static int CJCharacter = 3;
    public final static int ChineseCharacter = 4;
    public final static int ArabicLetter = 5;
    public final static int ArabicDigit = 6;
    public final static int ArabicPunctuation = 7;
    public final static int LatinLetter = 8;
    public final static int LatinPunctuation = 9;
    public final static int CyrillicLetter = 10;
    public final static int GreekLetter = 11;
    public final static int HebrewLetter = 12;
    public final static int ThaiLetter = 13;
    public final static int ThaiPunctuation = 14;
    public final static int ThaiDigit = 15;
    public final static int StretchableHalfSizePunctuation = 16;
    public final static int StretchableHalfSizeSymbol = 17;
    public final static int Spacing = 18;
    public final static int CircledCharacter = 19;
    public final static int MirroredSymbol = 20;
    public final static int UnsortedSymbol = 21;
    public final static int EnglishCharacter = 22;
    public final static int RightToLeftCharacter = 23;
    public final static int LeftToRightCharacter = 24;
    public final static int WeakOrNeutralBidiCharacter = 25;
    public final static int BidiMarker = 26;
    public final static int OpeningBracketSymbol = 27;
    public final static int ClosingBracketSymbol = 28;
    public final static int PairedBracketSymbol = 29;
    public final static int NoSpecificity = 30;
  }

  /**
   * Two plain int codes, 0 and 1, with the same lack of type checking as Char.Type.
   */
  public final static class SpacingPref {
    public final static int NoSpaceAfter = 0;
    public final static int NoSpaceBefore = 1;
  }

  /**
   * Each public constructor asks the native side for a new object and owns it, so delete() or
   * finalization frees it.
   */
  public Char() {
    this(styluscoreJNI.new_Char__SWIG_0(), true);
  }

  public Char(String bytes) {
    this(styluscoreJNI.new_Char__SWIG_1(bytes), true);
  }

  /**
   * Java overload resolution picks among the char, short, int and long constructors by the
   * argument's static type. For example, new Char('A') takes this one, new Char(65) takes the int
   * one, and new Char(65L) takes the long one. A short needs an explicit cast, new Char((short)
   * 65), and each overload reaches a different native entry point.
   */
  public Char(char c) {
    this(styluscoreJNI.new_Char__SWIG_2(c), true);
  }

  public Char(short code) {
    this(styluscoreJNI.new_Char__SWIG_3(code), true);
  }

  public Char(int latin) {
    this(styluscoreJNI.new_Char__SWIG_4(latin), true);
  }

  public Char(long unicode) {
    this(styluscoreJNI.new_Char__SWIG_5(unicode), true);
  }

  /**
    Construct a Char object from a Unicode code-point.
    @return A Char object
  */
  public static Char fromUnicode(long unicode) {
    // Takes the same long argument as the Char(long) constructor but calls a different native
    // entry point. The returned wrapper owns its native object.
    return new Char(styluscoreJNI.Char_fromUnicode(unicode), true);
  }

  public long unicode() {
    // Passing this alongside the handle keeps the wrapper reachable for the length of the native
    // call, so its finalizer cannot run delete() mid-call. Every instance method here follows the
    // same pattern.
    return styluscoreJNI.Char_unicode(swigCPtr, this);
  }

  public boolean isNull() {
    return styluscoreJNI.Char_isNull(swigCPtr, this);
  }

  /**
   * type is an int code such as a Char.Type value. is and has use separate native entry points,
   * and the difference between them is decided natively.
   */
  public boolean is(int type) {
    return styluscoreJNI.Char_is(swigCPtr, this, type);
  }

  public boolean has(int type) {
    return styluscoreJNI.Char_has(swigCPtr, this, type);
  }

  /**
   * Forwards the type code and the French-language flag unchanged. The preference decision is made
   * entirely on the native side.
   */
  public boolean prefers(int type, boolean languageIsFrench) {
    return styluscoreJNI.Char_prefers(swigCPtr, this, type, languageIsFrench);
  }

  /**
   * Each isX method from here on matches one Char.Type name but calls its own native entry point
   * rather than going through is(int).
   */
  public boolean isDigit() {
    return styluscoreJNI.Char_isDigit(swigCPtr, this);
  }

  public boolean isCJKFullSizeCharacter() {
    return styluscoreJNI.Char_isCJKFullSizeCharacter(swigCPtr, this);
  }

  public boolean isCJKPunctuation() {
    return styluscoreJNI.Char_isCJKPunctuation(swigCPtr, this);
  }

  public boolean isCJCharacter() {
    return styluscoreJNI.Char_isCJCharacter(swigCPtr, this);
  }

  public boolean isChineseCharacter() {
    return styluscoreJNI.Char_isChineseCharacter(swigCPtr, this);
  }

  public boolean isArabicLetter() {
    return styluscoreJNI.Char_isArabicLetter(swigCPtr, this);
  }

  public boolean isArabicDigit() {
    return styluscoreJNI.Char_isArabicDigit(swigCPtr, this);
  }

  public boolean isArabicPunctuation() {
    return styluscoreJNI.Char_isArabicPunctuation(swigCPtr, this);
  }

  public boolean isLatinLetter() {
    return styluscoreJNI.Char_isLatinLetter(swigCPtr, this);
  }

  public boolean isLatinPunctuation() {
    return styluscoreJNI.Char_isLatinPunctuation(swigCPtr, this);
  }

  public boolean isCyrillicLetter() {
    return styluscoreJNI.Char_isCyrillicLetter(swigCPtr, this);
  }

  public boolean isGreekLetter() {
    return styluscoreJNI.Char_isGreekLetter(swigCPtr, this);
  }

  public boolean isHebrewLetter() {
    return styluscoreJNI.Char_isHebrewLetter(swigCPtr, this);
  }

  public boolean isThaiLetter() {
    return styluscoreJNI.Char_isThaiLetter(swigCPtr, this);
  }

  public boolean isThaiPunctuation() {
    return styluscoreJNI.Char_isThaiPunctuation(swigCPtr, this);
  }

  public boolean isThaiDigit() {
    return styluscoreJNI.Char_isThaiDigit(swigCPtr, this);
  }

  public boolean isStretchableHalfSizePunctuation() {
    return styluscoreJNI.Char_isStretchableHalfSizePunctuation(swigCPtr, this);
  }

  public boolean isStretchableHalfSizeSymbol() {
    return styluscoreJNI.Char_isStretchableHalfSizeSymbol(swigCPtr, this);
  }

  public boolean isSpacing() {
    return styluscoreJNI.Char_isSpacing(swigCPtr, this);
  }

  public boolean isCircledCharacter() {
    return styluscoreJNI.Char_isCircledCharacter(swigCPtr, this);
  }

  public boolean isOpeningBracketSymbol() {
    return styluscoreJNI.Char_isOpeningBracketSymbol(swigCPtr, this);
  }

  public boolean isClosingBracketSymbol() {
    return styluscoreJNI.Char_isClosingBracketSymbol(swigCPtr, this);
  }

  public boolean isPairedBracketSymbol() {
    return styluscoreJNI.Char_isPairedBracketSymbol(swigCPtr, this);
  }

  public boolean isMirroredSymbol() {
    return styluscoreJNI.Char_isMirroredSymbol(swigCPtr, this);
  }

  public boolean isUnsortedSymbol() {
    return styluscoreJNI.Char_isUnsortedSymbol(swigCPtr, this);
  }

  public boolean isRightToLeftCharacter() {
    return styluscoreJNI.Char_isRightToLeftCharacter(swigCPtr, this);
  }

  public boolean isEnglishCharacter() {
    return styluscoreJNI.Char_isEnglishCharacter(swigCPtr, this);
  }

  /**
   * Three int codes, 0 to 2. Only OnlyOneForm and AllForms have matching query methods below.
   */
  public final static class GlyphForm {
    public final static int OnlyOneForm = 0;
    public final static int MoreThanOneButNotAllForms = 1;
    public final static int AllForms = 2;
  }

  public boolean hasOnlyOneForm() {
    return styluscoreJNI.Char_hasOnlyOneForm(swigCPtr, this);
  }

  public boolean hasAllForms() {
    return styluscoreJNI.Char_hasAllForms(swigCPtr, this);
  }

  public int byteCount() {
    return styluscoreJNI.Char_byteCount(swigCPtr, this);
  }

  /**
   * A null argument is sent as handle 0 through getCPtr.
   */
  public boolean nativeEquals(Char c) {
    return styluscoreJNI.Char_nativeEquals__SWIG_0(swigCPtr, this, Char.getCPtr(c), c);
  }

  /**
   * Uses its own native call rather than negating nativeEquals in Java, so the two results come
   * from separate native comparisons.
   */
  public boolean notEquals(Char c) {
    return styluscoreJNI.Char_notEquals__SWIG_0(swigCPtr, this, Char.getCPtr(c), c);
  }

  /**
   * Compares against a Java char directly, without creating a temporary Char wrapper.
   */
  public boolean nativeEquals(char c) {
    return styluscoreJNI.Char_nativeEquals__SWIG_1(swigCPtr, this, c);
  }

  public boolean notEquals(char c) {
    return styluscoreJNI.Char_notEquals__SWIG_1(swigCPtr, this, c);
  }

  /**
   * Each conversion returns a new wrapper that owns its native result. Every call therefore
   * allocates native memory, which the caller releases with delete() or leaves to finalization.
   */
  public Char toLower() {
    return new Char(styluscoreJNI.Char_toLower(swigCPtr, this), true);
  }

  public Char toUpper() {
    return new Char(styluscoreJNI.Char_toUpper(swigCPtr, this), true);
  }

  public Char toMirrored() {
    return new Char(styluscoreJNI.Char_toMirrored(swigCPtr, this), true);
  }

  public Char toAlternateSized() {
    return new Char(styluscoreJNI.Char_toAlternateSized(swigCPtr, this), true);
  }

  public static Char getDegreeSign() {
    // Static getters wrap shared native constants with ownership false, so delete() on the result
    // only clears that wrapper's handle, and a zero pointer yields null. Each call builds a new
    // wrapper, so two results for the same constant are different objects under ==.
    long cPtr = styluscoreJNI.Char_degreeSign_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getMultiplicationSign() {
    long cPtr = styluscoreJNI.Char_multiplicationSign_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getDivisionSlash() {
    long cPtr = styluscoreJNI.Char_divisionSlash_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getDivisionSign() {
    long cPtr = styluscoreJNI.Char_divisionSign_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  /**
   * getPI and getPi read different native constants, Char_PI_get and Char_pi_get.
   */
  public static Char getPI() {
    long cPtr = styluscoreJNI.Char_PI_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getPi() {
    long cPtr = styluscoreJNI.Char_pi_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getVarphi() {
    long cPtr = styluscoreJNI.Char_varphi_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getPhi() {
    long cPtr = styluscoreJNI.Char_phi_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getSquareRoot() {
    long cPtr = styluscoreJNI.Char_squareRoot_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getHorizontalEllipsis() {
    long cPtr = styluscoreJNI.Char_horizontalEllipsis_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getFractionSlash() {
    long cPtr = styluscoreJNI.Char_fractionSlash_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getHanFirst() {
    long cPtr = styluscoreJNI.Char_hanFirst_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getReplacementChar() {
    long cPtr = styluscoreJNI.Char_replacementChar_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getIntegralSign() {
    long cPtr = styluscoreJNI.Char_integralSign_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getSurfIntegralSign() {
    long cPtr = styluscoreJNI.Char_surfIntegralSign_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getDblIntegralSign() {
    long cPtr = styluscoreJNI.Char_dblIntegralSign_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getDblSurfIntegralSign() {
    long cPtr = styluscoreJNI.Char_dblSurfIntegralSign_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getTplIntegralSign() {
    long cPtr = styluscoreJNI.Char_tplIntegralSign_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getTplSurfIntegralSign() {
    long cPtr = styluscoreJNI.Char_tplSurfIntegralSign_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getVectorSign() {
    long cPtr = styluscoreJNI.Char_vectorSign_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getAbsoluteValue() {
    long cPtr = styluscoreJNI.Char_absoluteValue_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getAlmostEqualTo() {
    long cPtr = styluscoreJNI.Char_almostEqualTo_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getAsymptoticallyEqualTo() {
    long cPtr = styluscoreJNI.Char_asymptoticallyEqualTo_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getNotEqualTo() {
    long cPtr = styluscoreJNI.Char_notEqualTo_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getIdenticalTo() {
    long cPtr = styluscoreJNI.Char_identicalTo_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getNotIdenticalTo() {
    long cPtr = styluscoreJNI.Char_notIdenticalTo_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getLessThanOrEqualTo() {
    long cPtr = styluscoreJNI.Char_lessThanOrEqualTo_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getGreaterThanOrEqualTo() {
    long cPtr = styluscoreJNI.Char_greaterThanOrEqualTo_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getMuchLessThan() {
    long cPtr = styluscoreJNI.Char_muchLessThan_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getMuchGreaterThan() {
    long cPtr = styluscoreJNI.Char_muchGreaterThan_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getLeftwardsDoubleArrow() {
    long cPtr = styluscoreJNI.Char_leftwardsDoubleArrow_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getRightwardsDoubleArrow() {
    long cPtr = styluscoreJNI.Char_rightwardsDoubleArrow_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getLeftRightDoubleArrow() {
    long cPtr = styluscoreJNI.Char_leftRightDoubleArrow_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getParallelTo() {
    long cPtr = styluscoreJNI.Char_parallelTo_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  /**
   * The bidirectional-marker getters from here to the end follow the same borrowed, null-on-zero
   * pattern.
   */
  public static Char getLRE() {
    long cPtr = styluscoreJNI.Char_LRE_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getRLE() {
    long cPtr = styluscoreJNI.Char_RLE_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getPDF() {
    long cPtr = styluscoreJNI.Char_PDF_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getLRO() {
    long cPtr = styluscoreJNI.Char_LRO_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getRLO() {
    long cPtr = styluscoreJNI.Char_RLO_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getLRM() {
    long cPtr = styluscoreJNI.Char_LRM_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getRLM() {
    long cPtr = styluscoreJNI.Char_RLM_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getALM() {
    long cPtr = styluscoreJNI.Char_ALM_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getLRI() {
    long cPtr = styluscoreJNI.Char_LRI_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getRLI() {
    long cPtr = styluscoreJNI.Char_RLI_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getFSI() {
    long cPtr = styluscoreJNI.Char_FSI_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getPDI() {
    long cPtr = styluscoreJNI.Char_PDI_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public Char(Char c) {
    // Creates an owned native copy, so the new wrapper and c can be deleted independently. A null
    // c is sent as handle 0.
    this(styluscoreJNI.new_Char__SWIG_6(Char.getCPtr(c), c), true);
  }

}
