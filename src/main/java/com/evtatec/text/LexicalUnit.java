package com.evtatec.text;

import com.evtatec.engine.ICompilable;
import com.evtatec.internal.engine.ICompilableInvoker;
import com.evtatec.internal.text.ILexicalUnitInvoker;

/**
 * The LexicalUnit class is a derivation of the Vocabulary class. The interface provided allows the loading of the following filetypes:

		ASCII words file (*.txt or *.wlt)
		Dictionary file (*.dic)
		IXS Binary file (*.lxu)
 * 
 * The build method builds only word units. To build word group units, you must specify the word group definition as described in the Lexicon::setWordGroup method signature.
 */
public final class LexicalUnit extends Vocabulary implements ICompilable {
	/**
	 * Both invokers are built once when the class initializes and are shared by all lexical units.
	 */
	private final static ICompilableInvoker iCompilableInvoker = new ICompilableInvoker();
	private final static ILexicalUnitInvoker iLexicalUnitInvoker = new ILexicalUnitInvoker();
}
