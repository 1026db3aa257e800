// Stand-in for the BJCA signing SDK class cn.org.bjca.sdk.core.utils.RSAUtil.
package cn.org.bjca.sdk.core.utils;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;

/**
 * RSA 工具
 */
public final class RSAUtil {

    /**
     * Builds the public key from a decimal modulus and exponent; null when they are not numbers
     * (as with a blank key).
     */
    public static RSAPublicKey getPublicKey(String modulus, String exponent) {
        try {
            RSAPublicKeySpec spec = new RSAPublicKeySpec(new BigInteger(modulus), new BigInteger(exponent));
            return (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(spec);
        } catch (Exception e) {
            Logs.e("RSAUtil", e);
            return null;
        }
    }

    /**
     * Decrypts text stored with the SDK's private key. The stand-in holds no key, so it returns
     * null and callers keep the stored text.
     */
    public static String decode(String text) {
        return null;
    }
}
