// Stand-in for the native StylusCore engine (libStylusCore): its JNI entry points, in plain Java.
// Engine objects live in a handle table; the handles are what the proxy classes hold. Methods
// whose work EngineModel knows call it; plain getters and setters keep the value as a property of
// the object; anything else has no effect and answers an empty value. Generated from the calls of
// the proxy classes.
package com.evtatec.atk.styluscore;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

@SuppressWarnings({"unchecked", "unused"})
public final class styluscoreJNI {
  private static final Map<Long, Object> sObjects = new ConcurrentHashMap<>();
  private static final AtomicLong sNextHandle = new AtomicLong();

  private styluscoreJNI() {
  }

  // Handles are counted up from 1 in this stub, so 0 never names an object and matches what
  // getCPtr gives for null. With SWIG, a handle is the address of the C++ object instead.
  static long handle(EngineModel.Obj object) {
    long handle = sNextHandle.incrementAndGet();
    sObjects.put(handle, object);
    return handle;
  }

  // Here deleting only removes the handle from the table, so a later lookup of it gives null. In a
  // SWIG binding, the delete_ functions free the C++ object itself.
  static void delete(long handle) {
    sObjects.remove(handle);
  }

  static boolean equal(long a, long b) {
    return EngineModel.equal(o(a), o(b));
  }

  static int hash(long handle) {
    EngineModel.Obj object = o(handle);
    return object == null ? 0 : Arrays.hashCode(EngineModel.write(object));
  }

  private static <T> T o(long handle) {
    return (T) sObjects.get(handle);
  }

  private static <T> T c(long handle) {
    EngineModel.Obj object = o(handle);
    return object == null ? null : (T) object.copy();
  }

  private static long r(EngineModel.Obj object) {
    return object == null ? 0 : handle(object.copy());
  }

  private static String s(byte[] bytes) {
    return new String(bytes);
  }

  private static byte[] b(String string) {
    return string.getBytes();
  }

  private static void set(long handle, String key, Object value) {
    EngineModel.Obj object = o(handle);
    if (object != null) object.props.put(key, value);
  }

  private static <T> T get(long handle, String key, T fallback) {
    EngineModel.Obj object = o(handle);
    Object value = object == null ? null : object.props.get(key);
    return value != null && (fallback == null || fallback.getClass().isInstance(value)) ? (T) value : fallback;
  }

  public static byte[] Archive_getBytes(long a0, Archive a1) { return EngineModel.Archive_getBytes((EngineModel.Ar) o(a0)); }
  public static int Archive_getMaxSupportedVersion() { return EngineModel.Archive_getMaxSupportedVersion(); }
  public static int Archive_getVersion(long a0, Archive a1) { return EngineModel.Archive_getVersion((EngineModel.Ar) o(a0)); }
  public static long Archive_readInkField(long a0, Archive a1, long a2, InkItemUserParamsListener a3) { return r(EngineModel.Archive_readInkField((EngineModel.Ar) o(a0), (EngineModel.Obj) c(a2))); }
  public static void Archive_writeInkField(long a0, Archive a1, long a2, InkField a3) { EngineModel.Archive_writeInkField((EngineModel.Ar) o(a0), (EngineModel.Fd) c(a2)); }
  public static long CalcInputMethod_solve(long a0, CalcInputMethod a1, long a2, InkField a3, int a4, AtomicBoolean a5, int a6, long a7, Char a8, int a9) { return r(EngineModel.CalcInputMethod_solve((EngineModel.Im) o(a0), (EngineModel.Fd) c(a2), a4, a5, a6, (EngineModel.Obj) c(a7), a9)); }
  public static void Candidate_append(long a0, Candidate a1, long a2, Segment a3) { EngineModel.Candidate_append((EngineModel.Cd) o(a0), (EngineModel.Sg) c(a2)); }
  public static int Candidate_flags(long a0, Candidate a1) { return EngineModel.Candidate_flags((EngineModel.Cd) o(a0)); }
  public static long Candidate_grafted(long a0, Candidate a1, long a2, Candidate a3, int a4) { return r(EngineModel.create("Candidate")); }
  public static int Candidate_hashCode(long a0, Candidate a1) { return hash(a0); }
  public static boolean Candidate_isBidiMarker(long a0, Candidate a1) { return get(a0, "bidiMarker", false); }
  public static boolean Candidate_isEmpty(long a0, Candidate a1) { return EngineModel.Candidate_isEmpty((EngineModel.Cd) o(a0)); }
  public static boolean Candidate_isLineBreak(long a0, Candidate a1) { return EngineModel.Candidate_isLineBreak((EngineModel.Cd) o(a0)); }
  public static boolean Candidate_isSpace(long a0, Candidate a1) { return EngineModel.Candidate_isSpace((EngineModel.Cd) o(a0)); }
  public static boolean Candidate_isTab(long a0, Candidate a1) { return EngineModel.Candidate_isTab((EngineModel.Cd) o(a0)); }
  public static boolean Candidate_isWhitespace(long a0, Candidate a1) { return EngineModel.Candidate_isWhitespace((EngineModel.Cd) o(a0)); }
  public static byte[] Candidate_label(long a0, Candidate a1) { return b(EngineModel.Candidate_label((EngineModel.Cd) o(a0))); }
  public static long Candidate_mapped(long a0, Candidate a1, long a2, Transform a3, long a4, ListInkItem a5) { return r(EngineModel.create("Candidate")); }
  public static long Candidate_mirrored(long a0, Candidate a1) { return r(get(a0, "mirrored", EngineModel.create("Candidate"))); }
  public static boolean Candidate_nativeEquals(long a0, Candidate a1, long a2, Candidate a3) { return equal(a0, a2); }
  public static float Candidate_normalizedRecognitionScore(long a0, Candidate a1) { return get(a0, "normalizedRecognitionScore", 0f); }
  public static long Candidate_normalized__SWIG_0(long a0, Candidate a1, long a2, InkRange a3, long a4, ListInt a5, boolean a6) { return r(EngineModel.create("Candidate")); }
  public static long Candidate_normalized__SWIG_1(long a0, Candidate a1, long a2, InkRange a3, long a4, ListInt a5) { return r(EngineModel.create("Candidate")); }
  public static boolean Candidate_notEquals(long a0, Candidate a1, long a2, Candidate a3) { return !equal(a0, a2); }
  public static float Candidate_resemblanceScore(long a0, Candidate a1) { return get(a0, "resemblanceScore", 0f); }
  public static boolean Candidate_seamlesslyGraftsTo(long a0, Candidate a1, long a2, Candidate a3) { return false; }
  public static long Candidate_segments(long a0, Candidate a1) { return r(EngineModel.Candidate_segments((EngineModel.Cd) o(a0))); }
  public static void Candidate_setFlags(long a0, Candidate a1, int a2) { EngineModel.Candidate_setFlags((EngineModel.Cd) o(a0), a2); }
  public static void Candidate_setLabel(long a0, Candidate a1, byte[] a2) { EngineModel.Candidate_setLabel((EngineModel.Cd) o(a0), s(a2)); }
  public static void Candidate_setNormalizedRecognitionScore(long a0, Candidate a1, float a2) { set(a0, "normalizedRecognitionScore", a2); }
  public static void Candidate_setResemblanceScore(long a0, Candidate a1, float a2) { set(a0, "resemblanceScore", a2); }
  public static void Candidate_setSegments(long a0, Candidate a1, long a2, ListSegment a3) { EngineModel.Candidate_setSegments((EngineModel.Cd) o(a0), (EngineModel.Ls) c(a2)); }
  public static void Candidate_setType(long a0, Candidate a1, int a2) { EngineModel.Candidate_setType((EngineModel.Cd) o(a0), a2); }
  public static long Candidate_simplified(long a0, Candidate a1, long a2, ListInkItem a3, long a4, ListInt a5) { return r(EngineModel.create("Candidate")); }
  public static void Candidate_split(long a0, Candidate a1, long a2, InkRange a3, long a4, Candidate a5, long a6, Candidate a7, boolean a8) { }
  public static long Candidate_timeShifted(long a0, Candidate a1, long a2) { return r(EngineModel.create("Candidate")); }
  public static int Candidate_type(long a0, Candidate a1) { return EngineModel.Candidate_type((EngineModel.Cd) o(a0)); }
  public static long Char_ALM_get() { return r(EngineModel.create("Char")); }
  public static long Char_FSI_get() { return r(EngineModel.create("Char")); }
  public static long Char_LRE_get() { return r(EngineModel.create("Char")); }
  public static long Char_LRI_get() { return r(EngineModel.create("Char")); }
  public static long Char_LRM_get() { return r(EngineModel.create("Char")); }
  public static long Char_LRO_get() { return r(EngineModel.create("Char")); }
  public static long Char_PDF_get() { return r(EngineModel.create("Char")); }
  public static long Char_PDI_get() { return r(EngineModel.create("Char")); }
  public static long Char_PI_get() { return r(EngineModel.create("Char")); }
  public static long Char_RLE_get() { return r(EngineModel.create("Char")); }
  public static long Char_RLI_get() { return r(EngineModel.create("Char")); }
  public static long Char_RLM_get() { return r(EngineModel.create("Char")); }
  public static long Char_RLO_get() { return r(EngineModel.create("Char")); }
  public static long Char_absoluteValue_get() { return r(EngineModel.create("Char")); }
  public static long Char_almostEqualTo_get() { return r(EngineModel.create("Char")); }
  public static long Char_asymptoticallyEqualTo_get() { return r(EngineModel.create("Char")); }
  public static int Char_byteCount(long a0, Char a1) { return get(a0, "byteCount", 0); }
  public static long Char_dblIntegralSign_get() { return r(EngineModel.create("Char")); }
  public static long Char_dblSurfIntegralSign_get() { return r(EngineModel.create("Char")); }
  public static long Char_degreeSign_get() { return r(EngineModel.create("Char")); }
  public static long Char_divisionSign_get() { return r(EngineModel.create("Char")); }
  public static long Char_divisionSlash_get() { return r(EngineModel.create("Char")); }
  public static long Char_fractionSlash_get() { return r(EngineModel.create("Char")); }
  public static long Char_fromUnicode(long a0) { return r(EngineModel.create("Char")); }
  public static long Char_greaterThanOrEqualTo_get() { return r(EngineModel.create("Char")); }
  public static long Char_hanFirst_get() { return r(EngineModel.create("Char")); }
  public static boolean Char_has(long a0, Char a1, int a2) { return false; }
  public static boolean Char_hasAllForms(long a0, Char a1) { return get(a0, "hasAllForms", false); }
  public static boolean Char_hasOnlyOneForm(long a0, Char a1) { return get(a0, "hasOnlyOneForm", false); }
  public static long Char_horizontalEllipsis_get() { return r(EngineModel.create("Char")); }
  public static long Char_identicalTo_get() { return r(EngineModel.create("Char")); }
  public static long Char_integralSign_get() { return r(EngineModel.create("Char")); }
  public static boolean Char_is(long a0, Char a1, int a2) { return false; }
  public static boolean Char_isArabicDigit(long a0, Char a1) { return get(a0, "arabicDigit", false); }
  public static boolean Char_isArabicLetter(long a0, Char a1) { return get(a0, "arabicLetter", false); }
  public static boolean Char_isArabicPunctuation(long a0, Char a1) { return get(a0, "arabicPunctuation", false); }
  public static boolean Char_isCJCharacter(long a0, Char a1) { return get(a0, "cJCharacter", false); }
  public static boolean Char_isCJKFullSizeCharacter(long a0, Char a1) { return get(a0, "cJKFullSizeCharacter", false); }
  public static boolean Char_isCJKPunctuation(long a0, Char a1) { return get(a0, "cJKPunctuation", false); }
  public static boolean Char_isChineseCharacter(long a0, Char a1) { return get(a0, "chineseCharacter", false); }
  public static boolean Char_isCircledCharacter(long a0, Char a1) { return get(a0, "circledCharacter", false); }
  public static boolean Char_isClosingBracketSymbol(long a0, Char a1) { return get(a0, "closingBracketSymbol", false); }
  public static boolean Char_isCyrillicLetter(long a0, Char a1) { return get(a0, "cyrillicLetter", false); }
  public static boolean Char_isDigit(long a0, Char a1) { return get(a0, "digit", false); }
  public static boolean Char_isEnglishCharacter(long a0, Char a1) { return get(a0, "englishCharacter", false); }
  public static boolean Char_isGreekLetter(long a0, Char a1) { return get(a0, "greekLetter", false); }
  public static boolean Char_isHebrewLetter(long a0, Char a1) { return get(a0, "hebrewLetter", false); }
  public static boolean Char_isLatinLetter(long a0, Char a1) { return get(a0, "latinLetter", false); }
  public static boolean Char_isLatinPunctuation(long a0, Char a1) { return get(a0, "latinPunctuation", false); }
  public static boolean Char_isMirroredSymbol(long a0, Char a1) { return get(a0, "mirroredSymbol", false); }
  public static boolean Char_isNull(long a0, Char a1) { return get(a0, "null", false); }
  public static boolean Char_isOpeningBracketSymbol(long a0, Char a1) { return get(a0, "openingBracketSymbol", false); }
  public static boolean Char_isPairedBracketSymbol(long a0, Char a1) { return get(a0, "pairedBracketSymbol", false); }
  public static boolean Char_isRightToLeftCharacter(long a0, Char a1) { return get(a0, "rightToLeftCharacter", false); }
  public static boolean Char_isSpacing(long a0, Char a1) { return get(a0, "spacing", false); }
  public static boolean Char_isStretchableHalfSizePunctuation(long a0, Char a1) { return get(a0, "stretchableHalfSizePunctuation", false); }
  public static boolean Char_isStretchableHalfSizeSymbol(long a0, Char a1) { return get(a0, "stretchableHalfSizeSymbol", false); }
  public static boolean Char_isThaiDigit(long a0, Char a1) { return get(a0, "thaiDigit", false); }
  public static boolean Char_isThaiLetter(long a0, Char a1) { return get(a0, "thaiLetter", false); }
  public static boolean Char_isThaiPunctuation(long a0, Char a1) { return get(a0, "thaiPunctuation", false); }
  public static boolean Char_isUnsortedSymbol(long a0, Char a1) { return get(a0, "unsortedSymbol", false); }
  public static long Char_leftRightDoubleArrow_get() { return r(EngineModel.create("Char")); }
  public static long Char_leftwardsDoubleArrow_get() { return r(EngineModel.create("Char")); }
  public static long Char_lessThanOrEqualTo_get() { return r(EngineModel.create("Char")); }
  public static long Char_muchGreaterThan_get() { return r(EngineModel.create("Char")); }
  public static long Char_muchLessThan_get() { return r(EngineModel.create("Char")); }
  public static long Char_multiplicationSign_get() { return r(EngineModel.create("Char")); }
  public static boolean Char_nativeEquals__SWIG_0(long a0, Char a1, long a2, Char a3) { return false; }
  public static boolean Char_nativeEquals__SWIG_1(long a0, Char a1, char a2) { return false; }
  public static long Char_notEqualTo_get() { return r(EngineModel.create("Char")); }
  public static boolean Char_notEquals__SWIG_0(long a0, Char a1, long a2, Char a3) { return false; }
  public static boolean Char_notEquals__SWIG_1(long a0, Char a1, char a2) { return false; }
  public static long Char_notIdenticalTo_get() { return r(EngineModel.create("Char")); }
  public static long Char_parallelTo_get() { return r(EngineModel.create("Char")); }
  public static long Char_phi_get() { return r(EngineModel.create("Char")); }
  public static long Char_pi_get() { return r(EngineModel.create("Char")); }
  public static boolean Char_prefers(long a0, Char a1, int a2, boolean a3) { return false; }
  public static long Char_replacementChar_get() { return r(EngineModel.create("Char")); }
  public static long Char_rightwardsDoubleArrow_get() { return r(EngineModel.create("Char")); }
  public static long Char_squareRoot_get() { return r(EngineModel.create("Char")); }
  public static long Char_surfIntegralSign_get() { return r(EngineModel.create("Char")); }
  public static long Char_toAlternateSized(long a0, Char a1) { return r(get(a0, "toAlternateSized", EngineModel.create("Char"))); }
  public static long Char_toLower(long a0, Char a1) { return r(get(a0, "toLower", EngineModel.create("Char"))); }
  public static long Char_toMirrored(long a0, Char a1) { return r(get(a0, "toMirrored", EngineModel.create("Char"))); }
  public static long Char_toUpper(long a0, Char a1) { return r(get(a0, "toUpper", EngineModel.create("Char"))); }
  public static long Char_tplIntegralSign_get() { return r(EngineModel.create("Char")); }
  public static long Char_tplSurfIntegralSign_get() { return r(EngineModel.create("Char")); }
  public static long Char_unicode(long a0, Char a1) { return get(a0, "unicode", 0L); }
  public static long Char_varphi_get() { return r(EngineModel.create("Char")); }
  public static long Char_vectorSign_get() { return r(EngineModel.create("Char")); }
  public static long Color_Black_get() { return r(EngineModel.create("Color")); }
  public static long Color_Blue_get() { return r(EngineModel.create("Color")); }
  public static long Color_Green_get() { return r(EngineModel.create("Color")); }
  public static long Color_Orange_get() { return r(EngineModel.create("Color")); }
  public static long Color_Pink_get() { return r(EngineModel.create("Color")); }
  public static long Color_Purple_get() { return r(EngineModel.create("Color")); }
  public static long Color_Red_get() { return r(EngineModel.create("Color")); }
  public static long Color_TransparentBlack_get() { return r(EngineModel.create("Color")); }
  public static long Color_White_get() { return r(EngineModel.create("Color")); }
  public static long Color_Yellow_get() { return r(EngineModel.create("Color")); }
  public static float Color_alpha(long a0, Color a1) { return get(a0, "alpha", 0f); }
  public static long Color_alphaComponent(long a0, Color a1) { return r(get(a0, "alphaComponent", EngineModel.create("SWIGTYPE_p_byte"))); }
  public static float Color_blue(long a0, Color a1) { return get(a0, "blue", 0f); }
  public static long Color_blueComponent(long a0, Color a1) { return r(get(a0, "blueComponent", EngineModel.create("SWIGTYPE_p_byte"))); }
  public static float Color_green(long a0, Color a1) { return get(a0, "green", 0f); }
  public static long Color_greenComponent(long a0, Color a1) { return r(get(a0, "greenComponent", EngineModel.create("SWIGTYPE_p_byte"))); }
  public static boolean Color_nativeEquals(long a0, Color a1, long a2, Color a3) { return equal(a0, a2); }
  public static long Color_packed(long a0, Color a1) { return get(a0, "packed", 0L); }
  public static float Color_red(long a0, Color a1) { return get(a0, "red", 0f); }
  public static long Color_redComponent(long a0, Color a1) { return r(get(a0, "redComponent", EngineModel.create("SWIGTYPE_p_byte"))); }
  public static int Component_errorCode(long a0, Component a1) { return get(a0, "errorCode", 0); }
  public static byte[] Component_errorCodeToString(int a0) { return new byte[0]; }
  public static byte[] Component_errorString(long a0, Component a1) { return get(a0, "errorString", new byte[0]); }
  public static boolean Component_failed(long a0, Component a1) { return get(a0, "failed", false); }
  public static long Component_getComponentListener(long a0, Component a1) { return r(get(a0, "componentListener", EngineModel.create("ComponentListener"))); }
  public static long Component_getRendererDelegate(long a0, Component a1) { return r(get(a0, "rendererDelegate", EngineModel.create("IRendererDelegate"))); }
  public static void Component_penAbort(long a0, Component a1) { }
  public static void Component_penDown(long a0, Component a1, float a2, float a3) { }
  public static void Component_penMove(long a0, Component a1, float a2, float a3) { }
  public static void Component_penUp(long a0, Component a1, float a2, float a3) { }
  public static void Component_setComponentListener(long a0, Component a1, long a2, ComponentListener a3) { set(a0, "componentListener", c(a2)); }
  public static void Component_setRendererDelegate(long a0, Component a1, long a2, IRendererDelegate a3) { set(a0, "rendererDelegate", c(a2)); }
  public static long Formatter_fontifyCalculationField(long a0, InkField a1, long a2, ListRect a3, long a4, Rect a5) { return r(EngineModel.Formatter_fontifyCalculationField((EngineModel.Fd) c(a0), (EngineModel.Ls) c(a2), (EngineModel.Rc) c(a4))); }
  public static byte[] Formatter_formatCalcOutput(long a0, InkField a1, int a2) { return b(EngineModel.Formatter_formatCalcOutput((EngineModel.Fd) c(a0), a2)); }
  // The upcast functions give back the same handle here, because the table holds one object per
  // handle. SWIG's upcast functions convert the C++ pointer to the base class, which can change
  // its value.
  public static long GeometryComponentListener_SWIGUpcast(long a0) { return a0; }
  public static void GeometryComponentListener_deselected(long a0, GeometryComponentListener a1, long a2, GeometryComponent a3, long a4, int a5) { }
  public static void GeometryComponentListener_selected(long a0, GeometryComponentListener a1, long a2, GeometryComponent a3, long a4, Point a5, long a6, int a7) { }
  public static long GeometryComponent_SWIGUpcast(long a0) { return a0; }
  public static void GeometryComponent_addBrush(long a0, GeometryComponent a1, long a2, Brush a3) { }
  public static boolean GeometryComponent_booleanValue(long a0, GeometryComponent a1, int a2) { return false; }
  public static long GeometryComponent_brushValue(long a0, GeometryComponent a1, int a2) { return r(EngineModel.create("ParameterizedBrush")); }
  public static boolean GeometryComponent_canRedo(long a0, GeometryComponent a1) { return get(a0, "canRedo", false); }
  public static boolean GeometryComponent_canUndo(long a0, GeometryComponent a1) { return get(a0, "canUndo", false); }
  public static void GeometryComponent_clearPage(long a0, GeometryComponent a1) { }
  public static void GeometryComponent_clearUndoRedo(long a0, GeometryComponent a1) { }
  public static void GeometryComponent_closePage(long a0, GeometryComponent a1) { }
  public static long GeometryComponent_constraintColorList(long a0, GeometryComponent a1) { return r(get(a0, "constraintColorList", EngineModel.create("ListColor"))); }
  public static long GeometryComponent_currentState(long a0, GeometryComponent a1) { return r(get(a0, "currentState", EngineModel.create("Archive"))); }
  public static void GeometryComponent_deselect(long a0, GeometryComponent a1) { }
  public static void GeometryComponent_disableExplicitDetection(long a0, GeometryComponent a1, int a2) { }
  public static void GeometryComponent_disableExplicitDisplay(long a0, GeometryComponent a1, int a2) { }
  public static void GeometryComponent_disableImplicitDetection(long a0, GeometryComponent a1, int a2) { }
  public static void GeometryComponent_disableImplicitDisplay(long a0, GeometryComponent a1, int a2) { }
  public static void GeometryComponent_drawFrame(long a0, GeometryComponent a1) { }
  public static void GeometryComponent_enableExplicitDetection(long a0, GeometryComponent a1, int a2) { }
  public static void GeometryComponent_enableExplicitDisplay(long a0, GeometryComponent a1, int a2) { }
  public static void GeometryComponent_enableImplicitDetection(long a0, GeometryComponent a1, int a2) { }
  public static void GeometryComponent_enableImplicitDisplay(long a0, GeometryComponent a1, int a2) { }
  public static int GeometryComponent_explicitDetected(long a0, GeometryComponent a1) { return get(a0, "explicitDetected", 0); }
  public static int GeometryComponent_explicitDisplayed(long a0, GeometryComponent a1) { return get(a0, "explicitDisplayed", 0); }
  public static float GeometryComponent_floatValue(long a0, GeometryComponent a1, int a2) { return 0f; }
  public static long GeometryComponent_getBrushes(long a0, GeometryComponent a1) { return r(get(a0, "brushes", EngineModel.create("ListBrush"))); }
  public static int GeometryComponent_getCurrentTool(long a0, GeometryComponent a1) { return get(a0, "currentTool", 0); }
  public static long GeometryComponent_getItemInfo(long a0, GeometryComponent a1, long a2) { return r(EngineModel.create("ItemInfo")); }
  public static long GeometryComponent_getItemLength(long a0, GeometryComponent a1, long a2) { return r(EngineModel.create("ItemLength")); }
  public static float GeometryComponent_getMMToPointValue(long a0, GeometryComponent a1) { return get(a0, "mMToPointValue", 0f); }
  public static long GeometryComponent_getRectForInfoDisplay(long a0, GeometryComponent a1, long a2, float a3, float a4) { return r(EngineModel.create("Rect")); }
  public static float GeometryComponent_getVisibleRectHeight(long a0, GeometryComponent a1) { return get(a0, "visibleRectHeight", 0f); }
  public static float GeometryComponent_getVisibleRectWidth(long a0, GeometryComponent a1) { return get(a0, "visibleRectWidth", 0f); }
  public static float GeometryComponent_getVisibleRectX(long a0, GeometryComponent a1) { return get(a0, "visibleRectX", 0f); }
  public static float GeometryComponent_getVisibleRectY(long a0, GeometryComponent a1) { return get(a0, "visibleRectY", 0f); }
  public static int GeometryComponent_implicitDetected(long a0, GeometryComponent a1) { return get(a0, "implicitDetected", 0); }
  public static int GeometryComponent_implicitDisplayed(long a0, GeometryComponent a1) { return get(a0, "implicitDisplayed", 0); }
  public static void GeometryComponent_initialize(long a0, GeometryComponent a1) { }
  public static boolean GeometryComponent_isBusy(long a0, GeometryComponent a1) { return get(a0, "busy", false); }
  public static boolean GeometryComponent_isSelected(long a0, GeometryComponent a1, long a2) { return false; }
  public static void GeometryComponent_penUp(long a0, GeometryComponent a1, float a2, float a3) { }
  public static void GeometryComponent_penUpWithUserParams(long a0, GeometryComponent a1, float a2, float a3, int a4, long a5, GeometryUserParamsListener a6) { }
  public static boolean GeometryComponent_redo(long a0, GeometryComponent a1) { return get(a0, "redo", false); }
  public static boolean GeometryComponent_saveCardToTemp(long a0, GeometryComponent a1) { return get(a0, "saveCardToTemp", false); }
  public static void GeometryComponent_saveStrokeAsITF(long a0, GeometryComponent a1, byte[] a2) { }
  public static boolean GeometryComponent_select(long a0, GeometryComponent a1, long a2) { return false; }
  public static void GeometryComponent_selectAll(long a0, GeometryComponent a1) { }
  public static void GeometryComponent_setBackgroundColor(long a0, GeometryComponent a1, long a2, Color a3) { set(a0, "backgroundColor", c(a2)); }
  public static void GeometryComponent_setBackgroundImage(long a0, GeometryComponent a1, int a2, int a3, long a4) { }
  public static void GeometryComponent_setBestFit(long a0, GeometryComponent a1) { }
  public static void GeometryComponent_setBooleanValue(long a0, GeometryComponent a1, int a2, boolean a3) { }
  public static void GeometryComponent_setBrushColor(long a0, GeometryComponent a1, long a2, Color a3) { set(a0, "brushColor", c(a2)); }
  public static void GeometryComponent_setBrushDashed(long a0, GeometryComponent a1, boolean a2) { set(a0, "brushDashed", a2); }
  public static void GeometryComponent_setBrushValue(long a0, GeometryComponent a1, int a2, long a3, ParameterizedBrush a4) { }
  public static void GeometryComponent_setBrushWidth(long a0, GeometryComponent a1, float a2) { set(a0, "brushWidth", a2); }
  public static void GeometryComponent_setConfig(long a0, GeometryComponent a1, long a2, InputMethodConfig a3) { set(a0, "config", c(a2)); }
  public static void GeometryComponent_setConstraintColorList(long a0, GeometryComponent a1, long a2, ListColor a3) { set(a0, "constraintColorList", c(a2)); }
  public static void GeometryComponent_setContentOffset(long a0, GeometryComponent a1, float a2, float a3) { }
  public static void GeometryComponent_setCurrentBrush__SWIG_0(long a0, GeometryComponent a1, int a2) { set(a0, "currentBrush__SWIG_0", a2); }
  public static void GeometryComponent_setCurrentBrush__SWIG_1(long a0, GeometryComponent a1, long a2, Brush a3) { set(a0, "currentBrush__SWIG_1", c(a2)); }
  public static void GeometryComponent_setCurrentSelectionMode(long a0, GeometryComponent a1, int a2) { set(a0, "currentSelectionMode", a2); }
  public static void GeometryComponent_setCurrentSelectionTool(long a0, GeometryComponent a1, int a2) { set(a0, "currentSelectionTool", a2); }
  public static void GeometryComponent_setCurrentTool(long a0, GeometryComponent a1, int a2) { set(a0, "currentTool", a2); }
  public static void GeometryComponent_setFitToHeight(long a0, GeometryComponent a1) { }
  public static void GeometryComponent_setFitToWidth(long a0, GeometryComponent a1) { }
  public static boolean GeometryComponent_setFloatValue(long a0, GeometryComponent a1, int a2, float a3) { return false; }
  public static void GeometryComponent_setFrame(long a0, GeometryComponent a1, float a2, float a3, float a4, float a5) { }
  public static boolean GeometryComponent_setItemInfo(long a0, GeometryComponent a1, long a2, long a3, ItemInfo a4) { return false; }
  public static boolean GeometryComponent_setItemLength(long a0, GeometryComponent a1, long a2, long a3, ItemLength a4) { return false; }
  public static void GeometryComponent_setMMToPointValue(long a0, GeometryComponent a1, float a2) { set(a0, "mMToPointValue", a2); }
  public static void GeometryComponent_setPage(long a0, GeometryComponent a1, long a2, Page a3) { set(a0, "page", c(a2)); }
  public static void GeometryComponent_setSmoothingType(long a0, GeometryComponent a1, int a2) { set(a0, "smoothingType", a2); }
  public static void GeometryComponent_setState(long a0, GeometryComponent a1, long a2, Archive a3, long a4, InkItemUserParamsListener a5) { }
  public static long GeometryComponent_sketchConfig(long a0, GeometryComponent a1) { return r(get(a0, "sketchConfig", EngineModel.create("InputMethodConfig"))); }
  public static boolean GeometryComponent_undo(long a0, GeometryComponent a1) { return get(a0, "undo", false); }
  public static void GeometryComponent_valueRange(long a0, GeometryComponent a1, int a2, long a3, long a4) { }
  public static float GeometryComponent_zoom(long a0, GeometryComponent a1) { return get(a0, "zoom", 0f); }
  public static void GeometryComponent_zoomAt(long a0, GeometryComponent a1, float a2, float a3, float a4) { }
  public static void GeometryComponent_zoomToRect(long a0, GeometryComponent a1, float a2, float a3, float a4, float a5) { }
  public static long GeometryRendererDelegate_SWIGUpcast(long a0) { return a0; }
  public static void GeometryRendererDelegate_beginConstraintDraw(long a0, GeometryRendererDelegate a1, long a2, ConstraintInfo a3) { }
  public static void GeometryRendererDelegate_beginLayerDraw(long a0, GeometryRendererDelegate a1, byte[] a2) { }
  public static void GeometryRendererDelegate_beginModelDrawUpdate(long a0, GeometryRendererDelegate a1) { }
  public static void GeometryRendererDelegate_beginTemporaryDraw(long a0, GeometryRendererDelegate a1) { }
  public static void GeometryRendererDelegate_drawArc(long a0, GeometryRendererDelegate a1, long a2, ArcPrimitive a3, long a4) { }
  public static void GeometryRendererDelegate_drawCenter(long a0, GeometryRendererDelegate a1, long a2, PointPrimitive a3, long a4) { }
  public static void GeometryRendererDelegate_drawLine(long a0, GeometryRendererDelegate a1, long a2, LinePrimitive a3, long a4) { }
  public static void GeometryRendererDelegate_drawPendingStroke(long a0, GeometryRendererDelegate a1, long a2, Stroke a3, long a4) { }
  public static void GeometryRendererDelegate_drawPoint(long a0, GeometryRendererDelegate a1, long a2, PointPrimitive a3, long a4) { }
  public static void GeometryRendererDelegate_endConstraintDraw(long a0, GeometryRendererDelegate a1) { }
  public static void GeometryRendererDelegate_endLayerDraw(long a0, GeometryRendererDelegate a1, byte[] a2) { }
  public static void GeometryRendererDelegate_endModelDrawUpdate(long a0, GeometryRendererDelegate a1) { }
  public static void GeometryRendererDelegate_endTemporaryDraw(long a0, GeometryRendererDelegate a1) { }
  public static boolean GeometryRendererDelegate_init(long a0, GeometryRendererDelegate a1) { return get(a0, "init", false); }
  public static void GeometryRendererDelegate_release(long a0, GeometryRendererDelegate a1) { }
  public static void GeometryRendererDelegate_setBackgroundColor(long a0, GeometryRendererDelegate a1, long a2, Color a3) { set(a0, "backgroundColor", c(a2)); }
  public static void GeometryRendererDelegate_setBrush(long a0, GeometryRendererDelegate a1, long a2, ParameterizedBrush a3) { set(a0, "brush", c(a2)); }
  public static void GeometryRendererDelegate_setFrame(long a0, GeometryRendererDelegate a1, float a2, float a3, float a4, float a5) { }
  public static void GeometryRendererDelegate_setPageDimensions(long a0, GeometryRendererDelegate a1, float a2, float a3) { }
  public static long InkField_fromSegment(long a0, Segment a1) { return r(EngineModel.InkField_fromSegment((EngineModel.Sg) c(a0))); }
  public static long InkField_grafted__SWIG_0(long a0, InkField a1, long a2, InkField a3) { return r(EngineModel.InkField_grafted__SWIG_0((EngineModel.Fd) o(a0), (EngineModel.Fd) c(a2))); }
  public static long InkField_grafted__SWIG_1(long a0, ListInkField a1, int a2) { return r(EngineModel.InkField_grafted__SWIG_1((EngineModel.Ls) c(a0), a2)); }
  public static long InkField_inkLayout(long a0, InkField a1) { return r(EngineModel.InkField_inkLayout((EngineModel.Fd) o(a0))); }
  public static long InkField_mapped(long a0, InkField a1, long a2, Transform a3) { return r(EngineModel.InkField_mapped((EngineModel.Fd) o(a0), (EngineModel.Tf) c(a2))); }
  public static long InkField_pendingStrokes(long a0, InkField a1) { return r(EngineModel.InkField_pendingStrokes((EngineModel.Fd) o(a0))); }
  public static long InkField_segments(long a0, InkField a1, int a2) { return r(EngineModel.InkField_segments((EngineModel.Fd) o(a0), a2)); }
  public static byte[] InkField_selectedLabel(long a0, InkField a1) { return b(EngineModel.InkField_selectedLabel((EngineModel.Fd) o(a0))); }
  public static void InkField_setInkLayout(long a0, InkField a1, long a2, InkLayout a3) { EngineModel.InkField_setInkLayout((EngineModel.Fd) o(a0), (EngineModel.Obj) c(a2)); }
  public static void InkField_setPendingStrokes(long a0, InkField a1, long a2, ListInkItem a3) { EngineModel.InkField_setPendingStrokes((EngineModel.Fd) o(a0), (EngineModel.Ls) c(a2)); }
  public static void InkField_setTopLevelSegment(long a0, InkField a1, long a2, Segment a3) { EngineModel.InkField_setTopLevelSegment((EngineModel.Fd) o(a0), (EngineModel.Sg) c(a2)); }
  public static long InkField_tagRange(long a0, InkField a1, int a2) { return r(EngineModel.InkField_tagRange((EngineModel.Fd) o(a0), a2)); }
  public static long InkField_taggedWith(long a0, InkField a1, long a2, InkTag a3) { return r(EngineModel.InkField_taggedWith((EngineModel.Fd) o(a0), (EngineModel.Tg) c(a2))); }
  public static long InkField_topLevelSegment(long a0, InkField a1) { return r(EngineModel.InkField_topLevelSegment((EngineModel.Fd) o(a0))); }
  public static int InkItemUserParamsListener_createMergedUserParams(long a0, InkItemUserParamsListener a1, long a2, InkItem a3, long a4, InkItem a5) { return 0; }
  public static Object InkItemUserParamsListener_createUserParamsFrom(long a0, InkItemUserParamsListener a1, long a2, InkItem a3, long a4, InkItem a5, int a6, long a7, Transform a8) { return null; }
  public static Object InkItemUserParamsListener_fromBytesToUserParams(long a0, InkItemUserParamsListener a1, long a2, InkItem a3, byte[] a4) { return null; }
  public static byte[] InkItemUserParamsListener_fromUserParamsToBytes(long a0, InkItemUserParamsListener a1, long a2, InkItem a3, Object a4) { return new byte[0]; }
  public static long InkItemWidthColorUserParams_color_get(long a0, InkItemWidthColorUserParams a1) { return get(a0, "color_get", 0L); }
  public static void InkItemWidthColorUserParams_color_set(long a0, InkItemWidthColorUserParams a1, long a2) { }
  public static int InkItemWidthColorUserParams_width_get(long a0, InkItemWidthColorUserParams a1) { return get(a0, "width_get", 0); }
  public static void InkItemWidthColorUserParams_width_set(long a0, InkItemWidthColorUserParams a1, int a2) { }
  public static long InkItem_barycenter__SWIG_0(long a0, InkItem a1) { return r(EngineModel.InkItem_barycenter__SWIG_0((EngineModel.It) o(a0))); }
  public static long InkItem_barycenter__SWIG_1(long a0, Path a1) { return r(EngineModel.create("Point")); }
  public static long InkItem_boundingRect__SWIG_0(long a0, InkItem a1) { return r(EngineModel.InkItem_boundingRect__SWIG_0((EngineModel.It) o(a0))); }
  public static long InkItem_boundingRect__SWIG_1(long a0, ListInkItem a1) { return r(EngineModel.create("Rect")); }
  public static long InkItem_boundingRect__SWIG_2(long a0, Path a1) { return r(EngineModel.create("Rect")); }
  public static long InkItem_createCharBox__SWIG_0(long a0, Rect a1, long a2, VoTimeStamp a3) { return r(EngineModel.InkItem_createCharBox__SWIG_0((EngineModel.Rc) c(a0), (EngineModel.Ts) c(a2))); }
  public static long InkItem_createCharBox__SWIG_1(long a0, Rect a1) { return r(EngineModel.InkItem_createCharBox__SWIG_1((EngineModel.Rc) c(a0))); }
  public static long InkItem_createFlowMarker__SWIG_0(int a0, long a1, VoTimeStamp a2) { return r(EngineModel.InkItem_createFlowMarker__SWIG_0(a0, (EngineModel.Ts) c(a1))); }
  public static long InkItem_createFlowMarker__SWIG_1(int a0) { return r(EngineModel.InkItem_createFlowMarker__SWIG_1(a0)); }
  public static long InkItem_createGuideBox__SWIG_0(long a0, Rect a1, long a2, VoTimeStamp a3) { return r(EngineModel.InkItem_createGuideBox__SWIG_0((EngineModel.Rc) c(a0), (EngineModel.Ts) c(a2))); }
  public static long InkItem_createGuideBox__SWIG_1(long a0, Rect a1) { return r(EngineModel.InkItem_createGuideBox__SWIG_1((EngineModel.Rc) c(a0))); }
  public static long InkItem_createStringHolder__SWIG_0(long a0, long a1, VoTimeStamp a2) { return r(EngineModel.InkItem_createStringHolder__SWIG_0(a0, (EngineModel.Ts) c(a1))); }
  public static long InkItem_createStringHolder__SWIG_1(long a0) { return r(EngineModel.InkItem_createStringHolder__SWIG_1(a0)); }
  public static long InkItem_createStroke__SWIG_0(long a0, Path a1, long a2, VoTimeStamp a3, long a4, VoTimeStamp a5) { return r(EngineModel.InkItem_createStroke__SWIG_0((EngineModel.Pa) c(a0), (EngineModel.Ts) c(a2), (EngineModel.Ts) c(a4))); }
  public static long InkItem_createStroke__SWIG_1(long a0, Path a1, long a2, VoTimeStamp a3) { return r(EngineModel.InkItem_createStroke__SWIG_1((EngineModel.Pa) c(a0), (EngineModel.Ts) c(a2))); }
  public static long InkItem_createStroke__SWIG_2(long a0, Path a1) { return r(EngineModel.InkItem_createStroke__SWIG_2((EngineModel.Pa) c(a0))); }
  public static int InkItem_duration(long a0, InkItem a1) { return get(a0, "duration", 0); }
  public static int InkItem_flowMarker(long a0, InkItem a1) { return EngineModel.InkItem_flowMarker((EngineModel.It) o(a0)); }
  public static int InkItem_getUserParams(long a0, InkItem a1) { return EngineModel.InkItem_getUserParams((EngineModel.It) o(a0)); }
  public static int InkItem_hashCode(long a0, InkItem a1) { return hash(a0); }
  public static boolean InkItem_is(long a0, InkItem a1, int a2) { return EngineModel.InkItem_is((EngineModel.It) o(a0), a2); }
  public static boolean InkItem_isEmpty(long a0, InkItem a1) { return EngineModel.InkItem_isEmpty((EngineModel.It) o(a0)); }
  public static boolean InkItem_isGreater(long a0, InkItem a1, long a2, InkItem a3) { return false; }
  public static boolean InkItem_isGreaterOrEqual(long a0, InkItem a1, long a2, InkItem a3) { return false; }
  public static boolean InkItem_isLower(long a0, InkItem a1, long a2, InkItem a3) { return false; }
  public static boolean InkItem_isLowerOrEqual(long a0, InkItem a1, long a2, InkItem a3) { return false; }
  public static int InkItem_length(long a0, InkItem a1) { return EngineModel.InkItem_length((EngineModel.It) o(a0)); }
  public static long InkItem_mapped(long a0, InkItem a1, long a2, Transform a3) { return r(EngineModel.InkItem_mapped((EngineModel.It) o(a0), (EngineModel.Tf) c(a2))); }
  public static boolean InkItem_nativeEquals(long a0, InkItem a1, long a2, InkItem a3) { return equal(a0, a2); }
  public static boolean InkItem_notEquals(long a0, InkItem a1, long a2, InkItem a3) { return !equal(a0, a2); }
  public static long InkItem_path(long a0, InkItem a1) { return r(EngineModel.InkItem_path((EngineModel.It) o(a0))); }
  public static void InkItem_setDuration(long a0, InkItem a1, long a2) { set(a0, "duration", a2); }
  public static void InkItem_setPath(long a0, InkItem a1, long a2, Path a3) { EngineModel.InkItem_setPath((EngineModel.It) o(a0), (EngineModel.Pa) c(a2)); }
  public static void InkItem_setTimeStamp(long a0, InkItem a1, long a2, VoTimeStamp a3) { EngineModel.InkItem_setTimeStamp((EngineModel.It) o(a0), (EngineModel.Ts) c(a2)); }
  public static void InkItem_setType(long a0, InkItem a1, int a2) { EngineModel.InkItem_setType((EngineModel.It) o(a0), a2); }
  public static void InkItem_setUserParams(long a0, InkItem a1, int a2, long a3, InkItemUserParamsListener a4) { EngineModel.InkItem_setUserParams((EngineModel.It) o(a0), a2, (EngineModel.Obj) c(a3)); }
  public static long InkItem_simplified(long a0, InkItem a1, long a2, IntegerRange a3) { return r(EngineModel.create("InkItem")); }
  public static long InkItem_timeStamp(long a0, InkItem a1) { return r(EngineModel.InkItem_timeStamp((EngineModel.It) o(a0))); }
  public static long InkItem_timeStampAt(long a0, InkItem a1, int a2) { return r(EngineModel.create("VoTimeStamp")); }
  public static int InkItem_type(long a0, InkItem a1) { return EngineModel.InkItem_type((EngineModel.It) o(a0)); }
  public static boolean InkItem_updateUserParametersListener(long a0, InkItem a1, long a2, InkItemUserParamsListener a3) { return false; }
  public static long InkItem_userParamsListener(long a0, InkItem a1) { return r(get(a0, "userParamsListener", EngineModel.create("InkItemUserParamsListener"))); }
  public static float InkLayout_ascenderShift(long a0, InkLayout a1) { return get(a0, "ascenderShift", 0f); }
  public static void InkLayout_clearGuidelines(long a0, InkLayout a1) { }
  public static int InkLayout_defaultDirection(long a0, InkLayout a1) { return get(a0, "defaultDirection", 0); }
  public static float InkLayout_descenderShift(long a0, InkLayout a1) { return get(a0, "descenderShift", 0f); }
  public static int InkLayout_getDirectionFromLocale(byte[] a0) { return 0; }
  public static float InkLayout_getNearestGuideline(long a0, InkLayout a1, float a2) { return 0f; }
  public static int InkLayout_guidelineCount(long a0, InkLayout a1) { return get(a0, "guidelineCount", 0); }
  public static float InkLayout_guidelineGap(long a0, InkLayout a1) { return get(a0, "guidelineGap", 0f); }
  public static float InkLayout_guidelinePos(long a0, InkLayout a1) { return get(a0, "guidelinePos", 0f); }
  public static float InkLayout_midlineShift(long a0, InkLayout a1) { return get(a0, "midlineShift", 0f); }
  public static int InkLayout_modifiers(long a0, InkLayout a1) { return get(a0, "modifiers", 0); }
  public static void InkLayout_setAscenderShift(long a0, InkLayout a1, float a2) { set(a0, "ascenderShift", a2); }
  public static void InkLayout_setDefaultDirection(long a0, InkLayout a1, int a2) { set(a0, "defaultDirection", a2); }
  public static void InkLayout_setDescenderShift(long a0, InkLayout a1, float a2) { set(a0, "descenderShift", a2); }
  public static void InkLayout_setGuidelines__SWIG_0(long a0, InkLayout a1, float a2, float a3, int a4) { }
  public static void InkLayout_setGuidelines__SWIG_1(long a0, InkLayout a1, float a2, float a3) { }
  public static void InkLayout_setGuidelines__SWIG_2(long a0, InkLayout a1, float a2) { set(a0, "guidelines__SWIG_2", a2); }
  public static void InkLayout_setMidlineShift(long a0, InkLayout a1, float a2) { set(a0, "midlineShift", a2); }
  public static void InkLayout_setModifiers(long a0, InkLayout a1, int a2) { set(a0, "modifiers", a2); }
  public static boolean InkLocation_isAt(long a0, InkLocation a1, long a2, InkItem a3, int a4) { return false; }
  public static boolean InkLocation_isAtBeginningOfItem(long a0, InkLocation a1) { return get(a0, "atBeginningOfItem", false); }
  public static boolean InkLocation_isAtEndOfItem(long a0, InkLocation a1) { return get(a0, "atEndOfItem", false); }
  public static boolean InkLocation_isBefore(long a0, InkLocation a1, long a2, InkLocation a3) { return false; }
  public static boolean InkLocation_isInsideStroke(long a0, InkLocation a1) { return get(a0, "insideStroke", false); }
  public static long InkLocation_item(long a0, InkLocation a1) { return r(get(a0, "item", EngineModel.create("InkItem"))); }
  public static long InkLocation_location(long a0, InkLocation a1) { return r(get(a0, "location", EngineModel.create("Point"))); }
  public static boolean InkLocation_nativeEquals(long a0, InkLocation a1, long a2, InkLocation a3) { return equal(a0, a2); }
  public static boolean InkLocation_notEquals(long a0, InkLocation a1, long a2, InkLocation a3) { return !equal(a0, a2); }
  public static int InkLocation_point(long a0, InkLocation a1) { return get(a0, "point", 0); }
  public static void InkLocation_setAtBeginningOfStroke(long a0, InkLocation a1) { }
  public static void InkLocation_setAtEndOfStroke(long a0, InkLocation a1) { }
  public static boolean InkLocation_setInsideStrokeAtPoint(long a0, InkLocation a1, int a2) { return false; }
  public static void InkRange_append(long a0, InkRange a1, long a2, InkRange a3) { EngineModel.InkRange_append((EngineModel.Rg) o(a0), (EngineModel.Rg) c(a2)); }
  public static long InkRange_barycenter(long a0, InkRange a1) { return r(EngineModel.InkRange_barycenter((EngineModel.Rg) o(a0))); }
  public static long InkRange_boundingRect(long a0, InkRange a1) { return r(EngineModel.InkRange_boundingRect((EngineModel.Rg) o(a0))); }
  public static boolean InkRange_contains(long a0, InkRange a1, long a2, InkRange a3) { return EngineModel.InkRange_contains((EngineModel.Rg) o(a0), (EngineModel.Rg) c(a2)); }
  public static boolean InkRange_intersects(long a0, InkRange a1, long a2, InkRange a3) { return EngineModel.InkRange_intersects((EngineModel.Rg) o(a0), (EngineModel.Rg) c(a2)); }
  public static boolean InkRange_is(long a0, InkRange a1, int a2) { return EngineModel.InkRange_is((EngineModel.Rg) o(a0), a2); }
  public static boolean InkRange_isEmpty(long a0, InkRange a1) { return EngineModel.InkRange_isEmpty((EngineModel.Rg) o(a0)); }
  public static long InkRange_ranges(long a0, InkRange a1) { return r(EngineModel.InkRange_ranges((EngineModel.Rg) o(a0))); }
  public static void InputMethodConfig_addLexicon(long a0, InputMethodConfig a1, long a2, ListString a3) { }
  public static void InputMethodConfig_addLexiconEntry(long a0, InputMethodConfig a1, byte[] a2) { }
  public static void InputMethodConfig_addResource(long a0, InputMethodConfig a1, byte[] a2) { EngineModel.InputMethodConfig_addResource((EngineModel.Cfg) o(a0), s(a2)); }
  public static void InputMethodConfig_addResourceDir(long a0, InputMethodConfig a1, byte[] a2) { }
  public static boolean InputMethodConfig_autoIso(long a0, InputMethodConfig a1) { return get(a0, "autoIso", false); }
  public static long InputMethodConfig_candidateListSize(long a0, InputMethodConfig a1, int a2) { return 0L; }
  public static long InputMethodConfig_certificate(long a0, InputMethodConfig a1) { return r(get(a0, "certificate", EngineModel.create("VectorChar"))); }
  public static boolean InputMethodConfig_chineseCharsAsWords(long a0, InputMethodConfig a1) { return get(a0, "chineseCharsAsWords", false); }
  public static float InputMethodConfig_coordinateResolution(long a0, InputMethodConfig a1) { return get(a0, "coordinateResolution", 0f); }
  public static int InputMethodConfig_freezeTimeout(long a0, InputMethodConfig a1) { return get(a0, "freezeTimeout", 0); }
  public static boolean InputMethodConfig_isPrefixRecognition(long a0, InputMethodConfig a1) { return get(a0, "prefixRecognition", false); }
  public static byte[] InputMethodConfig_locale(long a0, InputMethodConfig a1) { return get(a0, "locale", new byte[0]); }
  public static int InputMethodConfig_localeTextDirection(long a0, InputMethodConfig a1) { return get(a0, "localeTextDirection", 0); }
  public static long InputMethodConfig_missingResources(long a0, InputMethodConfig a1) { return r(EngineModel.InputMethodConfig_missingResources((EngineModel.Cfg) o(a0))); }
  public static boolean InputMethodConfig_nativeEquals(long a0, InputMethodConfig a1, long a2, InputMethodConfig a3) { return equal(a0, a2); }
  public static boolean InputMethodConfig_notEquals(long a0, InputMethodConfig a1, long a2, InputMethodConfig a3) { return !equal(a0, a2); }
  public static int InputMethodConfig_productID(long a0, InputMethodConfig a1) { return get(a0, "productID", 0); }
  public static styluscore.IRuntimeEngineListener InputMethodConfig_protectionListener(long a0, InputMethodConfig a1) { return EngineModel.InputMethodConfig_protectionListener((EngineModel.Cfg) o(a0)); }
  public static long InputMethodConfig_resources(long a0, InputMethodConfig a1) { return r(EngineModel.InputMethodConfig_resources((EngineModel.Cfg) o(a0))); }
  public static byte[] InputMethodConfig_searchResource(long a0, InputMethodConfig a1, byte[] a2) { return new byte[0]; }
  public static void InputMethodConfig_setAutoIso(long a0, InputMethodConfig a1, boolean a2) { set(a0, "autoIso", a2); }
  public static void InputMethodConfig_setCandidateListSize(long a0, InputMethodConfig a1, int a2, long a3) { }
  public static void InputMethodConfig_setCertificate(long a0, InputMethodConfig a1, byte[] a2) { set(a0, "certificate", a2); }
  public static void InputMethodConfig_setChineseCharsAsWords(long a0, InputMethodConfig a1, boolean a2) { set(a0, "chineseCharsAsWords", a2); }
  public static void InputMethodConfig_setCoordinateResolution(long a0, InputMethodConfig a1, float a2) { set(a0, "coordinateResolution", a2); }
  public static void InputMethodConfig_setFreezeTimeout(long a0, InputMethodConfig a1, int a2) { set(a0, "freezeTimeout", a2); }
  public static void InputMethodConfig_setLocale(long a0, InputMethodConfig a1, byte[] a2) { set(a0, "locale", a2); }
  public static void InputMethodConfig_setPrefixRecognition(long a0, InputMethodConfig a1, boolean a2) { set(a0, "prefixRecognition", a2); }
  public static void InputMethodConfig_setProductID(long a0, InputMethodConfig a1, int a2) { set(a0, "productID", a2); }
  public static void InputMethodConfig_setProtectionListener(long a0, InputMethodConfig a1, styluscore.IRuntimeEngineListener a2) { EngineModel.InputMethodConfig_setProtectionListener((EngineModel.Cfg) o(a0), a2); }
  public static void InputMethodConfig_setSpeedQualityCompromise(long a0, InputMethodConfig a1, int a2) { set(a0, "speedQualityCompromise", a2); }
  public static void InputMethodConfig_setStrictAlienCharacters(long a0, InputMethodConfig a1, boolean a2) { set(a0, "strictAlienCharacters", a2); }
  public static void InputMethodConfig_setUnfreezeWordCount(long a0, InputMethodConfig a1, int a2) { set(a0, "unfreezeWordCount", a2); }
  public static void InputMethodConfig_setUnfreezeWordsAccrossLines(long a0, InputMethodConfig a1, boolean a2) { set(a0, "unfreezeWordsAccrossLines", a2); }
  public static int InputMethodConfig_speedQualityCompromise(long a0, InputMethodConfig a1) { return get(a0, "speedQualityCompromise", 0); }
  public static boolean InputMethodConfig_strictAlienCharacters(long a0, InputMethodConfig a1) { return get(a0, "strictAlienCharacters", false); }
  public static long InputMethodConfig_supplementaryLexicon(long a0, InputMethodConfig a1) { return r(get(a0, "supplementaryLexicon", EngineModel.create("ListString"))); }
  public static int InputMethodConfig_unfreezeWordCount(long a0, InputMethodConfig a1) { return get(a0, "unfreezeWordCount", 0); }
  public static boolean InputMethodConfig_unfreezeWordsAccrossLines(long a0, InputMethodConfig a1) { return get(a0, "unfreezeWordsAccrossLines", false); }
  public static void InputMethodConfig_updateLexicon(long a0, InputMethodConfig a1, long a2, ListString a3) { }
  public static void InputMethod_addStroke(long a0, InputMethod a1, long a2, InkItem a3) { }
  public static void InputMethod_addStrokes(long a0, InputMethod a1, long a2, ListInkItem a3) { }
  public static long InputMethod_config(long a0, InputMethod a1) { return r(EngineModel.InputMethod_config((EngineModel.Im) o(a0))); }
  public static boolean InputMethod_contains(long a0, InputMethod a1, long a2, Point a3) { return false; }
  public static long InputMethod_defaultAngleGesture(long a0, InputMethod a1, long a2, InkField a3, long a4, InkRange a5) { return r(EngineModel.create("InkField")); }
  public static long InputMethod_defaultBackspaceGesture(long a0, InputMethod a1, long a2, InkField a3) { return r(EngineModel.create("InkField")); }
  public static long InputMethod_defaultEraseGesture__SWIG_0(long a0, InputMethod a1, long a2, InkField a3, long a4, InkRange a5, boolean a6) { return r(EngineModel.InputMethod_defaultEraseGesture__SWIG_0((EngineModel.Im) o(a0), (EngineModel.Fd) c(a2), (EngineModel.Rg) c(a4), a6)); }
  public static long InputMethod_defaultEraseGesture__SWIG_1(long a0, InputMethod a1, long a2, InkField a3, long a4, InkRange a5) { return r(EngineModel.InputMethod_defaultEraseGesture__SWIG_1((EngineModel.Im) o(a0), (EngineModel.Fd) c(a2), (EngineModel.Rg) c(a4))); }
  public static long InputMethod_defaultInsertGesture__SWIG_0(long a0, InputMethod a1, long a2, InkField a3, long a4, InkLocation a5, boolean a6) { return r(EngineModel.create("InkField")); }
  public static long InputMethod_defaultInsertGesture__SWIG_1(long a0, InputMethod a1, long a2, InkField a3, long a4, InkLocation a5) { return r(EngineModel.create("InkField")); }
  public static long InputMethod_defaultJoinGesture__SWIG_0(long a0, InputMethod a1, long a2, InkField a3, long a4, InkLocation a5, float a6) { return r(EngineModel.create("InkField")); }
  public static long InputMethod_defaultJoinGesture__SWIG_1(long a0, InputMethod a1, long a2, InkField a3, long a4, InkLocation a5) { return r(EngineModel.create("InkField")); }
  public static long InputMethod_defaultJunctionGesture(long a0, InputMethod a1, long a2, InkField a3, long a4, InkRange a5) { return r(EngineModel.create("InkField")); }
  public static long InputMethod_defaultLengthEqualityGesture(long a0, InputMethod a1, long a2, InkField a3, long a4, InkRange a5) { return r(EngineModel.create("InkField")); }
  public static long InputMethod_defaultOverwriteGesture(long a0, InputMethod a1, long a2, InkField a3, long a4, InkRange a5) { return r(EngineModel.create("InkField")); }
  public static long InputMethod_defaultParallelGesture(long a0, InputMethod a1, long a2, InkField a3, long a4, InkRange a5) { return r(EngineModel.create("InkField")); }
  public static long InputMethod_defaultPerpendicularGesture(long a0, InputMethod a1, long a2, InkField a3, long a4, InkRange a5) { return r(EngineModel.create("InkField")); }
  public static long InputMethod_defaultReturnGesture(long a0, InputMethod a1, long a2, InkField a3, long a4, InkLocation a5) { return r(EngineModel.create("InkField")); }
  public static long InputMethod_defaultSelectionGesture(long a0, InputMethod a1, long a2, InkField a3, long a4, InkRange a5) { return r(EngineModel.create("InkField")); }
  public static long InputMethod_defaultSingleTapGesture(long a0, InputMethod a1, long a2, InkField a3, long a4, InkLocation a5) { return r(EngineModel.create("InkField")); }
  public static long InputMethod_defaultSpaceGesture(long a0, InputMethod a1, long a2, InkField a3) { return r(EngineModel.create("InkField")); }
  public static long InputMethod_defaultUnderlineGesture(long a0, InputMethod a1, long a2, InkField a3, long a4, InkRange a5) { return r(EngineModel.create("InkField")); }
  public static void InputMethod_disableGestures(long a0, InputMethod a1, int a2) { EngineModel.InputMethod_disableGestures((EngineModel.Im) o(a0), a2); }
  public static void InputMethod_enableGestures(long a0, InputMethod a1, int a2) { EngineModel.InputMethod_enableGestures((EngineModel.Im) o(a0), a2); }
  public static int InputMethod_errorCode(long a0, InputMethod a1) { return EngineModel.InputMethod_errorCode((EngineModel.Im) o(a0)); }
  public static byte[] InputMethod_errorCodeToString(int a0) { return b(EngineModel.InputMethod_errorCodeToString(a0)); }
  public static byte[] InputMethod_errorString(long a0, InputMethod a1) { return b(EngineModel.InputMethod_errorString((EngineModel.Im) o(a0))); }
  public static boolean InputMethod_failed(long a0, InputMethod a1) { return EngineModel.InputMethod_failed((EngineModel.Im) o(a0)); }
  public static long InputMethod_field(long a0, InputMethod a1) { return r(EngineModel.InputMethod_field((EngineModel.Im) o(a0))); }
  public static byte[] InputMethod_gestureName(int a0) { return new byte[0]; }
  public static int InputMethod_gestureSet(long a0, InputMethod a1) { return EngineModel.InputMethod_gestureSet((EngineModel.Im) o(a0)); }
  public static long InputMethod_gestureStrokes(long a0, InputMethod a1) { return r(get(a0, "gestureStrokes", EngineModel.create("ListInkItem"))); }
  public static int InputMethod_gestureType(long a0, InputMethod a1) { return get(a0, "gestureType", 0); }
  public static byte[] InputMethod_gestureTypeName(int a0) { return new byte[0]; }
  public static byte[] InputMethod_name(long a0, InputMethod a1) { return get(a0, "name", new byte[0]); }
  public static void InputMethod_penAbort(long a0, InputMethod a1) { EngineModel.InputMethod_penAbort((EngineModel.Im) o(a0)); }
  public static void InputMethod_penDown(long a0, InputMethod a1) { EngineModel.InputMethod_penDown((EngineModel.Im) o(a0)); }
  public static void InputMethod_penMove(long a0, InputMethod a1, long a2, Point a3) { EngineModel.InputMethod_penMove((EngineModel.Im) o(a0), (EngineModel.Pt) c(a2)); }
  public static void InputMethod_penUp(long a0, InputMethod a1) { EngineModel.InputMethod_penUp((EngineModel.Im) o(a0)); }
  public static void InputMethod_penUpWithUserParams(long a0, InputMethod a1, int a2, long a3, InkItemUserParamsListener a4) { EngineModel.InputMethod_penUpWithUserParams((EngineModel.Im) o(a0), a2, (EngineModel.Obj) c(a3)); }
  public static void InputMethod_setConfig(long a0, InputMethod a1, long a2, InputMethodConfig a3) { EngineModel.InputMethod_setConfig((EngineModel.Im) o(a0), (EngineModel.Cfg) c(a2)); }
  public static void InputMethod_setField(long a0, InputMethod a1, long a2, InkField a3) { EngineModel.InputMethod_setField((EngineModel.Im) o(a0), (EngineModel.Fd) c(a2)); }
  public static void InputMethod_setFlowMarker(long a0, InputMethod a1, int a2) { set(a0, "flowMarker", a2); }
  public static void InputMethod_setListener(long a0, InputMethod a1, long a2, InputMethodListener a3) { EngineModel.InputMethod_setListener((EngineModel.Im) o(a0), a3); }
  public static void InputMethod_waitIdle(long a0, InputMethod a1) { EngineModel.InputMethod_waitIdle((EngineModel.Im) o(a0)); }
  public static void InputMethod_waitReco(long a0, InputMethod a1) { EngineModel.InputMethod_waitReco((EngineModel.Im) o(a0)); }
  public static long ItemRange_item(long a0, ItemRange a1) { return r(EngineModel.ItemRange_item((EngineModel.IRg) o(a0))); }
  public static byte[] ItfReader_comment__SWIG_0(long a0, ItfReader a1, byte[] a2) { return new byte[0]; }
  public static byte[] ItfReader_comment__SWIG_1(long a0, ItfReader a1) { return get(a0, "comment__SWIG_1", new byte[0]); }
  public static long ItfReader_config__SWIG_0(long a0, ItfReader a1, byte[] a2) { return r(EngineModel.create("InputMethodConfig")); }
  public static long ItfReader_config__SWIG_1(long a0, ItfReader a1) { return r(get(a0, "config__SWIG_1", EngineModel.create("InputMethodConfig"))); }
  public static int ItfReader_errorCode(long a0, ItfReader a1) { return get(a0, "errorCode", 0); }
  public static byte[] ItfReader_errorCodeToString(int a0) { return new byte[0]; }
  public static int ItfReader_errorLine(long a0, ItfReader a1) { return get(a0, "errorLine", 0); }
  public static byte[] ItfReader_errorString(long a0, ItfReader a1) { return get(a0, "errorString", new byte[0]); }
  public static boolean ItfReader_failed(long a0, ItfReader a1) { return get(a0, "failed", false); }
  public static long ItfReader_field__SWIG_0(long a0, ItfReader a1, byte[] a2) { return r(EngineModel.create("InkField")); }
  public static long ItfReader_field__SWIG_1(long a0, ItfReader a1) { return r(get(a0, "field__SWIG_1", EngineModel.create("InkField"))); }
  public static long ItfReader_fields(long a0, ItfReader a1) { return r(get(a0, "fields", EngineModel.create("ListString"))); }
  public static long ItfReader_strokes(long a0, ItfReader a1) { return r(get(a0, "strokes", EngineModel.create("ListInkItem"))); }
  public static void ItfWriter_addStroke(long a0, ItfWriter a1, long a2, InkItem a3) { }
  public static void ItfWriter_addStrokes(long a0, ItfWriter a1, long a2, ListInkItem a3) { }
  public static void ItfWriter_disableProperty(long a0, ItfWriter a1, int a2) { }
  public static void ItfWriter_enableProperty(long a0, ItfWriter a1, int a2) { }
  public static int ItfWriter_errorCode(long a0, ItfWriter a1) { return get(a0, "errorCode", 0); }
  public static byte[] ItfWriter_errorCodeToString(int a0) { return new byte[0]; }
  public static int ItfWriter_errorLine(long a0, ItfWriter a1) { return get(a0, "errorLine", 0); }
  public static byte[] ItfWriter_errorString(long a0, ItfWriter a1) { return get(a0, "errorString", new byte[0]); }
  public static boolean ItfWriter_failed(long a0, ItfWriter a1) { return get(a0, "failed", false); }
  public static void ItfWriter_setComment__SWIG_0(long a0, ItfWriter a1, byte[] a2, byte[] a3) { }
  public static void ItfWriter_setComment__SWIG_1(long a0, ItfWriter a1, byte[] a2) { set(a0, "comment__SWIG_1", a2); }
  public static void ItfWriter_setConfig__SWIG_0(long a0, ItfWriter a1, long a2, InputMethodConfig a3, byte[] a4) { }
  public static void ItfWriter_setConfig__SWIG_1(long a0, ItfWriter a1, long a2, InputMethodConfig a3) { set(a0, "config__SWIG_1", c(a2)); }
  public static void ItfWriter_setField__SWIG_0(long a0, ItfWriter a1, long a2, InkField a3, byte[] a4) { }
  public static void ItfWriter_setField__SWIG_1(long a0, ItfWriter a1, long a2, InkField a3) { set(a0, "field__SWIG_1", c(a2)); }
  public static void ItfWriter_write(long a0, ItfWriter a1, byte[] a2) { }
  public static long LinePrimitive_SWIGUpcast(long a0) { return a0; }
  public static boolean LinePrimitive_firstHasArrowHead(long a0, LinePrimitive a1) { return get(a0, "firstHasArrowHead", false); }
  public static boolean LinePrimitive_lastHasArrowHead(long a0, LinePrimitive a1) { return get(a0, "lastHasArrowHead", false); }
  public static long LinePrimitive_p1(long a0, LinePrimitive a1) { return r(get(a0, "p1", EngineModel.create("Point"))); }
  public static long LinePrimitive_p2(long a0, LinePrimitive a1) { return r(get(a0, "p2", EngineModel.create("Point"))); }
  public static long LinePrimitive_path__SWIG_0(long a0, LinePrimitive a1, int a2) { return r(EngineModel.create("Path")); }
  public static long LinePrimitive_path__SWIG_1(long a0, LinePrimitive a1) { return r(get(a0, "path__SWIG_1", EngineModel.create("Path"))); }
  public static void ListArchive_native_add(long a0, ListArchive a1, long a2, Archive a3) { ((EngineModel.Ls) o(a0)).items.add(c(a2)); }
  public static long ListArchive_native_at(long a0, ListArchive a1, int a2) { return r((EngineModel.Obj) ((EngineModel.Ls) o(a0)).items.get(a2)); }
  public static int ListArchive_native_size(long a0, ListArchive a1) { return ((EngineModel.Ls) o(a0)).items.size(); }
  public static void ListBrush_native_add(long a0, ListBrush a1, long a2, Brush a3) { ((EngineModel.Ls) o(a0)).items.add(c(a2)); }
  public static long ListBrush_native_at(long a0, ListBrush a1, int a2) { return r((EngineModel.Obj) ((EngineModel.Ls) o(a0)).items.get(a2)); }
  public static int ListBrush_native_size(long a0, ListBrush a1) { return ((EngineModel.Ls) o(a0)).items.size(); }
  public static void ListCandidate_native_add(long a0, ListCandidate a1, long a2, Candidate a3) { ((EngineModel.Ls) o(a0)).items.add(c(a2)); }
  public static long ListCandidate_native_at(long a0, ListCandidate a1, int a2) { return r((EngineModel.Obj) ((EngineModel.Ls) o(a0)).items.get(a2)); }
  public static int ListCandidate_native_size(long a0, ListCandidate a1) { return ((EngineModel.Ls) o(a0)).items.size(); }
  public static void ListChar_native_add(long a0, ListChar a1, long a2, Char a3) { ((EngineModel.Ls) o(a0)).items.add(c(a2)); }
  public static long ListChar_native_at(long a0, ListChar a1, int a2) { return r((EngineModel.Obj) ((EngineModel.Ls) o(a0)).items.get(a2)); }
  public static int ListChar_native_size(long a0, ListChar a1) { return ((EngineModel.Ls) o(a0)).items.size(); }
  public static void ListColor_native_add(long a0, ListColor a1, long a2, Color a3) { ((EngineModel.Ls) o(a0)).items.add(c(a2)); }
  public static long ListColor_native_at(long a0, ListColor a1, int a2) { return r((EngineModel.Obj) ((EngineModel.Ls) o(a0)).items.get(a2)); }
  public static int ListColor_native_size(long a0, ListColor a1) { return ((EngineModel.Ls) o(a0)).items.size(); }
  public static void ListFloat_native_add(long a0, ListFloat a1, float a2) { ((EngineModel.Ls) o(a0)).items.add(a2); }
  public static float ListFloat_native_at(long a0, ListFloat a1, int a2) { return ((Number) ((EngineModel.Ls) o(a0)).items.get(a2)).floatValue(); }
  public static int ListFloat_native_size(long a0, ListFloat a1) { return ((EngineModel.Ls) o(a0)).items.size(); }
  public static void ListInkField_native_add(long a0, ListInkField a1, long a2, InkField a3) { ((EngineModel.Ls) o(a0)).items.add(c(a2)); }
  public static long ListInkField_native_at(long a0, ListInkField a1, int a2) { return r((EngineModel.Obj) ((EngineModel.Ls) o(a0)).items.get(a2)); }
  public static int ListInkField_native_size(long a0, ListInkField a1) { return ((EngineModel.Ls) o(a0)).items.size(); }
  public static void ListInkItem_native_add(long a0, ListInkItem a1, long a2, InkItem a3) { ((EngineModel.Ls) o(a0)).items.add(c(a2)); }
  public static long ListInkItem_native_at(long a0, ListInkItem a1, int a2) { return r((EngineModel.Obj) ((EngineModel.Ls) o(a0)).items.get(a2)); }
  public static int ListInkItem_native_size(long a0, ListInkItem a1) { return ((EngineModel.Ls) o(a0)).items.size(); }
  public static void ListInkLocation_native_add(long a0, ListInkLocation a1, long a2, InkLocation a3) { ((EngineModel.Ls) o(a0)).items.add(c(a2)); }
  public static long ListInkLocation_native_at(long a0, ListInkLocation a1, int a2) { return r((EngineModel.Obj) ((EngineModel.Ls) o(a0)).items.get(a2)); }
  public static int ListInkLocation_native_size(long a0, ListInkLocation a1) { return ((EngineModel.Ls) o(a0)).items.size(); }
  public static void ListInkRange_native_add(long a0, ListInkRange a1, long a2, InkRange a3) { ((EngineModel.Ls) o(a0)).items.add(c(a2)); }
  public static long ListInkRange_native_at(long a0, ListInkRange a1, int a2) { return r((EngineModel.Obj) ((EngineModel.Ls) o(a0)).items.get(a2)); }
  public static int ListInkRange_native_size(long a0, ListInkRange a1) { return ((EngineModel.Ls) o(a0)).items.size(); }
  public static void ListInkTag_native_add(long a0, ListInkTag a1, long a2, InkTag a3) { ((EngineModel.Ls) o(a0)).items.add(c(a2)); }
  public static long ListInkTag_native_at(long a0, ListInkTag a1, int a2) { return r((EngineModel.Obj) ((EngineModel.Ls) o(a0)).items.get(a2)); }
  public static int ListInkTag_native_size(long a0, ListInkTag a1) { return ((EngineModel.Ls) o(a0)).items.size(); }
  public static void ListInt_native_add(long a0, ListInt a1, int a2) { ((EngineModel.Ls) o(a0)).items.add(a2); }
  public static int ListInt_native_at(long a0, ListInt a1, int a2) { return ((Number) ((EngineModel.Ls) o(a0)).items.get(a2)).intValue(); }
  public static int ListInt_native_size(long a0, ListInt a1) { return ((EngineModel.Ls) o(a0)).items.size(); }
  public static void ListIntegerRange_native_add(long a0, ListIntegerRange a1, long a2, IntegerRange a3) { ((EngineModel.Ls) o(a0)).items.add(c(a2)); }
  public static long ListIntegerRange_native_at(long a0, ListIntegerRange a1, int a2) { return r((EngineModel.Obj) ((EngineModel.Ls) o(a0)).items.get(a2)); }
  public static int ListIntegerRange_native_size(long a0, ListIntegerRange a1) { return ((EngineModel.Ls) o(a0)).items.size(); }
  public static void ListItemRange_native_add(long a0, ListItemRange a1, long a2, ItemRange a3) { ((EngineModel.Ls) o(a0)).items.add(c(a2)); }
  public static long ListItemRange_native_at(long a0, ListItemRange a1, int a2) { return r((EngineModel.Obj) ((EngineModel.Ls) o(a0)).items.get(a2)); }
  public static int ListItemRange_native_size(long a0, ListItemRange a1) { return ((EngineModel.Ls) o(a0)).items.size(); }
  public static void ListLong_native_add(long a0, ListLong a1, long a2) { ((EngineModel.Ls) o(a0)).items.add(a2); }
  public static long ListLong_native_at(long a0, ListLong a1, int a2) { return ((Number) ((EngineModel.Ls) o(a0)).items.get(a2)).longValue(); }
  public static int ListLong_native_size(long a0, ListLong a1) { return ((EngineModel.Ls) o(a0)).items.size(); }
  public static void ListPath_native_add(long a0, ListPath a1, long a2, Path a3) { ((EngineModel.Ls) o(a0)).items.add(c(a2)); }
  public static long ListPath_native_at(long a0, ListPath a1, int a2) { return r((EngineModel.Obj) ((EngineModel.Ls) o(a0)).items.get(a2)); }
  public static int ListPath_native_size(long a0, ListPath a1) { return ((EngineModel.Ls) o(a0)).items.size(); }
  public static void ListPoint_native_add(long a0, ListPoint a1, long a2, Point a3) { ((EngineModel.Ls) o(a0)).items.add(c(a2)); }
  public static long ListPoint_native_at(long a0, ListPoint a1, int a2) { return r((EngineModel.Obj) ((EngineModel.Ls) o(a0)).items.get(a2)); }
  public static int ListPoint_native_size(long a0, ListPoint a1) { return ((EngineModel.Ls) o(a0)).items.size(); }
  public static void ListRect_native_add(long a0, ListRect a1, long a2, Rect a3) { ((EngineModel.Ls) o(a0)).items.add(c(a2)); }
  public static long ListRect_native_at(long a0, ListRect a1, int a2) { return r((EngineModel.Obj) ((EngineModel.Ls) o(a0)).items.get(a2)); }
  public static int ListRect_native_size(long a0, ListRect a1) { return ((EngineModel.Ls) o(a0)).items.size(); }
  public static void ListSearchResult_native_add(long a0, ListSearchResult a1, long a2, SearchResult a3) { ((EngineModel.Ls) o(a0)).items.add(c(a2)); }
  public static long ListSearchResult_native_at(long a0, ListSearchResult a1, int a2) { return r((EngineModel.Obj) ((EngineModel.Ls) o(a0)).items.get(a2)); }
  public static int ListSearchResult_native_size(long a0, ListSearchResult a1) { return ((EngineModel.Ls) o(a0)).items.size(); }
  public static void ListSegment_native_add(long a0, ListSegment a1, long a2, Segment a3) { ((EngineModel.Ls) o(a0)).items.add(c(a2)); }
  public static long ListSegment_native_at(long a0, ListSegment a1, int a2) { return r((EngineModel.Obj) ((EngineModel.Ls) o(a0)).items.get(a2)); }
  public static int ListSegment_native_size(long a0, ListSegment a1) { return ((EngineModel.Ls) o(a0)).items.size(); }
  public static void ListString_native_add(long a0, ListString a1, byte[] a2) { ((EngineModel.Ls) o(a0)).items.add(s(a2)); }
  public static byte[] ListString_native_at(long a0, ListString a1, int a2) { return b((String) ((EngineModel.Ls) o(a0)).items.get(a2)); }
  public static int ListString_native_size(long a0, ListString a1) { return ((EngineModel.Ls) o(a0)).items.size(); }
  public static long Path_elementAt(long a0, Path a1, int a2) { return r(EngineModel.Path_elementAt((EngineModel.Pa) o(a0), a2)); }
  public static int Path_elementCount(long a0, Path a1) { return EngineModel.Path_elementCount((EngineModel.Pa) o(a0)); }
  public static void Path_lineTo(long a0, Path a1, float a2, float a3) { EngineModel.Path_lineTo((EngineModel.Pa) o(a0), a2, a3); }
  public static void Path_startAt(long a0, Path a1, float a2, float a3) { EngineModel.Path_startAt((EngineModel.Pa) o(a0), a2, a3); }
  public static float Point_x(long a0, Point a1) { return EngineModel.Point_x((EngineModel.Pt) o(a0)); }
  public static float Point_y(long a0, Point a1) { return EngineModel.Point_y((EngineModel.Pt) o(a0)); }
  public static long Rect_adjusted(long a0, Rect a1, float a2, float a3, float a4, float a5) { return r(EngineModel.Rect_adjusted((EngineModel.Rc) o(a0), a2, a3, a4, a5)); }
  public static void Rect_clear(long a0, Rect a1) { EngineModel.Rect_clear((EngineModel.Rc) o(a0)); }
  public static boolean Rect_contains(long a0, Rect a1, long a2, Rect a3) { return EngineModel.Rect_contains((EngineModel.Rc) o(a0), (EngineModel.Rc) c(a2)); }
  public static float Rect_getBottom(long a0, Rect a1) { return EngineModel.Rect_getBottom((EngineModel.Rc) o(a0)); }
  public static float Rect_getHeight(long a0, Rect a1) { return EngineModel.Rect_getHeight((EngineModel.Rc) o(a0)); }
  public static float Rect_getLeft(long a0, Rect a1) { return EngineModel.Rect_getLeft((EngineModel.Rc) o(a0)); }
  public static float Rect_getRight(long a0, Rect a1) { return EngineModel.Rect_getRight((EngineModel.Rc) o(a0)); }
  public static float Rect_getTop(long a0, Rect a1) { return EngineModel.Rect_getTop((EngineModel.Rc) o(a0)); }
  public static float Rect_getWidth(long a0, Rect a1) { return EngineModel.Rect_getWidth((EngineModel.Rc) o(a0)); }
  public static float Rect_getX(long a0, Rect a1) { return EngineModel.Rect_getX((EngineModel.Rc) o(a0)); }
  public static float Rect_getY(long a0, Rect a1) { return EngineModel.Rect_getY((EngineModel.Rc) o(a0)); }
  public static int Rect_hashCode(long a0, Rect a1) { return hash(a0); }
  public static long Rect_intersected(long a0, Rect a1, long a2, Rect a3) { return r(EngineModel.Rect_intersected((EngineModel.Rc) o(a0), (EngineModel.Rc) c(a2))); }
  public static boolean Rect_intersects(long a0, Rect a1, long a2, Rect a3) { return EngineModel.Rect_intersects((EngineModel.Rc) o(a0), (EngineModel.Rc) c(a2)); }
  public static boolean Rect_isNull(long a0, Rect a1) { return EngineModel.Rect_isNull((EngineModel.Rc) o(a0)); }
  public static void Rect_moveBottom(long a0, Rect a1, float a2) { EngineModel.Rect_moveBottom((EngineModel.Rc) o(a0), a2); }
  public static void Rect_moveLeft(long a0, Rect a1, float a2) { EngineModel.Rect_moveLeft((EngineModel.Rc) o(a0), a2); }
  public static void Rect_moveRight(long a0, Rect a1, float a2) { EngineModel.Rect_moveRight((EngineModel.Rc) o(a0), a2); }
  public static void Rect_moveTo(long a0, Rect a1, float a2, float a3) { EngineModel.Rect_moveTo((EngineModel.Rc) o(a0), a2, a3); }
  public static void Rect_moveTop(long a0, Rect a1, float a2) { EngineModel.Rect_moveTop((EngineModel.Rc) o(a0), a2); }
  public static boolean Rect_nativeEquals(long a0, Rect a1, long a2, Rect a3) { return equal(a0, a2); }
  public static boolean Rect_notEquals(long a0, Rect a1, long a2, Rect a3) { return !equal(a0, a2); }
  public static void Rect_setHeight(long a0, Rect a1, float a2) { EngineModel.Rect_setHeight((EngineModel.Rc) o(a0), a2); }
  public static void Rect_setWidth(long a0, Rect a1, float a2) { EngineModel.Rect_setWidth((EngineModel.Rc) o(a0), a2); }
  public static void Rect_setX(long a0, Rect a1, float a2) { EngineModel.Rect_setX((EngineModel.Rc) o(a0), a2); }
  public static void Rect_setY(long a0, Rect a1, float a2) { EngineModel.Rect_setY((EngineModel.Rc) o(a0), a2); }
  public static void Rect_translate(long a0, Rect a1, float a2, float a3) { EngineModel.Rect_translate((EngineModel.Rc) o(a0), a2, a3); }
  public static long Rect_united(long a0, Rect a1, long a2, Rect a3) { return r(EngineModel.Rect_united((EngineModel.Rc) o(a0), (EngineModel.Rc) c(a2))); }
  public static long SearchResult_getInputRange(long a0, SearchResult a1) { return r(get(a0, "inputRange", EngineModel.create("InkRange"))); }
  public static byte[] SearchResult_getLabel(long a0, SearchResult a1) { return get(a0, "label", new byte[0]); }
  public static int SearchResult_getOccurrence(long a0, SearchResult a1) { return get(a0, "occurrence", 0); }
  public static float SearchResult_getScore(long a0, SearchResult a1) { return get(a0, "score", 0f); }
  public static boolean SearchResult_nativeEquals(long a0, SearchResult a1, long a2, SearchResult a3) { return equal(a0, a2); }
  public static boolean SearchResult_notEquals(long a0, SearchResult a1, long a2, SearchResult a3) { return !equal(a0, a2); }
  public static void SearchResult_setInputRange(long a0, SearchResult a1, long a2, InkRange a3) { set(a0, "inputRange", c(a2)); }
  public static void SearchResult_setLabel(long a0, SearchResult a1, byte[] a2) { set(a0, "label", a2); }
  public static void SearchResult_setOccurrence(long a0, SearchResult a1, int a2) { set(a0, "occurrence", a2); }
  public static void SearchResult_setScore(long a0, SearchResult a1, float a2) { set(a0, "score", a2); }
  public static void Segment_append__SWIG_0(long a0, Segment a1, long a2, Candidate a3) { EngineModel.Segment_append__SWIG_0((EngineModel.Sg) o(a0), (EngineModel.Cd) c(a2)); }
  public static void Segment_append__SWIG_1(long a0, Segment a1, long a2, InkRange a3) { EngineModel.Segment_append__SWIG_1((EngineModel.Sg) o(a0), (EngineModel.Rg) c(a2)); }
  public static float Segment_baseline(long a0, Segment a1) { return EngineModel.Segment_baseline((EngineModel.Sg) o(a0)); }
  public static long Segment_inkRange(long a0, Segment a1) { return r(EngineModel.Segment_inkRange((EngineModel.Sg) o(a0))); }
  public static boolean Segment_isEmpty(long a0, Segment a1) { return EngineModel.Segment_isEmpty((EngineModel.Sg) o(a0)); }
  public static long Segment_items(long a0, Segment a1) { return r(EngineModel.Segment_items((EngineModel.Sg) o(a0))); }
  public static float Segment_midlineShift(long a0, Segment a1) { return EngineModel.Segment_midlineShift((EngineModel.Sg) o(a0)); }
  public static void Segment_selectLastCandidate(long a0, Segment a1) { EngineModel.Segment_selectLastCandidate((EngineModel.Sg) o(a0)); }
  public static long Segment_selectedCandidate(long a0, Segment a1) { return r(EngineModel.Segment_selectedCandidate((EngineModel.Sg) o(a0))); }
  public static void Segment_setBaseline(long a0, Segment a1, float a2) { EngineModel.Segment_setBaseline((EngineModel.Sg) o(a0), a2); }
  public static void Segment_setMidlineShift(long a0, Segment a1, float a2) { EngineModel.Segment_setMidlineShift((EngineModel.Sg) o(a0), a2); }
  public static long Segment_timeStamp(long a0, Segment a1) { return r(EngineModel.Segment_timeStamp((EngineModel.Sg) o(a0))); }
  public static long VoTimeStamp_milliseconds(long a0, VoTimeStamp a1) { return EngineModel.VoTimeStamp_milliseconds((EngineModel.Ts) o(a0)); }
  public static long VoTimeStamp_shifted(long a0, VoTimeStamp a1, long a2) { return r(EngineModel.VoTimeStamp_shifted((EngineModel.Ts) o(a0), a2)); }
  public static void delete_Candidate(long a0) { delete(a0); }
  public static void delete_Char(long a0) { delete(a0); }
  public static void delete_Color(long a0) { delete(a0); }
  public static void delete_Component(long a0) { delete(a0); }
  public static void delete_GeometryComponent(long a0) { delete(a0); }
  public static void delete_GeometryComponentListener(long a0) { delete(a0); }
  public static void delete_GeometryRendererDelegate(long a0) { delete(a0); }
  public static void delete_InkItem(long a0) { delete(a0); }
  public static void delete_InkItemUserParamsListener(long a0) { delete(a0); }
  public static void delete_InkItemWidthColorUserParams(long a0) { delete(a0); }
  public static void delete_InkLayout(long a0) { delete(a0); }
  public static void delete_InkLocation(long a0) { delete(a0); }
  public static void delete_InputMethod(long a0) { EngineModel.delete_InputMethod(o(a0)); delete(a0); }
  public static void delete_InputMethodConfig(long a0) { delete(a0); }
  public static void delete_ItfReader(long a0) { delete(a0); }
  public static void delete_ItfWriter(long a0) { delete(a0); }
  public static void delete_LinePrimitive(long a0) { delete(a0); }
  public static void delete_ListArchive(long a0) { delete(a0); }
  public static void delete_ListBrush(long a0) { delete(a0); }
  public static void delete_ListCandidate(long a0) { delete(a0); }
  public static void delete_ListChar(long a0) { delete(a0); }
  public static void delete_ListColor(long a0) { delete(a0); }
  public static void delete_ListFloat(long a0) { delete(a0); }
  public static void delete_ListInkField(long a0) { delete(a0); }
  public static void delete_ListInkItem(long a0) { delete(a0); }
  public static void delete_ListInkLocation(long a0) { delete(a0); }
  public static void delete_ListInkRange(long a0) { delete(a0); }
  public static void delete_ListInkTag(long a0) { delete(a0); }
  public static void delete_ListInt(long a0) { delete(a0); }
  public static void delete_ListIntegerRange(long a0) { delete(a0); }
  public static void delete_ListItemRange(long a0) { delete(a0); }
  public static void delete_ListLong(long a0) { delete(a0); }
  public static void delete_ListPath(long a0) { delete(a0); }
  public static void delete_ListPoint(long a0) { delete(a0); }
  public static void delete_ListRect(long a0) { delete(a0); }
  public static void delete_ListSearchResult(long a0) { delete(a0); }
  public static void delete_ListSegment(long a0) { delete(a0); }
  public static void delete_ListString(long a0) { delete(a0); }
  public static void delete_Rect(long a0) { delete(a0); }
  public static void delete_SearchResult(long a0) { delete(a0); }
  public static long new_Archive__SWIG_0() { return r(EngineModel.create("Archive")); }
  public static long new_Archive__SWIG_1(byte[] a0) { return r(EngineModel.new_Archive__SWIG_1(a0)); }
  public static long new_CalcInputMethod() { return r(EngineModel.create("CalcInputMethod")); }
  public static long new_Candidate__SWIG_0() { return r(EngineModel.create("Candidate")); }
  public static long new_Candidate__SWIG_1(long a0, Candidate a1) { return r(o(a0)); }
  public static long new_Char__SWIG_0() { return r(EngineModel.create("Char")); }
  public static long new_Char__SWIG_1(String a0) { return r(EngineModel.create("Char")); }
  public static long new_Char__SWIG_2(char a0) { return r(EngineModel.create("Char")); }
  public static long new_Char__SWIG_3(short a0) { return r(EngineModel.create("Char")); }
  public static long new_Char__SWIG_4(int a0) { return r(EngineModel.create("Char")); }
  public static long new_Char__SWIG_5(long a0) { return r(EngineModel.create("Char")); }
  public static long new_Char__SWIG_6(long a0, Char a1) { return r(o(a0)); }
  public static long new_Color__SWIG_0() { return r(EngineModel.create("Color")); }
  public static long new_Color__SWIG_1(long a0, long a1, long a2, long a3) { return r(EngineModel.create("Color")); }
  public static long new_Color__SWIG_2(long a0) { return r(EngineModel.create("Color")); }
  public static long new_Color__SWIG_3(long a0, Color a1) { return r(o(a0)); }
  public static long new_Component(long a0, Component a1) { return r(o(a0)); }
  public static long new_GeometryComponentListener__SWIG_0() { return r(EngineModel.create("GeometryComponentListener")); }
  public static long new_GeometryComponentListener__SWIG_1(long a0, GeometryComponentListener a1) { return r(o(a0)); }
  public static long new_GeometryComponent__SWIG_0() { return r(EngineModel.create("GeometryComponent")); }
  public static long new_GeometryComponent__SWIG_1(long a0, GeometryComponent a1) { return r(o(a0)); }
  public static long new_GeometryRendererDelegate__SWIG_0() { return r(EngineModel.create("GeometryRendererDelegate")); }
  public static long new_GeometryRendererDelegate__SWIG_1(long a0, GeometryRendererDelegate a1) { return r(o(a0)); }
  public static long new_InkField__SWIG_0() { return r(EngineModel.new_InkField__SWIG_0()); }
  public static long new_InkField__SWIG_1(long a0, InkField a1) { return r(o(a0)); }
  public static long new_InkItemUserParamsListener() { return r(EngineModel.create("InkItemUserParamsListener")); }
  public static long new_InkItemWidthColorUserParams__SWIG_0() { return r(EngineModel.create("InkItemWidthColorUserParams")); }
  public static long new_InkItemWidthColorUserParams__SWIG_1(int a0, long a1) { return r(EngineModel.create("InkItemWidthColorUserParams")); }
  public static long new_InkItemWidthColorUserParams__SWIG_2(long a0, InkItemWidthColorUserParams a1) { return r(o(a0)); }
  public static long new_InkItem__SWIG_0() { return r(EngineModel.create("InkItem")); }
  public static long new_InkItem__SWIG_1(long a0, InkItem a1) { return r(o(a0)); }
  public static long new_InkLayout__SWIG_0() { return r(EngineModel.create("InkLayout")); }
  public static long new_InkLayout__SWIG_1(long a0, InkLayout a1) { return r(o(a0)); }
  public static long new_InkLocation__SWIG_0() { return r(EngineModel.create("InkLocation")); }
  public static long new_InkLocation__SWIG_1(long a0, InkItem a1) { return r(EngineModel.create("InkLocation")); }
  public static long new_InkLocation__SWIG_2(long a0, InkLocation a1) { return r(o(a0)); }
  public static long new_InkRange__SWIG_0() { return r(EngineModel.new_InkRange__SWIG_0()); }
  public static long new_InkRange__SWIG_1(long a0, InkItem a1) { return r(EngineModel.new_InkRange__SWIG_1((EngineModel.It) c(a0))); }
  public static long new_InkTag(int a0, long a1, InkRange a2) { return r(EngineModel.new_InkTag(a0, (EngineModel.Rg) c(a1))); }
  public static long new_InputMethodConfig__SWIG_0() { return r(EngineModel.create("InputMethodConfig")); }
  public static long new_InputMethodConfig__SWIG_1(long a0, InputMethodConfig a1) { return r(o(a0)); }
  public static long new_InputMethodListener() { return r(EngineModel.create("InputMethodListener")); }
  public static long new_InputMethod__SWIG_0() { return r(EngineModel.create("InputMethod")); }
  public static long new_InputMethod__SWIG_1(byte[] a0) { return r(EngineModel.create("InputMethod")); }
  public static long new_InputMethod__SWIG_2(long a0, InputMethod a1) { return r(o(a0)); }
  public static long new_ItfReader__SWIG_0(byte[] a0) { return r(EngineModel.create("ItfReader")); }
  public static long new_ItfReader__SWIG_1(long a0, ItfReader a1) { return r(o(a0)); }
  public static long new_ItfWriter__SWIG_0() { return r(EngineModel.create("ItfWriter")); }
  public static long new_ItfWriter__SWIG_1(long a0, ItfWriter a1) { return r(o(a0)); }
  public static long new_LinePrimitive__SWIG_0(float a0, float a1, boolean a2, float a3, float a4, boolean a5) { return r(EngineModel.create("LinePrimitive")); }
  public static long new_LinePrimitive__SWIG_1(long a0, LinePrimitive a1) { return r(o(a0)); }
  public static long new_ListArchive__SWIG_0() { return r(EngineModel.create("ListArchive")); }
  public static long new_ListArchive__SWIG_1(long a0, ListArchive a1) { return r(o(a0)); }
  public static long new_ListBrush__SWIG_0() { return r(EngineModel.create("ListBrush")); }
  public static long new_ListBrush__SWIG_1(long a0, ListBrush a1) { return r(o(a0)); }
  public static long new_ListCandidate__SWIG_0() { return r(EngineModel.create("ListCandidate")); }
  public static long new_ListCandidate__SWIG_1(long a0, ListCandidate a1) { return r(o(a0)); }
  public static long new_ListChar__SWIG_0() { return r(EngineModel.create("ListChar")); }
  public static long new_ListChar__SWIG_1(long a0, ListChar a1) { return r(o(a0)); }
  public static long new_ListColor__SWIG_0() { return r(EngineModel.create("ListColor")); }
  public static long new_ListColor__SWIG_1(long a0, ListColor a1) { return r(o(a0)); }
  public static long new_ListFloat__SWIG_0() { return r(EngineModel.create("ListFloat")); }
  public static long new_ListFloat__SWIG_1(long a0, ListFloat a1) { return r(o(a0)); }
  public static long new_ListInkField__SWIG_0() { return r(EngineModel.create("ListInkField")); }
  public static long new_ListInkField__SWIG_1(long a0, ListInkField a1) { return r(o(a0)); }
  public static long new_ListInkItem__SWIG_0() { return r(EngineModel.create("ListInkItem")); }
  public static long new_ListInkItem__SWIG_1(long a0, ListInkItem a1) { return r(o(a0)); }
  public static long new_ListInkLocation__SWIG_0() { return r(EngineModel.create("ListInkLocation")); }
  public static long new_ListInkLocation__SWIG_1(long a0, ListInkLocation a1) { return r(o(a0)); }
  public static long new_ListInkRange__SWIG_0() { return r(EngineModel.create("ListInkRange")); }
  public static long new_ListInkRange__SWIG_1(long a0, ListInkRange a1) { return r(o(a0)); }
  public static long new_ListInkTag__SWIG_0() { return r(EngineModel.create("ListInkTag")); }
  public static long new_ListInkTag__SWIG_1(long a0, ListInkTag a1) { return r(o(a0)); }
  public static long new_ListInt__SWIG_0() { return r(EngineModel.create("ListInt")); }
  public static long new_ListInt__SWIG_1(long a0, ListInt a1) { return r(o(a0)); }
  public static long new_ListIntegerRange__SWIG_0() { return r(EngineModel.create("ListIntegerRange")); }
  public static long new_ListIntegerRange__SWIG_1(long a0, ListIntegerRange a1) { return r(o(a0)); }
  public static long new_ListItemRange__SWIG_0() { return r(EngineModel.create("ListItemRange")); }
  public static long new_ListItemRange__SWIG_1(long a0, ListItemRange a1) { return r(o(a0)); }
  public static long new_ListLong__SWIG_0() { return r(EngineModel.create("ListLong")); }
  public static long new_ListLong__SWIG_1(long a0, ListLong a1) { return r(o(a0)); }
  public static long new_ListPath__SWIG_0() { return r(EngineModel.create("ListPath")); }
  public static long new_ListPath__SWIG_1(long a0, ListPath a1) { return r(o(a0)); }
  public static long new_ListPoint__SWIG_0() { return r(EngineModel.create("ListPoint")); }
  public static long new_ListPoint__SWIG_1(long a0, ListPoint a1) { return r(o(a0)); }
  public static long new_ListRect__SWIG_0() { return r(EngineModel.create("ListRect")); }
  public static long new_ListRect__SWIG_1(long a0, ListRect a1) { return r(o(a0)); }
  public static long new_ListSearchResult__SWIG_0() { return r(EngineModel.create("ListSearchResult")); }
  public static long new_ListSearchResult__SWIG_1(long a0, ListSearchResult a1) { return r(o(a0)); }
  public static long new_ListSegment__SWIG_0() { return r(EngineModel.create("ListSegment")); }
  public static long new_ListSegment__SWIG_1(long a0, ListSegment a1) { return r(o(a0)); }
  public static long new_ListString__SWIG_0() { return r(EngineModel.create("ListString")); }
  public static long new_ListString__SWIG_1(long a0, ListString a1) { return r(o(a0)); }
  public static long new_Path() { return r(EngineModel.new_Path()); }
  public static long new_Point(float a0, float a1) { return r(EngineModel.new_Point(a0, a1)); }
  public static long new_Rect__SWIG_0() { return r(EngineModel.create("Rect")); }
  public static long new_Rect__SWIG_1(float a0, float a1, float a2, float a3) { return r(EngineModel.new_Rect__SWIG_1(a0, a1, a2, a3)); }
  public static long new_Rect__SWIG_2(long a0, Rect a1) { return r(o(a0)); }
  public static long new_SearchResult__SWIG_0() { return r(EngineModel.create("SearchResult")); }
  public static long new_SearchResult__SWIG_1(long a0, SearchResult a1) { return r(o(a0)); }
  public static long new_Segment() { return r(EngineModel.new_Segment()); }
  public static long new_Transform(float a0, float a1, float a2, float a3) { return r(EngineModel.new_Transform(a0, a1, a2, a3)); }
  public static long new_VoTimeStamp__SWIG_0() { return r(EngineModel.new_VoTimeStamp__SWIG_0()); }
  public static long new_VoTimeStamp__SWIG_1(long a0) { return r(EngineModel.new_VoTimeStamp__SWIG_1(a0)); }
}
