/*
 * Sends asynchronous GET requests through one OkHttpClient. The constructor installs an SSL socket
 * factory built from the platform's default trust manager and applies a single timeout, in
 * seconds, to connect, write and read. getInstance lazily creates one shared instance with
 * double-checked locking, so the overtime from the first call sets the timeouts and later values
 * are ignored.
 */
package app.download;

import app.util.SslConfig;

import okhttp3.Request;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class DownloadClient {

    private OkHttpClient okHttpClient;
    /**
     * volatile so that double-checked locking in getInstance publishes a fully built client to
     * other threads.
     */
    private static volatile DownloadClient instance;

    public DownloadClient(int overtime){
        SslConfig sslConfig;

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        sslConfig = createSslConfig();
        if(sslConfig != null){
            builder.sslSocketFactory(sslConfig.sslSocketFactory,sslConfig.trustManager);
        }

        // Read as seconds by every timeout set below.
        long timeout = overtime;
        okHttpClient = builder.connectTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout,TimeUnit.SECONDS)
                .build();
    }

    private void execute(Request request, Callback callback) throws IOException {
        // enqueue returns at once, and OkHttp invokes the callback on its own dispatcher threads,
        // not the caller's.
        okHttpClient.newCall(request).enqueue(callback);
    }

    public static DownloadClient getInstance(int overtime){
        if(instance == null){
            synchronized (DownloadClient.class){
                if(instance == null){
                    instance = new DownloadClient(overtime);
                }
            }
        }
        return instance;
    }

    public void get(String url,Callback callback) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .build();
        execute(request,callback);
    }

    public SslConfig createSslConfig(){
        SslConfig sslConfig = new SslConfig();
        //创建 SSLContext 对象，并使用系统默认的信任管理器初始化
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Passing a null KeyStore makes the factory use the system's default trusted
            // certificates.
            trustManagerFactory.init((KeyStore) null);
            // Uses the first trust manager the factory returns and casts it to X509TrustManager.
            X509TrustManager x509TrustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            SSLContext sslContext = SSLContext.getInstance("SSL");
            // A null key manager array means no client certificate is presented.
            sslContext.init(null,new TrustManager[]{x509TrustManager},new SecureRandom());
            //获取SSLSocketFactory对象
            sslConfig.sslSocketFactory = sslContext.getSocketFactory();
            sslConfig.trustManager = x509TrustManager;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
        return sslConfig;
    }
}
