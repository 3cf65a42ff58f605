/*
 * Holds an SSL socket factory and its trust manager together as one pair.
 */
package app.util;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public class SslConfig {

    public SSLSocketFactory sslSocketFactory;
    public X509TrustManager trustManager;
}
