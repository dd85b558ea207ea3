/*
 * Puts a title bar on the base file preview screen by inflating a layout into its ViewStub. It
 * then shows the fileName extra from the Intent as the title and closes the screen from the back
 * button. The status bar is made translucent and set to light mode.
 */
package com.wellatra.xcrm.common.activity.prefile

import android.os.Bundle
import android.view.ViewStub
import android.widget.Button
import android.widget.TextView

import com.wellatra.library.groups.common.util.StatusBarUtil
import com.wellatra.library.groups.preview.ui.FilePreViewActivity
import com.wellatra.xcrm.common.R

/**
 * 预览文件
 */
class PreFileActivity : FilePreViewActivity() {

    private lateinit var viewStub: ViewStub
    private lateinit var backBtn: Button
    private lateinit var titleTxtView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewStub = findViewById(R.id.viewStub)
        // The layout must be set before inflate(), which swaps the stub for that layout and
        // returns its root for the lookups below.
        viewStub.layoutResource = R.layout.activity_prefile_title
        val inflateView = viewStub.inflate()
        backBtn = inflateView.findViewById(R.id.backBtn)
        titleTxtView = inflateView.findViewById(R.id.titleTxtView)

        getFileUrlByIntent()
        backBtn.setOnClickListener {
            finish()
        }

        StatusBarUtil.setTranslucent(this, 0)
        StatusBarUtil.setLightMode(this)
    }

    private fun getFileUrlByIntent() {
        val fileName = getIntent().getStringExtra("fileName")
        titleTxtView.text = fileName
    }
}
