package org.alrilix.core.javascript;

import com.google.common.base.Joiner;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * An object representing an arbitrary JavaScript {@link #methodName() method} invocation with
 * arbitrary {@link #parameters()}.
 */
public abstract class JavaScriptCommand {
    /**
     * Creates a JavaScriptCommand that will invoke a method with the given
     * {@code methodName} having the given {@code parameters}.
     */
    public static JavaScriptCommand create(String methodName, List<Parameter> parameters) {
        // Copying protects the command from later changes to the caller's list.
        // ImmutableList.copyOf throws on a null list or a null element.
        return new AutoValue_JavaScriptCommand(methodName, ImmutableList.copyOf(parameters));
    }

    public abstract String methodName();

    public abstract List<Parameter> parameters();

    /**
     * Renders a call expression. Method f with parameters rendering {"a":1} and null gives
     * f({"a":1}, null), and no parameters gives f().
     */
    public final String asExpression() {
        String arguments = FluentIterable
                .from(parameters())
                .transform(Parameter::asExpression)
                .join(Joiner.on(", "));

        return String.format("%s(%s)", methodName(), arguments);
    }

    /**
     * Represents a parameter that may be passed to a JavaScript method.
     */
    public interface Parameter {
        /**
         * Returns an {@code expression} that, when interpreted by a JavaScript runtime, will evaluate
         * to the value of this parameter.
         *
         * @return A JavaScript expression.
         */
        String asExpression();
    }
}
