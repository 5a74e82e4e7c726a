/*
 * Holds the content API and Perseus configuration shared by every queue it builds. Each descriptor
 * generator passed in gets its own new queue, which uses the default single-thread scheduler.
 */
package org.alrilix.core.exercise.api;

import com.google.common.base.Preconditions;

import org.alrilix.core.net.api.LocaleUserContentApi;
import org.alrilix.core.net.api.ProblemDescriptor;
import org.alrilix.core.perseus.models.PerseusConfig;

import rx.functions.Func1;

/**
 * A factory for creating ProblemRequestQueues.
 */
public final class ProblemRequestQueueFactory {
  private final LocaleUserContentApi mUserContentApi;
  private final PerseusConfig mPerseusConfig;

  public ProblemRequestQueueFactory(
      LocaleUserContentApi userContentApi,
      PerseusConfig perseusConfig) {
    mUserContentApi = Preconditions.checkNotNull(userContentApi);
    mPerseusConfig = Preconditions.checkNotNull(perseusConfig);
  }

  /**
   * Each call builds a separate queue that starts fetching its first two problems during
   * construction.
   */
  public ProblemRequestQueue create(Func1<Integer, ProblemDescriptor> problemDescriptorGenerator) {
    return new ProblemRequestQueue(mUserContentApi, mPerseusConfig, problemDescriptorGenerator);
  }
}
