/*
 * Computes a SHA-1 based fingerprint of a file. Files up to 10 MiB go to
 * FileSizeFormatter.sha1OfFile. Larger files are sampled: the first and last 1 MiB, then 10 KiB
 * blocks spaced across the file, all fed into one SHA-1 digest and rendered as upper-case hex.
 */
package com.evvevex.enterprise.util;

import com.evvevex.a.list.FileSizeFormatter;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class FileHasher {
    /**
     * Returns an empty string for an unreadable file or on IOException, and null if SHA-1 is
     * unavailable or the buffer can't be allocated.
     */
    public static String computeFileHash(String filePath) {
        String fileHash;
        try {
            fileHash = hashFileSampled(filePath);
        } catch (IOException e) {
            e.printStackTrace();
            fileHash = "";
        }
        return fileHash;
    }

    // 采样求值
    private static String hashFileSampled(String filePath) throws IOException {
        File file = new File(filePath);
        if (!file.canRead())
            return "";

        long fileLength = file.length();
        long bufferLength = 1048576;//1M  1048576
        long sampleSpaceLength = 10485760;//1024*1024*10
        if (fileLength <= 10485760) {
            return FileSizeFormatter.sha1OfFile(filePath).toLowerCase(Locale.getDefault());
        }
        RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r");
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA1");
            byte[] buffer = new byte[(int) bufferLength];
            int readBytes = randomAccessFile.read(buffer);
            digest.update(buffer);
            randomAccessFile.seek(fileLength - bufferLength);
            readBytes = randomAccessFile.read(buffer);
            digest.update(buffer);
            buffer = new byte[1024 * 10];
            // The gap between samples grows with file size: 1 MiB under 100 MiB, 10 MiB under 1
            // GiB, and 100 MiB beyond that.
            if (fileLength < 1024 * 1024 * 100) {
                sampleSpaceLength = 1024 * 1024;
            } else if (fileLength < 1024 * 1024 * 1024) {
                sampleSpaceLength = 1024 * 1024 * 10;
            } else {
                sampleSpaceLength = 1024 * 1024 * 100;
            }
            long threshold = fileLength - buffer.length;
            long startPosition = sampleSpaceLength + 0;
            randomAccessFile.seek(startPosition);
            // Each pass reads 10 KiB and then skips the gap. Example: a 50 MiB file starts at
            // offset 1 MiB and steps by 1 MiB plus 10 KiB while the pointer stays below 50 MiB
            // minus 10 KiB, which gives 49 samples.
            while (randomAccessFile.getFilePointer() < threshold) {
                readBytes = randomAccessFile.read(buffer);
                if (readBytes > 0) {
                    digest.update(buffer);
                    startPosition = randomAccessFile.getFilePointer() + sampleSpaceLength;
                    randomAccessFile.seek(startPosition);
                } else {
                    break;
                }
            }
            return bytesToHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
        
        } finally {
            randomAccessFile.close();
        }
        return null;
    }

    private static String bytesToHex(byte[] buffer) {
        String text = "";
        String temp;
        // Each byte is masked to the range 0 to 255 and zero-padded to two hex digits, so a
        // 20-byte SHA-1 gives 40 characters.
        for (int index = 0; index < buffer.length; index++) {
            temp = Integer.toHexString(0xFF & buffer[index]);
            if (temp.length() == 1) {
                text = text + "0" + temp;
            } else {
                text = text + temp;
            }
        }
        return text.toUpperCase();
    }
}
