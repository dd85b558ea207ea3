/*
 * Supplies contexts for plugin code: the host application context behind a ShadowApplication, the
 * topmost activity, and a way to run a callback once an activity exists. prepare decides whether a
 * callback runs inline or is deferred through PrepareActivity, which reads it back from BLOCK_MAP
 * by the key stored here. Outside plugin mode most methods pass their input through or run the
 * callback at once.
 */
package com.wellatra.library.groups.plugin.prepare

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.core.app.ActivityOptionsCompat
import com.tencent.shadow.core.runtime.ShadowApplication
import com.tencent.shadow.core.runtime.ShadowContext
import com.wellatra.library.groups.common.ApplicationWrapper
import java.lang.reflect.InvocationTargetException
import java.util.UUID

internal object PrepareContext {

    /**
     * Filled on the first no-argument call and never cleared, so later calls return the same
     * context.
     */
    private var realApplicationContext: Context? = null

    /**
     * 获取插件所在的宿主的ApplicationContext
     */
    fun getRealApplicationContext(): Context? {
        if (realApplicationContext == null) {
            realApplicationContext =
                getRealApplicationContext(ApplicationWrapper.aInstance.application)
        }
        return realApplicationContext
    }

    internal fun getRealApplicationContext(app: Application): Context {
        if (!PluginUtil.isPluginMode()) return app
        val pluginClassLoader = PrepareContext::class.java.classLoader
        if (pluginClassLoader != null) {
            try {
                val clazz = pluginClassLoader.loadClass("com.tencent.shadow.core.runtime.ShadowApplication")
                val field = clazz.getDeclaredField("mHostApplication")
                field.isAccessible = true
                val ctx = field.get(app)
                // mHostApplication is read off the application; if it is absent, not a Context or
                // unreadable, the plugin application itself is returned.
                if (ctx is Context) return ctx
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        return app
    }

    fun prepare(force: Boolean = false, block: () -> Unit) {
        if (!PluginUtil.isPluginMode()) {
            block.invoke()
            return
        }
        // force only skips the isMainInProcess shortcut; prepareAc still runs the block inline
        // when an activity is on top.
        if (force) {
            prepareAc(block)
        } else if (PluginUtil.isMainInProcess) {
            block.invoke()
        } else {
            prepareAc(block)
        }
    }

    private fun prepareAc(block: () -> Unit) {
        if (ApplicationWrapper.aInstance.commonActivityLifecycle.topActivity != null) {
            block.invoke()
            return
        }
        // From here the block runs later, in PrepareActivity.onCreate, so it has not run when
        // prepare returns.
        val key = UUID.randomUUID().toString()
        PrepareActivity.BLOCK_MAP.put(key, block)
        ApplicationWrapper.aInstance.application.apply {
            val intent = Intent(this, PrepareActivity::class.java)
            intent.putExtra(PrepareActivity.KEY_PREPARE, key)
            // Required because the activity is started from the application rather than from an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            this.startActivity(
                intent,
                ActivityOptionsCompat.makeCustomAnimation(this, 0, 0).toBundle()
            )
        }
    }

    fun wrapperPluginContext(ctx: Context): Context {
        if (!PluginUtil.isPluginMode()) return ctx
        // Contexts that are already ShadowContext instances, or any context when the application
        // is not a ShadowApplication, are returned unwrapped.
        if (ctx is ShadowContext) return ctx
        val shadowCtx = ApplicationWrapper.aInstance.application as? ShadowApplication ?: return ctx
        return PrepareShadowContextWrapper(ctx)
    }

    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        NoSuchFieldException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    fun getTopContext(): Context? {
        if (!PluginUtil.isPluginMode()) return null
        ApplicationWrapper.aInstance.commonActivityLifecycle.topActivity?.let { return it }
        // With no top activity in this loader's tracker, the same class names are loaded through
        // the host's class loader, which gives distinct classes holding the host's own state.
        val baseCtx: Context = ApplicationWrapper.aInstance.application.baseContext
        val hostClassloader = baseCtx.classLoader
        val commonActivityLifecycleClazz =
            hostClassloader.loadClass("com.wellatra.library.groups.common.CommonActivityLifecycle")
        val applicationWrapperClazz =
            hostClassloader.loadClass("com.wellatra.library.groups.common.ApplicationWrapper")
        // Called with a null receiver, so getAInstance must be static; reflective failures are not
        // caught here and propagate as the declared exceptions.
        val applicationWrapperInstance = applicationWrapperClazz.getDeclaredMethod("getAInstance").invoke(null)
        val commonActivityLifecycleField = applicationWrapperClazz.getDeclaredField("commonActivityLifecycle")
        commonActivityLifecycleField.isAccessible = true
        val commonActivityLifecycleInstance = commonActivityLifecycleField.get(applicationWrapperInstance)
        val ctx = commonActivityLifecycleClazz.getDeclaredMethod("getTopContext")
            .invoke(commonActivityLifecycleInstance)
        if (ctx is Context) {
            return wrapperPluginContext(ctx)
        }
        return null
    }

}
