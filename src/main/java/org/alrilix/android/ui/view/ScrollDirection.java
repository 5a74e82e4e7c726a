/*
 * The four directions a detected scroll can have, two per axis.
 */
package org.alrilix.android.ui.view;

public enum ScrollDirection {
    UP, DOWN, LEFT, RIGHT
}
