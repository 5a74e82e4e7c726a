package org.alrilix.core.errors;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

/**
 * Gathers the exceptions reported during one piece of work and hands them on as one exception when
 * the work ends. At most maxErrors are kept; later ones are dropped.
 */
public class ErrorAccumulator {
  private final ErrorReporter mErrorReporter;
  private final int mMaxErrors;
  private final Func1<List<RuntimeException>, ? extends RuntimeException> mCombiner;

  public ErrorAccumulator(ErrorReporter errorReporter, int maxErrors,
      Func1<List<RuntimeException>, ? extends RuntimeException> combiner) {
    Preconditions.checkArgument(maxErrors > 0);
    mErrorReporter = Preconditions.checkNotNull(errorReporter);
    mMaxErrors = maxErrors;
    mCombiner = Preconditions.checkNotNull(combiner);
  }

  /**
   * Runs work with a reporter that collects its exceptions; messages pass straight through.
   */
  public <T> T collectErrors(Func1<ErrorReporter, T> work) {
    final List<RuntimeException> errors = new ArrayList<>();
    ErrorReporter collector = new ErrorReporter() {
      @Override
      public void logError(String message) {
        mErrorReporter.logError(message);
      }

      @Override
      public void reportException(RuntimeException exception) {
        if (errors.size() < mMaxErrors) {
          errors.add(exception);
        }
      }
    };
    try {
      return work.call(collector);
    } finally {
      if (!errors.isEmpty()) {
        mErrorReporter.reportException(mCombiner.call(errors));
      }
    }
  }
}
