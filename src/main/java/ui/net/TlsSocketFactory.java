/*
 * Builds an SSLSocketFactory that trusts the platform's default certificate store and limits each
 * SSL socket it creates to TLS 1.3 and TLS 1.2. The constructor first registers Conscrypt as the
 * top security provider, then builds an SSLContext from the single default X509 trust manager.
 * Every createSocket overload hands the call to that context's factory and passes the result
 * through setTlsProtocols, while cipher suite queries go straight to the wrapped factory.
 */
package ui.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Security;
import java.util.Arrays;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.conscrypt.Conscrypt;

public final class TlsSocketFactory extends SSLSocketFactory {
    public final TrustManager[] trustManagers;
    public final SSLSocketFactory socketFactory;
    public static final String PROTOCOLS[] = new String[] {"TLSv1.3", "TLSv1.2"};

    public TlsSocketFactory() throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException {
        // Position 1 is the highest priority, so later getInstance calls in the process, including
        // the ones below, prefer Conscrypt's implementations.
        Security.insertProviderAt(Conscrypt.newProvider(), 1);

        // Retrieve list of default trust managers
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory load the system's default trusted certificates.
        trustManagerFactory.init((KeyStore) null);
        TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
        // Anything other than exactly one X509 trust manager stops construction with an
        // IllegalStateException that lists what was found.
        if (!(trustManagers.length == 1 && trustManagers[0] instanceof X509TrustManager))
            throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
        this.trustManagers = trustManagers;

        // Initialize socket factory
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // With no key managers, no client certificate is offered; a null SecureRandom leaves the
        // default source of randomness in use.
        sslContext.init(null, this.trustManagers, null);
        socketFactory = sslContext.getSocketFactory();
    }

    public static void setTlsProtocols(Socket socket) {
        // Plain sockets come back unchanged; an SSL socket keeps only the two listed versions, and
        // setEnabledProtocols throws IllegalArgumentException for a version the implementation
        // does not support.
        if (socket instanceof SSLSocket)
            ((SSLSocket) socket).setEnabledProtocols(PROTOCOLS);
    }

    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        Socket socket = socketFactory.createSocket(s, host, port, autoClose);
        this.setTlsProtocols(socket);
        return socket;
    }

    public String[] getDefaultCipherSuites() {
        return socketFactory.getDefaultCipherSuites();
    }

    public String[] getSupportedCipherSuites() {
        return socketFactory.getSupportedCipherSuites();
    }

    public Socket createSocket(String host, int port) throws IOException {
        Socket socket = socketFactory.createSocket(host, port);
        this.setTlsProtocols(socket);
        return socket;
    }

    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        Socket socket = socketFactory.createSocket(host, port, localHost, localPort);
        this.setTlsProtocols(socket);
        return socket;
    }

    public Socket createSocket(InetAddress host, int port) throws IOException {
        Socket socket = socketFactory.createSocket(host, port);
        this.setTlsProtocols(socket);
        return socket;
    }

    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket socket = socketFactory.createSocket(address, port, localAddress, localPort);
        this.setTlsProtocols(socket);
        return socket;
    }

    public Socket createSocket() throws IOException {
        Socket socket = socketFactory.createSocket();
        this.setTlsProtocols(socket);
        return socket;
    }
}
