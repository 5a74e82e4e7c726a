package com.evtatec.text;

import com.evtatec.engine.IEngineObject;

/**
 * The IAlphabet interface derives from IEngineObject and is implemented by 
 * alphabet resources such as AlphabetKnowledge.
 * 
 */
public interface IAlphabet extends IEngineObject {
}
