/*
 * Checks the SDK's helpers against JDK references: encoding against java.util.Base64, signatures
 * with java.security.Signature, and digests with MessageDigest. Only the HTTP test needs the local
 * server, and StandInServer.start is called inside that test before any request is posted.
 */
package com.raldario.chargesdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Base64, Rsa, CodeDefine.fileMD5, HttpUtil.post and the reading of Alipay's answer. */
@RunWith(RobolectricTestRunner.class) // shares the stand-in server with the other tests
public class UtilitiesTest {

	@Test
	public void base64MatchesTheStandardForEveryPaddingAndRefusesBadText() {
		// Lengths 0 to 5 cover each padding case twice: length 1 ends in "==", length 2 in "=",
		// and length 3 has none.
		for (int length = 0; length < 6; length++) {
			byte[] data = new byte[length];
			for (int i = 0; i < length; i++)
				data[i] = (byte) (0xF0 - 37 * i);
			String encoded = java.util.Base64.getEncoder().encodeToString(data);
			assertEquals(encoded, Base64.encode(data));
			assertArrayEquals(data, Base64.decode(encoded));
		}
		// Spaces and CRLF inside the text are skipped, and "YWI=" decodes to "ab".
		assertArrayEquals(new byte[] { 'a', 'b' }, Base64.decode(" Y W\r\nI= "));
		// '_' belongs to the URL-safe alphabet, not the standard one.
		assertNull(Base64.decode("YW_="));
		assertNull(Base64.decode("YWJ"));
	}

	@Test
	public void rsaSignsWithAPkcs8KeyAndGivesNullForAnUnusableOne() throws Exception {
		KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		// getEncoded on an RSA private key gives PKCS#8 DER, which is passed Base64-encoded.
		String sign = Rsa.sign("out_trade_no=\"1\"", Base64.encode(keys.getPrivate().getEncoded()));
		Signature check = Signature.getInstance("SHA1WithRSA");
		check.initVerify(keys.getPublic());
		check.update("out_trade_no=\"1\"".getBytes("UTF-8"));
		assertTrue(check.verify(Base64.decode(sign)));
		// Text that is not a key gives null, not an exception.
		assertNull(Rsa.sign("out_trade_no=\"1\"", "YOUR_RSA_PRIVATE_KEY"));
	}

	@Test
	public void fileMD5IsTheHexDigestOfTheFile() throws Exception {
		File file = File.createTempFile("md5", ".bin");
		file.deleteOnExit();
		Files.write(file.toPath(), "charge".getBytes("UTF-8"));
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest("charge".getBytes("UTF-8")))
			hex.append(String.format("%02x", b));
		// The expected digest is lowercase hex with two digits per byte, so 0x0a becomes "0a".
		assertEquals(hex.toString(), CodeDefine.fileMD5(file.getPath()));
	}

	@Test
	public void postReadsTheServersJsonAndGivesNullWithoutAnAnswer() throws Exception {
		// A second start returns at once, so other tests may also call it.
		StandInServer.start();
		JSONObject answer = HttpUtil.post(HttpUtil.getOrderHeader(), "price=600&index=7", null);
		assertTrue(answer.getString("orderNum").length() > 0);
		// Nothing is expected to listen on port 1, so the connection fails.
		assertNull(HttpUtil.post("http://127.0.0.1:1/pay/", "queryOrder.do?", new JSONObject()));
	}

	@Test
	public void alipayAnswerIsSignOkOnlyWhenItHandsBackTheSignedOrder() {
		// This has the shape AliPay.pay hands back: the signed order, then success, wrapped in
		// result={...}.
		Result paid = new Result("result={out_trade_no=\"1\"&sign=\"x\"&sign_type=\"RSA\"&success=\"true\"}");
		paid.parseResult();
		assertTrue(paid.isSignOk);
		assertEquals("true", paid.issuccess);
		// A null answer, an empty answer and an answer without a sign must all fail.
		for (String answer : new String[] { null, "", "result={out_trade_no=\"1\"&success=\"true\"}" }) {
			Result bad = new Result(answer);
			bad.parseResult();
			assertFalse(bad.isSignOk);
		}
	}
}
