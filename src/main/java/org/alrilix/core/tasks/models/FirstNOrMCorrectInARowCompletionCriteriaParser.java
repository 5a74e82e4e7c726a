/*
 * Recognizes names like first_x_or_num_correct_in_a_row_3_5, taking the first number as
 * numFirstRequired and the second as numRequired.
 */
package org.alrilix.core.tasks.models;

import com.google.common.base.Optional;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FirstNOrMCorrectInARowCompletionCriteriaParser implements CompletionCriteriaParser<FirstNOrMCorrectInARowCompletionCriteria> {
    private static final Pattern PATTERN =
            Pattern.compile("^first_x_or_num_correct_in_a_row_(\\d+)_(\\d+)$");

    public static final FirstNOrMCorrectInARowCompletionCriteriaParser INSTANCE =
            new FirstNOrMCorrectInARowCompletionCriteriaParser();

    private FirstNOrMCorrectInARowCompletionCriteriaParser() {}

    @Override
    public Optional<FirstNOrMCorrectInARowCompletionCriteria> parseName(String name) {
        Matcher matcher = PATTERN.matcher(name);
        if (matcher.matches()) {
            // Only a full match is accepted; a match whose numbers are zero or exceed int range
            // throws from create or Integer.valueOf rather than yielding absent.
            return Optional.of(FirstNOrMCorrectInARowCompletionCriteria.create(
                    Integer.valueOf(matcher.group(1)),
                    Integer.valueOf(matcher.group(2))));
        }
        return Optional.absent();
    }
}
