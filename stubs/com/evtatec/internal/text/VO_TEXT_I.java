// Stand-in for a constant table of the native engine; the engine binary that defines the values
// is absent, so these values are the stand-in's own.
package com.evtatec.internal.text;

import com.evtatec.internal.engine.TypeSafeEnum;

public final class VO_TEXT_I extends TypeSafeEnum {
  public static final VO_TEXT_I VO_IAlphabet = new VO_TEXT_I(200);
  public static final VO_TEXT_I VO_ICandidateIterator = new VO_TEXT_I(201);
  public static final VO_TEXT_I VO_IDigitalInkTagger = new VO_TEXT_I(202);
  public static final VO_TEXT_I VO_IDigitalTextMatcher = new VO_TEXT_I(203);
  public static final VO_TEXT_I VO_ILexicalUnit = new VO_TEXT_I(204);
  public static final VO_TEXT_I VO_ILexicon = new VO_TEXT_I(205);
  public static final VO_TEXT_I VO_IRecognitionResult = new VO_TEXT_I(206);
  public static final VO_TEXT_I VO_IRecognitionResultProvider = new VO_TEXT_I(207);
  public static final VO_TEXT_I VO_ISegmentIterator = new VO_TEXT_I(208);
  public static final VO_TEXT_I VO_ISubsetKnowledge = new VO_TEXT_I(209);
  public static final VO_TEXT_I VO_ITagIterator = new VO_TEXT_I(210);
  public static final VO_TEXT_I VO_ITagList = new VO_TEXT_I(211);
  public static final VO_TEXT_I VO_IWordIterator = new VO_TEXT_I(212);

  private VO_TEXT_I(int value) {
    super(value);
  }
}
