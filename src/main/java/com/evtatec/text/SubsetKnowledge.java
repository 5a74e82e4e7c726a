package com.evtatec.text;

import com.evtatec.internal.text.ISubsetKnowledgeInvoker;

/**
 * The SubsetKnowledge class describes the knowledge required to perform the
 * recognition of any subset (e.g. digits, alphas, punctuation). The Subset
 * knowledge is used to define the set of characters to be integrated into the 
 * Alphabet and then included in a TextRecognizer.
 * 
 */
public final class SubsetKnowledge extends Resource {

	/**
	 * Created once when SubsetKnowledge initializes, after Resource, and shared by every instance.
	 */
	private final static ISubsetKnowledgeInvoker iSubsetKnowledgeInvoker = new ISubsetKnowledgeInvoker();
}
