/*
 * Hashes a string's bytes with MD5 and returns 32 lowercase hex characters, or null if any step
 * fails.
 */
package app.util;

import android.annotation.SuppressLint;

import java.security.MessageDigest;

@SuppressLint("NewApi")
public class Md5Utils {
	public static final String md5Hex(String src) {
		final char[] HEX_CHARS = { '0', '1', '2', '3', '4', '5', '6', '7',
				'8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
		String hexValue = null;
		try {
			// Uses the platform default charset; a null src throws here, which makes the method
			// return null.
			byte[] bytes = src.getBytes();
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");

			messageDigest.update(bytes);
			byte[] md5Bytes = messageDigest.digest();

			char[] hexChars = new char[md5Bytes.length * 2];
			int k = 0;
			for (int i = 0; i < md5Bytes.length; i++) {
				byte b = md5Bytes[i];
				// The byte is sign-extended to int, but masking after the shift keeps only the
				// high nibble: 0xAB (-85) becomes 0xFFFFFFAB, then >>> 4 and & 0xf give 0xA,
				// producing 'a' and then 'b'.
				hexChars[k++] = HEX_CHARS[b >>> 4 & 0xf];
				hexChars[k++] = HEX_CHARS[b & 0xf];
			}
			hexValue = new String(hexChars);

		} catch (Exception e) {
		}
		// Still null if anything threw, since the empty catch swallows the exception.
		return hexValue;
	}
}
