package com.evtatec.engine;

/**
 * Container of strokes, characters, words, blocks and other structures; along
 * with modeling information for each item.
 * <p>A document contains an ensemble of data input items concerning the
 * recognition context of different data input tasks.</p>
 * <p>A {@link StructuredInput} provides an editable data model for pen-based
 * data input, and is a great source of information for machine learning.</p>
 * @see IStroke
 */
public interface IStructuredInput extends IInput {

}
