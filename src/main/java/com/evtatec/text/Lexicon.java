package com.evtatec.text;

import com.evtatec.engine.ICompilable;
import com.evtatec.internal.engine.ICompilableInvoker;
import com.evtatec.internal.text.ILexiconInvoker;

/**
 * The Lexicon class is a derivation of the Vocabulary class. The interface 
 * provided allows the loading of the following filetypes:
 * 		ASCII words file (*.txt or *.wlt)
 * 		Dictionary file (*.dic)
 * 		IXS Binary file (*.lex)
 * 
 * Note that it is possible to expand the Lexicon Vocabulary using the following:
 * 		The LexicalUnit : used for building a Lexicon.
 * 		The DynamicLexicon : used rather as a supplement to the Lexicon.
 * 
 * The build method has the ability to build:
 * 		Word units
 * 		Word group units
 * 		Sequence units
 * To build word group units, you must specify the word group definition as 
 * described in the Lexicon::setWordGroup function signature.
 * To build sequence units, you must specify special regular expressions as 
 * described in the RegularIdentifierFactory::addEntity function signature.
 * 
 */
public final class Lexicon extends Vocabulary implements ICompilable {
	/**
	 * Built once at class initialization and shared by every Lexicon.
	 */
	private static final ILexiconInvoker iLexiconInvoker = new ILexiconInvoker();
	/**
	 * Same invoker type as in LexicalUnit, but a separate static instance per class.
	 */
	private static final ICompilableInvoker iCompilableInvoker = new ICompilableInvoker();
}
