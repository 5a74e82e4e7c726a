package org.alrilix.core.javascript;

import org.alrilix.core.storage.Strings;

/**
 * This class is responsible for wrapping our RPC-style commands in the appropriate wrappers as well as serializing
 * their parameters in the appropriate format. The JavaScriptCommand itself should contain parameters that exactly
 * represent their javascript counterparts wrapped in typed containers (see StringJavaScriptParameter). Then adding the
 * "var x = " or "abc.xyz.commandName(...)" bits should take place in this class.
 *
 * Meant for Perseus problem controller actions.
 */
public final class ProblemUIJavaScriptCommandBuilder {

  /**
   * Each string is the function name called on problemAPI.problemViewController. Changing it
   * changes the JavaScript call.
   */
  private enum Command {
    FOCUS_NEXT_INPUT("focusNextInput"),
    FOCUS_PREV_INPUT("focusPrevInput"),
    BLUR_FOCUSED_INPUT("blurFocusedInput"),

    SHOW_DRAWING_INDICATOR("showDrawingIndicator"),
    HIDE_DRAWING_INDICATOR("hideDrawingIndicator"),

    SET_TEXT_INPUT_VALUE("setTextInputValue"),
    ENSURE_INPUT_VISIBLE("ensureInputVisible"),

    SKIP_PROBLEM("skipProblem"),
    ADVANCE_TO_NEXT_PROBLEM("advanceToNextProblem"),
    ADVANCE_TO_FINISH_TASK("advanceToFinishTask"),
    SHOW_HINT("showHint"),
    CHECK_ANSWER("checkAnswer");

    public final String name;

    Command(String name) {
      this.name = Strings.checkNotEmpty(name);
    }
  }

  /**
   * Positional: itemId first, then the ID of the input to blur.
   */
  public static JavaScriptCommand buildBlurFocusedInputCommand(String itemId, String currentInputID) {
    return buildCommand(
        Command.BLUR_FOCUSED_INPUT,
        JavaScriptCommandBuilder.parameter(itemId),
        JavaScriptCommandBuilder.parameter(currentInputID));
  }

  /**
   * hintNumber is passed as a plain number with no range check.
   */
  public static JavaScriptCommand buildShowHintCommand(String itemId, int hintNumber) {
    return buildCommand(
        Command.SHOW_HINT,
        JavaScriptCommandBuilder.parameter(itemId),
        JavaScriptCommandBuilder.parameter(hintNumber));
  }

  public static JavaScriptCommand buildSkipProblemCommand(String itemId) {
    return buildCommand(
        Command.SKIP_PROBLEM,
        JavaScriptCommandBuilder.parameter(itemId));
  }

  public static JavaScriptCommand buildAdvanceToNextProblemCommand(String itemId) {
    return buildCommand(
        Command.ADVANCE_TO_NEXT_PROBLEM,
        JavaScriptCommandBuilder.parameter(itemId));
  }

  public static JavaScriptCommand buildAdvanceToFinishTaskCommand(String itemId) {
    return buildCommand(
        Command.ADVANCE_TO_FINISH_TASK,
        JavaScriptCommandBuilder.parameter(itemId));
  }

  /**
   * checkNumber, like hintNumber, is sent without any range check.
   */
  public static JavaScriptCommand buildCheckAnswerCommand(String itemId, int checkNumber) {
    return buildCommand(
        Command.CHECK_ANSWER,
        JavaScriptCommandBuilder.parameter(itemId),
        JavaScriptCommandBuilder.parameter(checkNumber));
  }

  /**
   * Unlike ExerciseJavaScriptCommandBuilder, which targets problemAPI directly, these commands go
   * to its problemViewController member.
   */
  private static JavaScriptCommand buildCommand(Command command, JavaScriptCommand.Parameter... parameters) {
    return JavaScriptCommandBuilder.buildCommand("problemAPI.problemViewController", command.name, parameters);
  }

}
