/*
 * The axis along which a ScrollDetector measures drag distance.
 */
package org.alrilix.android.ui.view;

public enum ScrollAxis {
    VERTICAL,
    HORIZONTAL,
}
