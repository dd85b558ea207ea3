/*
 * TextWatcher with empty default bodies for all three callbacks, so an implementer overrides only
 * the callbacks it needs.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents.util

import android.text.Editable
import android.text.TextWatcher

interface MultiplexfieldTextWatcher : TextWatcher {
    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }
}
