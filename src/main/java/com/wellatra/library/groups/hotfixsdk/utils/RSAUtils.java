/*
 * Signs strings with an RSA private key and checks a file's contents against a Base64 signature
 * with an RSA public key, both with SHA256withRSA. Keys travel as Base64 strings: getPublicKey
 * expects X.509 bytes and getPrivateKey expects PKCS#8 bytes, matching what createRSAKeys produces
 * from getEncoded. verifySign reads the whole file into memory through File2byte before verifying.
 * main generates a key pair and signs a sample string.
 */
package com.wellatra.library.groups.hotfixsdk.utils;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

/**
 * RSA公钥/私钥/签名工具包
 */
public class RSAUtils {

    public static final String ENCODE_ALGORITHM = "SHA-256";//摘要算法
    public static final String SIGNATURE_ALGORITHM = "SHA256withRSA";//RSA签名算法
    private static final String KEY_ALGORITHM = "RSA";//加密算法RSA
    /**
     * Map key under which createRSAKeys stores the Base64 private key.
     */
    private static final String PRIVATE_KEY = "privateKey";//私钥字符串
    /**
     * Map key under which createRSAKeys stores the Base64 public key.
     */
    private static final String PUBLIC_KEY = "publicKey";//公钥字符串

    //默认公钥
    private static final String PUB_KEY = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAINh3L+gsHlKlHnnj+cyRDfBnqtDeaaLJD+xqKeLaQmISDTMlo2U2NkYxQPLwsLxBG1gVGWQ68mUsQkRitw0DwUCAwEAAQ==";
    /**
     * Bit length passed to the key pair generator in createRSAKeys.
     */
    private static final int KEY_SIZE = 2048;

    /**
     * 随机生成密钥对
     */
    private static Map<String, String> createRSAKeys() {
        //私有和公有钥匙
        PublicKey publicKey;
        PrivateKey privateKey;
        // On any failure the map is returned empty, so lookups by PUBLIC_KEY or PRIVATE_KEY then
        // return null.
        Map<String, String> keyMap = new HashMap<>();
        try {
            //用于密钥对的生成器：KEY_ALGORITHM是一种非对称加密算法
            KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance(KEY_ALGORITHM);
            //加密算法的密钥长度
            keyPairGen.initialize(KEY_SIZE, new SecureRandom());
            KeyPair keyPair = keyPairGen.generateKeyPair();
            //返回密钥
            publicKey = keyPair.getPublic();
            privateKey = keyPair.getPrivate();

            //公私钥匙转成Base64字符串
            String publicKeyString = Base64Utils.encode(publicKey.getEncoded());
            String privateKeyString = Base64Utils.encode(privateKey.getEncoded());

            keyMap.put(PUBLIC_KEY, publicKeyString);
            keyMap.put(PRIVATE_KEY, privateKeyString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return keyMap;
    }

    /**
     * <p>
     * 得到公钥
     * </p>
     *
     * @param publicKeyString 公钥字符串
     */
    public static PublicKey getPublicKey(String publicKeyString) throws Exception {
        try {
            //把得到的base64字符串解码
            byte[] decodedKey = Base64Utils.decode(publicKeyString);
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(decodedKey);
            KeyFactory keyFAC = KeyFactory.getInstance(KEY_ALGORITHM);
            return keyFAC.generatePublic(x509KeySpec);
        } catch (Exception e) {
            e.printStackTrace();
            // The exception is printed and rethrown, unlike getPrivateKey, which returns null.
            throw e;
        }
    }

    /**
     * <p>
     * 得到私钥
     * </p>
     *
     * @param privateKeyString 密钥字符串（经过base64编码）
     */
    public static PrivateKey getPrivateKey(String privateKeyString) {
        try {
            byte[] decodedKey = Base64Utils.decode(privateKeyString);
            //字符串转成私钥
            PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(decodedKey);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
            return keyFactory.generatePrivate(pkcs8KeySpec);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after a decode or key-spec failure. sign then fails inside its own try and
        // returns null.
        return null;
    }

    /**
     * <p>
     * 签名到加密类型字符串
     * </p>
     *
     * @param privateKeyString 密钥字符串（私钥经过base64编码）
     * @param signDataString   数据字符串
     * @return 签名字符串
     */
    public static String sign(String privateKeyString, String signDataString) {
        String signString = null;
        try {
            //得到私钥
            PrivateKey privateKey = getPrivateKey(privateKeyString);

            //用私钥对信息生成数字签名
            java.security.Signature signature = java.security.Signature.getInstance(SIGNATURE_ALGORITHM);
            signature.initSign(privateKey);//初始化签名引擎
            // getBytes uses the platform default charset, so the verifying side must hash the same
            // bytes; on Android that charset is UTF-8.
            signature.update(signDataString.getBytes());
            // The raw signature bytes are returned Base64-encoded. Any failure leaves signString
            // null.
            signString = Base64Utils.encode(signature.sign());

            System.out.println("===签名结果：" + signString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signString;
    }

    /**
     * <p>
     * 验证数据文件和签名是否匹配
     * </p>
     *
     * @param publicKeyString 公钥字符串，为空时使用默认公钥
     * @param signDataString  待验签的数据文件
     * @param signatureString 签名字符串
     */
    public static boolean verifySign(String publicKeyString, File signDataString, String signatureString) throws Exception {

        // A null or empty key string falls back to the built-in public key below.
        if (TextUtils.isEmpty(publicKeyString)) {
            publicKeyString = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAINh3L+gsHlKlHnnj+cyRDfBnqtDeaaLJD+xqKeLaQmISDTMlo2U2NkYxQPLwsLxBG1gVGWQ68mUsQkRitw0DwUCAwEAAQ==";
        }

        //得到公钥
        try {
            PublicKey publicKey = getPublicKey(publicKeyString);

            //同样的得到签名对象来验签,也是用的RSA算法
            java.security.Signature signature = java.security.Signature.getInstance(SIGNATURE_ALGORITHM);
            signature.initVerify(publicKey);
            // If File2byte fails it returns null, and the resulting exception is caught below and
            // rethrown.
            signature.update(File2byte(signDataString));
            //解码
            boolean bverify = signature.verify(Base64Utils.decode(signatureString));
            System.out.println("===验签结果：" + bverify);
            return bverify;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }


    /**
     * Creates a fresh key pair and signs a sample string; the signature is printed by sign.
     */
    public static void main(String[] args) {
        Map<String, String> keyMap = createRSAKeys();
        System.out.println("生成公、私钥测试：" + keyMap);
        String publicKey = keyMap.get(PUBLIC_KEY);
        String privateKey = keyMap.get(PRIVATE_KEY);

        System.out.println("===开始RSA公、私钥测试===");

        sign(privateKey, "alpha=001&beta=002&gamma=003");
    }

    /**
     * Reads the file in 1024-byte chunks into one byte array held in memory. Returns null if
     * opening or reading fails.
     */
    public static byte[] File2byte(File tradeFile) {
        byte[] buffer = null;
        try {
            FileInputStream fis = new FileInputStream(tradeFile);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            fis.close();
            bos.close();
            buffer = bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;
    }

}
