package com.evtatec.text;

/**
 * The CursiveAlphabetKnowledge class describes the knowledge required to 
 * perform the recognition of cursive handwriting on an Alphabet concrete class.
 * 
 */
public final class CursiveAlphabetKnowledge extends AlphabetKnowledge {
}
