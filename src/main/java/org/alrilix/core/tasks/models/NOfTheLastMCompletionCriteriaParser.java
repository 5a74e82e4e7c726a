/*
 * Parses names such as x_of_the_last_y:3:5 into an NOfTheLastMCompletionCriteria, the first number
 * being numRequired and the second windowSize.
 */
package org.alrilix.core.tasks.models;

import com.google.common.base.Optional;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class NOfTheLastMCompletionCriteriaParser
        implements CompletionCriteriaParser<NOfTheLastMCompletionCriteria> {
    private static final Pattern PATTERN =
            Pattern.compile("^x_of_the_last_y:(\\d+):(\\d+)$");

    public static final NOfTheLastMCompletionCriteriaParser INSTANCE =
            new NOfTheLastMCompletionCriteriaParser();

    private NOfTheLastMCompletionCriteriaParser() {
    }

    @Override
    public Optional<NOfTheLastMCompletionCriteria> parseName(String name) {
        Matcher matcher = PATTERN.matcher(name);
        if (matcher.matches()) {
            // A match with the window smaller than the count, like x_of_the_last_y:5:3, throws
            // from create instead of returning absent.
            return Optional.of(NOfTheLastMCompletionCriteria.create(
                    Integer.valueOf(matcher.group(1)),
                    Integer.valueOf(matcher.group(2))));
        }
        return Optional.absent();
    }
}
