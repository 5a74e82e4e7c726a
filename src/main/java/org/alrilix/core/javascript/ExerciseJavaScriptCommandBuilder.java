/*
 * Builds JavaScriptCommand objects that call functions on the "problemAPI" object in the exercise
 * page. Each public method turns its Java arguments into typed parameters through
 * JavaScriptCommandBuilder. It lists them in the fixed positional order the JavaScript function
 * expects, then hands them to buildCommand, which adds the receiver name and the function name
 * taken from the Command enum. Because arguments are positional, reordering or dropping a
 * parameter shifts every later argument on the JavaScript side.
 */
package org.alrilix.core.javascript;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.gson.JsonObject;

import okhttp3.HttpUrl;

import org.alrilix.core.net.oauth.OAuthAccessToken;
import org.alrilix.core.net.oauth.OAuthConsumerValues;
import org.alrilix.core.perseus.models.PerseusProblem;
import org.alrilix.core.storage.Strings;
import org.alrilix.core.tasks.models.UserExercise;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.topictree.models.TopicTreeHierarchyLevel;

/*
 * This class is responsible for wrapping our RPC-style commands in the appropriate wrappers as well as serializing
 * their parameters in the appropriate format. The JavaScriptCommand itself should contain parameters that exactly
 * represent their javascript counterparts wrapped in typed containers (see StringJavaScriptParameter). Then adding the
 * "var x = " or "abc.xyz.commandName(...)" bits should take place in this class.
 */
public final class ExerciseJavaScriptCommandBuilder {

  /**
   * Maps each command to the function name it invokes on problemAPI; only the name string reaches
   * the built command.
   */
  private enum Command {
    SETUP_OATH("setupOAuth"),
    LOAD_NEW_EXERCISE("loadNewExercise"),
    SHOW_NEXT_PROBLEM("showNextProblem"),
    RETRY_FAILED_REQUEST("retryFailedRequest"),
    ABORT_FAILED_REQUEST("abortFailedRequest"),
    SET_PADDING("setPadding");

    final String name;

    /**
     * Each name passes through checkNotEmpty while the enum initializes.
     */
    Command(String name) {
      this.name = Strings.checkNotEmpty(name);
    }
  }

  /**
   * The base URL goes first as a string. The second argument is one JSON object carrying the
   * consumer key and secret plus the access token key and secret.
   */
  public static JavaScriptCommand buildSetupOAuthCommand(HttpUrl baseUrl, OAuthAccessToken oAuthAccessToken, OAuthConsumerValues oAuthConsumerValues) {
    JsonObject oauthData = new JsonObject();
    oauthData.addProperty("consumerKey", oAuthConsumerValues.key());
    oauthData.addProperty("consumerSecret", oAuthConsumerValues.secret());
    oauthData.addProperty("tokenKey", oAuthAccessToken.value());
    oauthData.addProperty("tokenSecret", oAuthAccessToken.secret());

    return buildCommand(
        Command.SETUP_OATH,
        JavaScriptCommandBuilder.parameter(baseUrl.toString()),
        JavaScriptCommandBuilder.parameter(oauthData));
  }

  /**
   * Taking a {@link UserExercise#exerciseJson()} value and toss it (unquoted) straight into a javascript object.
   */
  private static JavaScriptCommand.Parameter buildExerciseDataParameter(UserExercise userExercise) {
    // The JSON text is spliced in by string concatenation, so it must already be a valid object
    // literal. For example, exerciseJson {"id":1} becomes {"userExercise": {"id":1}}.
    return JavaScriptCommandBuilder.rawParameter(
        "{" +
          "\"userExercise\": " + userExercise.exerciseJson() +
        "}");
  }

  public static JavaScriptCommand buildLoadNewExerciseCommand(
      String taskId,
      UserExercise userExercise,
      TopicPath topicPath,
      Optional<String> missionId,
      String itemId,
      PerseusProblem perseusProblem,
      boolean successWouldFinishTask,
      boolean failureWouldFinishTask,
      boolean isTopicBasedTask) {
    // getTopicId on the next line needs a topic-level id, so a path without one fails early with
    // IllegalArgumentException.
    Preconditions.checkArgument(
        topicPath.hasIdForLevel(TopicTreeHierarchyLevel.TOPIC),
        "Topic path for exercise must contain a topic ID: " + topicPath);

    final String topicId = topicPath.getTopicId().getContentIdentifier();

    // Eleven positional arguments are passed. The third and tenth are explicit nulls that hold
    // their slots. An absent missionId becomes a JavaScript null through nullableParameter. The
    // last six arguments have the same order as in buildShowNextPerseusProblemCommand.
    return buildCommand(
        Command.LOAD_NEW_EXERCISE,
        buildExerciseDataParameter(userExercise),
        JavaScriptCommandBuilder.parameter(taskId),
        JavaScriptCommandBuilder.nullParameter(),
        JavaScriptCommandBuilder.parameter(topicId),
        JavaScriptCommandBuilder.nullableParameter(missionId.orNull()),
        JavaScriptCommandBuilder.parameter(itemId),
        JavaScriptCommandBuilder.rawParameter(perseusProblem.problemJson()),
        JavaScriptCommandBuilder.parameter(successWouldFinishTask),
        JavaScriptCommandBuilder.parameter(failureWouldFinishTask),
        JavaScriptCommandBuilder.nullParameter(),
        JavaScriptCommandBuilder.parameter(isTopicBasedTask));
  }

  /**
   * The argument list matches the tail of the load-new-exercise call, from itemId through
   * isTopicBasedTask, including the null in the fifth slot.
   */
  public static JavaScriptCommand buildShowNextPerseusProblemCommand(
      String itemId,
      PerseusProblem perseusProblem,
      boolean successWouldFinishTask,
      boolean failureWouldFinishTask,
      boolean isTopicBasedTask) {
    return buildCommand(
        Command.SHOW_NEXT_PROBLEM,
        JavaScriptCommandBuilder.parameter(itemId),
        JavaScriptCommandBuilder.rawParameter(perseusProblem.problemJson()),
        JavaScriptCommandBuilder.parameter(successWouldFinishTask),
        JavaScriptCommandBuilder.parameter(failureWouldFinishTask),
        JavaScriptCommandBuilder.nullParameter(),
        JavaScriptCommandBuilder.parameter(isTopicBasedTask));
  }

  /**
   * The only argument is the id of the failed request to send again.
   */
  public static JavaScriptCommand buildRetryFailedRequestCommand(String requestId) {
    return buildCommand(
        Command.RETRY_FAILED_REQUEST,
        JavaScriptCommandBuilder.parameter(requestId));
  }

  /**
   * The only argument is the id of the failed request to give up on.
   */
  public static JavaScriptCommand buildAbortFailedRequestCommand(String requestId) {
    return buildCommand(
        Command.ABORT_FAILED_REQUEST,
        JavaScriptCommandBuilder.parameter(requestId));
  }

  /**
   * The arguments go in the order top, right, bottom, left, the same order as the CSS padding
   * shorthand.
   */
  public static JavaScriptCommand buildSetPaddingCommand(int topPadding, int rightPadding, int bottomPadding, int leftPadding) {
    return buildCommand(
        Command.SET_PADDING,
        JavaScriptCommandBuilder.parameter(topPadding),
        JavaScriptCommandBuilder.parameter(rightPadding),
        JavaScriptCommandBuilder.parameter(bottomPadding),
        JavaScriptCommandBuilder.parameter(leftPadding));
  }

  private static JavaScriptCommand buildCommand(Command command, JavaScriptCommand.Parameter... parameters) {
    // Every command from this class targets the "problemAPI" receiver with the enum's function
    // name.
    return JavaScriptCommandBuilder.buildCommand("problemAPI", command.name, parameters);
  }

}
