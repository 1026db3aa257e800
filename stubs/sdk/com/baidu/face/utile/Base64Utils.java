// Stand-in for the Baidu face SDK's com.baidu.face.utile.Base64Utils (flags as android.util.Base64).
package com.baidu.face.utile;

import android.util.Base64;

/**
 * Base64 解码
 */
public class Base64Utils {

    public static byte[] decode(String data, int flags) {
        return Base64.decode(data, flags);
    }
}
