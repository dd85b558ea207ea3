/*
 * Declares the typed binding for the SMS screen layout: final references to twenty-one views plus
 * one nested binding for the title bar, and two bindable variables, an SMS presenter and an SMS UI
 * model, whose setters a concrete subclass supplies. The static inflate overloads build the layout
 * from R.layout.activity_sms through ViewDataBinding.inflateInternal, using the default binding
 * component unless one is given, and bind wraps a view tree already inflated from that layout.
 * Callers get an instance from a factory, then pass the presenter and UI model through the setters
 * so the subclass can refresh the views.
 */
package com.wellatra.xcrm.modules.assistant.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivitySmsBinding extends ViewDataBinding {
    /**
     * Presenter variable; the Bindable annotation gives it a BR id so change notifications and
     * setVariable can refer to it.
     */
    @androidx.databinding.Bindable
    protected com.wellatra.xcrm.modules.assistant.presenter.SMSPresenter mSmsPresenter;
    /**
     * UI model variable; this class only stores and returns it, so any effect on views comes from
     * the subclass.
     */
    @androidx.databinding.Bindable
    protected com.wellatra.xcrm.modules.assistant.uimodel.SMSUIModel mSmsUIModel;
    @NonNull
    public final android.widget.ImageView addresseeRightArrow;
    @NonNull
    public final android.widget.TextView addresseeTitle;
    @NonNull
    public final android.widget.ImageView billingRules;
    @NonNull
    public final android.widget.ImageView billingRules1;
    @NonNull
    public final android.widget.TextView buyNums;
    @NonNull
    public final android.widget.TextView buyNumsTitle;
    @NonNull
    public final com.wellatra.xcrm.modules.assistant.view.SMSEditView editContent;
    @NonNull
    public final com.wellatra.xcrm.modules.assistant.view.SMSEditView editContent2;
    @NonNull
    public final androidx.core.widget.NestedScrollView editContentScroll;
    @NonNull
    public final android.widget.ImageView icNews;
    @NonNull
    public final android.widget.TextView investBtn;
    @NonNull
    public final android.widget.ImageView signArrow;
    @NonNull
    public final android.widget.LinearLayout signLayout;
    @NonNull
    public final android.widget.TextView signText;
    @NonNull
    public final android.widget.TextView smsNum;
    @NonNull
    public final android.widget.TextView smsNum1;
    @NonNull
    public final android.widget.TextView surplusNums;
    @NonNull
    public final android.widget.TextView surplusNumsTitle;
    @NonNull
    public final android.widget.TextView textNum;
    @NonNull
    public final android.widget.TextView textNum1;
    /**
     * A binding object rather than a view: reach the views of the nested top layout through its
     * own fields, not through this class.
     */
    @NonNull
    public final com.wellatra.xcrm.modules.assistant.databinding.SmsToplayoutBackWhiteBgBinding titleLayout;
    @NonNull
    public final android.widget.TextView toptip;
    /**
     * Receives views the subclass has already located in the inflated tree and keeps them in final
     * fields; _localFieldCount tells the base class how many observable slots to track.
     */
    protected ActivitySmsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView addresseeRightArrow, android.widget.TextView addresseeTitle
        , android.widget.ImageView billingRules, android.widget.ImageView billingRules1, android.widget.TextView buyNums
        , android.widget.TextView buyNumsTitle, com.wellatra.xcrm.modules.assistant.view.SMSEditView editContent
        , com.wellatra.xcrm.modules.assistant.view.SMSEditView editContent2, androidx.core.widget.NestedScrollView editContentScroll
        , android.widget.ImageView icNews, android.widget.TextView investBtn, android.widget.ImageView signArrow
        , android.widget.LinearLayout signLayout, android.widget.TextView signText, android.widget.TextView smsNum
        , android.widget.TextView smsNum1, android.widget.TextView surplusNums, android.widget.TextView surplusNumsTitle
        , android.widget.TextView textNum, android.widget.TextView textNum1
        , com.wellatra.xcrm.modules.assistant.databinding.SmsToplayoutBackWhiteBgBinding titleLayout
        , android.widget.TextView toptip
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addresseeRightArrow = addresseeRightArrow;
        this.addresseeTitle = addresseeTitle;
        this.billingRules = billingRules;
        this.billingRules1 = billingRules1;
        this.buyNums = buyNums;
        this.buyNumsTitle = buyNumsTitle;
        this.editContent = editContent;
        this.editContent2 = editContent2;
        this.editContentScroll = editContentScroll;
        this.icNews = icNews;
        this.investBtn = investBtn;
        this.signArrow = signArrow;
        this.signLayout = signLayout;
        this.signText = signText;
        this.smsNum = smsNum;
        this.smsNum1 = smsNum1;
        this.surplusNums = surplusNums;
        this.surplusNumsTitle = surplusNumsTitle;
        this.textNum = textNum;
        this.textNum1 = textNum1;
        this.titleLayout = titleLayout;
        this.toptip = toptip;
    }
    /**
     * The subclass stores the presenter and decides which dirty flags to raise so a later pass
     * refreshes views that depend on it.
     */
    public abstract void setSmsPresenter(@androidx.annotation.Nullable com.wellatra.xcrm.modules.assistant.presenter.SMSPresenter SmsPresenter);
    /**
     * Returns the last presenter passed to the setter, or null before any call.
     */
    @androidx.annotation.Nullable
    public com.wellatra.xcrm.modules.assistant.presenter.SMSPresenter getSmsPresenter() {
        return mSmsPresenter;
    }
    /**
     * The subclass stores the model; whether views observe it depends on that implementation.
     */
    public abstract void setSmsUIModel(@androidx.annotation.Nullable com.wellatra.xcrm.modules.assistant.uimodel.SMSUIModel SmsUIModel);
    /**
     * Returns the last model passed to the setter, or null before any call.
     */
    @androidx.annotation.Nullable
    public com.wellatra.xcrm.modules.assistant.uimodel.SMSUIModel getSmsUIModel() {
        return mSmsUIModel;
    }
    @NonNull
    public static ActivitySmsBinding inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component so callers need not supply one.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivitySmsBinding inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable java.lang.Object component) {
        // Inflates activity_sms and returns it typed; a non-null root with attachToRoot true adds
        // the new tree to root, as LayoutInflater does.
        return androidx.databinding.ViewDataBinding.<ActivitySmsBinding>inflateInternal(inflater, com.wellatra.xcrm.modules.assistant.R.layout.activity_sms, root, attachToRoot, component);
    }
    @NonNull
    public static ActivitySmsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent, via the overload below.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivitySmsBinding inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable java.lang.Object component) {
        // Null root and false mean the layout is created detached, so the caller must add
        // binding.getRoot() to a container itself.
        return androidx.databinding.ViewDataBinding.<ActivitySmsBinding>inflateInternal(inflater, com.wellatra.xcrm.modules.assistant.R.layout.activity_sms, null, false, component);
    }
    public static ActivitySmsBinding bind(@NonNull android.view.View view) {
        // Wraps a view that is already inflated, using the default binding component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivitySmsBinding bind(@NonNull android.view.View view, @androidx.annotation.Nullable java.lang.Object component) {
        // The layout id tells the library which binding to build; the cast assumes the view was
        // inflated from activity_sms.
        return (ActivitySmsBinding)bind(component, view, com.wellatra.xcrm.modules.assistant.R.layout.activity_sms);
    }
}
