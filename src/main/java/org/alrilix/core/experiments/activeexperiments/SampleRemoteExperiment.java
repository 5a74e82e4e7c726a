package org.alrilix.core.experiments.activeexperiments;

import org.alrilix.core.experiments.models.RemoteExperiment;

/**
 * This is a sample experiment to illustrate working with the experiments framework.
 *
 * Any current and future experiments may be added to this directory formatted like this sample.
 * When the experiment is done, remove the class and remove it from the list of experiments in
 * {@code ExperimentManager#ACTIVE_REMOTE_EXPERIMENT_IDS}.
 *
 * To fetch experiments from the api, call {@code ExperimentManager#maybeFetchAlternatives(...)}.
 */
public final class SampleRemoteExperiment extends RemoteExperiment<Object> {
  /**
   * The only instance, since the constructor is private.
   */
  public static final SampleRemoteExperiment INSTANCE = new SampleRemoteExperiment();

  private SampleRemoteExperiment() {
  }

  /**
   * This id is in the active list, but getActiveRemoteExperimentIds filters it out, so it never
   * appears in that method's result.
   */
  public String id() {
    return "experiment";
  }
}
