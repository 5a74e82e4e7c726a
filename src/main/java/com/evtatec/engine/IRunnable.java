package com.evtatec.engine;

/**
 * Representing an object that can be executed in a background
 * thread.
 */
public interface IRunnable extends IEngineObject {

}
