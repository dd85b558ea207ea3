/*
 * A pass-through step between a caller and the system picker. onCreate starts the picker once, and
 * onActivityResult copies whatever comes back into this activity's own result before closing.
 */
package com.wellatra.library.groups.webviewsdk.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Opens the system audio picker on create and relays its result straight back: the picker's
 * result intent under "voiceData", its result code unchanged; finishes without animation.
 */
class ChooseVoiceMediaActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The picker starts only on first creation. After a recreation the picker is already open,
        // and its result still arrives here.
        if (savedInstanceState == null) {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "audio/*"
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            startActivityForResult(intent, CHOOSE_VOICE_REQUEST_CODE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // requestCode is not checked. When the picker returns no data, the "voiceData" extra holds
        // null next to the relayed result code.
        val intent = Intent()
        intent.putExtra("voiceData", data)
        setResult(resultCode, intent)
        finish()
        overridePendingTransition(0, 0)
    }

    companion object {
        private const val CHOOSE_VOICE_REQUEST_CODE = 10020
    }
}
