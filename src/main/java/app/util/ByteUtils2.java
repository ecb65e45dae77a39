package app.util;

import android.text.TextUtils;

public class ByteUtils2 {

	/**
	 * Parse a hex string to byte.
	 * @param value string like "0xFF"
	 * @return Byte.
	 */
	public static byte parseHexByte(final String value) {
		char[] chars = value.trim().toUpperCase().substring(2).toCharArray();
		return (byte) (hexCharValue(chars[0]) << 4 | hexCharValue(chars[1]));
	}

	/**
	 * Parse a hex string to byte array.
	 * @param value string like {@code 0x00,0xFF}
	 * @return byte Byte array.
	 */
	public static byte[] parseHexBytes(final String value) {
		if (TextUtils.isEmpty(value)) return null;
		String[] hexValues = value.split(",");
		byte[] bytes = new byte[hexValues.length];
		int index = 0;
		for (String hex : hexValues) {
			bytes[index++] = parseHexByte(hex);
		}
		return bytes;
	}

	public static byte[] reverse(byte[] bytes) {
		int length = bytes.length;
		byte[] reversedBytes = new byte[length];
		for (int i = 0; i < length; i++) {
			reversedBytes[i] = bytes[length - i - 1];
		}
		return reversedBytes;
	}

	private static byte hexCharValue(char c) {
		String HEX_CHARS_UPPER = "0123456789ABCDEF";
		return (byte) HEX_CHARS_UPPER.indexOf(c);
	}

	/**
	 * 字节转short  byte[0-1]
	 * 低字节序列（LSB first）
	 */
	public static short bytesToShortLittleEndian(byte[] byteArray) {
		return bytesToShort(reverse(byteArray));
	}

	public static short bytesToShort(byte[] byteArray) {
		if(byteArray==null || byteArray.length==0){
			return Short.MIN_VALUE;
		}
		int mask = 0xff;
		int temp;
		if(1==byteArray.length){
			temp = byteArray[0];
			temp &= mask;
		}else{
			// byte[0] high, byte[1] low
			temp = (byteArray[0] << 8) | (byteArray[1] & mask);
		}
		return (short) temp;
	}

	public static byte[] shortToBytes(short number){
		byte[] bytes = new byte[2];
		bytes[1] = (byte)(number);
		bytes[0] = (byte)(number>>8);
		return bytes;
    }


}
