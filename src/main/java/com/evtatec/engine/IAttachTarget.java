package com.evtatec.engine;

/**
 * Object dealing with objects inheriting from {@link IVersionable}.
 * @see IVersionable
 */
public interface IAttachTarget extends IEngineObject {
}
