/*
 * Holds an ordered, mutable list of InterpretedCharacter objects that a CustomSolver receives and
 * returns. It can be built empty, from an existing list, or from plain text, where each char
 * becomes a transient character with no ink items. hasString joins each character's text back into
 * one string.
 */
package com.evtatec.atk.maw.solver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class InterpretedString {
    /**
     * Interpreted string for custom solver.
     */

    private final List chars;

    /*
     * constructor
     */
    public InterpretedString() {
        chars = new ArrayList();
    }

    /**
     * The argument's elements are added to a new backing list, so later changes to that list
     * itself do not change this string; the character objects are shared.
     */
    public InterpretedString(List list) {
        this();
        this.chars.addAll(list);
    }

    public InterpretedString(String str) {
        this();
        // Splits per UTF-16 unit: "ab" yields two transient characters, and a surrogate pair
        // yields two.
        for (int i = 0; i < str.length(); i ++) {
            String c = str.substring(i, i+1);
            InterpretedCharacter ichar = new InterpretedCharacter(c, null);
            this.chars.add(ichar);
        }
    }

    /**
     * Append given interpreted character to parent string.
     */
    public void append(InterpretedCharacter interpretedCharacter) {
        this.chars.add(interpretedCharacter);
    }

    /**
     * Append given interpreted string to parent string.
     */
    public void append(InterpretedString interpretedString) {
        for (InterpretedCharacter character : (List<InterpretedCharacter>) interpretedString.getChars()) {
            this.chars.add(character);
        }
    }

    /**
     * get the string's interpreted characters list
     */
    public List getChars() {
        // Returns the live backing list, so a caller's edits change this string directly.
        return this.chars;
    }

    /**
     * returns the interpreted string
     */
    public String hasString() {
        // Each element is cast to InterpretedCharacter, so a foreign object in the raw list throws
        // ClassCastException; an empty list gives "".
        String string = new String();
        Iterator i = chars.iterator();
        while(i.hasNext()) {
            InterpretedCharacter character = (InterpretedCharacter)i.next();
            string += character.asString();
        }
        return string;
    }
}
