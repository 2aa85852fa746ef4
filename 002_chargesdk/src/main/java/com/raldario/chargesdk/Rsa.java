package com.raldario.chargesdk;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/** Signs an order with a PKCS#8 RSA private key given in Base64. */
public class Rsa {

	/** The SHA1withRSA signature of content in Base64, or null when the key is not usable. */
	public static String sign(String content, String privateKey) {
		try {
			Signature signature = Signature.getInstance("SHA1WithRSA");
			// The key is Base64 PKCS#8. A bad key, bad Base64 or null content all end in the catch
			// below.
			signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey))));
			signature.update(content.getBytes("UTF-8"));
			return Base64.encode(signature.sign());
		} catch (Exception e) {
			// Callers get null instead of an exception, so they must check for null.
			return null;
		}
	}
}
