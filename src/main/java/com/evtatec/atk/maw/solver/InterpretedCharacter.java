package com.evtatec.atk.maw.solver;

import java.util.List;

public class InterpretedCharacter {
    /**
     * Interpreted character for the solver.
     */


    /**
     * character represented as string (e.g. unicode).
     */
    private String text;

    /**
     * list of ink items behind the character, null when transient.
     */
    private List inkItemList;

    /**
     * Passing null for inkItemList makes the character transient; the list is stored by reference,
     * not copied.
     */
    public InterpretedCharacter(String text, List inkItemList) {
        this.text = text;
        this.inkItemList = inkItemList;
    }

    /**
     * get the character as string
     */
    public String asString() {
        return this.text;
    }

    /**
     * get the ink item list
     */
    public List getInkItemList() {
        // Returns null for a transient character.
        return this.inkItemList;
    }

    /**
     * check if the interpreted character is transient, i.e. has no ink items
     */
    public boolean isTransient() {
        return this.inkItemList == null;
    }
}
