package com.evtatec.text;

/**
 * The Grammar() class is derivation of the LinguisticKnowledge class. The 
 * interface provided allows the loading of the following filetypes:
 * 		Text grammar (*.gra)
 * 		Binary grammar (*.agf)
 * 
 */
public final class Grammar extends LinguisticKnowledge {
}
