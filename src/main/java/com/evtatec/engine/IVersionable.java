package com.evtatec.engine;

/**
 * Abstract Versionable item, base class for Engine classes, which needs to be stored along with
 * a version.
 */
public interface IVersionable extends IEngineObject {

}
