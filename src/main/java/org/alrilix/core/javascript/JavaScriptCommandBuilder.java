package org.alrilix.core.javascript;

import com.google.common.collect.ImmutableList;
import com.google.gson.JsonObject;

/**
 * A utility class for building {@link JavaScriptCommand JavaScriptCommands}.
 */
public final class JavaScriptCommandBuilder {

    /**
     * Shared parameter that renders as the JavaScript literal null.
     */
    private static final JavaScriptCommand.Parameter NULL_PARAMETER =
            new JavaScriptCommand.Parameter() {
                @Override
                public String asExpression() {
                    return "null";
                }
            };

    /**
     * Builds a JavaScriptCommand for a method with the given {@code methodName} and
     * {@code parameters}.
     *
     * @param methodName The name of the javascript method to call.
     * @param parameters A list of parameters to pass to the method.
     * @return A constructed JavaScriptCommand.
     */
    public static JavaScriptCommand buildCommand(String methodName,
            JavaScriptCommand.Parameter... parameters) {
        // The varargs array is copied here, so a null element throws. create copies the list
        // again.
        return JavaScriptCommand.create(methodName, ImmutableList.copyOf(parameters));
    }

    public static JavaScriptCommand.Parameter parameter(JsonObject json) {
        return JsonJavaScriptParameter.create(json);
    }

    /**
     * Its expression is the JSON text. A JSON object literal is valid JavaScript, so it evaluates
     * to an equivalent object.
     */
    abstract static class JsonJavaScriptParameter implements JavaScriptCommand.Parameter {
        static JsonJavaScriptParameter create(JsonObject json) {
            return new AutoValue_JavaScriptCommandBuilder_JsonJavaScriptParameter(json);
        }

        abstract JsonObject json();

        @Override
        public final String asExpression() {
            return json().toString();
        }
    }
}
