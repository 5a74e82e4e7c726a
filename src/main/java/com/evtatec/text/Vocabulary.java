package com.evtatec.text;

/**
 * The Vocabulary class is an abstract class that must not be instantiated directly. 
 * This class is derived by all vocabulary concrete classes such as Lexicon, 
 * LexicalUnit, RegularEntity, and DynamicLexicon. A Grammar or a Vocabulary object 
 * must implement the interface provided by this abstract class to be used in an 
 * OfflinePageProcessor object.
 * 
 */
public abstract class Vocabulary extends LinguisticKnowledge {

}
