/*
 * Handles RSA keys and SHA256withRSA signatures, with Base64 text on both sides. Key strings are
 * decoded into X.509 specs for public keys and PKCS#8 specs for private keys. sign signs a
 * string's bytes with a private key. verifySign reads a whole file through File2byte and checks a
 * Base64 signature against the given public key, or against the built-in one when no key is
 * passed. createRSAKeys and main only generate a pair and print a sample signature.
 */
package com.wellatra.library.groups.pluginsdk.helper.utils

import android.text.TextUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.PrivateKey
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Signature
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec

object RSAUtils {

    /**
     * Built-in Base64 public key, which verifySign uses when its key argument is null or empty.
     */
    private const val PUB_KEY = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAINh3L+gsHlKlHnnj+cyRDfBnqtDeaaLJD+xqKeLaQmISDTMlo2U2NkYxQPLwsLxBG1gVGWQ68mUsQkRitw0DwUCAwEAAQ=="
    /**
     * Bit length only for newly generated pairs; keys loaded from strings keep whatever size they
     * were made with.
     */
    private const val KEY_SIZE = 2048
    /**
     * Map keys under which createRSAKeys returns the two encoded halves.
     */
    private const val PUBLIC_KEY = "publicKey"
    private const val PRIVATE_KEY = "privateKey"
    const val SIGNATURE_ALGORITHM = "SHA256withRSA"
    const val ENCODE_ALGORITHM = "SHA-256"
    private const val KEY_ALGORITHM = "RSA"

    /**
     * Returns an empty map if generation fails, because the exception is only printed; lookups by
     * either key then give null.
     */
    private fun createRSAKeys(): Map<String, String> {
        val keys = mutableMapOf<String, String>()
        try {
            // KeyPairGenerator类用于生成公钥和私钥对，基于RSA算法生成对象
            val keyPairGenerator = KeyPairGenerator.getInstance(KEY_ALGORITHM)
            // 初始化密钥对生成器
            keyPairGenerator.initialize(KEY_SIZE, SecureRandom())
            // 生成一个密钥对，保存在keyPair中
            val keyPair = keyPairGenerator.generateKeyPair()
            // 得到公钥
            val publicKey = keyPair.public
            // 得到私钥
            val privateKey = keyPair.private
            // 得到公钥字符串
            val publicKeyString = Base64Utils.getEncoder().encodeToString(publicKey.encoded)
            // 得到私钥字符串
            val privateKeyString = Base64Utils.getEncoder().encodeToString(privateKey.encoded)
            // 将公钥和私钥保存到Map
            keys[PUBLIC_KEY] = publicKeyString
            keys[PRIVATE_KEY] = privateKeyString
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return keys
    }


    /**
     * 根据公钥字符串获取PublicKey
     *
     * @param key Base64编码的公钥
     * @throws Exception
     */
    @Throws(Exception::class)
     fun getPublicKey(key: String?): PublicKey {
        // Any decoding or key-spec error is printed and then rethrown, so callers still receive
        // the original exception.
        try {
            val byteKey = Base64Utils.getDecoder().decode(key)
            val x509EncodedKeySpec = X509EncodedKeySpec(byteKey)
            val keyFactory = KeyFactory.getInstance(KEY_ALGORITHM)
            return keyFactory.generatePublic(x509EncodedKeySpec)
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }

    }

    /**
     * 根据私钥字符串获取PrivateKey
     *
     * @param key Base64编码的私钥
     */
    fun getPrivateKey(key: String?): PrivateKey? {
        // Unlike getPublicKey, this returns null on failure instead of throwing.
        try {
            val byteKey = Base64Utils.getDecoder().decode(key)
            val pkcs8EncodedKeySpec = PKCS8EncodedKeySpec(byteKey)
            val keyFactory = KeyFactory.getInstance(KEY_ALGORITHM)
            return keyFactory.generatePrivate(pkcs8EncodedKeySpec)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

    }

    /**
     * 签名（私钥加密）
     *
     * @param key 私钥
     * @param requestData   请求数据
     * @return 签名
     */
    fun sign(key: String?, requestData: String): String? {
        // Stays null if any step below throws, so a null return means signing failed.
        var signStr: String? = null // 签名

        try {
            // 获取私钥
            val privateKey = getPrivateKey(key)
            // 初始化Signature对象
            val signature = java.security.Signature.getInstance(SIGNATURE_ALGORITHM)
            // A null key from getPrivateKey fails here, and the catch leaves the result null.
            signature.initSign(privateKey)
            // update(byte[])传入一段字节(源字节)
            signature.update(requestData.toByteArray())

            // 签名
            val byteSign = signature.sign()

            // 将byte[]数组通过Base64转换成字符串
            signStr = Base64Utils.getEncoder().encodeToString(byteSign)

            println("===签名结果：$signStr")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return signStr
    }

    /**
     * 验签（公钥解密）
     *
     * @param key 公钥，为空时使用内置公钥
     * @param file    需要验证签名的文件
     * @param signature      签名字符串
     * @return 验签结果
     */
    fun verifySign(key: String?, file: File?, signature: String?): Boolean {
        // Only a verifier that returns true sets this; exceptions are rethrown, not turned into
        // false.
        var verifySignResult = false // 验签结果

        var pubKey = key
        try {
            // A null key and an empty key both select PUB_KEY.
            if (TextUtils.isEmpty(pubKey)) {
                pubKey = PUB_KEY
            }
            // 获取公钥
            val publicKey = getPublicKey(pubKey)
            // 初始化Signature
            val verifier = java.security.Signature.getInstance(SIGNATURE_ALGORITHM)
            // 初始化验证，公钥
            verifier.initVerify(publicKey)
            // 传入文件内容，文件需要先转成byte[]数组
            verifier.update(File2byte(file))


            // 验证文件签名，解码传入的签名
            verifySignResult = verifier.verify(Base64Utils.getDecoder().decode(signature))

            println("===验签结果：$verifySignResult")
        } catch (e: Exception) {
            e.printStackTrace()
            throw e


        }


        return verifySignResult
    }

    /**
     * Manual demo that generates a fresh pair and prints the signature of a fixed query string.
     */
    fun main(args: Array<String>?) {
        // 生成公钥、私钥对
        val keysMap = createRSAKeys()
        println("生成公、私钥测试：$keysMap")
        // 公钥
        val publicKeyString = keysMap[PUBLIC_KEY] as String?
        // 私钥
        val privateKeyString = keysMap[PRIVATE_KEY] as String?
        println("===开始RSA公、私钥测试===")
        // 生成签名结果
        sign(privateKeyString, "alpha=001&beta=002&gamma=003")
    }


    /**
     * Reads the whole file into memory in 1 KB chunks and returns all its bytes, or null if an
     * IOException occurs.
     */
    fun File2byte(tradeFile: File?): ByteArray? {
        var buffer: ByteArray? = null
        try {
            val fis = FileInputStream(tradeFile)
            val bos = ByteArrayOutputStream()
            val b = ByteArray(1024)
            var n: Int = 0
            // read returns how many bytes it actually filled, so only the first n bytes of each
            // chunk are written.
            while (fis.read(b).also { n = it } != -1) {
                bos.write(b, 0, n)
            }
            fis.close()
            bos.close()
            buffer = bos.toByteArray()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return buffer
    }
}
