/*
 * Unchecked exception that carries no message, cause or state of its own.
 */
package com.evtatec.internal.engine;

public final class TypeNotConcreteException extends RuntimeException
{
	public TypeNotConcreteException()
	{
	}
	private static final long serialVersionUID = 1L;
};
