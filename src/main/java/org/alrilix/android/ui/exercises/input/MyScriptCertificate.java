/*
 * Source of the raw certificate bytes; EmptyCertificate returns an empty array.
 */
package org.alrilix.android.ui.exercises.input;

public interface MyScriptCertificate {
    byte[] getBytes();
}
