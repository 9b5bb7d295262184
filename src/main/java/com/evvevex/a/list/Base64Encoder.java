/*
 * Encodes bytes as standard padded Base64 text from a lookup alphabet built once in static
 * initializers. encodeToString and encodeToChars both pass their input to encodeRange, which turns
 * each group of three input bytes into four output characters. DECODE_TABLE is filled from the
 * same alphabet, so the two tables always agree.
 */
package com.evvevex.a.list;

import java.util.Arrays;

public class Base64Encoder {
    
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");
    
    /**
     * Filled in the order A-Z, a-z, 0-9, '+', '/', so a character's position equals its 6-bit
     * value; for example, index 26 is 'a'.
     */
    private static final char[] ALPHABET = new char[64];
    
    static {
        int i = 0;
        for(char c='A'; c <= 'Z'; c++) ALPHABET[i++] = c;
        for(char c='a'; c <= 'z'; c++) ALPHABET[i++] = c;
        for(char c='0'; c <= '9'; c++) ALPHABET[i++] = c;
        ALPHABET[i++] = '+';
        ALPHABET[i++] = '/';
    }
    
    private final static byte[] DECODE_TABLE = new byte[128];
    
    static {
        // Every ASCII code outside the alphabet stays -1, and each alphabet character maps back to
        // its 6-bit index.
        Arrays.fill(DECODE_TABLE, (byte) -1);
        for(int i = 0; i < ALPHABET.length; i++) {
            DECODE_TABLE[ALPHABET[i]] = (byte) i;
        }
    }
    
    public static String encodeToString(String data) {
        // getBytes uses the platform default charset.
        return new String(encodeToChars(data.getBytes()));
    }
    
    public static char[] encodeToChars(byte[] data) {
        return encodeRange(data, 0, data.length);
    }
    
    public static char[] encodeRange(byte[] data, int off, int len) {
        // Rounds up to whole four-character groups: 4 bytes give (4+2)/3*4 = 8 chars, and 0 bytes
        // give an empty array.
        final char[] out = new char[(len + 3 - 1) / 3 * 4];
        final int end = off + len;
        int s = off, d = 0;
        
        while(s < end) {
            int i = data[s++] & 0xff;
            // For "Man", 'M' = 77 and 77>>>2 = 19 gives 'T'; the low two bits of 'M' move up to
            // start the next sextet.
            out[d++] = ALPHABET[i >>> 2];
            i = (i & 0x03) << 4;
            
            if(s < end) {
                i |= (data[s] & 0xff) >>> 4;
                out[d++] = ALPHABET[i];
                i = (data[s++] & 0x0f) << 2;
                
                if(s < end) {
                    i |= (data[s] & 0xff) >>> 6;
                    out[d++] = ALPHABET[i];
                    i = data[s++] & 0x3f;
                    out[d++] = ALPHABET[i];
                } else {
                    // Two bytes were left in the final group: the second byte's low four bits form
                    // the third char, then one '=' pads the group to four.
                    out[d++] = ALPHABET[i];
                    out[d++] = '=';
                }
            } else {
                // Only one byte was left: its last two bits form the second char, then two '=' pad
                // the group to four.
                out[d++] = ALPHABET[i];
                out[d++] = '=';
                out[d++] = '=';
            }
        }
        return out;
    }
    
}
