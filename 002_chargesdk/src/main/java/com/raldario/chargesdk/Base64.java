/*
 * Encodes byte arrays to standard Base64 text using the '+' and '/' alphabet with '=' padding, and
 * decodes such text back to bytes, using two lookup tables filled by the static blocks. Decoding
 * first removes spaces, tabs, CR and LF in place, then checks each 4-character group. It returns
 * null on a bad length, an illegal character, or nonzero bits left over beside the padding.
 */
package com.raldario.chargesdk;

public final class Base64 {

	public Base64() {
	}

	/**
	 * Maps a 6-bit value 0..63 to its alphabet character; filled in the second static block.
	 */
	private static final char encodeChars[];

	/**
	 * Indexed by character code below 128, holding the 6-bit value or -1 for any character outside
	 * the alphabet, '=' included.
	 */
	private static final byte decodeMap[] = new byte[128];

	private static boolean isPadding(char c) {
		return c == '=';
	}

	private static boolean isBase64Char(char c) {
		// The c < 128 test keeps the index inside decodeMap, which only covers ASCII.
		return c < 128 && decodeMap[c] != -1;
	}

	// Public encode/decode methods.

	/**
	 * Encodes a byte array to a base64 string.
	 * 
	 * @param source
	 *            The array to be encoded.
	 * @return The encoded string, or null if source is null.
	 */

	public static String encode(byte source[]) {

		if (source == null)
			return null;
		// Special case: empty source.
		int length = source.length * 8;
		if (length == 0) {
			return "";
		}
		// Output groups = ceil(bits / 24); for example 4 bytes = 32 bits gives 2 groups, so 8
		// characters.
		int charMappingLength = length % 24 != 0 ? length / 24 + 1 : length / 24;
		char charMapping[] = new char[charMappingLength * 4];
		int count = 0;
		// number of complete 3-byte groups
		int sLen = length / 24;
		byte first;
		byte second;
		byte third;
		int cLen = 0;
		int i = 0;
		for (int n = 0; n < sLen; n++) {
			first = source[count++];
			second = source[count++];
			third = source[count++];
			// ch1 keeps the low 4 bits of the second byte and ch2 the low 2 bits of the first;
			// they become the high parts of the third and second output characters.
			byte ch1 = (byte) (second & 15);
			byte ch2 = (byte) (first & 3);
			// >> sign-extends negative bytes, and XOR with 192 clears the two copied sign bits;
			// e.g. first = (byte)0xFF gives -1 after >>2, and (byte)(-1 ^ 192) = 63.
			if ((first & -128) == 0)
				cLen = (byte) (first >> 2);
			else
				cLen = (byte) ((first >> 2) ^ 192);
			charMapping[i++] = encodeChars[cLen];
			// Same correction for a 4-bit shift: XOR 240 clears the four sign-extended bits, so
			// the top nibble lands in 0..15.
			if ((second & -128) == 0)
				cLen = (byte) (second >> 4);
			else
				cLen = (byte) ((second >> 4) ^ 240);
			charMapping[i++] = encodeChars[cLen | ch2 << 4];
			// A 6-bit shift leaves only the top two bits; XOR 252 keeps them in 0..3.
			if ((third & -128) == 0)
				cLen = (byte) (third >> 6);
			else
				cLen = (byte) ((third >> 6) ^ 252);
			charMapping[i++] = encodeChars[cLen | ch1 << 2];
			// The fourth character is the low 6 bits of the third byte.
			charMapping[i++] = encodeChars[third & 63];
		}

		// Encode the remaining one or two bytes.
		if (sLen * 3 == source.length - 1) {
			// One leftover byte (e.g. 4 bytes: sLen = 1, 1*3 == 4-1) yields two characters, the
			// low 2 bits moved to the top of a 6-bit value, then two '='.
			first = source[count];
			byte ch2 = (byte) (first & 3);
			if ((first & -128) == 0)
				cLen = (byte) (first >> 2);
			else
				cLen = (byte) ((first >> 2) ^ 192);

			charMapping[i++] = encodeChars[cLen];
			charMapping[i++] = encodeChars[ch2 << 4];
			charMapping[i++] = '=';
			charMapping[i] = '=';
		} else {

			// Two leftover bytes yield three characters and one '='; when the length is a multiple
			// of 3 neither branch runs and no padding is added.
			if (sLen * 3 == source.length - 2) {
				first = source[count];
				second = source[count + 1];
				byte ch1 = (byte) (second & 15);
				byte ch2 = (byte) (first & 3);
				if ((first & -128) == 0)
					cLen = (byte) (first >> 2);
				else
					cLen = (byte) ((first >> 2) ^ 192);
				charMapping[i++] = encodeChars[cLen];
				if ((second & -128) == 0)
					cLen = (byte) (second >> 4);
				else
					cLen = (byte) ((second >> 4) ^ 240);
				charMapping[i++] = encodeChars[cLen | ch2 << 4];
				charMapping[i++] = encodeChars[ch1 << 2];
				charMapping[i] = '=';
			}

		}

		return new String(charMapping);

	}

	/**
	 * Decodes a BASE64 encoded string. Whitespace is skipped; any other
	 * illegal character or a bad length makes the result null.
	 * 
	 * @param encodedString
	 *            The string to be decoded.
	 * @return A byte array represents the decoded data.
	 */
	public static byte[] decode(String encodedString) {

		if (encodedString == null)
			return null;
		char encodedData[] = encodedString.toCharArray();
		if (encodedData != null) {
			int encodedDataLength = encodedData.length;
			int i = 0;
			int k = 0;
			// Compacts the array in place: k counts kept characters, so whitespace anywhere in the
			// input is dropped.
			while (i < encodedDataLength) {
				char C = encodedData[i];
				boolean filter = C == ' ' || C == '\r' || C == '\n' || C == '\t';
				if (!filter)
					encodedData[k++] = encodedData[i++];
				else
					i++;
			}
			encodedDataLength = k;
			// After stripping, the length must be a multiple of 4; "QQ==" passes while "QQ="
			// returns null.
			if (encodedDataLength % 4 != 0)
				return null;
			int charMappingLength = encodedDataLength / 4;
			if (charMappingLength == 0)
				return new byte[0];
			int i1 = 0;
			int j = 0;
			int gc = 0;
			// Sized for full groups; a padded last group makes the code copy into a shorter array
			// instead.
			byte orgData[] = new byte[charMappingLength * 3];
			// all groups except the last one
			for (; gc < charMappingLength - 1; gc++) {
				// Every group but the last must be four alphabet characters; '=' fails
				// isBase64Char, so padding is accepted only in the last group.
				char C1 = encodedData[i1++];
				char C2 = encodedData[i1++];
				char C3 = encodedData[i1++];
				char C4 = encodedData[i1++];

				if (!isBase64Char(C1) || !isBase64Char(C2) || !isBase64Char(C3) || !isBase64Char(C4))
					return null;
				byte T1 = decodeMap[C1];
				byte T2 = decodeMap[C2];
				byte T3 = decodeMap[C3];
				byte T4 = decodeMap[C4];
				// Rebuilds 24 bits as 6+2, 4+4 and 2+6 bits; T values are 0..63, and the byte cast
				// drops the higher shifted bits.
				orgData[j++] = (byte) (T1 << 2 | T2 >> 4);
				orgData[j++] = (byte) ((T2 & 15) << 4 | (T3 & 60) >> 2);
				orgData[j++] = (byte) (T3 << 6 | T4 & 63);
			}

			char C1 = encodedData[i1++];
			char C2 = encodedData[i1++];
			if (!isBase64Char(C1) || !isBase64Char(C2))
				return null;
			byte T1 = decodeMap[C1];
			byte T2 = decodeMap[C2];
			char C3 = encodedData[i1++];
			char C4 = encodedData[i1];
			// An unpadded last group gives three full bytes and the whole buffer is returned.
			if (isBase64Char(C3) && isBase64Char(C4)) {
				byte T3 = decodeMap[C3];
				byte T4 = decodeMap[C4];
				orgData[j++] = (byte) (T1 << 2 | T2 >> 4);
				orgData[j++] = (byte) ((T2 & 15) << 4 | (T3 & 60) >> 2);
				orgData[j] = (byte) (T3 << 6 | T4 & 63);
				return orgData;
			}

			// "xx==" holds one byte, so the low 4 bits of T2 must be zero; e.g. "QQ==" has T1 = T2
			// = 16 and gives 64 | 1 = 65, the byte 'A'.
			if (isPadding(C3) && isPadding(C4)) {
				if ((T2 & 15) != 0)
					return null;
				// Here j equals gc * 3, the number of bytes from the full groups copied first.
				byte table[] = new byte[gc * 3 + 1];
				System.arraycopy(orgData, 0, table, 0, gc * 3);
				table[j] = (byte) (T1 << 2 | T2 >> 4);
				return table;
			}
			// "xxx=" holds two bytes, so the low 2 bits of T3 must be zero.
			if (!isPadding(C3) && isPadding(C4)) {
				byte T3 = decodeMap[C3];
				if ((T3 & 3) != 0) {
					return null;
				} else {
					byte table[] = new byte[gc * 3 + 2];
					System.arraycopy(orgData, 0, table, 0, gc * 3);
					table[j++] = (byte) (T1 << 2 | T2 >> 4);
					table[j] = (byte) ((T2 & 15) << 4 | (T3 & 60) >> 2);
					return table;
				}
			}
		}
		// Reached when the last two characters fit none of the cases above, for example "QQ=Q".
		return null;
	}

	static {
		// Set every entry to -1 first, so any character not assigned below is rejected.
		for (int i = 0; i < 128; i++)
			decodeMap[i] = -1;

		for (int i = 'A'; i <= 'Z'; i++)
			decodeMap[i] = (byte) (i - 'A');

		for (int i = 'a'; i <= 'z'; i++)
			decodeMap[i] = (byte) (26 + (i - 'a'));
		for (int i = '0'; i <= '9'; i++)
			decodeMap[i] = (byte) (52 + (i - '0'));

		decodeMap['+'] = 62;
		decodeMap['/'] = 63;
	}

	static {
		encodeChars = new char[64];
		int i = 0;
		for (i = 0; i <= 25; i++)
			encodeChars[i] = (char) ('A' + i);

		for (i = 26; i <= 51; i++)
			encodeChars[i] = (char) ('a' + (i - 26));
		for (i = 52; i <= 61; i++)
			encodeChars[i] = (char) ('0' + (i - 52));
		encodeChars[62] = '+';
		encodeChars[63] = '/';
	}
}
