/*
 * Encrypts and decrypts UTF-8 text with AES/CBC/PKCS7 and passes the ciphertext around as Base64
 * text. The constructor fixes the key and IV once. encrypt and decrypt both re-initialize the
 * single shared Cipher on every call, so calls on one instance must not overlap.
 */
package com.zalsavan.xuexinbao.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
	private final SecretKeySpec secretKey;
	private final Cipher cipher;
	private AlgorithmParameterSpec iv;

	public AesCipher() 
			throws UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException {

		// The AES key is the SHA-256 digest of the passphrase
		byte[] key = new byte[32];
		MessageDigest sha = MessageDigest.getInstance("SHA-256");
		sha.update("AES_KEY_PASSPHRASE_PLACEHOLDER".getBytes("UTF-8"));
		// SHA-256 always yields 32 bytes, so the copy fills the whole key and gives a 256-bit AES
		// key.
		System.arraycopy(sha.digest(), 0, key, 0, key.length);

		cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");

		secretKey = new SecretKeySpec(key, "AES");

		iv = createZeroIv();
	}

	public String encrypt(String srcStr)
			throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
			InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
		byte[] src = srcStr.getBytes("UTF-8");
		byte[] encryptResult;
		cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
		// PKCS7 pads up to the next 16-byte block: 5 input bytes give 16 cipher bytes, and 16
		// input bytes give 32.
		encryptResult = cipher.doFinal(src);
		return new String(Base64.encode(encryptResult, Base64.DEFAULT), "UTF-8");
	}
	
	public AlgorithmParameterSpec createZeroIv() {
		byte[] zeroIv = new byte[16];
		return new IvParameterSpec(zeroIv);
	}
	
	public String decrypt(String srcStr) throws UnsupportedEncodingException, 
		InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {

		cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
		byte[] base64Key = Base64.decode(srcStr, Base64.DEFAULT);
		// If the decoded length is not a multiple of 16, this fails with
		// IllegalBlockSizeException. Wrong padding after decryption fails with
		// BadPaddingException. Both reach the caller.
		byte[] decryptResult = cipher.doFinal(base64Key);
		return new String(decryptResult, "UTF-8");
	
	}
}
