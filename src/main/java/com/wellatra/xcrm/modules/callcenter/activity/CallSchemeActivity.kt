/*
 * A screen with no UI of its own that reads a phoneNumber extra and, when it is non-empty, hands
 * it to ASdk's checkUserAndDoCall, then finishes immediately.
 */
package com.wellatra.xcrm.modules.callcenter.activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.wellatra.xcrm.modules.callcenter.aSdk.ASdk

class CallSchemeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.getStringExtra("phoneNumber")?.run {
            if(isNotEmpty()){
                ASdk.getInstance().checkUserAndDoCall(this)
            }
        }
        finish()
    }
}
