/*
 * Computes the MD5 of a file by streaming it through MessageDigest in 8 KB chunks. The result is
 * returned as a 32-character lower-case hex string.
 */
package cn.cylemex.dcy.utils.file;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 计算文件的MD5
 */
public class FileMD5Utils {
    private static FileMD5Utils instance = null;

    public static FileMD5Utils getInstance() {
        if (instance == null) {
            instance = new FileMD5Utils();
        }
        return instance;
    }

    /**
     * Lower-case hex MD5 of the file's bytes.
     */
    public String getDigest(String path) throws NoSuchAlgorithmException, IOException {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        // try-with-resources closes the stream even when a read throws. A missing file or a read
        // error reaches the caller as an exception.
        try (InputStream in = new FileInputStream(path)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                md5.update(buffer, 0, len);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : md5.digest()) {
            // %02x keeps the leading zero and formats signed bytes as unsigned: 0x0a gives "0a"
            // and -1 gives "ff".
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
