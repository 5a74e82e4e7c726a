/*
 * Maps a criteria name to a typed criteria, absent when unrecognized.
 */
package org.alrilix.core.tasks.models;

import com.google.common.base.Optional;

public interface CompletionCriteriaParser<T> {

  Optional<T> parseName(String name);
}
