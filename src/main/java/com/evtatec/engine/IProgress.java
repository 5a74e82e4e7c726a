package com.evtatec.engine;

/**
 * Defines entities that can listen to progress information coming from a
 * process running in another thread, through a {@link IRunnable} object.
 * <p>One can, for instance, watch the engine operation and display the progress
 * to the user via a progress bar widget.</p>
 * @see IRunnable
 */
public interface IProgress {

}
