package com.wellatra.xcrm.module_mvpvm.frame.util.reflect

import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel
import kotlin.reflect.KClass

/**
 * The UI models of the annotated page, in the order of its KViewModels (paired by index).
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class KUiModels(vararg val value: KClass<out BaseUIModel>)
