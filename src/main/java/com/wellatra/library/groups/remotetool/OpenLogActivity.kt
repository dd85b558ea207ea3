/*
 * Invisible screen that compares its "token" extra with the lowercase hex MD5 of the application's
 * package name and calls L.init(true) on a match; it finishes at once in every case, and a missing
 * or empty token skips the check.
 */
package com.wellatra.library.groups.remotetool

import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.util.L

import java.security.MessageDigest

class OpenLogActivity : AppCompatActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val token = intent.getStringExtra("token")
    Log.e("========token", "start")
    if (token.isNullOrEmpty()) {
      finish()
      return
    }
    Log.e("========token", "$token ")
    val pkg = ApplicationWrapper.getAInstance().application.packageName
    // logging is enabled only when the token equals the MD5 of the package name
    if (token == pkg.md5()) {
      L.init(true)
    }
    finish()
  }

  private fun String.md5(): String {
    val bytes = MessageDigest.getInstance("MD5").digest(this.toByteArray(Charsets.UTF_8))
    val sb = StringBuilder(bytes.size * 2)
    for (b in bytes) {
      var temp = Integer.toHexString(b.toInt())
      if (b < 0x10) {
        temp = "0$temp"
      }
      // Keeps the last two hex digits, so every byte yields exactly two: byte -1 gives "ffffffff",
      // padded to "0ffffffff", leaving "ff"; byte 10 gives "a", padded to "0a".
      sb.append(temp.substring(temp.length - 2))
    }
    return sb.toString()
  }
}
