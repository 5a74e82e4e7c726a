/*
 * Wraps a given SSLSocketFactory so that each socket it creates speaks only TLS 1.2. Every
 * createSocket overload passes its arguments to the delegate unchanged, then sends the result
 * through enableTls1_2. Cipher suite queries go straight to the delegate. The delegate is the only
 * state held.
 */
package org.alrilix.core.net.util;

import com.google.common.base.Preconditions;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Wraps another factory and enables TLS 1.2 on every socket it creates (older platforms support
 * it but leave it disabled by default).
 */
public final class Tls1_2SocketFactory extends SSLSocketFactory {
    /**
     * Passing this to setEnabledProtocols replaces the socket's whole enabled list, so older
     * protocols end up disabled rather than merely joined by TLS 1.2.
     */
    private static final String[] TLS_V12_ONLY = {"TLSv1.2"};

    private final SSLSocketFactory mDelegate;

    public Tls1_2SocketFactory(SSLSocketFactory delegate) {
        mDelegate = Preconditions.checkNotNull(delegate);
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return mDelegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return mDelegate.getSupportedCipherSuites();
    }

    /**
     * Layers TLS over the already connected socket s; autoClose decides whether closing the
     * returned socket also closes s.
     */
    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return enableTls1_2(mDelegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTls1_2(mDelegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort)
            throws IOException {
        return enableTls1_2(mDelegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTls1_2(mDelegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
            throws IOException {
        return enableTls1_2(mDelegate.createSocket(address, port, localAddress, localPort));
    }

    /**
     * A socket that is not an SSLSocket is returned untouched. For an SSLSocket, the protocol list
     * is set before the handshake, which begins only when the caller first uses the socket.
     */
    private static Socket enableTls1_2(Socket socket) {
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(TLS_V12_ONLY);
        }
        return socket;
    }
}
