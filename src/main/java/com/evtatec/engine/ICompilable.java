package com.evtatec.engine;

/**
 * Interface representing an object which can be compiled.
 */
public interface ICompilable extends IEngineObject {

}
