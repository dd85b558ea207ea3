/*
 * Signs a string with a freshly generated RSA key pair and checks RSAUtils.verifySign against a
 * file holding that same string. Verification passes only with the matching public key and
 * unchanged file bytes.
 */
package com.wellatra.library.groups.pluginsdk.helper.utils

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.security.KeyPairGenerator

@RunWith(RobolectricTestRunner::class)
class RSAUtilsTest {

    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun pluginPackageIsKeptOnlyWithAMatchingSignature() {
        // 1024 bits keeps key generation quick; both halves reach RSAUtils as Base64 strings of
        // their encoded form.
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.generateKeyPair()
        val publicKey = Base64Utils.getEncoder().encodeToString(keys.public.encoded)
        val privateKey = Base64Utils.getEncoder().encodeToString(keys.private.encoded)
        val content = "plugin package callcenter 5.0.1"
        val zip = folder.newFile("3_callcenter.zip").apply { writeText(content) }
        val sign = RSAUtils.sign(privateKey, content)

        assertTrue(RSAUtils.verifySign(publicKey, zip, sign))
        // PluginHelper passes an empty key: the built-in one, whose private half signed nothing here.
        assertFalse(RSAUtils.verifySign("", zip, sign))
        // Appending any text changes the file bytes, so the signature made over the original
        // content no longer verifies.
        zip.appendText(" tampered")
        assertFalse(RSAUtils.verifySign(publicKey, zip, sign))
    }
}
