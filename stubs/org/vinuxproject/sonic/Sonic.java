// Stand-in for org.vinuxproject.sonic.Sonic (not served under this package): hands on to the same
// library as packaged by Debian (libsonic-java, class sonic.Sonic).
package org.vinuxproject.sonic;

public class Sonic {
    private final sonic.Sonic mSonic;

    public Sonic(int sampleRate, int numChannels) {
        mSonic = new sonic.Sonic(sampleRate, numChannels);
    }

    public void setSpeed(float speed) {
        mSonic.setSpeed(speed);
    }

    public void writeBytesToStream(byte[] inBuffer, int lenBytes) {
        mSonic.writeBytesToStream(inBuffer, lenBytes);
    }

    public int readBytesFromStream(byte[] outBuffer, int maxBytes) {
        return mSonic.readBytesFromStream(outBuffer, maxBytes);
    }
}
