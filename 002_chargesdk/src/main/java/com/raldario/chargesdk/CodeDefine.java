/*
 * Holds text-decoding and hashing helpers. getJson cuts a leading and a trailing region whose
 * lengths come from SHA-1 hex digests of marker strings, Base64-decodes the middle with Android's
 * decoder, then reads the result as 4-hex-digit code units to rebuild a string. toHex turns any
 * digest into lowercase hex and serves both the SHA-1 path and fileMD5.
 */
package com.raldario.chargesdk;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CodeDefine {
	private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
	/**
	 * dcmj 为 true 时使用 @start58@ / @ending18 标记，否则使用 @channelstart / @end 标记
	 * ******/
	public static String getJson(String base64,boolean dcmj) {
		String channelstart = encode("SHA1", "@channelstart");
        String channelend = encode("SHA1", "@end");
        
        if(dcmj){
        	 channelstart = encode("SHA1", "@start58@");
             channelend = encode("SHA1", "@ending18");
        }
        // A SHA-1 digest is 40 hex characters, so 82 characters are cut from the front and 80 from
        // the end; input shorter than 162 characters makes substring throw.
        int channelstartLength = channelstart.length();
        int channelendLength = channelend.length();
        //去掉首尾标记后进行base64解密
        String base64_str = decodeBase64(base64.substring(2 * channelstartLength + 2, base64.length() - 2 * channelendLength));
        
        //对base64解密的字符串取4的倍数长度为一个数组，并获取此长度为数据组的个数
        String[] arr = new String[base64_str.length() / 4];
        // Each 4-character slice becomes one char, and any remainder short of 4 is dropped; e.g.
        // "00410042" gives "AB".
        for (int i = 0; i < arr.length; i++) {
            arr[i] = base64_str.substring(i * 4, (i + 1) * 4);
        }
        //将字符串的16进制数据转换成整数，再将整数转换成字符串
        StringBuffer temp = new StringBuffer();
        for (int i = 0; i < arr.length; i++) {
            // A slice that is not hex makes Integer.valueOf throw NumberFormatException.
            temp.append((char) Integer.valueOf(arr[i], 16).intValue());
        }
        return temp.toString();
	}
	
	 private static String decodeBase64(String str) {
			try {
				// Uses the DEFAULT flag; bytes become a String in the platform default charset,
				// and any decoding exception returns null.
				byte[] barr = android.util.Base64.decode(str, android.util.Base64.DEFAULT);
				return new String(barr);
			} catch (Exception e) {
				return null;
			}
	    }

	    private static String encode(String algorithm, String str) {
	        if (str == null) {
	            return null;
	        }
	        try {
	            // String bytes use the platform default charset; an unknown algorithm is rethrown
	            // as a RuntimeException.
	            MessageDigest messageDigest = MessageDigest
	                    .getInstance(algorithm);
	            messageDigest.update(str.getBytes());
	            return toHex(messageDigest.digest());
	        } catch (Exception e) {
	            throw new RuntimeException(e);
	        }
	    }

	    private static String toHex(byte[] hash) {
	        StringBuilder buf = new StringBuilder(hash.length * 2);
	        int i;
	        for (i = 0; i < hash.length; i++) {
	            // High nibble first, then low; & 0x0f undoes sign extension, so (byte)0xAB gives
	            // "ab".
	            buf.append(HEX_DIGITS[(hash[i] >> 4) & 0x0f]);
	            buf.append(HEX_DIGITS[hash[i] & 0x0f]);
	        }
	        return buf.toString();
	    }
	    
	    /**
	     * 计算这个文件的md5码
	     * @param filePath 文件路径
	     * @return
	     * @throws IOException
	     */
	    public static String fileMD5(String filePath) throws IOException {
			MessageDigest md = null;
			FileInputStream fis = null;
			DigestInputStream in = null;
			try {
				md = MessageDigest.getInstance("MD5");
				fis = new FileInputStream(filePath);
				in = new DigestInputStream(fis, md);
				// DigestInputStream updates md on every read, so the empty loop body is enough;
				// reads go in 256 KB chunks.
				byte[] bytes = new byte[256 * 1024];
				while (in.read(bytes) > 0) {
					//累积计算
				}
				md = in.getMessageDigest();
				byte[] result = md.digest();
				return toHex(result);
			} catch (NoSuchAlgorithmException e) {
				// Only a missing MD5 algorithm gives null; an IOException from opening or reading
				// reaches the caller after the finally block.
				return null;
			} finally {
				// Close errors are ignored, including the NullPointerException when opening failed
				// and the streams are still null.
				try {
					in.close();
				} catch (Exception e) {
				}
				try {
					fis.close();
				} catch (Exception e) {
				}
			}
	    }
	   
}
