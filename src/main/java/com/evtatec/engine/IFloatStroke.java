package com.evtatec.engine;

/**
 * Input item corresponding to a stroke in a floating-point
 * coordinate space.<br>
 * A stroke does not bind a pen style, e.g. color ; it just corresponds to the
 * path that the pen followed during writing. A stroke does not hold style
 * information; it merely connects a list of points along the pen stylus path,
 * in the order the path was generated.
 * @see StructuredInput
 */
public interface IFloatStroke extends IStroke {

}
