/*
 * Maps one character to its digit on a standard phone keypad, ignoring case, so names can be
 * matched against digits typed on a dial pad. PinyinUtil uses it to build each reading's digit
 * string.
 */
package net.fennora.sytaren.phone.utils;

public class T9Util {

    /**
     * 将字母(大写或小写)或数字转换成T9数字,用于将第三方字符串转为T9数字
     *
     * @param str 需要被处理的字符
     * @return T9数字
     */
    public static char getT9Number(char str) {
        char number = 0;
        switch (str) {
            // Letters fall into the keypad groups; 7 and 9 each hold four letters (P–S and W–Z),
            // the others three.
            case 'a':
            case 'A':
            case 'b':
            case 'B':
            case 'c':
            case 'C':
                number = '2';
                break;
            case 'd':
            case 'D':
            case 'e':
            case 'E':
            case 'f':
            case 'F':
                number = '3';
                break;
            case 'g':
            case 'G':
            case 'h':
            case 'H':
            case 'i':
            case 'I':
                number = '4';
                break;
            case 'j':
            case 'J':
            case 'k':
            case 'K':
            case 'l':
            case 'L':
                number = '5';
                break;
            case 'm':
            case 'M':
            case 'n':
            case 'N':
            case 'o':
            case 'O':
                number = '6';
                break;
            case 'p':
            case 'P':
            case 'q':
            case 'Q':
            case 'r':
            case 'R':
            case 's':
            case 'S':
                number = '7';
                break;
            case 't':
            case 'T':
            case 'u':
            case 'U':
            case 'v':
            case 'V':
                number = '8';
                break;
            case 'w':
            case 'W':
            case 'x':
            case 'X':
            case 'y':
            case 'Y':
            case 'z':
            case 'Z':
                number = '9';
                break;
            default:
                // Any other character is returned unchanged, so '7' stays '7' and '-' stays '-'.
                number = str;
                break;
        }
        return number;
    }

}
