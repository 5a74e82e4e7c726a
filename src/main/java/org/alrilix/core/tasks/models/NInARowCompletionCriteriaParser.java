/*
 * Recognizes names of the form num_correct_in_a_row_ followed by digits and builds an
 * NInARowCompletionCriteria from that number.
 */
package org.alrilix.core.tasks.models;

import com.google.common.base.Optional;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class NInARowCompletionCriteriaParser implements CompletionCriteriaParser<NInARowCompletionCriteria> {
    private static final Pattern PATTERN =
            Pattern.compile("^num_correct_in_a_row_(\\d+)$");

    public static final NInARowCompletionCriteriaParser INSTANCE =
            new NInARowCompletionCriteriaParser();

    private NInARowCompletionCriteriaParser() {}

    @Override
    public Optional<NInARowCompletionCriteria> parseName(String name) {
        Matcher matcher = PATTERN.matcher(name);
        // A matching name with 0 reaches create and throws IllegalArgumentException, and digits
        // too large for an int make Integer.valueOf throw, rather than returning absent.
        if (matcher.matches()) {
            return Optional.of(NInARowCompletionCriteria.create(
                    Integer.valueOf(matcher.group(1))));
        }
        return Optional.absent();
    }
}
