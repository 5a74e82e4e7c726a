package com.evtatec.text;

import com.evtatec.internal.text.IAlphabetInvoker;

/**
 * The AlphabetKnowledge class is an abstract class that must not be instantiated directly.
 * Instead of using an instance of this abstract class, you must instantiate one of its 
 * child classes: IsolatedAlphabetKnowledge, HandPrintedAlphabetKnowledge or CursiveAlphabetKnowledge.
 * 
 */
public abstract class AlphabetKnowledge extends Resource implements IAlphabet {
	/**
	 * Shared by all alphabet knowledge subclasses; built after Resource has finished its own
	 * initialization.
	 */
	private static final IAlphabetInvoker iAlphabetInvoker = new IAlphabetInvoker();
}
