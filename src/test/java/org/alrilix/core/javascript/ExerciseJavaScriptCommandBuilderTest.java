/*
 * Pins the exact JavaScript expressions the command builders produce: argument order, raw JSON
 * insertion, quoting and escaping of strings, and which object receives each call. Each test
 * compares asExpression() output as a whole string, so any change in spacing or order fails it.
 */
package org.alrilix.core.javascript;

import static org.junit.Assert.assertEquals;

import okhttp3.HttpUrl;

import org.alrilix.core.net.oauth.OAuthAccessToken;
import org.alrilix.core.net.oauth.OAuthConsumerValues;
import org.alrilix.core.perseus.models.PerseusProblem;
import org.junit.Test;

public class ExerciseJavaScriptCommandBuilderTest {
    @Test
    public void showNextProblemPassesProblemJsonRawAndFlagsInOrder() {
        // The problem JSON appears unquoted in the call, and the three boolean arguments lead to
        // the four trailing values true, false, null, false.
        JavaScriptCommand command = ExerciseJavaScriptCommandBuilder.buildShowNextPerseusProblemCommand(
                "item 2", PerseusProblem.create("{\"question\":{}}"), true, false, false);

        assertEquals("problemAPI.showNextProblem(\"item 2\", {\"question\":{}}, true, false, null, false)",
                command.asExpression());
    }

    @Test
    public void stringParametersAreQuotedAndEscaped() {
        // A quote in the token key must come out as \" inside the JSON object, while the base URL
        // is passed as a quoted string.
        JavaScriptCommand command = ExerciseJavaScriptCommandBuilder.buildSetupOAuthCommand(
                HttpUrl.parse("http://localhost:8080/"),
                OAuthAccessToken.create("t\"k", "ts"),
                OAuthConsumerValues.create("ck", "cs"));

        assertEquals("problemAPI.setupOAuth(\"http://localhost:8080/\", {\"consumerKey\":\"ck\","
                        + "\"consumerSecret\":\"cs\",\"tokenKey\":\"t\\\"k\",\"tokenSecret\":\"ts\"})",
                command.asExpression());
    }

    @Test
    public void problemUiCommandsGoToTheProblemViewController() {
        // Hint commands are sent to problemViewController under problemAPI, while padding goes to
        // problemAPI itself with numbers left unquoted.
        assertEquals("problemAPI.problemViewController.showHint(\"item 1\", 2)",
                ProblemUIJavaScriptCommandBuilder.buildShowHintCommand("item 1", 2).asExpression());
        assertEquals("problemAPI.setPadding(0, 0, 48, 0)",
                ExerciseJavaScriptCommandBuilder.buildSetPaddingCommand(0, 0, 48, 0).asExpression());
    }
}
