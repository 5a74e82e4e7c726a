// Stand-in for a constant table of the native engine; the engine binary that defines the values
// is absent, so these values are the stand-in's own.
package com.evtatec.internal.text;

import com.evtatec.internal.engine.TypeSafeBitFlags;

public final class VO_CANDIDATE_FLAG extends TypeSafeBitFlags {
  public static final VO_CANDIDATE_FLAG OMITTED = new VO_CANDIDATE_FLAG(1);
  public static final VO_CANDIDATE_FLAG SUPERFLUOUS = new VO_CANDIDATE_FLAG(2);
  public static final VO_CANDIDATE_FLAG SUBSTITUTED = new VO_CANDIDATE_FLAG(4);
  public static final VO_CANDIDATE_FLAG UNKNOWN = new VO_CANDIDATE_FLAG(8);
  public static final VO_CANDIDATE_FLAG ERASED = new VO_CANDIDATE_FLAG(16);
  public static final VO_CANDIDATE_FLAG EMPHASIZED = new VO_CANDIDATE_FLAG(32);
  public static final VO_CANDIDATE_FLAG OUT_OF_LEXICON = new VO_CANDIDATE_FLAG(64);
  public static final VO_CANDIDATE_FLAG PARTIAL = new VO_CANDIDATE_FLAG(128);

  private VO_CANDIDATE_FLAG(int value) {
    super(value);
  }
}
