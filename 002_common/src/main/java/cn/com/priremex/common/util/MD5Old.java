/*
 * Returns the MD5 digest of a string's bytes, in the platform default charset, as 32 lowercase hex
 * characters.
 */
package cn.com.priremex.common.util;

import java.security.MessageDigest;

public class MD5Old {
	  
	private static final String[]   HEX_CHARS   = { "0", "1", "2", "3",
			"4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };
	public static String byteArrayToHexString(byte b[]) {
		StringBuffer resultSb = new StringBuffer();
		for (int i = 0; i < b.length; ++i)
			resultSb.append(byteToHex(b[i]));
		return resultSb.toString();
	}
	private static String byteToHex(byte b) {
		// Maps a signed byte into 0..255 first: (byte)0xAB is -85, which becomes 171 and then
		// "ab".
		int n = b;
		if (n < 0)
			n += 256;
		int d1 = n / 16;
		int d2 = n % 16;
		return (new StringBuilder()).append(HEX_CHARS[d1]).append(
				HEX_CHARS[d2]).toString();
	}
	public static String MD5Encode(String src) {
		String s = null;
		// Any exception, including one from a null src, makes the method return null.
		try {
			s = new String(src);

			MessageDigest md5 = MessageDigest
					.getInstance("MD5");
			s = byteArrayToHexString(md5.digest(s.getBytes()));
		} catch (Exception e) {
		}
		return s;
	}
}
