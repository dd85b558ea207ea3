/*
 * Builds the parts of an MVPVM screen for a Fragment or FragmentActivity. A data binding is
 * inflated from the layout id that the host reports through ILayoutResId. ViewModels come from
 * ViewModelProviders, and UI models and a presenter are created by no-arg reflection from classes
 * listed in annotations on the host's class. For each annotation-driven method, the Kotlin
 * annotation (KViewModels, KUiModels, KPresenter) is checked first, and the Java one is read only
 * when it is absent. Binding, ViewModel and UI model creation print any exception and return null,
 * so callers must handle a null result.
 */
package com.wellatra.xcrm.module_mvpvm.frame.util.reflect

import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import com.wellatra.xcrm.module_mvpvm.frame.base.ILayoutResId
import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel

/**
 * 通过layoutId和注解反射创建DataBinding、ViewModel、UIModel和Presenter
 */
object KArchReflect {

    /**
     * Inflates with attachToRoot false, so the fragment must return the root itself. Returns null
     * when the fragment does not implement ILayoutResId or inflation throws.
     */
    @JvmStatic
    fun <VDB : ViewDataBinding> initDataBinding(
        fragment: Fragment,
        container: ViewGroup
    ): VDB? {
        (fragment as? ILayoutResId)?.getLayoutResId()?.let {
            try {
                return DataBindingUtil.inflate(
                    fragment.layoutInflater,
                    it,
                    container,
                    false
                ) as VDB
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    @JvmStatic
    fun <VDB : ViewDataBinding> initDataBinding(fragmentActivity: FragmentActivity): VDB? {
        (fragmentActivity as? ILayoutResId)?.getLayoutResId()?.let {
            try {
                // Unlike the fragment variant, this both inflates and installs the layout as the
                // activity's content view.
                return DataBindingUtil.setContentView(
                    fragmentActivity,
                    it
                ) as VDB
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }


    @JvmStatic
    fun <VM : BaseViewModel<*>> initViewModel(obj: Any): Array<VM>? {
        val viewModels = obj::class.annotations.filterIsInstance<KViewModels>().firstOrNull()
        if (viewModels != null) {
            // The annotation holds KClass values, which are turned into Java classes because
            // ViewModelProviders.get takes a Class.
            return createViewModel(obj, viewModels.value.map { it.java }.toTypedArray())
        }
        obj.javaClass.getAnnotation(ViewModels::class.java)?.let {
            return createViewModel(obj, it.value.map { cls -> cls.java }.toTypedArray())
        }
        return null
    }

    @JvmStatic
    private fun <VM : BaseViewModel<*>> createViewModel(obj: Any,
                                                        viewModelCls: Array<out Class<out BaseViewModel<*>>>): Array<VM>? {
        try {
            val array = arrayOfNulls<BaseViewModel<*>>(viewModelCls.size)
            for (i in viewModelCls.indices) {
                // If obj is neither an activity nor a fragment, every slot stays null and the
                // array is still returned.
                if (obj is FragmentActivity) {
                    // Providers are scoped to the host, so a later call for the same class on the
                    // same host gets the stored instance instead of a new one.
                    array[i] = ViewModelProviders.of(obj).get(viewModelCls[i])
                } else if (obj is Fragment) {
                    array[i] = ViewModelProviders.of(obj).get(viewModelCls[i])
                }
            }
            return array as Array<VM>
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    @JvmStatic
    fun <UM : BaseUIModel> initUiModel(obj: Any): Array<UM>? {
        val viewModels = obj::class.annotations.filterIsInstance<KUiModels>().firstOrNull()
        if (viewModels != null) {
            return createModel(viewModels.value.map { it.java }.toTypedArray())
        }
        obj.javaClass.getAnnotation(UiModels::class.java)?.let {
            return createModel(it.value.map { cls -> cls.java }.toTypedArray())
        }
        return null
    }

    @JvmStatic
    private fun <UM : BaseUIModel> createModel(modelCls: Array<out Class<out BaseUIModel>>): Array<UM>? {
        try {
            val array = arrayOfNulls<BaseUIModel>(modelCls.size)
            for (i in modelCls.indices) {
                // Needs an accessible no-arg constructor. One failing class makes the whole result
                // null, discarding models already built.
                array[i] = modelCls[i].newInstance()
            }
            return array as Array<UM>
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }


    @JvmStatic
    fun <AP : BasePresenter<*>> initPresenter(obj: Any): AP? {
        val viewModels = obj::class.annotations.filterIsInstance<KPresenter>().firstOrNull()
        if (viewModels != null) {
            // Unlike the other creators, exceptions here are not caught and reach the caller.
            return viewModels.value.java.newInstance() as AP
        }
        obj.javaClass.getAnnotation(Presenter::class.java)?.let {
            return it.value.java.newInstance() as AP
        }
        return null
    }

}
