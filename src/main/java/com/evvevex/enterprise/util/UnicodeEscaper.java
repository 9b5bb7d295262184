package com.evvevex.enterprise.util;

import com.evvevex.a.b.log.Logger;
import com.evvevex.a.b.log.LoggerFactory;

public class UnicodeEscaper {
    private static Logger logger = LoggerFactory.createInstance("UnicodeUtil");

    /**
     * Every char at 128 or above becomes backslash, 'u' and four lowercase hex digits,
     * zero-padded; ASCII passes through unchanged. It works per UTF-16 unit, so a surrogate pair
     * gives two escapes. A null input throws.
     */
    public static String escapeUnicode(String input) {
        String sb = "";
        int length = input.length();
        for (int i = 0; i < length; i++) {
            char c = input.charAt(i);
            if (c >= 128) {
                // Pads to four hex digits: 0xe9 is written as "00e9" after the backslash-u.
                if (c <= 255) {// 补零
                    sb += "\\u00" + Integer.toHexString(c);
                } else if (c <= 4095) {
                    sb += "\\u0" + Integer.toHexString(c);
                } else {
                    sb += "\\u" + Integer.toHexString(c);
                }
            } else {
                sb += input.charAt(i);
            }
        }
        return sb;
    }

    /**
     * Reverses escapeUnicode and also maps escaped t, r, n and f to tab, CR, LF and form feed; any
     * other escaped char is kept without its backslash. Upper and lower case hex are both
     * accepted. A non-hex digit throws IllegalArgumentException; input ending inside an escape
     * throws StringIndexOutOfBoundsException.
     */
    public static String unescapeUnicode(String unicode) {
        int i = 0;
        int length = unicode.length();

        StringBuffer sb = new StringBuffer(length);

        while (i < length) {
            char c = unicode.charAt(i++);
            switch (c) {
                case '\\':
                    c = unicode.charAt(i++);
                    if (c == 'u') {
                        int value = 0;
                        for (int j = 0; j < 4; j++) {
                            c = unicode.charAt(i++);
                            switch (c) {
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
                                    // Each digit shifts the value by one nibble: "4e2d" builds
                                    // 0x4, 0x4e, 0x4e2, then 0x4e2d.
                                    value = (value << 4) + c - '0';
                                    break;
                                case 'a':
                                case 'b':
                                case 'c':
                                case 'd':
                                case 'e':
                                case 'f':
                                    value = (value << 4) + 10 + c - 'a';
                                    break;
                                case 'A':
                                case 'B':
                                case 'C':
                                case 'D':
                                case 'E':
                                case 'F':
                                    value = (value << 4) + 10 + c - 'A';
                                    break;
                                default:
                                    throw new IllegalArgumentException("Malformed   \\uxxxx   encoding.");
                            }

                        }
                        sb.append((char) value);
                    } else {
                        if (c == 't') {
                            c = '\t';
                        } else if (c == 'r') {
                            c = '\r';
                        } else if (c == 'n') {
                            c = '\n';
                        } else if (c == 'f') {
                            c = '\f';
                        }
                        sb.append(c);
                    }
                    break;

                default:
                    sb.append(c);
                    break;
            }

        }

        return sb.toString();
    }

}
