package com.evtatec.engine;

/**
 * Super interface of all Engine interfaces.
 */
public interface IEngineObject extends IDisposable {

}
