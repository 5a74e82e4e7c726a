package com.evtatec.text;

/**
 * The HandPrintedAlphabetKnowledge class describes the knowledge required 
 * to perform the recognition of hand printed handwriting on an Alphabet 
 * concrete class.
 * 
 */
public final class HandPrintedAlphabetKnowledge extends AlphabetKnowledge {
}
