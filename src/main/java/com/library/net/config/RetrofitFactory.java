/*
 * Assembles a Retrofit for one ServerConfig. It builds an OkHttp client with fixed timeouts,
 * optional certificate pinning, an optional interceptor adding an encrypted header and a logging
 * interceptor, then adds a Jackson converter and a main-thread callback executor. setEncryption
 * must run before build for the header to be added. The encryption happens once during build, so
 * every request made through the returned Retrofit sends the same header value.
 */
package com.library.net.config;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.library.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * Builds the Retrofit of one request: OkHttp, Jackson conversion (null fields left out),
 * callbacks on the main thread, the server's certificate pinned where the config asks for it on
 * an https URL, and, when a public key is set, the RSA-encrypted data in the "data" header.
 */
public class RetrofitFactory {
    /**
     * The plain text to encrypt and the Base64 X.509 RSA public key; setEncryption sets both and
     * only build reads them.
     */
    private String encryptData;
    private String publicKey;

    public void setEncryption(String data, String publicKey) {
        this.encryptData = data;
        this.publicKey = publicKey;
    }

    public Retrofit build(ServerConfig config) {
        String baseUrl = config.getBaseUrl();
        // Connect timeout is 30 s; read and write timeouts are 60 s each.
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS);
        // Pinning applies only when the base URL starts with "https"; otherwise the client keeps
        // the platform's default trust.
        if (config.isCertEnabled() && baseUrl.startsWith("https")) {
            pinCertificate(client, config);
        }
        // Both values must be set: a non-empty key and non-null data; an empty data string is
        // still encrypted.
        if (!TextUtils.isEmpty(publicKey) && encryptData != null) {
            final String data = encrypt(encryptData, publicKey);
            client.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    // header() replaces any existing "data" header instead of adding a second one.
                    Request request = chain.request().newBuilder().header("data", data).build();
                    return chain.proceed(request);
                }
            });
        }
        // Logs the method, URL and status code after the response arrives; Logger prints it only
        // when its debug flag is on.
        client.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                Logger.log("http", chain.request().method() + " " + chain.request().url() + " -> " + response.code());
                return response;
            }
        });
        ObjectMapper mapper = new ObjectMapper();
        // Null fields are left out of request bodies, and unknown fields in responses are ignored
        // instead of failing the parse.
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // Posting each callback to the main looper makes Retrofit's enqueue callbacks run on the
        // UI thread.
        final Handler main = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client.build())
                .addConverterFactory(JacksonConverterFactory.create(mapper))
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        main.post(command);
                    }
                })
                .build();
    }

    /** Trusts only the certificate named by the config (an asset). */
    private void pinCertificate(OkHttpClient.Builder client, ServerConfig config) {
        try (InputStream in = config.getContext().getAssets().open(config.getCertName())) {
            Certificate cert = CertificateFactory.getInstance("X.509").generateCertificate(in);
            KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty key store, so the one certificate added next is
            // the only one trusted.
            store.load(null, null);
            store.setCertificateEntry("server", cert);
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init(store);
            // The first trust manager from the default factory is taken as the X509 one.
            X509TrustManager trustManager = (X509TrustManager) factory.getTrustManagers()[0];
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(null, new TrustManager[]{trustManager}, null);
            client.sslSocketFactory(ssl.getSocketFactory(), trustManager);
        } catch (IOException | GeneralSecurityException e) {
            // Any read or parse failure makes build throw an unchecked exception that names the
            // asset.
            throw new IllegalStateException("certificate " + config.getCertName(), e);
        }
    }

    /** RSA (PKCS#1) with the Base64 X.509 public key, in 117-byte blocks, Base64 out. */
    private static String encrypt(String data, String publicKey) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.NO_WRAP)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] bytes = data.getBytes("UTF-8");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // PKCS#1 v1.5 padding takes 11 bytes of each block, which leaves 117 input bytes for a
            // 1024-bit key. Example: 300 bytes are encrypted as 117, 117 and 66, and the three
            // cipher blocks are joined.
            for (int i = 0; i < bytes.length; i += 117) {
                out.write(cipher.doFinal(bytes, i, Math.min(117, bytes.length - i)));
            }
            // NO_WRAP keeps the Base64 on one line with no newline, which a header value needs.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("encryption", e);
        }
    }
}
