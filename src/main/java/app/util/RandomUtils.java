/*
 * Builds random strings, either letters and digits drawn from a fixed table or decimal digit
 * strings of a chosen length.
 */
package app.util;

import java.util.Random;

/**
 * 随机数工具类
 * 
 * 
 */
public class RandomUtils {
	
	private static final String ALPHANUMERIC_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
	/** 默认字符串长度 */
	public static final int DEFAULT_LENGTH = 10;
	private static final int MAX_LENGTH = (int)(Math.sqrt(Long.MAX_VALUE) - 1);
	
	/**
	 * 获得随机字符串 . 字符列表: abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789
	 * 
	 * @param length 字符串长度
	 * @return 返回随机字符串，长度小于1时返回空字符串
	 */
	public static String randomAlphanumeric(int length) {
	    if(length < 1) {
	        return "";
	    }
	    
	    Random random = new Random();
	    StringBuilder builder = new StringBuilder();
	    
	    for(int i = 0; i < length; i++) {
	    	// The bound 62 matches the table's 26 lower-case letters, 26 upper-case letters and 10
	    	// digits, so every index is valid.
	    	builder.append(ALPHANUMERIC_CHARS.charAt(random.nextInt(62)));
	    }
	    
	    return builder.toString();
	}
	
	/**
	 * 获得随机数字，长度至少为4，最多为MAX_LENGTH
	 * 
	 * @param len 随机数长度
	 * @return 返回随机数字
	 */
	public static String randomNumeric(int len) {
		if (len > MAX_LENGTH) {
			len = MAX_LENGTH;
		} else if (len < 4) {
			len = 4;
		}
		
		double random = Math.random() * 9D;
		// Gives a number in [10^(len-1), 10^len), so the first digit is never zero; for len 4 and
		// random 2.5, 2500 + 1000 gives "3500".
		String temp = String.valueOf((long)(random * Math.pow(10.0D, len - 1)) + (long)Math.pow(10.0D, len - 1));
		return temp;
	}
}
