package org.alrilix.core.exercises.models;

import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableSet;

import java.util.Map;

import org.alrilix.core.storage.Strings;

/**
 * An enum representing the possible grammars for a single exercise input, each with the file name
 * of its grammar resource.
 */
public enum InputGrammar {
  NUMBER("number", "number.res"),
  EXPRESSION("expression", "expression.res"),
  CAPS("caps", "caps.res"),
  LOWERS("lowers", "lowers.res"),
  LETTERS("letters", "letters.res");

  /**
   * Built once when the class loads. uniqueIndex throws if two constants share a key, so keys must
   * stay distinct.
   */
  private static final Map<String, InputGrammar> GRAMMAR_KEYS =
      FluentIterable.from(ImmutableSet.copyOf(values())).uniqueIndex(domain -> domain.mKey);

  private final String mKey;
  public final String fileName;

  InputGrammar(String key, String fileName) {
    this.mKey = Strings.checkNotEmpty(key);
    this.fileName = Strings.checkNotEmpty(fileName);
  }

  /**
   * An unknown key gives Optional.absent() rather than null. Callers decide whether that is an
   * error.
   */
  public static Optional<InputGrammar> getGrammarByKey(String key) {
    return Optional.fromNullable(GRAMMAR_KEYS.get(key));
  }
}
