/*
 * Recognises completion-criteria names of the form num_problems_ followed by a count and turns
 * them into NProblemsDoneCompletionCriteria, through one shared instance.
 */
package org.alrilix.core.tasks.models;

import com.google.common.base.Optional;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class NProblemsDoneCompletionCriteriaParser
        implements CompletionCriteriaParser<NProblemsDoneCompletionCriteria> {

    public static final NProblemsDoneCompletionCriteriaParser INSTANCE =
            new NProblemsDoneCompletionCriteriaParser();

    /**
     * The anchors together with matches() require the whole name to fit, so "num_problems_5"
     * yields 5 while "num_problems_" or "num_problems_5x" give absent.
     */
    private static final Pattern PATTERN = Pattern.compile("^num_problems_(\\d+)$");

    private NProblemsDoneCompletionCriteriaParser() {
    }

    @Override
    public Optional<NProblemsDoneCompletionCriteria> parseName(String name) {
        Matcher matcher = PATTERN.matcher(name);
        if (!matcher.matches()) {
            return Optional.absent();
        }

        // group(1) holds only digits, but a run beyond int range makes Integer.valueOf throw
        // NumberFormatException instead of returning absent.
        return Optional.of(NProblemsDoneCompletionCriteria.create(Integer.valueOf(matcher.group(1))));
    }
}
