/*
 * Shows a bottom-anchored keypad dialog for typing a phone number and passes the finished number
 * to `callBack`. Tapping a grid cell appends that cell's title to the companion-level
 * `currNumText`, and the delete key removes its last character. Because the typed text lives in
 * the companion object, reopening any instance shows it again until a confirm or `release()`
 * clears it. `onCreate` binds the views before it sizes the window. `show` and `dismiss` log
 * failures instead of throwing them.
 */
package com.wellatra.xcrm.modules.callcenter.view

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.wellatra.library.groups.plugin.prepare.PluginDialog
import com.wellatra.library.groups.uis.R
import com.wellatra.xcrm.common.util.RemoteLogWrapper
import com.wellatra.xcrm.modules.callcenter.adapter.CallAddDialAdapter
import com.wellatra.xcrm.modules.callcenter.databinding.DialogCallAddDialBinding

class CallAddDialDialog(context: Context, var callBack: ((String) -> Unit)? = null) :
    PluginDialog(context, R.style.uis_full_screen_dialog) {

    private val dataBinding: DialogCallAddDialBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        com.wellatra.xcrm.modules.callcenter.R.layout.dialog_call_add_dial,
        null,
        false
    )

    companion object {
        // Shared across dialog instances so the typed number survives reopening
        private var currNumText = ""

        // Empties the typed number that all instances share, so the next dialog opens blank.
        @JvmStatic
        fun release() {
            currNumText = ""
        }
    }

    private val callAddDialAdapter: CallAddDialAdapter by lazy { CallAddDialAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(dataBinding.root)
        initView()
        initWindow()
    }

    /**
     * The grid has its real width only after layout, so the cell width is worked out when the
     * window gains focus rather than in `onCreate`.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            val numColumns = dataBinding.gridView.numColumns
            // `numColumns` can be non-positive before the grid is measured, and a zero width gives
            // a negative result, so both cases are skipped.
            if (numColumns > 0) {
                // Example: width 1080, spacing 10 and 3 columns give (1080 - 30) / 3 = 350 per
                // cell.
                val itemWith =
                    (dataBinding.gridView.width - dataBinding.gridView.horizontalSpacing * numColumns) / numColumns
                if (itemWith > 0) {
                    callAddDialAdapter.setItemWidth(itemWith)
                }
            }
        }
    }

    private fun initView() {
        dataBinding.numTxtView.text = currNumText
        val gridView = dataBinding.gridView
        gridView.adapter = callAddDialAdapter
        // Cells whose title is null or empty, such as blank keys, add nothing.
        gridView.setOnItemClickListener { adapterView, view, i, l ->
            val item = callAddDialAdapter.getItem(i)
            if (item?.title.isNullOrEmpty()) {
                return@setOnItemClickListener
            }
            appendNumTxt(item?.title)
        }
        dataBinding.delNum.setOnClickListener {
            delNumTxt()
        }
        dataBinding.line.setOnClickListener {
            dismiss()
        }
        dataBinding.close.setOnClickListener {
            dismiss()
        }
        // An empty number is ignored. Otherwise the callback gets the number, and then both the
        // label and the shared state are cleared so the next dialog starts empty.
        dataBinding.btnConfirm.setOnClickListener {
            var numText = currNumText
            if (numText.isNullOrEmpty()) {
                return@setOnClickListener
            }
            callBack?.invoke(currNumText)
            dataBinding.numTxtView.text = ""
            currNumText = ""
            dismiss()
        }
    }

    private fun initWindow() {
        window?.run {
            setGravity(Gravity.BOTTOM)
            (attributes ?: WindowManager.LayoutParams()).run {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                setAttributes(this)
            }
            setWindowAnimations(com.wellatra.library.groups.uis.R.style.uis_bottom_in_out_anim)
        }
    }

    private fun appendNumTxt(numTxt: String?) {
        if (numTxt.isNullOrEmpty()) {
            return
        }
        currNumText += numTxt
        dataBinding.numTxtView.text = currNumText
    }

    private fun delNumTxt() {
        // Example: "123" gives index 2 and leaves "12". An empty string clamps the index to 0, and
        // substring(0, 0) keeps it empty without throwing.
        var index = currNumText.length - 1
        if (index < 0) {
            index = 0
        }
        currNumText = currNumText.substring(0, index)
        dataBinding.numTxtView.text = currNumText
    }

    /**
     * Errors from showing, for example when the window cannot be attached, are logged and not
     * rethrown.
     */
    override fun show() {
        kotlin.runCatching {
            super.show()
        }.onFailure {
            RemoteLogWrapper.logI("CallAddDialDialog", "show error: ${it.stackTraceToString()}")
        }
    }

    override fun dismiss() {
        kotlin.runCatching {
            super.dismiss()
        }.onFailure {
            RemoteLogWrapper.logI("CallAddDialDialog", "dismiss error: ${it.stackTraceToString()}")
        }
    }
}
