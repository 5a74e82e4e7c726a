/*
 * Keeps the API and Perseus config so callers only supply the descriptor generator when they make
 * a queue.
 */
package org.alrilix.core.exercises.api;

import com.google.common.base.Preconditions;

import org.alrilix.core.net.api.ProblemDescriptor;
import org.alrilix.core.net.api.UserContentApi;
import org.alrilix.core.perseus.models.PerseusConfig;

import rx.functions.Func1;

/**
 * A factory for {@link ProblemRequestQueue}.
 */
public final class ProblemRequestQueueFactory {
    /**
     * Both fields are null-checked once in the constructor and shared by every queue made here.
     */
    private final UserContentApi mUserContentApi;
    private final PerseusConfig mPerseusConfig;

    public ProblemRequestQueueFactory(
            final UserContentApi userContentApi,
            final PerseusConfig perseusConfig) {
        this.mUserContentApi = Preconditions.checkNotNull(userContentApi);
        this.mPerseusConfig = Preconditions.checkNotNull(perseusConfig);
    }

    /**
     * Each call builds a new queue with its own single-thread scheduler. That queue starts
     * fetching indices 0 and 1 at once.
     */
    public ProblemRequestQueue create(
            final Func1<Integer, ProblemDescriptor> problemDescriptorGenerator) {
        return new ProblemRequestQueue(
                mUserContentApi,
                mPerseusConfig,
                problemDescriptorGenerator);
    }
}
