package com.evtatec.text;

/**
 * The IsolatedAlphabetKnowledge class describes the knowledge required to perform the 
 * recognition of isolated handwriting on an Alphabet concrete class.
 * 
 */
public final class IsolatedAlphabetKnowledge extends AlphabetKnowledge  {
}
