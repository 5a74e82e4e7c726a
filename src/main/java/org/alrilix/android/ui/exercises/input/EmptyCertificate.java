/*
 * Certificate that supplies no bytes; each call returns a new zero-length array.
 */
package org.alrilix.android.ui.exercises.input;

public final class EmptyCertificate implements MyScriptCertificate {
    @Override
    public byte[] getBytes() {
        return new byte[]{};
    }
}
