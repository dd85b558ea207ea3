/*
 * Wires a data binding, paired view models and UI models, and a presenter together in onCreate,
 * then reacts to their LiveData. Each view model gets the UI model at the same index as its first
 * value. Model changes are pushed back into the binding, and UI events drive finishing, fragment
 * add/show/replace, progress dialogs, alerts and toasts. Back presses and clicks go to the
 * presenter first. The screen is locked to portrait, except for translucent or floating windows on
 * API 26.
 */
package com.wellatra.xcrm.module_mvpvm.frame.base.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.wellatra.library.groups.common.util.StatusBarUtil;
import com.wellatra.library.groups.uis.toast.ToastUtil;
import com.wellatra.xcrm.module_mvpvm.BR;
import com.wellatra.xcrm.module_mvpvm.frame.base.ILayoutResId;
import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel;
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter;
import com.wellatra.xcrm.module_mvpvm.frame.base.uievent.ActivityEvent;
import com.wellatra.xcrm.module_mvpvm.frame.base.uievent.UIEvent;
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel;
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KArchReflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Subclasses supply the layout through ILayoutResId. dataBinding and presenter are set in
 * onCreate, and onNewIntent, onBackPressed, backClick, rightClick and onDestroy use them without
 * null checks, so they must not run before onCreate.
 */
public abstract class BaseMvpvmActivity extends AppCompatActivity implements ILayoutResId {
    protected ViewDataBinding dataBinding;
    protected BasePresenter presenter;

    /**
     * Factory for the progress dialog; it receives the activity as context and may return null, in
     * which case nothing is shown.
     */
    public interface ICreateProgressDialog {
        Dialog onCreate(Context context);
    }

    /**
     * Static, so one factory applies to every activity built on this class; while it is null,
     * onShowProgress only hides any current dialog.
     */
    public static ICreateProgressDialog iCreateProgressDialog;
    /**
     * The dialog currently owned by this activity, or null; onHideProgress dismisses it and clears
     * the reference.
     */
    private Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so that, on API 26, a translucent or floating activity
        // already has an unspecified orientation when the framework first reads it, since that
        // platform level rejects fixed orientations for such windows.
        if (Build.VERSION.SDK_INT == 26 && isTranslucentOrFloating()) {
            fixOrientation();
        }
        super.onCreate(savedInstanceState);
        // 强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        //创建dataBinding
        dataBinding = KArchReflect.initDataBinding(this);

        //初始化所有的ViewModel
        BaseViewModel[] viewModels = KArchReflect.initViewModel(this);
        //初始化所有的UIModel
        BaseUIModel[] uiModels = KArchReflect.initUiModel(this);

        //viewModel和UIModel是对应的
        for (int i = 0; i < viewModels.length; i++) {
            // Index i of viewModels pairs with index i of uiModels, so uiModels must have at least
            // as many entries as viewModels.
            viewModels[i].setLifecycleOwner(this);
            // Seeding the LiveData before observing means the observer receives this UI model as
            // its first value once the activity is active, which pushes it into the binding
            // through onLiveDataChange.
            viewModels[i].getLiveData().setValue(uiModels[i]);
            viewModels[i].getLiveData().observe(this, uiModel -> onLiveDataChange((BaseUIModel) uiModel));
            // UI events use a separate LiveData so commands such as finish or toast go to
            // onLiveDataUIEventChange instead of rebinding the layout.
            viewModels[i].getUiEventLiveData().observe(this, uiEvent -> onLiveDataUIEventChange((UIEvent) uiEvent));
        }

        //初始化指定的presender
        presenter = KArchReflect.initPresenter(this);
        // The presenter receives the view models and binding before it is added as a lifecycle
        // observer, so its lifecycle callbacks can already use them.
        presenter.init(this)
                .setViewModels(viewModels)
                .setViewDataBinding(dataBinding);
        getLifecycle().addObserver(presenter);

        //viewModel与xml绑定
        bingdingVariables(getVariables(uiModels, presenter));

        // Runs after binding; a subclass opts out by overriding isNeedSetStatusBar.
        setStatusBarOption(); //设置沉浸式
    }

    private void setStatusBarOption() {
        if (isNeedSetStatusBar()) {
            StatusBarUtil.setTranslucent(this, 0);
            StatusBarUtil.setLightMode(this);
        }
    }

    /**
     * 是否需要设置沉浸式
     */
    protected boolean isNeedSetStatusBar() {
        // Default true: every subclass gets the translucent, light-mode status bar unless it
        // overrides this.
        return true;
    }

    @Override
    public Resources getResources() {
        // Every call resets the configuration of the returned Resources to Configuration defaults,
        // so values such as the user's font scale do not affect lookups made through this
        // activity.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults(); //设置默认
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The presenter decides how a re-delivered intent is handled; setIntent is not called
        // here, so getIntent still returns the first intent.
        presenter.onNewIntent(intent);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Android 8.0上透明或浮动主题的Activity不设置方向
        if (Build.VERSION.SDK_INT == 26 && isTranslucentOrFloating()) {
            //do nothing
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }

    }

    @Override
    public void onBackPressed() {
        // The presenter returns true when it consumed the back press; only false falls through to
        // the default behaviour.
        if (!presenter.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Reads the platform's internal Window styleable array and the hidden
     * ActivityInfo.isTranslucentOrFloating through reflection. Any failure is printed and treated
     * as false, so the portrait lock then applies as usual.
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            // The hidden method is static, hence the null receiver.
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    /**
     * Sets the private mActivityInfo.screenOrientation to -1, the value of
     * SCREEN_ORIENTATION_UNSPECIFIED. If the field cannot be reached, it returns false and leaves
     * the declared orientation in place.
     */
    private boolean fixOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) field.get(this);
            activityInfo.screenOrientation = -1;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding releases the binding; the presenter stops observing, and any progress dialog
        // is dismissed so it does not outlive the window.
        dataBinding.unbind();
        getLifecycle().removeObserver(presenter);
        onHideProgress();
    }

    /**
     * showAnim is not used. The commit may lose state, so it can be called after
     * onSaveInstanceState; it runs at once, or is scheduled when isAddToBackStack is true, since
     * commitNow cannot be combined with addToBackStack.
     */
    protected void replaceFragment(int mFragmentLayoutId, Fragment fragment,
                                   boolean showAnim, boolean isAddToBackStack) {
        // Uses the activity's fragment manager, so mFragmentLayoutId must be a container in this
        // activity's layout.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(mFragmentLayoutId, fragment);
        if (isAddToBackStack) {
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commitNowAllowingStateLoss();
        }
    }

    //添加fragment并隐藏其他的
    protected void addFragment(int mFragmentLayoutId, Fragment addFragment, boolean showAnim, boolean isAddToBackStack, Fragment... useFragments) {
        // Hides each given fragment that is currently added, skipping null and unadded ones, and
        // adds addFragment in the same transaction so both changes apply together; showAnim is not
        // read.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        if (useFragments != null) {
            for (Fragment fragment : useFragments) {
                if (fragment != null && fragment.isAdded()) {
                    transaction.hide(fragment);
                }
            }
        }
        transaction.add(mFragmentLayoutId, addFragment);
        // As in replaceFragment, commitNow cannot go with a back stack entry, so that path uses
        // the scheduled commit.
        if (isAddToBackStack) {
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commitNowAllowingStateLoss();
        }
    }

    //显示一个隐藏其他的
    protected void showHideFragment(Fragment showFragment, boolean showAnim, boolean isAddToBackStack, Fragment... useFragments) {
        // Same hide loop as addFragment, then shows showFragment; a null showFragment turns the
        // call into a plain hide of the listed fragments.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        if (useFragments != null) {
            for (Fragment fragment : useFragments) {
                if (fragment != null && fragment.isAdded()) {
                    transaction.hide(fragment);
                }
            }
        }

        if (showFragment != null) {
            transaction.show(showFragment);
        }
        if (isAddToBackStack) {
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commitNowAllowingStateLoss();
        }
    }

    /**
     * Public with a single View parameter, the shape a layout onClick attribute calls; it finishes
     * the activity unless presenter.backClick returns true.
     */
    public void backClick(View view) {
        if (!presenter.backClick()) {
            finish();
        }
    }

    public void rightClick(View view) {
        presenter.rightClick(view);
    }

    public void onShowProgress() {
        // Hiding first keeps at most one tracked dialog per activity, so a previous dialog is
        // dismissed rather than left on screen.
        onHideProgress();
        if (iCreateProgressDialog != null) {
            progressDialog = iCreateProgressDialog.onCreate(this);
            if (progressDialog != null) {
                progressDialog.show();
            }
        }
    }

    public void onHideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * Returns false when no dialog exists, including when the factory returned null.
     */
    public boolean isProgressShowing() {
        if (progressDialog != null) {
            return progressDialog.isShowing();
        }
        return false;
    }

    public void onLiveDataUIEventChange(UIEvent uiEvent) {
        // Only ActivityEvent instances are handled; other UIEvent types and unknown event types do
        // nothing.
        if (uiEvent instanceof ActivityEvent) {
            ActivityEvent activityEvent = (ActivityEvent) uiEvent;
            switch (activityEvent.getEventType()) {
                case 0: // 关闭页面
                    finish();
                    break;
                case 1: // 添加或显示fragment
                    // Needs a positive container id and a fragment. Example: the event carries B,
                    // its hide list is empty, and the manager holds A and B. The list then becomes
                    // [A], and because B is added, A is hidden and B shown. A new fragment C would
                    // instead be added with A and B hidden.
                    if (activityEvent.getFragmentLayoutId() != null
                            && activityEvent.getFragmentLayoutId() > 0
                            && activityEvent.getFragment() != null) {
                        List<Fragment> fragments = new ArrayList<>();
                        // An explicit hide list takes priority; otherwise every fragment in the
                        // manager except the target is hidden.
                        if (activityEvent.getHideFragments() != null
                                && activityEvent.getHideFragments().size() > 0) {
                            fragments.addAll(activityEvent.getHideFragments());
                        } else {
                            List<Fragment> fragmentsLast = getSupportFragmentManager().getFragments();
                            if (fragmentsLast != null && fragmentsLast.size() > 0) {
                                for (Fragment fragment : fragmentsLast) {
                                    if (fragment != activityEvent.getFragment()) {
                                        fragments.add(fragment);
                                    }
                                }
                            }
                        }

                        if (activityEvent.getFragment().isAdded()) {
                            // An added fragment is only shown, which keeps its existing state and
                            // view; a new one is added. Both paths commit at once without a back
                            // stack entry.
                            showHideFragment(activityEvent.getFragment(), false, false,
                                    fragments.toArray(new Fragment[fragments.size()]));
                        } else {
                            addFragment(activityEvent.getFragmentLayoutId(), activityEvent.getFragment(), false, false,
                                    fragments.toArray(new Fragment[fragments.size()]));
                        }
                    }
                    break;
                case 3: // 显示进度框
                    onShowProgress();
                    break;
                case 4: // 隐藏进度框
                    onHideProgress();
                    break;
                case 5: // 消息对话框
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(activityEvent.getMessage());
                    builder.setPositiveButton("好的", null);
                    builder.show();
                    break;
                case 2: // toast
                    ToastUtil.showCenter(activityEvent.getMessage());
                    break;
                case 6: // 无动画关闭页面
                    finish();
                    // Called right after finish, so the exit transition is replaced by none (0,
                    // 0).
                    overridePendingTransition(0, 0);
                    break;
                case 7: // 替换fragment
                    // Replaces whatever is in the container and commits at once without a back
                    // stack entry.
                    replaceFragment(activityEvent.getFragmentLayoutId(), activityEvent.getFragment(), false,
                            false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * LiveData的数据变更后，把UIModel重新setVariable到第一个匹配的变量
     */
    protected void onLiveDataChange(BaseUIModel baseUIModel) {
        try {
            // Finds a generated setter other than setVariable whose single parameter accepts the
            // model. Its name becomes a BR field name, and setVariable is called with that id.
            // Example: setCustomerModel gives customerModel, so BR.customerModel is read.
            // getDeclaredMethods has no defined order, so if two variables accept the same type,
            // either may be chosen.
            Method[] dataBindingMethods = dataBinding.getClass().getDeclaredMethods();
            if (dataBindingMethods != null && dataBindingMethods.length > 0) {
                for (Method method : dataBindingMethods) {
                    String methodname = method.getName();
                    if (methodname.startsWith("set")
                            && !methodname.equals("setVariable")
                            && method.getParameterTypes().length == 1) {
                        if (method.getParameterTypes()[0].isAssignableFrom(baseUIModel.getClass())) {
                            methodname = methodname.substring(3);
                            methodname = methodname.substring(0, 1).toLowerCase() + methodname.substring(1);//首字母小写
                            Field declaredField = BR.class.getDeclaredField(methodname);
                            Integer brId = (Integer) declaredField.get(null);
                            // A missing BR field throws and is caught below, ending the search
                            // without binding; a null or zero id moves on to the next setter.
                            if (brId != null && brId > 0) {
                                setVariable(brId, baseUIModel);
                                return;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overridable hook through which model updates reach dataBinding.setVariable.
     */
    protected void setVariable(int brId, Object value) {
        dataBinding.setVariable(brId, value);
    }

    /**
     * 绑定所有属性到dataBinding(包括presenter)
     */
    private void bingdingVariables(Object[] bindingVariables) {
        // Collects the binding's single-argument setters by name. It then calls each setter whose
        // parameter has the same class name as a variable, or is a supertype of it. So one
        // variable may reach several setters, and a setter taking a shared supertype receives each
        // matching variable in turn, the last call winning.
        Method[] methods = dataBinding.getClass().getDeclaredMethods();

        HashMap<String, Class<?>> methodMap = new HashMap<>();
        for (Method m : methods) {
            if (m.getName().startsWith("set") && m.getParameterTypes().length == 1) {
                methodMap.put(m.getName(), m.getParameterTypes()[0]);
            }
        }

        //类名相同或参数类型可赋值时绑定
        for (int i = 0; i < bindingVariables.length; i++) {
            for (String key : methodMap.keySet()) {
                Class parameter = methodMap.get(key);
                Class argument = bindingVariables[i].getClass();

                boolean binding = false;
                if (parameter.getName().equals(argument.getName())) {
                    binding = true;
                } else if (parameter.isAssignableFrom(argument)) {
                    binding = true;
                }

                if (binding) {
                    try {
                        // Looked up again by name and type because the map kept only the parameter
                        // class; invoke errors are printed and the remaining setters still run.
                        Method method = dataBinding.getClass().getDeclaredMethod(key, methodMap.get(key));
                        method.invoke(dataBinding, bindingVariables[i]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    //获取所有需要绑定的data
    private Object[] getVariables(BaseUIModel[] uiModels, BasePresenter presenter) {
        // One slot per UI model plus a final slot for the presenter; for example, two UI models
        // give [ui0, ui1, presenter].
        Object[] variables = new Object[uiModels.length + 1];
        int index = 0;
        for (index = 0; index < variables.length; index++) {
            if (index == variables.length - 1) {
                variables[index] = presenter;
            } else {
                variables[index] = uiModels[index];
            }
        }
        return variables;
    }


}
