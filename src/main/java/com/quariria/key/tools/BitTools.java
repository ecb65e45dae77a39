/*
 * Treats strings of '0' and '1' characters as bit arrays indexed from position 0. Single bits can
 * be read or replaced, a string can be padded with zeros to reach a position, and a whole string
 * can become an index-to-boolean map or packed bytes. For packing, bitStringToBytes cuts the
 * string into 8-character chunks and passes each to bitStringToByte, where character i of a chunk
 * becomes bit i counted from the least significant end.
 */
package com.quariria.key.tools;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class BitTools {

    public static boolean isTrue(@NonNull String bitString, int place){
        // A position outside the string reads as unset instead of throwing, and any character
        // other than '1' also reads as false.
        if(place >= bitString.length() || place < 0){
            return false;
        }

        char c = bitString.charAt(place);
        return c == '1';
    }


    public static String replaceAt(@NonNull String bitString, int place, @NonNull String s){
        // An out-of-range position returns the input unchanged; s may be longer than one
        // character, which makes the result longer.
        if(place >= bitString.length() || place < 0){
            return bitString;
        }
        return bitString.substring(0, place) + s + bitString.substring(place + 1);
    }


    public static String replaceAtAndFill(@NonNull String bitString, int place, @NonNull String s){
        if(place < 0){
            return bitString;
        }else if(place >= bitString.length()){
            StringBuilder sb = new StringBuilder(bitString);
            // Appends place - length + 1 zeros so that place becomes the last index, e.g. "101"
            // with place 5 becomes "101000", and substring(place + 1) below is then empty.
            for (int i = 0; i< place - bitString.length() + 1; i++){
                sb.append("0");
            }
            bitString = sb.toString();
        }

        return bitString.substring(0, place) + s + bitString.substring(place + 1);
    }




    public static Map<Integer, Boolean> bitStringToMap(String bitString){
        Map<Integer, Boolean> map = new HashMap<>();
        if(bitString == null || bitString.length() == 0){
            return map;
        }
        for (int i=0; i<bitString.length(); i++){
            map.put(i, bitString.charAt(i) == '1');
        }

        return map;
    }


    public static byte[] bitStringToBytes(String bitString){
        byte[] bytes = new byte[0];
        if(bitString == null || bitString.length() == 0){
            return bytes;
        }
        // Rounds up, e.g. 10 characters give 2 bytes and the second chunk holds only 2 characters.
        int byteLength = bitString.length() / 8 + (bitString.length() % 8 == 0 ? 0 : 1);
        bytes = new byte[byteLength];

        for(int i=0; i<byteLength; i++){
            int start =  i << 3;
            int end = (i+1) << 3;
            end = end >= bitString.length() ? bitString.length() : end;
            bytes[i] = bitStringToByte(bitString.substring(start, end));
        }

        return bytes;
    }


    public static byte bitStringToByte(@NonNull String bitString){
        byte result = 0;
        // Missing characters count as 0, so "11" gives 3, and character 7 sets 0x80, so "00000001"
        // gives -128.
        for (int i=0; i<8; i++){
            if(i < bitString.length() && bitString.charAt(i) == '1'){
                int value = (int) Math.pow(2, i);
                result = (byte)(result | value);
            }
        }
        return result;
    }


}
