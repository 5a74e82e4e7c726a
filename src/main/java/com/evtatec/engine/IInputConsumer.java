package com.evtatec.engine;

/**
 * Interface for engine classes able to consume variants of the
 * {@link IStroke} class or the {@link IStructuredInput} class.<br>
 * An InputConsumer iterates through the data of the structure (or input) it
 * consumes. It produces results of the processing (previous specialization,
 * character recognition, word recognition, ...) by associating labels and
 * subitems to the different items it reads from.
 */
public interface IInputConsumer extends IInput {

}
