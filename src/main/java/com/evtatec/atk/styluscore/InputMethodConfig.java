/*
 * Holds recognition settings behind a long handle, with setters and matching getters that each
 * forward to a styluscoreJNI function together with the handle. String arguments cross as bytes
 * from String.getBytes in the platform default charset, and Java string lists are first copied
 * into a ListString. An instance is handed to InputMethod.setConfig, and InputMethod.config
 * returns one of these wrapped as owning its handle. Release follows the same rule as InputMethod:
 * delete frees an owned handle once and then zeroes it.
 */
package com.evtatec.atk.styluscore;

public class InputMethodConfig {
  /**
   * True while this wrapper must release the handle; cleared by delete before the release call.
   */
  protected boolean swigCMemOwn;
  /**
   * Handle sent with every instance call; 0 after delete, so later calls pass 0.
   */
  private long swigCPtr;

  protected InputMethodConfig(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(InputMethodConfig obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override protected void finalize() {
    delete();
  }

  /**
   * Synchronized and idempotent: the first call on an owned wrapper releases the handle, and any
   * further call finds it at 0 and returns.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        styluscoreJNI.delete_InputMethodConfig(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public InputMethodConfig() {
    this(styluscoreJNI.new_InputMethodConfig__SWIG_0(), true);
  }

  public void addResource(String resource) {
    // A null string throws NullPointerException at getBytes, before the engine sees the call.
    styluscoreJNI.InputMethodConfig_addResource(swigCPtr, this, resource.getBytes());
  }

  public void addResourceDir(String dir) {
    styluscoreJNI.InputMethodConfig_addResourceDir(swigCPtr, this, dir.getBytes());
  }

  public void setLocale(String l) {
    styluscoreJNI.InputMethodConfig_setLocale(swigCPtr, this, l.getBytes());
  }

  public void setSpeedQualityCompromise(int v) {
    styluscoreJNI.InputMethodConfig_setSpeedQualityCompromise(swigCPtr, this, v);
  }

  public void setFreezeTimeout(int v) {
    styluscoreJNI.InputMethodConfig_setFreezeTimeout(swigCPtr, this, v);
  }

  public void setUnfreezeWordCount(int v) {
    styluscoreJNI.InputMethodConfig_setUnfreezeWordCount(swigCPtr, this, v);
  }

  public void setUnfreezeWordsAccrossLines(boolean v) {
    styluscoreJNI.InputMethodConfig_setUnfreezeWordsAccrossLines(swigCPtr, this, v);
  }

  public void setPrefixRecognition(boolean v) {
    styluscoreJNI.InputMethodConfig_setPrefixRecognition(swigCPtr, this, v);
  }

  public void setStrictAlienCharacters(boolean v) {
    styluscoreJNI.InputMethodConfig_setStrictAlienCharacters(swigCPtr, this, v);
  }

  public void setAutoIso(boolean v) {
    styluscoreJNI.InputMethodConfig_setAutoIso(swigCPtr, this, v);
  }

  /**
   * Sizes are stored per depth, and candidateListSize(depth) reads back the value set for that
   * same depth.
   */
  public void setCandidateListSize(int depth, long size) {
    styluscoreJNI.InputMethodConfig_setCandidateListSize(swigCPtr, this, depth, size);
  }

  public void addLexicon(java.util.List<String> lexicon) {
    // Each word goes to native_add in list order before the temporary list's handle is passed; a
    // null list throws no later than lexicon.size().
    ListString lexicon_temp = new ListString(lexicon);
    int sizelexicon_temp = lexicon.size();
    for (int i = 0; i < sizelexicon_temp; i++) lexicon_temp.native_add(lexicon.get(i));
    styluscoreJNI.InputMethodConfig_addLexicon(swigCPtr, this, ListString.getCPtr(lexicon_temp), lexicon_temp);
  }

  public void updateLexicon(java.util.List<String> lexicon) {
    // Builds its list exactly as addLexicon does, so the two differ only in the engine entry point
    // called.
    ListString lexicon_temp = new ListString(lexicon);
    int sizelexicon_temp = lexicon.size();
    for (int i = 0; i < sizelexicon_temp; i++) lexicon_temp.native_add(lexicon.get(i));
    styluscoreJNI.InputMethodConfig_updateLexicon(swigCPtr, this, ListString.getCPtr(lexicon_temp), lexicon_temp);
  }

  public void addLexiconEntry(String word) {
    styluscoreJNI.InputMethodConfig_addLexiconEntry(swigCPtr, this, word.getBytes());
  }

  /**
   * The byte array is passed as is, without a handle or conversion; certificate() returns it later
   * as a VectorChar.
   */
  public void setCertificate(byte[] certData) {
    styluscoreJNI.InputMethodConfig_setCertificate(swigCPtr, this, certData);
  }

  public void setProtectionListener(styluscore.IRuntimeEngineListener l) {
    // The listener is passed as a Java object, not through getCPtr, and protectionListener()
    // returns an object of the same type.
    styluscoreJNI.InputMethodConfig_setProtectionListener(swigCPtr, this, l);
  }

  public void setProductID(int prodId) {
    styluscoreJNI.InputMethodConfig_setProductID(swigCPtr, this, prodId);
  }

  public void setCoordinateResolution(float cr) {
    styluscoreJNI.InputMethodConfig_setCoordinateResolution(swigCPtr, this, cr);
  }

  public void setChineseCharsAsWords(boolean chineseCharsAsWords) {
    styluscoreJNI.InputMethodConfig_setChineseCharsAsWords(swigCPtr, this, chineseCharsAsWords);
  }

  public java.util.List<String> resources() {
    // The returned list owns its handle; deleting it does not affect this config.
    return new ListString(styluscoreJNI.InputMethodConfig_resources(swigCPtr, this), true);
  }

  public java.util.List<String> missingResources() {
    return new ListString(styluscoreJNI.InputMethodConfig_missingResources(swigCPtr, this), true);
  }

  public java.util.List<String> supplementaryLexicon() {
    return new ListString(styluscoreJNI.InputMethodConfig_supplementaryLexicon(swigCPtr, this), true);
  }

  public int speedQualityCompromise() {
    return styluscoreJNI.InputMethodConfig_speedQualityCompromise(swigCPtr, this);
  }

  public int freezeTimeout() {
    return styluscoreJNI.InputMethodConfig_freezeTimeout(swigCPtr, this);
  }

  public int unfreezeWordCount() {
    return styluscoreJNI.InputMethodConfig_unfreezeWordCount(swigCPtr, this);
  }

  public boolean unfreezeWordsAccrossLines() {
    return styluscoreJNI.InputMethodConfig_unfreezeWordsAccrossLines(swigCPtr, this);
  }

  public boolean isPrefixRecognition() {
    return styluscoreJNI.InputMethodConfig_isPrefixRecognition(swigCPtr, this);
  }

  public boolean strictAlienCharacters() {
    return styluscoreJNI.InputMethodConfig_strictAlienCharacters(swigCPtr, this);
  }

  public boolean autoIso() {
    return styluscoreJNI.InputMethodConfig_autoIso(swigCPtr, this);
  }

  public int localeTextDirection() {
    return styluscoreJNI.InputMethodConfig_localeTextDirection(swigCPtr, this);
  }

  public String locale() {
    return new String(styluscoreJNI.InputMethodConfig_locale(swigCPtr, this));
  }

  public long candidateListSize(int depth) {
    return styluscoreJNI.InputMethodConfig_candidateListSize(swigCPtr, this, depth);
  }

  public VectorChar certificate() {
    // Wrapped with ownership false, unlike the list getters, so this wrapper never releases the
    // handle it holds.
    return new VectorChar(styluscoreJNI.InputMethodConfig_certificate(swigCPtr, this), false);
  }

  public styluscore.IRuntimeEngineListener protectionListener() {
    return styluscoreJNI.InputMethodConfig_protectionListener(swigCPtr, this);
  }

  public int productID() {
    return styluscoreJNI.InputMethodConfig_productID(swigCPtr, this);
  }

  public float coordinateResolution() {
    return styluscoreJNI.InputMethodConfig_coordinateResolution(swigCPtr, this);
  }

  public boolean chineseCharsAsWords() {
    return styluscoreJNI.InputMethodConfig_chineseCharsAsWords(swigCPtr, this);
  }

  public String searchResource(String resource) {
    return new String(styluscoreJNI.InputMethodConfig_searchResource(swigCPtr, this, resource.getBytes()));
  }

  public boolean nativeEquals(InputMethodConfig cfg) {
    // equals is not overridden, so Java equality compares wrappers by identity; nativeEquals and
    // notEquals leave the comparison to the callee instead.
    return styluscoreJNI.InputMethodConfig_nativeEquals(swigCPtr, this, InputMethodConfig.getCPtr(cfg), cfg);
  }

  public boolean notEquals(InputMethodConfig cfg) {
    return styluscoreJNI.InputMethodConfig_notEquals(swigCPtr, this, InputMethodConfig.getCPtr(cfg), cfg);
  }

  /**
   * A null source passes handle 0, and the new wrapper owns whatever handle
   * new_InputMethodConfig__SWIG_1 returns.
   */
  public InputMethodConfig(InputMethodConfig src) {
    this(styluscoreJNI.new_InputMethodConfig__SWIG_1(InputMethodConfig.getCPtr(src), src), true);
  }

}
