package com.wellatra.xcrm.module_mvpvm.frame.util.reflect

import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter
import kotlin.reflect.KClass

/**
 * The presenter the MVPVM base creates for the annotated activity or fragment.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class KPresenter(val value: KClass<out BasePresenter<*>>)
