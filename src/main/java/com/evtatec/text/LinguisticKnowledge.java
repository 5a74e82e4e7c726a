package com.evtatec.text;

/**
 * The LinguisticKnowledge class is an abstract class that must not be instantiated directly. 
 * A Grammar or a Vocabulary object must implement the interface provided by this abstract 
 * class to be used in an OfflinePageProcessor object.
 * 
 */
public abstract class LinguisticKnowledge extends Resource {

}
