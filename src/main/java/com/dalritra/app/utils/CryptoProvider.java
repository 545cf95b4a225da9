package com.dalritra.app.utils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.SecureRandomSpi;

/**
 * Security provider "Crypto" with a SHA1PRNG whose output follows only from the seeds it was
 * given. SharePlugin seeds it with a fixed value to derive its AES key, so the same key comes out
 * on every device and platform version; the platform's own SHA1PRNG no longer promises that.
 */
public final class CryptoProvider extends Provider {

	private static final long serialVersionUID = -4125624371402216541L;

	public CryptoProvider() {
		super("Crypto", 1.0, "SHA1PRNG seeded by the caller");
		// Registered under the name SHA1PRNG so that asking this provider for SHA1PRNG gives
		// Sha1Prng.
		put("SecureRandom.SHA1PRNG", Sha1Prng.class.getName());
	}

	/**
	 * The state is the SHA-1 of all seeds given so far; block n of the output is the SHA-1 of the
	 * state followed by n. Without a seed it seeds itself from the system's SecureRandom.
	 */
	public static final class Sha1Prng extends SecureRandomSpi {

		private static final long serialVersionUID = 2857143068562047197L;

		private byte[] state;
		private long counter;

		@Override
		protected void engineSetSeed(byte[] seed) {
			MessageDigest digest = sha1();
			// A later seed mixes with the earlier state instead of replacing it.
			if (state != null) {
				digest.update(state);
			}
			digest.update(seed);
			state = digest.digest();
			// Restarting the counter makes the same seeds always give the same output from its
			// start.
			counter = 0;
		}

		@Override
		protected void engineNextBytes(byte[] bytes) {
			if (state == null) {
				// Self-seeding happens only when no seed was given before the first output.
				engineSetSeed(new SecureRandom().generateSeed(20));
			}
			int offset = 0;
			while (offset < bytes.length) {
				MessageDigest digest = sha1();
				digest.update(state);
				// The counter goes in as 8 big-endian bytes. 32 bytes asked take two 20-byte
				// blocks (counters 0 and 1), dropping the last 8 bytes of the second; the counter
				// carries over to the next call.
				digest.update(ByteBuffer.allocate(8).putLong(counter++).array());
				byte[] block = digest.digest();
				int n = Math.min(block.length, bytes.length - offset);
				System.arraycopy(block, 0, bytes, offset, n);
				offset += n;
			}
		}

		@Override
		protected byte[] engineGenerateSeed(int numBytes) {
			return new SecureRandom().generateSeed(numBytes);
		}

		private static MessageDigest sha1() {
			try {
				// A new digest each time, since a MessageDigest keeps state between updates; every
				// Java platform must provide SHA-1.
				return MessageDigest.getInstance("SHA-1");
			} catch (NoSuchAlgorithmException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
