package com.evtatec.atk.maw.solver;

public interface CustomSolver {

  /**
   * CustomSolver interface, implemented by the user to preprocess interpreted strings.
   */

  /**
   * Takes the original interpretation and returns it, modified or not, or a new interpretation.
   */
  InterpretedString solve(InterpretedString interpretedString);
}
