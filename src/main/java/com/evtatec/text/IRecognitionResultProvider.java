package com.evtatec.text;

import com.evtatec.engine.IEngineObject;

/**
 * The IRecognitionResultProvider interface derives from IEngineObject and is 
 * implemented by objects providing recognition results, such as Recognizer.
 * 
 */
public interface IRecognitionResultProvider extends IEngineObject {
}
