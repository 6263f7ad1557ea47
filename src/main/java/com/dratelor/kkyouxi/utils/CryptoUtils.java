package com.dratelor.kkyouxi.utils;

import codec.crypto.text.StringDecryptUtil;

/**************
 *
 * @Description: 加密解密工具类
 ***********/
public class CryptoUtils {

    /**
     * 加密字符串
     * @param encrypt_str   原字符串
     * @return              加密后的字符串
     */
    public static String encrypt(String encrypt_str) {
       // Delegates directly to StringDecryptUtil. Any null handling or exception comes from there.
       return StringDecryptUtil.encrypt(encrypt_str);
    }

    /**
     * 解密字符串
     * @param decrypt_str   原字符串
     * @return              解密后的字符串
     */
    public static String decrypt(String decrypt_str) {
        return StringDecryptUtil.decrypt(decrypt_str);
    }
}
