package org.alrilix.core.javascript;

import com.google.common.collect.ImmutableList;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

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

    /**
     * Calls the method on the given JavaScript object: {@code object.methodName(...)}.
     */
    public static JavaScriptCommand buildCommand(String objectName, String methodName,
            JavaScriptCommand.Parameter... parameters) {
        return buildCommand(objectName + "." + methodName, parameters);
    }

    public static JavaScriptCommand.Parameter parameter(JsonObject json) {
        return JsonJavaScriptParameter.create(json);
    }

    public static JavaScriptCommand.Parameter parameter(String value) {
        return StringJavaScriptParameter.create(value);
    }

    public static JavaScriptCommand.Parameter parameter(boolean value) {
        return GenericJavaScriptParameter.create(value);
    }

    public static JavaScriptCommand.Parameter parameter(int value) {
        return GenericJavaScriptParameter.create(value);
    }

    /**
     * The expression is passed on as it is, so it must already be valid JavaScript.
     */
    public static JavaScriptCommand.Parameter rawParameter(String expression) {
        return () -> expression;
    }

    public static JavaScriptCommand.Parameter nullParameter() {
        return NULL_PARAMETER;
    }

    /**
     * A string literal, or null when the value is null.
     */
    public static JavaScriptCommand.Parameter nullableParameter(String value) {
        return value == null ? NULL_PARAMETER : parameter(value);
    }

    /**
     * Its expression is a quoted, escaped JavaScript string literal.
     */
    abstract static class StringJavaScriptParameter implements JavaScriptCommand.Parameter {
        static StringJavaScriptParameter create(String value) {
            return new AutoValue_JavaScriptCommandBuilder_StringJavaScriptParameter(value);
        }

        abstract String value();

        @Override
        public final String asExpression() {
            return new JsonPrimitive(value()).toString();
        }
    }

    /**
     * Numbers and booleans, whose expression is their plain string form.
     */
    abstract static class GenericJavaScriptParameter<T> implements JavaScriptCommand.Parameter {
        static <T> GenericJavaScriptParameter<T> create(T value) {
            return new AutoValue_JavaScriptCommandBuilder_GenericJavaScriptParameter<>(value);
        }

        abstract T value();

        @Override
        public final String asExpression() {
            return String.valueOf(value());
        }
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
