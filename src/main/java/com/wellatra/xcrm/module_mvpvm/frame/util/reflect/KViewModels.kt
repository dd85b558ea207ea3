package com.wellatra.xcrm.module_mvpvm.frame.util.reflect

import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel
import kotlin.reflect.KClass

/**
 * The view models of the annotated page, in the order of its KUiModels (paired by index).
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class KViewModels(vararg val value: KClass<out BaseViewModel<*>>)
