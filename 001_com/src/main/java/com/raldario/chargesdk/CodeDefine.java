/*
 * Hashing and decoding helpers for the charge SDK. encode hashes a string with a named
 * MessageDigest algorithm and fileMD5 streams a file through MD5; both render the digest as
 * lowercase hex through toHex. getJson uses the SHA-1 hex of fixed marker strings only to learn
 * how many characters to cut from each end of its input. It then Base64-decodes the middle and
 * turns each four-hex-digit group into one character.
 */
package com.raldario.chargesdk;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CodeDefine {

	/*
	 * 对十六进制串进行编码的字符数组
	 */
	private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	/** 
	 * 将字节数组转换为十六进制字符串
	 */
	private static String toHex(byte[] bytes) {

		// 对字节数组进行转码
		int byteLen = bytes.length;
		// 需要进行编码的字符数组，每个字节占用两个字符，需要字符数组是编码的两倍。
		StringBuilder strBuf = new StringBuilder(byteLen * 2);
		for (int i = 0; i < byteLen; i++) {
			// 取出高4位的数字（0~15），进行编码
			strBuf.append(HEX_DIGITS[(bytes[i] >> 4) & 0x0f]);
			// 取出低4位的数字（0~15），进行编码
			strBuf.append(HEX_DIGITS[bytes[i] & 0x0f]);
		}

		return strBuf.toString();
	}

	private static String encode(final String algorithm, final String str) {
		if (str == null) {
			return null;
		}
		try {
			MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
			// getBytes() uses the platform default charset, so the same non-ASCII text can hash
			// differently on devices with different defaults.
			messageDigest.update(str.getBytes());
			return toHex(messageDigest.digest());
		} catch (Exception e) {
			// Any failure, including an unknown algorithm name, surfaces as an unchecked
			// RuntimeException rather than null.
			throw new RuntimeException(e);
		}
	}

	public static String fileMD5(String filePath) throws IOException {
		MessageDigest md5 = null;
		FileInputStream fileInputStream = null;
		DigestInputStream digestInputStream = null;
		try {
			md5 = MessageDigest.getInstance("MD5");
			fileInputStream = new FileInputStream(filePath);
			digestInputStream = new DigestInputStream(fileInputStream, md5);

			byte[] buffer = new byte[256 * 1024];

			// The loop only drives the stream; DigestInputStream feeds every byte read into md5,
			// so once read returns -1 the digest covers the whole file.
			while (true) {
				if (digestInputStream.read(buffer) <= 0)
					break;
			}

			md5 = digestInputStream.getMessageDigest();
			return toHex(md5.digest());

		} catch (NoSuchAlgorithmException e) {
			// A missing MD5 provider yields null, while I/O errors such as a missing file
			// propagate as IOException.
			return null;
		} finally {

			if (digestInputStream != null) {
				try {
					digestInputStream.close();
				} catch (Exception ex) {
				}
			}

			if (fileInputStream != null) {
				try {
					fileInputStream.close();
				} catch (Exception ex) {
				}
			}
		}
	}
	
	
	private static String decodeBase64(String str) {
		String r = null;
		try {
			// Decode failures are swallowed and give null; the decoded bytes become a String in
			// the default charset.
			byte[] b = android.util.Base64.decode(str, android.util.Base64.DEFAULT);
			r = new String(b);
		} catch (Exception e) {
		}
		return r;
	}


	public static String getJson(String str, boolean isorder) {
		String channelstart = "";
		String channelend = "";
		if (isorder) {
			channelstart = CodeDefine.encode("SHA1", "@start58@");
			channelend = CodeDefine.encode("SHA1", "@ending18");
		} else {

			channelstart = CodeDefine.encode("SHA1", "@channelstart");
			channelend = CodeDefine.encode("SHA1", "@end");
		}

		int channelstartLength = channelstart.length();
		int channelendLength = channelend.length();

		// Each SHA-1 hex marker is 40 characters, so this drops 82 characters from the front and
		// 80 from the back; shorter input throws StringIndexOutOfBoundsException.
		str = str.substring(channelstartLength * 2 + 2, str.length() - channelendLength * 2);
		str = decodeBase64(str);
		
		// Every four hex digits form one UTF-16 code unit, so "0041" becomes 'A'; a trailing group
		// shorter than four is dropped, and non-hex text throws NumberFormatException.
		String[] arr = new String[str.length() / 4];
		for (int i = 0; i < arr.length; i++) {
			arr[i] = str.substring(i * 4, (i + 1) * 4);
		}

		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < arr.length; i++) {
			buffer.append((char) Integer.valueOf(arr[i], 16).intValue());
		}

		return buffer.toString();// Json
	}
}
