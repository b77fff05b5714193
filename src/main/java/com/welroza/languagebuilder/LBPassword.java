/*
 * Turns a string into its SHA-1 digest written as hex, hashing the UTF-8 bytes so that the result
 * does not depend on the platform's default charset.
 */
package com.welroza.languagebuilder;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class LBPassword {

	/**
	 * The SHA-1 of the text's UTF-8 bytes as 40 lowercase hex digits.
	 */
	public static String SHA1(String text) {
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-1");
			byte[] hash = md.digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder res = new StringBuilder();
			for (byte b : hash) {
				// Masking with 0xff makes each byte 0 to 255, so a byte of -1 prints "ff" and
				// never a sign-extended value.
				res.append(String.format("%02x", b & 0xff));
			}
			return res.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
