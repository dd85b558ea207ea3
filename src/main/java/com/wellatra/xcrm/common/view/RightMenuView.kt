package com.wellatra.xcrm.common.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Top-right menu area of the application and personal tabs; the pages show it on their first
 * tab only. Its entries are RightMenuItemViews placed in it by its layout.
 */
class RightMenuView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs)
