/*
 * Static helpers that build a page's parts from annotations on its class: the data-binding layout,
 * the view models and the presenter. A fragment gets its layout from a Layout annotation, while an
 * activity gets it from ILayoutResId and sets it as its content view. View models are fetched
 * through ViewModelProviders scoped to the page, and presenters are created by reflection. Each
 * helper returns null when the needed annotation or layout ID is absent, and the ones that build
 * objects print any exception and return null instead of throwing.
 */
package com.wellatra.xcrm.module_mvpvm.frame.util.reflect;

import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.wellatra.xcrm.module_mvpvm.frame.base.ILayoutResId;
import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel;
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter;
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel;

public class ArchReflect {


    // 初始化xml
    public static <VDB extends ViewDataBinding> VDB initDataBinding(Fragment fragment, ViewGroup container) {
        Layout layoutAnnotation = fragment.getClass().getAnnotation(Layout.class);
        if (layoutAnnotation == null) {
            return null;
        }
        try {
            // With false, the container only supplies layout parameters and the inflated root is
            // not attached to it here.
            return DataBindingUtil.inflate(fragment.getLayoutInflater(), layoutAnnotation.value(), container, false);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // 初始化xml
    public static <VDB extends ViewDataBinding> VDB initDataBinding(FragmentActivity activity) {
        // -1 marks "no layout". Only a positive ID is used, so an activity that does not implement
        // ILayoutResId, or that returns 0, gets null and no content view.
        int layoutResId = -1;
        if (activity instanceof ILayoutResId) {
            layoutResId = ((ILayoutResId) activity).getLayoutResId();
        }
        if (layoutResId > 0) {
            try {
                return DataBindingUtil.setContentView(activity, layoutResId);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    //初始化Fragment的ViewModels
    public static <VM extends BaseViewModel> VM[] initViewModel(Fragment fragment) {
        ViewModels viewModels = fragment.getClass().getAnnotation(ViewModels.class);
        if (viewModels == null) {
            return null;
        }
        try {
            Class<? extends BaseViewModel>[] classArray = viewModels.value();
            // Java cannot create a generic array, so a BaseViewModel[] is made and cast; assigning
            // the result to a narrower array type at the call site throws ClassCastException.
            VM[] viewModelArray = (VM[]) new BaseViewModel[classArray.length];
            for (int i = 0; i < classArray.length; i++) {
                // Classes are fetched in annotation order, and a class listed twice yields the
                // same instance twice, because the provider keys each instance by its class. Each
                // class needs a public constructor taking Application, as BaseViewModel has.
                viewModelArray[i] = (VM) ViewModelProviders.of(fragment).get(classArray[i]);
            }
            return viewModelArray;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //初始化ActivityViewModels
    public static <VM extends BaseViewModel> VM[] initViewModel(FragmentActivity activity) {
        // KViewModels takes precedence, so when both annotations are present, ViewModels is
        // ignored.
        KViewModels kViewModels = activity.getClass().getAnnotation(KViewModels.class);
        if (kViewModels != null) {
            return createViewModel(activity, kViewModels.value());
        }
        ViewModels viewModels = activity.getClass().getAnnotation(ViewModels.class);
        if (viewModels != null) {
            return createViewModel(activity, viewModels.value());
        }
        return null;
    }

    private static <VM extends BaseViewModel> VM[] createViewModel(FragmentActivity activity, Class<? extends BaseViewModel>[] classArray) {
        try {

            VM[] viewModelArray = (VM[]) new BaseViewModel[classArray.length];
            for (int i = 0; i < classArray.length; i++) {
                // Scoped to the activity, so repeated calls on the same activity return the
                // existing instances instead of new ones.
                viewModelArray[i] = (VM) ViewModelProviders.of(activity).get(classArray[i]);
            }
            return viewModelArray;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //初始化Presenter
    public static <AP extends BasePresenter> AP initPresenter(Object obj) {
        KPresenter kPresenter = obj.getClass().getAnnotation(KPresenter.class);
        if (kPresenter != null) {
            try {
                // newInstance needs an accessible no-argument constructor. If it fails, the
                // exception is printed and the code falls through to the Presenter annotation
                // instead of returning null.
                return (AP) kPresenter.value().newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Presenter presenter = obj.getClass().getAnnotation(Presenter.class);
        if (presenter != null) {
            try {
                return (AP) presenter.value().newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    // 初始化UIModel
    public static <UM extends BaseUIModel> UM[] initUiModel(Object obj) {
        UiModels uiModels = obj.getClass().getAnnotation(UiModels.class);
        if (uiModels == null) {

        }
        return null;
    }
}
