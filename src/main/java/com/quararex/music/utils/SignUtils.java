package com.quararex.music.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Signs text with an RSA private key given as base64 PKCS#8 bytes.
 */
public class SignUtils 
{
	private static final String ALGORITHM = "RSA";
	private static final String SIGN_ALGORITHMS = "SHA1WithRSA";
	private static final String SIGN_SHA256RSA_ALGORITHMS = "SHA256WithRSA";
	private static final String DEFAULT_CHARSET = "UTF-8";

	/**
	 * 签名
	 *
	 * @param content 待签名内容
	 * @param privateKey 加签所需的密钥
	 * @param rsa2 是否使用 SHA256WithRSA
	 * @return 签名串
	 */
	public static String sign(String content, String privateKey, boolean rsa2) {
        // Any failure, such as a bad key or bad base64, prints the trace and returns null.
        try {
			// 加载私钥
			PrivateKey key = KeyFactory.getInstance(ALGORITHM)
					.generatePrivate(new PKCS8EncodedKeySpec( Base64.decode(privateKey, Base64.DEFAULT)));

			// 对内容签名
			Signature signature = Signature.getInstance(getAlgorithms(rsa2));
			signature.initSign(key);
			// The content is signed as UTF-8 bytes, so the verifier must use the same encoding.
			signature.update(content.getBytes(DEFAULT_CHARSET));

			byte[] data = signature.sign();

			// Base64.DEFAULT wraps lines and ends with a newline.
			return Base64.encodeToString(data, Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * 获取签名方式
	 *
	 * @return String
	 *
	 * 此方法用于获取签名方式。
	 * 当需要使用 RSA2 签名方式时，返回相应的签名算法 SHA256WithRSA，否则返回默认的 SHA1WithRSA 算法。
	 */
	private static String getAlgorithms(boolean rsa2) {
		// 判断是否使用 RSA2 签名
		return rsa2 ? SIGN_SHA256RSA_ALGORITHMS : SIGN_ALGORITHMS;
	}

}
