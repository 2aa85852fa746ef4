/*
 * Converts between byte arrays and standard Base64 text with the '+' and '/' alphabet and '='
 * padding, using two lookup tables built once in the static initializer. decode strips spaces,
 * tabs, CR and LF in place and checks the length and padding. It then turns each group of four
 * characters into three bytes, handling the final group separately so padding is honoured. encode
 * walks the input three bytes at a time, emits four characters per group, then pads a one- or
 * two-byte tail. Both methods return null for null input, and decode also returns null for any
 * malformed text.
 */
package com.raldario.chargesdk;

public final class Base64 {

	/**
	 * encodeChars maps a 6-bit value 0..63 to its character; decodeMap is indexed by a char below
	 * 128 and holds -1 for characters outside the alphabet.
	 */
	private static final char[] encodeChars = new char[64];
	private static final byte[] decodeMap = new byte[128];

	static {
		// Filling with -1 first means any character not set below is rejected by isBase64Char.
		for (int i = 0; i < decodeMap.length; i++) {
			decodeMap[i] = -1;
		}
		for (int i = 'Z'; i >= 'A'; i--) {
			decodeMap[i] = (byte) (i - 'A');
		}
		for (int i = 'z'; i >= 'a'; i--) {
			decodeMap[i] = (byte) (i - 'a' + 26);
		}
		for (int i = '9'; i >= '0'; i--) {
			decodeMap[i] = (byte) (i - '0' + 52);
		}
		decodeMap['+'] = 62;
		decodeMap['/'] = 63;

		for (int i = 0; i <= 25; i++)
			encodeChars[i] = (char) ('A' + i);

		for (int i = 26, j = 0; i <= 51; i++, j++)
			encodeChars[i] = (char) ('a' + j);

		for (int i = 52, j = 0; i <= 61; i++, j++)
			encodeChars[i] = (char) ('0' + j);
		encodeChars[62] = '+';
		encodeChars[63] = '/';
	}

	private static boolean isPadding(char c) {
		return c == '=';
	}

	private static boolean isBase64Char(char c) {
		// The c < 128 test must come first so decodeMap is never indexed past its 128 entries; '='
		// maps to -1 and so is not accepted here.
		return ((c < 128) && (decodeMap[c] != -1));
	}

	public static byte[] decode(String encodedStr) {
		if (encodedStr == null) {
			return null;
		}
		
		byte[] raw = null;
		char[] data = encodedStr.toCharArray();
		int len;

		if (data != null) {

			// delete space, tab, new line and carriage return characters
			int temp = 0;
			// Compacts the array in place, with temp counting kept characters, so "QU J D" becomes
			// "QUJD" with len 4; anything past len is ignored afterwards.
			len = data.length;
			for (int ix = 0; ix < len; ++ix) {
				boolean isNewLineOrCarriageReturn = (data[ix] == ' ')
						|| (data[ix] == '\r') || (data[ix] == '\n')
						|| (data[ix] == '\t');
				if (!isNewLineOrCarriageReturn) {
					data[temp++] = data[ix];
				}
			}
			len = temp;
		} else {
			len = 0;
		}

		int length = len;

		// base64 must be a multiple of 4x charactes string
		if ((length % 4) != 0) {
			return null;
		}

		// An empty or all-whitespace string gives zero blocks and decodes to an empty array rather
		// than null.
		int block = length / 4;
		if (block == 0) {
			return new byte[0];
		}

		// padding
		int pad = 0;
		// ollen is the decoded size before padding; for "QUI=" block is 1, ollen 3 and pad 1, so
		// raw gets 2 bytes.
		int ollen = block * 3;
		int tail = 1;
		{
			// Only the last one or two characters may be '='; an '=' anywhere else fails
			// isBase64Char later and makes the result null.
			char d1 = data[length - tail];
			if (isPadding(d1)) {
				pad++;
				tail++;
				char d2 = data[length - tail];
				if (isPadding(d2)) {
					pad++;
					tail++;
				}
			}
		}

		if (pad > 0) {
			raw = new byte[ollen - pad];
		} else {
			raw = new byte[ollen];
		}
		byte d1;
		byte d2;
		byte d3;
		byte d4;

		int il = 0;
		int ol = 0;
		int remain = block;
		char a0;
		char a1;
		char a2;
		char a3;

		// process first 4x strings block
		for (; remain > 1; --remain) {
			a0 = data[il++];
			if (!isBase64Char(a0)) {
				return null; // invalid character found.
			}
			a1 = data[il++];
			if (!isBase64Char(a1)) {
				return null;
			}
			a2 = data[il++];
			if (!isBase64Char(a2)) {
				return null;
			}
			a3 = data[il++];
			if (!isBase64Char(a3)) {
				return null;
			}
			// The four 6-bit values pack into 24 bits; "QUJD" gives 16, 20, 9, 3 and the bytes
			// 0x41, 0x42, 0x43.
			d1 = decodeMap[a0];
			d2 = decodeMap[a1];
			d3 = decodeMap[a2];
			d4 = decodeMap[a3];
			raw[ol++] = (byte) ((d1 << 2) | (d2 >> 4));
			raw[ol++] = (byte) (((d2 & 0xf) << 4) | ((d3 >> 2) & 0xf));
			// d3 << 6 exceeds 8 bits; the byte cast keeps only the low eight, which are the wanted
			// ones.
			raw[ol++] = (byte) ((d3 << 6) | d4);
		}

		// resolve the last
		a0 = data[il++];
		if (!isBase64Char(a0)) {
			return null; // invalid character found.
		}
		a1 = data[il++];
		if (!isBase64Char(a1)) {
			return null;
		}

		// The last group is decoded outside the loop so its padding can be checked; with no
		// padding it decodes exactly like the loop body.
		if (pad == 0) {
			a2 = data[il++];
			if (!isBase64Char(a2)) {
				return null;
			}
			a3 = data[il++];
			if (!isBase64Char(a3)) {
				return null;
			}
			d1 = decodeMap[a0];
			d2 = decodeMap[a1];
			d3 = decodeMap[a2];
			d4 = decodeMap[a3];

			raw[ol++] = (byte) ((d1 << 2) | (d2 >> 4));
			raw[ol++] = (byte) (((d2 & 0xf) << 4) | ((d3 >> 2) & 0xf));
			raw[ol++] = (byte) ((d3 << 6) | d4);
		} else {
			if (pad == 1) {
				a2 = data[il++];
				if (!isBase64Char(a2)) {
					return null;
				}
				d1 = decodeMap[a0];
				d2 = decodeMap[a1];
				d3 = decodeMap[a2];

				// With one '=' the third value contributes only its top four bits, so its low two
				// bits must be zero or null is returned.
				if ((d3 & 0x03) != 0) {
					// invalid base64 format for trailing bits.
					return null;
				}

				byte[] tmp = new byte[ollen - 1];
				System.arraycopy(raw, 0, tmp, 0, ollen - 1);
				raw = tmp;

				// ollen - 3 is the index of the first byte of the final group, e.g. 0 when there
				// is only one group.
				ol = ollen - 3;
				raw[ol++] = (byte) ((d1 << 2) | (d2 >> 4));
				raw[ol++] = (byte) (((d2 & 0xf) << 4) | ((d3 >> 2) & 0xf));
			} else {
				// pad == 2
				d1 = decodeMap[a0];
				d2 = decodeMap[a1];

				// With two '=' only 12 bits remain, one byte's worth; the low four bits of the
				// second value must be zero.
				if ((d2 & 0x0F) != 0) {
					// invalid base64 format for trailing bits.
					return null;
				}

				byte[] tmp = new byte[ollen - 2];
				System.arraycopy(raw, 0, tmp, 0, ollen - 2);
				raw = tmp;

				ol = ollen - 3;
				raw[ol++] = (byte) ((d1 << 2) | (d2 >> 4));
			}
		}

		return raw;
	}
	
	public final static String encode(final byte[] data) {
		if (data == null) {
			return null;
		}
		
		char[] out;
		// fragment is 0, 8 or 16 for a tail of 0, 1 or 2 bytes, and any tail adds one padded
		// group; 4 bytes give 32 bits, block 1, fragment 8, so 8 characters.
		int bitLen = data.length * 8;
		if (bitLen == 0) {
			return "";
		}
		int ix, op;
		int fragment = bitLen % 24;
        int block = bitLen / 24;
        
        out = new char[fragment != 0 ? (block + 1) * 4 : block * 4];
		op = 0;
		ix = 0;

		for (int i = 0; i < block; ++i) {
			byte b0 = data[ix++];
			byte b1 = data[ix++];
			byte b2 = data[ix++];

			byte low1 = (byte) (b1 & 0x0f);
			byte low0 = (byte) (b0 & 0x03);
			// Java's >> sign-extends, so for a negative byte the XOR clears the copied-in high
			// bits; 0xFF >> 2 stays 0xFF, and ^ 0xC0 leaves 0x3F, as an unsigned shift would.
			byte s0 = (b0 & ~0x7f) == 0 ? (byte) (b0 >> 2)
					: (byte) ((b0 >> 2) ^ 0xc0);
			byte s1 = (b1 & ~0x7f) == 0 ? (byte) (b1 >> 4)
					: (byte) ((b1 >> 4) ^ 0xf0);
			byte s2 = (b2 & ~0x7f) == 0 ? (byte) (b2 >> 6)
					: (byte) ((b2 >> 6) ^ 0xfc);

			out[op++] = encodeChars[s0];
			// The middle indices join bits from two bytes: the low two bits of b0 above the top
			// four of b1, then the low four of b1 above the top two of b2.
			out[op++] = encodeChars[s1 | (low0 << 4)];
			out[op++] = encodeChars[(low1 << 2) | s2];
			out[op++] = encodeChars[b2 & 0x3f];
		}

		// One leftover byte fills two characters plus "=="; two leftover bytes fill three plus
		// "="; fragment 0 needs no tail.
		switch (fragment) {
		case 8: {
			byte b0 = data[ix++];
			byte low0 = (byte) (b0 & 0x03);
			byte s0 = (b0 & ~0x7f) == 0 ? (byte) (b0 >> 2)
					: (byte) ((b0 >> 2) ^ 0xc0);
			out[op++] = encodeChars[s0];
			out[op++] = encodeChars[low0 << 4];

			out[op++] = '=';
			out[op++] = '=';
		}
			break;
		case 16: {
			byte b0 = data[ix++];
			byte b1 = data[ix++];
			byte low1 = (byte) (b1 & 0x0f);
			byte low0 = (byte) (b0 & 0x03);
			byte s0 = (b0 & ~0x7f) == 0 ? (byte) (b0 >> 2)
					: (byte) ((b0 >> 2) ^ 0xc0);

			byte s1 = (b1 & ~0x7f) == 0 ? (byte) (b1 >> 4)
					: (byte) ((b1 >> 4) ^ 0xf0);

			out[op++] = encodeChars[s0];
			out[op++] = encodeChars[s1 | (low0 << 4)];
			out[op++] = encodeChars[low1 << 2];

			out[op++] = '=';
		}
			break;
		}

		return new String(out);
	}
	
	
}
