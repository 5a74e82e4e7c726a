package com.evtatec.document;

import com.evtatec.engine.IEngineObject;

/**
 * Service interface for document content field processors.
 */
public interface IContentFieldProcessor extends IEngineObject {
}
