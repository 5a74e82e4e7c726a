package com.evtatec.engine;

/**
 * Input item corresponding to a stroke received from a pen and forwarded to the
 * engine.
 * <p>A stroke does not bind a pen style, e.g. color ; it just corresponds to the
 * path that the pen followed during writing. A stroke does not hold style
 * information; it merely connects a list of points along the pen stylus path,
 * in the order the path was generated.</p>
 * @see IStructuredInput
 */
public interface IStroke {

}
