/*
 * Maps numeric field type codes to edit-view component classes and builds one by reflection.
 * createComponentByType looks up the class for a code, then finds its constructor that takes a
 * single Context and calls it. An unknown code, or a class without such a constructor, yields null
 * rather than an error. The table lives in the companion object, so every caller shares it.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents.factory

import android.content.Context
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.base.BaseMultiplexEditView
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.component_child.AmountInputComponent
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.component_child.BooleanSelectComponent
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.component_child.DateSelectComponent
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.component_child.EmailInputComponent
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.component_child.FixedPhoneComponent
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.component_child.IntegerInputComponent
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.component_child.MultiSelectComponent
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.component_child.NumberInputComponent
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.component_child.PercentageInputComponent
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.component_child.PhoneInputComponent
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.component_child.QuoteComponent
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.component_child.RelationSelectComponent
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.component_child.SingleSelectComponent
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.component_child.TextInputComponent
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.component_child.UrlInputComponent
import kotlin.reflect.KClass
import kotlin.reflect.KFunction1

class MultiplexfieldComponentFactory {
    companion object {
        /**
         * Several codes share a class: 1 and 200 both build TextInputComponent, and 14 and 10002
         * both build RelationSelectComponent. Codes such as 4 or 11 have no entry.
         */
        private val maps = mutableMapOf<Int, KClass<out BaseMultiplexEditView>>(
            1 to TextInputComponent::class, // 单行文本
            200 to TextInputComponent::class, // 自定义标题
            13 to BooleanSelectComponent::class, // 布尔值(是否的选择)
            7 to DateSelectComponent::class, // 时间选择
            9 to EmailInputComponent::class, // 邮箱编辑
            5 to IntegerInputComponent::class, // 整数编辑
            3 to MultiSelectComponent::class, // 多选下拉
            6 to NumberInputComponent::class, // 数字编辑
            19 to AmountInputComponent::class, // 金额编辑
            12 to PercentageInputComponent::class, // 百分比编辑
            8 to PhoneInputComponent::class, // 电话编辑
            15 to QuoteComponent::class, // 引用
            14 to RelationSelectComponent::class, // 人员/组织选择
            10002 to RelationSelectComponent::class, // 人员/组织选择
            2 to SingleSelectComponent::class, // 单选下拉
            10 to UrlInputComponent::class, // url编辑
            17 to FixedPhoneComponent::class, // 固定电话编辑
        )

        /**
         * 根据value_type_code创建对应的编辑view.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun createComponentByType(type: Int, context: Context): BaseMultiplexEditView? {
            // Null when the code is not a key. For example, type 4 gives null here, and the safe
            // calls below then return null.
            val componentClass = (maps[type])
            // Takes the first constructor with exactly one parameter classified as Context, so a
            // constructor with extra parameters is skipped. The unchecked cast relies on that
            // parameter check.
            val function = (componentClass?.constructors?.firstOrNull { it.parameters.size == 1 && it.parameters[0].type.classifier == Context::class } as KFunction1<Context, BaseMultiplexEditView>?)
            // Passes the context as the only argument, so each call builds a new instance and
            // nothing is cached.
            return function?.call(context)
        }
    }
}
