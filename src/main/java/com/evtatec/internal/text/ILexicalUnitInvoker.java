/*
 * Holds only IFACE, the integer value of VO_TEXT_I.VO_ILexicalUnit.
 */
package com.evtatec.internal.text;

public final class ILexicalUnitInvoker {
    
    private final static int IFACE = VO_TEXT_I.VO_ILexicalUnit.getValue();

}
