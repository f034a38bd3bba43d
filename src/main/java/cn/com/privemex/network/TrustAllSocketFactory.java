/*
 * Creates a TLS socket factory whose trust managers come from the platform's default
 * TrustManagerFactory, so server certificates are checked against whatever that factory loads.
 */
package cn.com.privemex.network;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class TrustAllSocketFactory {
    public static SSLSocketFactory createSocketFactory() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trust anchors.
            tmf.init((KeyStore) null);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, tmf.getTrustManagers(), new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            // Any checked setup failure, such as an unknown algorithm, is rethrown unchecked, so
            // callers need no try block.
            throw  new RuntimeException(e);
        }
    }

}
