/*
 * Encrypts bytes with DES under a caller-supplied key and offers a string-in, Base64-out wrapper.
 * encryptDesToBase64 converts both strings with the platform default charset, calls encryptDes,
 * and encodes the ciphertext on a single line.
 */
package com.evvevex.a.list;

import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesUtils {

	/**
	 * DESKeySpec reads the first 8 key bytes and throws if fewer are given. The transformation
	 * name "des" leaves the mode and padding to the provider's default.
	 */
	public static byte[] encryptDes(byte[] data, byte[] key) throws Exception {
        // DES算法要求有一个可信任的随机数源
        SecureRandom sr = new SecureRandom();
        // 从原始密匙数据创建DESKeySpec对象
        DESKeySpec dks = new DESKeySpec(key);
        // 创建一个密匙工厂，然后用它把DESKeySpec转换成SecretKey对象
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("des");
        SecretKey securekey = keyFactory.generateSecret(dks);
        // Cipher对象实际完成加密操作
        Cipher cipher = Cipher.getInstance("des");
        // 用密匙初始化Cipher对象
        cipher.init(Cipher.ENCRYPT_MODE, securekey, sr);
        // 正式执行加密操作
        return cipher.doFinal(data);
    }

	public static final String encryptDesToBase64(String password, String key) {
        try {
            byte[] bt = encryptDes(password.getBytes(), key.getBytes());
            String strs = Base64.encodeToString(bt, Base64.NO_WRAP);
            return strs;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a key shorter than 8 bytes, yields null instead of an
            // exception, so callers must check for null.
            return null;
        }
    }

}
