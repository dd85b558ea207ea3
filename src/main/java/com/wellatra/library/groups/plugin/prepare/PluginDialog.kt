package com.wellatra.library.groups.plugin.prepare

import android.app.Dialog
import android.content.Context

/**
 * 插件中使用的 Dialog：插件环境下 context 先经 PrepareContext.wrapperPluginContext 包装，
 * 资源、类加载器取自插件（非插件环境原样使用）。
 */
open class PluginDialog(context: Context, themeResId: Int) :
    Dialog(PrepareContext.wrapperPluginContext(context), themeResId)
