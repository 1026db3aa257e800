/*
 * Encrypts PIN text with a built-in RSA public key and returns Base64 for server requests. One
 * lazily created instance builds the key once, and encrypt turns any cipher failure into a null
 * result.
 */
package cn.org.bjca.sdk.core.v3.flow;

import android.util.Base64;

import cn.org.bjca.sdk.core.utils.RSAUtil;

import java.security.interfaces.RSAPublicKey;

import javax.crypto.Cipher;

final class PinEncryptor {

    private static PinEncryptor instance;
    private final String modulus = "";
    private final String exponent = "65537";
    private final String keyText = "";
    private RSAPublicKey publicKey;

    private PinEncryptor() {
        publicKey = RSAUtil.getPublicKey(keyText, exponent);
    }

    /**
     * 获取单例
     *
     * @return
     */
    public static PinEncryptor getInstance() {

        // Double-checked locking: the outer test skips the lock after creation, and the inner one
        // stops two threads from both building a key.
        if (instance == null) {
            synchronized (PinEncryptor.class) {
                if (instance == null) {
                    instance = new PinEncryptor();
                }
            }
        }
        return instance;
    }

    /**
     * 使用RSA加密数据
     *
     * @param plaintext 待加密原文
     * @param key       公钥
     * @return 密文
     * @throws Exception
     */
    private static String encryptRsa(String plaintext, RSAPublicKey key) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] data = plaintext.getBytes();
        byte[] encode = cipher.doFinal(data);
        return Base64.encodeToString(encode, Base64.NO_WRAP);
    }

    public String encrypt(String info) {
        String encryptInfo = null;

        try {
            encryptInfo = encryptRsa(info, publicKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptInfo;

    }
}
