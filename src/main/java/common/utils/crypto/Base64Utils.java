/*
 * Reads a whole file into memory and encodes it as a single Base64 line with no line breaks.
 */
package common.utils.crypto;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class Base64Utils {

    /**
     * 图片文件转 Base64 字符串
     */
    public static String imageToBase64(String path) throws IOException {
        File file = new File(path);
        byte[] data = new byte[(int) file.length()];
        FileInputStream in = new FileInputStream(file);
        try {
            int off = 0;
            // read may return fewer bytes than asked for, so this loops until the buffer is full
            // or the stream ends early.
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
        } finally {
            in.close();
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
