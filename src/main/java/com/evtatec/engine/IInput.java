package com.evtatec.engine;

/**
 * Abstract Input item, base class for Engine classes, waiting to be consumed
 * by a Consumer.
 * @see IInputConsumer
 */
public interface IInput extends IEngineObject {

}
