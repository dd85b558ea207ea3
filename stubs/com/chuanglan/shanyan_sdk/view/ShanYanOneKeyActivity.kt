// Stand-in for the Shanyan (chuanglan) one-click login SDK's auth page, which no registry serves.
// OneLoginSDK recognises it by class. The stand-in SDK opens it only when a test has set a carrier:
// it shows the app's look (title, the agreements' checkbox, the login button) and hands the
// checkbox and the button to OneKeyLoginManager.
package com.chuanglan.shanyan_sdk.view

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.chuanglan.shanyan_sdk.OneKeyLoginManager

open class ShanYanOneKeyActivity : Activity() {

    private var checkBox: CheckBox? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val manager = OneKeyLoginManager.getInstance()
        manager.authPage = this
        val config = manager.authThemeConfig
        val agreements = listOfNotNull(config?.appPrivacyOne?.first, config?.appPrivacyTwo?.first).joinToString("")
        // No masked phone number and no carrier agreement are shown, though the SDK's page carries
        // both; only the app's title, agreements and button appear.
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = config?.navText })
            addView(CheckBox(context).apply {
                text = "同意$agreements"
                isChecked = manager.checkBoxValue
                setOnCheckedChangeListener { _, checked -> manager.onCheckBoxChanged(checked) }
                checkBox = this
            })
            addView(Button(context).apply {
                text = config?.logBtnText
                setOnClickListener { manager.performLoginClick() }
            })
        })
    }

    internal fun showChecked(checked: Boolean) {
        checkBox?.isChecked = checked
    }

    override fun onDestroy() {
        super.onDestroy()
        val manager = OneKeyLoginManager.getInstance()
        if (manager.authPage === this) manager.authPage = null
    }
}
