package cn.cylemex.dcy.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import net.iharder.Base64;

/**
 * AES/CBC encryption of the identity values sent to web pages, Base64 encoded.
 */
public class VerifyIdentityUtil {

    // AES 密钥与向量，各 16 字节
    public static final String key = "KEY_PLACEHOLDER_";
    /**
     * AES needs a key of 16, 24 or 32 bytes and CBC needs a 16-byte IV, both counted after UTF-8
     * encoding. Other lengths make init throw, and encrypt then returns "".
     */
    public static final String iv = "IV_PLACEHOLDER__";

    /**
     * Returns "" when the value cannot be encrypted.
     */
    public static String encrypt(String src, String key, String iv) {
        try {
            // PKCS5 padding rounds up to whole 16-byte blocks. A 5-byte input gives 16 bytes (24
            // Base64 chars), and a 16-byte input gives 32 bytes (44 chars).
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            // A null src throws here and is caught, so it also yields "".
            return Base64.encodeBytes(cipher.doFinal(src.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
