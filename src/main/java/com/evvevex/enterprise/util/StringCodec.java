/*
 * Passes the string through Md5Utils.md5Hex and returns Base64Encoder's encoding of that result.
 */
package com.evvevex.enterprise.util;

import app.util.Md5Utils;

import com.evvevex.a.list.Base64Encoder;

public class StringCodec {

	public static String encode(String str) {
		return Base64Encoder.encodeToString(Md5Utils.md5Hex(str));
	}
}
