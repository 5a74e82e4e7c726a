package org.alrilix.core.net;

/**
 * Interface to an Object that is capable of monitoring the state of an
 * Application.
 *
 * Different client rely of different things to serve their necessities. This
 * Interface is to be used to represent information that is specific to the
 * platform.
 */
public interface ApplicationMonitor {
    /**
     * Begins monitoring the state of the Application.
     */
    void beginMonitoring();
}
