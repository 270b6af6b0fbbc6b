/*
 * Produces Base64 RSA signatures with MD5withRSA, using a private key stored as a serialized
 * `RSAPrivateKey` resource. `initSign` signs the source text with a comma and an encrypted key
 * string appended, and `sign` signs the source text unchanged. Both load the key on every call and
 * return an empty string when any step throws.
 */
package cn.cylemex.dcy.utils.des;

import android.content.Context;

import cn.cylemex.dcy.utils.VerifyIdentityUtil;

import java.io.ObjectInputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import net.iharder.Base64;

public class JDKRSAUtil {

    private static final String IOSKEY = "IOS_SIGN_KEY_PLACEHOLDER"; //JDKRSAUtil 加密 签名字段
    private static final String ANDROIDKEY = "ANDROID_SIGN_KEY_PLACEHOLDER"; //JDKRSAUtil 加密 签名字段
    public static String initSign(String src,Context ctx) {
        String stringEncode = "";
        try {

            // The signed text is `src`, a comma, then `ANDROIDKEY` encrypted by
            // `VerifyIdentityUtil`; for "a=1" it becomes "a=1," plus that ciphertext.
            String  stringBeforEncode=src+","+VerifyIdentityUtil.encrypt(ANDROIDKEY,VerifyIdentityUtil.key,VerifyIdentityUtil.iv);
            // The key comes from the class loader as a classpath resource, not through the Android
            // AssetManager, and must be a Java-serialized object.
            ObjectInputStream oi = new ObjectInputStream(ctx.getClass().getClassLoader().getResourceAsStream("assets/RSAPrivateKey"));
            RSAPrivateKey prikey = (RSAPrivateKey) oi.readObject();
            // The key's PKCS#8 encoding is rebuilt into a `PrivateKey` through `KeyFactory` before
            // it is used for signing.
            PKCS8EncodedKeySpec pkcs8EncodedKeySpec = new PKCS8EncodedKeySpec(prikey.getEncoded());

            KeyFactory keyFactory = KeyFactory.getInstance("RSA");

            PrivateKey privateKey = keyFactory.generatePrivate(pkcs8EncodedKeySpec);

            //用私钥对信息生成数字签名  MD5withRSA
            Signature signature = Signature.getInstance("MD5withRSA");
            signature.initSign(privateKey);

            //设置明文
            signature.update(stringBeforEncode.getBytes());

            //生成签名
            byte[] result = signature.sign();
            // The signature bytes are Base64-encoded so they can be sent as text.
            stringEncode = Base64.encodeBytes(result);
            oi.close();
        } catch (Exception e) {
            // Any failure, such as a missing resource or wrong object type, only prints the stack
            // trace, so callers get "" back.
            e.printStackTrace();
        }
        return stringEncode;
    }
    public static String sign(String src,Context ctx) {
        String stringEncode = "";
        // Unlike `initSign`, nothing is appended; the same key load and signing steps follow.
        String  stringBeforEncode=src;
        try {

            ObjectInputStream oi = new ObjectInputStream(ctx.getClass().getClassLoader().getResourceAsStream("assets/RSAPrivateKey"));
            RSAPrivateKey prikey = (RSAPrivateKey) oi.readObject();
            PKCS8EncodedKeySpec pkcs8EncodedKeySpec = new PKCS8EncodedKeySpec(prikey.getEncoded());

            KeyFactory keyFactory = KeyFactory.getInstance("RSA");

            PrivateKey privateKey = keyFactory.generatePrivate(pkcs8EncodedKeySpec);

            //用私钥对信息生成数字签名  MD5withRSA
            Signature signature = Signature.getInstance("MD5withRSA");
            signature.initSign(privateKey);

            //设置明文
            signature.update(stringBeforEncode.getBytes());

            //生成签名
            byte[] result = signature.sign();
            stringEncode = Base64.encodeBytes(result);
            oi.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringEncode;
    }

}
