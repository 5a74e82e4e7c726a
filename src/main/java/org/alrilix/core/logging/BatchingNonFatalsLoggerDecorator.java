package org.alrilix.core.logging;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.List;

import org.alrilix.core.util.ObservableUtils;

import rx.functions.Func1;

/**
 * KALogger decorator that groups non-fatal failures using a user-defined function.
 */
public final class BatchingNonFatalsLoggerDecorator extends AbstractLoggerDecorator {
    private final Func1<List<RuntimeException>, RuntimeException> mExceptionGroupingFunction;
    private ArrayList<RuntimeException> mPendingExceptions;
    private final int mBatchSize;

    public BatchingNonFatalsLoggerDecorator(
            KALogger wrappedLogger,
            int batchSize,
            Func1<List<RuntimeException>, RuntimeException> exceptionGroupingFunction) {
        super(wrappedLogger);
        Preconditions.checkArgument(batchSize > 0, "Invalid batch size: " + batchSize);
        mBatchSize = batchSize;
        mExceptionGroupingFunction = Preconditions.checkNotNull(exceptionGroupingFunction);
        mPendingExceptions = new ArrayList<RuntimeException>();
        // The buffer never holds more than batchSize items before flushing, so this capacity
        // avoids regrowth.
        mPendingExceptions.ensureCapacity(batchSize);
    }

    @Override
    public void nonFatalFailure(RuntimeException e) {
        mPendingExceptions.add(e);
        flushIfNecessary();
    }

    public void flush() {
        int totalExceptions = mPendingExceptions.size();
        // A single exception is passed through as-is, without calling the grouping function. An
        // empty buffer reports nothing.
        if (totalExceptions == 1) {
            super.nonFatalFailure(Iterables.getOnlyElement(mPendingExceptions));
        } else if (totalExceptions > 1) {
            // The grouping function receives an immutable copy, so it cannot alter the buffer, and
            // clearing below does not affect what it holds.
            List<RuntimeException> immutableBuffer = ImmutableList.copyOf(mPendingExceptions);
            super.nonFatalFailure(mExceptionGroupingFunction.call(immutableBuffer));
        }
        // If the grouping function or the wrapped logger throws, this line is skipped and the
        // exceptions stay pending.
        mPendingExceptions.clear();
    }

    /**
     * Performs a block of work with this logger, then flushes any pending non-fatals. The
     * result of the work is returned to the caller.
     *
     * @param action block of work to be done while batching all non-fatals
     * @return result of the work
     */
    public <T, E extends Throwable> T batchForAction(
            ObservableUtils.ThrowingFunc1<KALogger, T, E> action) throws E {
        Preconditions.checkNotNull(action);
        try {
            return action.call(this);
        } finally {
            // Runs even when the action throws, so non-fatals collected during it are still
            // reported.
            flush();
        }
    }

    private void flushIfNecessary() {
        if (mPendingExceptions.size() >= mBatchSize) {
            flush();
        }
    }
}
