package com.pribenia.megasdk.utils.logger;

public class FormatJsonUtil {

    /**
     * Appends indent tab characters. Zero or a negative indent appends nothing, so when extra
     * closing brackets push the depth below zero, the lines that follow are unindented.
     */
    private static void addIndentBlank(StringBuilder sb, int indent) {
        for (int i = 0; i < indent; i++) {
            sb.append('\t');
        }
    }

    public static String decodeUnicode(String theString) {
        char aChar;
        int len = theString.length();
        StringBuffer outBuffer = new StringBuffer(len);

        for(int x = 0; x < len; ) {
            aChar = theString.charAt(x++);
            if (aChar == '\\') {
                aChar = theString.charAt(x++);
                if (aChar == 'u') {
                    int value = 0;

                    // Read the four hex digits of a \\uxxxx escape
                    for(int i = 0; i < 4; ++i) {
                        aChar = theString.charAt(x++);
                        switch(aChar) {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                // 48 is the code of '0', so '7' adds 7.
                                value = (value << 4) + aChar - 48;
                                break;
                            case ':':
                            case ';':
                            case '<':
                            case '=':
                            case '>':
                            case '?':
                            case '@':
                            case 'G':
                            case 'H':
                            case 'I':
                            case 'J':
                            case 'K':
                            case 'L':
                            case 'M':
                            case 'N':
                            case 'O':
                            case 'P':
                            case 'Q':
                            case 'R':
                            case 'S':
                            case 'T':
                            case 'U':
                            case 'V':
                            case 'W':
                            case 'X':
                            case 'Y':
                            case 'Z':
                            case '[':
                            case '\\':
                            case ']':
                            case '^':
                            case '_':
                            case '`':
                            // Every char that is not 0-9, A-F or a-f lands here, including the
                            // listed punctuation and G-Z, and it aborts the whole decode.
                            default:
                                throw new IllegalArgumentException("Malformed   \\uxxxx   encoding.");
                            case 'A':
                            case 'B':
                            case 'C':
                            case 'D':
                            case 'E':
                            case 'F':
                                // Subtracting 65, the code of 'A', and adding 10 maps A-F to
                                // 10-15. The lowercase branch below does the same with 97, the
                                // code of 'a'.
                                value = (value << 4) + 10 + aChar - 65;
                                break;
                            case 'a':
                            case 'b':
                            case 'c':
                            case 'd':
                            case 'e':
                            case 'f':
                                value = (value << 4) + 10 + aChar - 97;
                        }
                    }

                    // Four hex digits give at most 0xFFFF, so the cast to char loses nothing.
                    outBuffer.append((char)value);
                } else {
                    // Any other escaped char is appended as itself, so an escaped quote becomes a
                    // plain quote and a doubled backslash becomes one backslash.
                    if (aChar == 't') {
                        aChar = '\t';
                    } else if (aChar == 'r') {
                        aChar = '\r';
                    } else if (aChar == 'n') {
                        aChar = '\n';
                    } else if (aChar == 'f') {
                        aChar = '\f';
                    }

                    outBuffer.append(aChar);
                }
            } else {
                outBuffer.append(aChar);
            }
        }

        return outBuffer.toString();
    }

    public static String formatJson(String json) {
        // A null or empty input returns an empty string instead of throwing.
        if (json != null && !"".equals(json)) {
            StringBuilder result = new StringBuilder();
            int length = json.length();
            // lastIndex holds the previous char's code, not a position, and 92 below is the code
            // of a backslash.
            int lastIndex = 0;
            int currentIndex = 0;
            char ch = 0;

            for(int i = 0; i < length; ++i) {
                ch = json.charAt(i);
                switch(ch) {
                    case ',':
                        result.append(ch);
                        // An escaped comma does not start a new line
                        if (lastIndex != 92) {
                            result.append('\n');
                            addIndentBlank(result, currentIndex);
                        }
                        break;
                    // Opening a level writes the bracket, breaks the line and indents one tab
                    // deeper. For example, {"a":1} becomes {, a newline, a tab, "a":1, a newline,
                    // then }.
                    case '[':
                    case '{':
                        result.append(ch);
                        result.append('\n');
                        ++currentIndex;
                        addIndentBlank(result, currentIndex);
                        break;
                    case '\\':
                    default:
                        result.append(ch);
                        break;
                    // The depth drops before the indent is written, so a closing bracket gets the
                    // same indent as the line that opened its level.
                    case ']':
                    case '}':
                        result.append('\n');
                        --currentIndex;
                        addIndentBlank(result, currentIndex);
                        result.append(ch);
                }

                // This is recorded after every char, so the comma check only ever looks one char
                // back.
                lastIndex = ch;
            }

            return result.toString();
        } else {
            return "";
        }
    }
}
