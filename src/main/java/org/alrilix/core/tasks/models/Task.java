/*
 * Empty abstract base type for tasks, with no state or behaviour.
 */
package org.alrilix.core.tasks.models;

public abstract class Task {
}
