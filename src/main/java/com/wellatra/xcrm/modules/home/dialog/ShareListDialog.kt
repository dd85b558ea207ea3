/*
 * A dialog that slides in from the bottom, spans the full width and shows a caller-supplied
 * adapter in a three-column grid. onCreate inflates the layout, looks up the views and then
 * configures the window. A positive height fixes the list height; the default of zero keeps the
 * height from the layout.
 */
package com.wellatra.xcrm.modules.home.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wellatra.library.groups.uis.R

class ShareListDialog(context: Context, var height: Int = 0) : Dialog(context, R.style.uis_full_screen_dialog) {

    private lateinit var recyclerView: RecyclerView
    private lateinit var rootLayout: ConstraintLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.wellatra.xcrm.modules.main.R.layout.dialog_share_list)
        initView()
        iniWindow()
    }

    fun <VH : RecyclerView.ViewHolder?> setAdapter(dialogAdapter: RecyclerView.Adapter<VH>) {
        // create() runs onCreate if it has not run yet, which initializes the lateinit
        // recyclerView. Without it, calling setAdapter before show() would throw on the
        // uninitialized property.
        create()
        recyclerView.adapter = dialogAdapter
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 3)
    }

    private fun initView() {
        recyclerView = findViewById(com.wellatra.xcrm.modules.main.R.id.recyclerView)
        rootLayout = findViewById(com.wellatra.xcrm.modules.main.R.id.rootLayout)
        // Only a positive height replaces the layout's list height, so zero or a negative value
        // leaves the layout untouched.
        if (height > 0) {
            recyclerView.layoutParams.height = height
        }
    }

    private fun iniWindow() {
        val window = window
        if (window != null) {
            window.setGravity(Gravity.BOTTOM)
            val attributes = window.attributes
            // If the window has no attributes, a fresh LayoutParams is used, so width and height
            // are still applied.
            val lp = attributes ?: WindowManager.LayoutParams()
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            //设置高度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = lp
            //设置窗口动画
            window.setWindowAnimations(R.style.uis_bottom_in_out_anim)
        }
    }

}
