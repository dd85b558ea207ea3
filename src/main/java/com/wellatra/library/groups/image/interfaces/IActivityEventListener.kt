/*
 * Receives each activity result the image fragment forwards, with its request code.
 */
package com.wellatra.library.groups.image.interfaces

import android.content.Intent

interface IActivityEventListener {
    /**
     * ActivityResultCallback
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
