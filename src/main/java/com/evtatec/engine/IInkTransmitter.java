package com.evtatec.engine;

/**
 * Service interface for transmitters of recorded strokes and ink seen during and by your application.
 */
public interface IInkTransmitter extends IEngineObject {
}
