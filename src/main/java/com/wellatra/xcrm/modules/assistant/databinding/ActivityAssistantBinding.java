/*
 * Declares the typed binding for the assistant screen layout: final references to thirteen views
 * of that layout, and two bindable variables, a presenter and a UI model, whose setters a concrete
 * subclass supplies. The static inflate overloads build the layout from
 * R.layout.activity_assistant through ViewDataBinding.inflateInternal, using the default binding
 * component unless one is passed, and bind wraps a view tree already inflated from that layout.
 * Callers get an instance from a factory, then pass the presenter and UI model through the setters
 * so the subclass can schedule a rebind.
 */
package com.wellatra.xcrm.modules.assistant.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityAssistantBinding extends ViewDataBinding {
    /**
     * Presenter variable that the subclass reads when it installs click handlers; the Bindable
     * annotation gives it a BR id so property-change notifications can name it.
     */
    @androidx.databinding.Bindable
    protected com.wellatra.xcrm.modules.assistant.presenter.AssitantPresenter mAssistantPresenter;
    /**
     * UI model variable; this class only stores and returns it, so whether views react to it
     * depends entirely on the subclass.
     */
    @androidx.databinding.Bindable
    protected com.wellatra.xcrm.modules.assistant.uimodel.AssitantUIModel mAssistantUIModel;
    @NonNull
    public final android.widget.LinearLayout back;
    @NonNull
    public final android.widget.ImageView backIcon;
    @NonNull
    public final android.widget.EditText messageEditTxt;
    @NonNull
    public final android.widget.LinearLayout panelContent;
    @NonNull
    public final com.wellatra.library.groups.uis.uikeyboard.widget.KPSwitchPanelLinearLayout panelLinLay;
    @NonNull
    public final android.widget.ImageView plusAddIcon;
    @NonNull
    public final com.wellatra.library.groups.uis.recyclerview.ExRecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView sendBtn;
    @NonNull
    public final android.widget.TextView sendImgTxt;
    @NonNull
    public final android.widget.LinearLayout sendMsgLayout;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.widget.TextView voiceBtn;
    @NonNull
    public final android.widget.ImageView voiceTextSwitchIv;
    /**
     * Receives views the subclass has already located in the inflated tree and keeps them in final
     * fields; _localFieldCount tells the base class how many observable slots it must track
     * listeners for.
     */
    protected ActivityAssistantBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout back, android.widget.ImageView backIcon, android.widget.EditText messageEditTxt
        , android.widget.LinearLayout panelContent, com.wellatra.library.groups.uis.uikeyboard.widget.KPSwitchPanelLinearLayout panelLinLay
        , android.widget.ImageView plusAddIcon, com.wellatra.library.groups.uis.recyclerview.ExRecyclerView recyclerView
        , android.widget.TextView sendBtn, android.widget.TextView sendImgTxt, android.widget.LinearLayout sendMsgLayout
        , android.widget.TextView title, android.widget.TextView voiceBtn, android.widget.ImageView voiceTextSwitchIv
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.back = back;
        this.backIcon = backIcon;
        this.messageEditTxt = messageEditTxt;
        this.panelContent = panelContent;
        this.panelLinLay = panelLinLay;
        this.plusAddIcon = plusAddIcon;
        this.recyclerView = recyclerView;
        this.sendBtn = sendBtn;
        this.sendImgTxt = sendImgTxt;
        this.sendMsgLayout = sendMsgLayout;
        this.title = title;
        this.voiceBtn = voiceBtn;
        this.voiceTextSwitchIv = voiceTextSwitchIv;
    }
    /**
     * The subclass stores the presenter and decides which dirty flags to raise so the next binding
     * pass refreshes what depends on it.
     */
    public abstract void setAssistantPresenter(@androidx.annotation.Nullable com.wellatra.xcrm.modules.assistant.presenter.AssitantPresenter AssistantPresenter);
    /**
     * Returns the last presenter passed to the setter, or null if none was set yet.
     */
    @androidx.annotation.Nullable
    public com.wellatra.xcrm.modules.assistant.presenter.AssitantPresenter getAssistantPresenter() {
        return mAssistantPresenter;
    }
    public abstract void setAssistantUIModel(@androidx.annotation.Nullable com.wellatra.xcrm.modules.assistant.uimodel.AssitantUIModel AssistantUIModel);
    @androidx.annotation.Nullable
    public com.wellatra.xcrm.modules.assistant.uimodel.AssitantUIModel getAssistantUIModel() {
        return mAssistantUIModel;
    }
    @NonNull
    public static ActivityAssistantBinding inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component so callers need not supply one.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityAssistantBinding inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable java.lang.Object component) {
        // Inflates activity_assistant and returns it typed; as with LayoutInflater, a non-null
        // root with attachToRoot true adds the new tree to root.
        return androidx.databinding.ViewDataBinding.<ActivityAssistantBinding>inflateInternal(inflater, com.wellatra.xcrm.modules.assistant.R.layout.activity_assistant, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityAssistantBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent, via the overload below, so the result is attached to nothing.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityAssistantBinding inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable java.lang.Object component) {
        // Null root and false mean the layout is created detached and the caller must add
        // binding.getRoot() itself.
        return androidx.databinding.ViewDataBinding.<ActivityAssistantBinding>inflateInternal(inflater, com.wellatra.xcrm.modules.assistant.R.layout.activity_assistant, null, false, component);
    }
    public static ActivityAssistantBinding bind(@NonNull android.view.View view) {
        // Wraps a view that is already inflated, using the default binding component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityAssistantBinding bind(@NonNull android.view.View view, @androidx.annotation.Nullable java.lang.Object component) {
        // The layout id tells the library which binding to build for the view; the cast assumes
        // the view came from activity_assistant.
        return (ActivityAssistantBinding)bind(component, view, com.wellatra.xcrm.modules.assistant.R.layout.activity_assistant);
    }
}
