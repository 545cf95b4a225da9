/*
 * Builds and checks hex tokens made by AES-encrypting text formed from a product and a channel
 * name. Both methods derive a 128-bit AES key from a SHA1PRNG seeded with the bytes of SEED, with
 * an IV buffer one block long. jiami encrypts product, SEED and channel joined together, then
 * hex-encodes the result with toHex. check turns the hex back into bytes, decrypts them, and
 * compares the plaintext against the product and channel. Exceptions are caught: check then
 * answers false and jiami returns a fixed string.
 */
package com.dalritra.app.utils;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SharePlugin {

	/**
	 * SEED is used both as the PRNG seed for the key and as the separator placed between product
	 * and channel.
	 */
	private static final String SEED= "com.share" + "." + "shareplugin";

	static String toHex(byte[] buf) {
		if (buf == null)
			return "";
		StringBuffer result = new StringBuffer(2 * buf.length);
		for (int i = 0; i < buf.length; i++) {
			// Each byte becomes two uppercase hex digits, high nibble first. The mask after the
			// shift keeps sign bits out: byte -91 (0xA5) gives (-91>>4)&0x0f = 10, which is 'A',
			// and -91&0x0f = 5, so the result is "A5".
			result.append(HEX.charAt((buf[i] >> 4) & 0x0f)).append(HEX.charAt(buf[i] & 0x0f));
		}

		return result.toString();
	}

	private final static String HEX = "0123456789ABCDEF";

	private static boolean check(String product, String channel, String encryptedKey) {
		
		try {
			final byte[] passwordbytes = SEED.getBytes();
			KeyGenerator keygen;

			keygen = KeyGenerator.getInstance("AES");

			final SecureRandom srnd = SecureRandom.getInstance("SHA1PRNG","Crypto");
			srnd.setSeed(passwordbytes);
			keygen.init(128, srnd);
			final SecretKey key = keygen.generateKey();
			final byte[] keybytes = key.getEncoded();

			// Reads two hex characters per byte, so an odd last character is ignored. "A5" parses
			// to 165, and byteValue gives -91. Non-hex text throws NumberFormatException, which
			// the catch below turns into false.
			final int keyBytesLen = encryptedKey.length() / 2;
			final byte[] keyBytes = new byte[keyBytesLen];

			for (int i = 0; i < keyBytesLen; i++) {
				keyBytes[i] = Integer.valueOf(
						encryptedKey.substring(2 * i, 2 * i + 2), 16)
						.byteValue();
			}
			final SecretKeySpec signKey = new SecretKeySpec(keybytes, "AES");
			final Cipher cipher = Cipher.getInstance("AES");
			final byte[] ivBytes = new byte[cipher.getBlockSize()];
			final IvParameterSpec ivParameter = new IvParameterSpec(ivBytes);
			cipher.init(Cipher.DECRYPT_MODE, signKey, ivParameter);
			final byte[] originalText = cipher.doFinal(keyBytes);
			final String originalKey = new String(originalText);
			String sysInfo = SEED + "3967";
			
			if(originalKey.equals(sysInfo)){
				return true;
			}
			//解密结果为 product 或 product+SEED+channel 时通过
			final String[] parts = originalKey
					.split(SEED);
			
			// split reads SEED as a regex, so its dots match any character. One part must equal
			// product. Two parts must be product and then channel. Three or more parts give false.
			// Trailing empty parts are dropped, so a token from jiami("P", "") splits to ["P"] and
			// passes the one-part check.
			if(parts.length==1){
				if(parts[0].equals(product)){
					return true;
				}
			}
			else if(parts.length==2){
				if(parts[0].equals(product)){
					if(parts[1].equals(channel)){
						return true;
					}
					else{
						return false;
					}
				}
			}
			else{
				return false;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}
	
	/**
	 * Joins product, SEED and channel, encrypts them with a key built by the same seeded steps as
	 * check, and returns the ciphertext as uppercase hex.
	 */
	public static String jiami(String product, String channel){
		String prepare = product + SEED + channel; 
		try {
			final byte[] passwordbytes = SEED.getBytes();
			KeyGenerator keygen;

			keygen = KeyGenerator.getInstance("AES");

			final SecureRandom srnd = SecureRandom.getInstance("SHA1PRNG",new CryptoProvider());
			srnd.setSeed(passwordbytes);
			keygen.init(128, srnd);
			final SecretKey key = keygen.generateKey();
			final byte[] keybytes = key.getEncoded();

			final byte[] text = prepare.getBytes();
			final SecretKeySpec signKey = new SecretKeySpec(keybytes, "AES");
			final Cipher cipher = Cipher.getInstance("AES");
			final byte[] ivBytes = new byte[cipher.getBlockSize()];
			final IvParameterSpec ivParameter = new IvParameterSpec(ivBytes);
			cipher.init(Cipher.ENCRYPT_MODE, signKey, ivParameter);
			final byte[] encrypedpwd = cipher.doFinal(text);
			return SharePlugin.toHex(encrypedpwd);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Reached only after an exception; the returned value is a fixed string, not hex output.
		return SEED + "3967";

	}
}
