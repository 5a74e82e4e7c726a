// Stand-in for the handwriting toolkit's utilities (not in the first commit): written from its caller RecognizerCore.
package com.evtatec.atk.maw.util;

/** Maps the labels the recognizer gives to the characters shown for them. */
public final class LabelMapper {
  private static final String[][] LABELS = {
      {"*", "×"}, {"/", "÷"}, {"sqrt", "√"}, {"pi", "π"}, {"Pi", "π"}, {"<=", "≤"}, {">=", "≥"}, {"!=", "≠"}};

  private LabelMapper() {
  }

  public static String map(String label) {
    for (String[] entry : LABELS) {
      if (entry[0].equals(label)) {
        return entry[1];
      }
    }
    return label;
  }
}
