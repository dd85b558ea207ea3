/*
 * Binds the client list screen: it writes two texts from ClientListUIModel into mboundView3 and
 * multipeOpConfirm. It also wires the presenter's clear, multipeOpConfirm and selectSmsConfirm
 * methods to three click listeners. Both setters and the model-change callback OR bits into
 * mDirtyFlags under the instance lock and request a rebind. executeBindings takes and clears the
 * mask, then writes the texts only when the model or invalidate bit is set, and the listeners only
 * when the presenter or invalidate bit is set. The model sits in observed slot 0, and the listener
 * objects are cached and re-pointed on each pass.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.xcrm.modules.client.BR;
import com.wellatra.xcrm.modules.client.R;

public class FragmentClientListBindingImpl extends FragmentClientListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 5 to 9 hold views reached only by id. Slots 0 to 4 come from tagged views and are
        // exactly the ones whose tags the constructor clears.
        sViewsWithIds.put(R.id.clientListRecyclerView, 5);
        sViewsWithIds.put(R.id.opBootomLayout, 6);
        sViewsWithIds.put(R.id.privateSeaOpScollView, 7);
        sViewsWithIds.put(R.id.privateSeaOpLayout, 8);
        sViewsWithIds.put(R.id.selectSmsBtOpLayout, 9);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView3;
    // listeners
    private OnClickListenerImpl1 mClientListPresenterClearClickListener;
    /**
     * The three listener fields start null, are created on the first pass with a non-null
     * presenter, and are reused afterwards.
     */
    private OnClickListenerImpl mClientListPresenterSelectSmsConfirmClickListener;
    private OnClickListenerImpl2 mClientListPresenterMultipeOpConfirmClickListener;

    public FragmentClientListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots cover indices 0 to 9; mapBindings fills them before the private constructor
        // casts the entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentClientListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is cast to LinearLayout and becomes rootView. The remaining entries follow
        // the parent constructor's parameter order.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (com.wellatra.library.groups.uis.recyclerview.ExRecyclerView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.HorizontalScrollView) bindings[7]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[4]
            );
        this.clear.setTag(null);
        // mboundView3 has no field in the parent and exists here only as the target of the SMS
        // tips text.
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.multipeOpConfirm.setTag(null);
        this.rootView.setTag(null);
        this.smsConfirmBtn.setTag(null);
        // The root gets this binding as its tag once the child views' tags have been cleared.
        setRootTag(root);
        // invalidateAll sets 0x4, which passes both the 0x5 text test and the 0x6 listener test,
        // so the first pass fills everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The mask is assigned rather than ORed, because 0x4 alone already triggers every
                // step of executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the all-ones value held before the constructor reaches
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids other than the two checked leave both variables untouched and make the method return
        // false.
        boolean variableSet = true;
        if (BR.clientListUIModel == variableId) {
            setClientListUIModel((com.wellatra.xcrm.modules.client.contentlist.uimodel.ClientListUIModel) variable);
        }
        else if (BR.clientListPresenter == variableId) {
            setClientListPresenter((com.wellatra.xcrm.modules.client.contentlist.presenter.ClientListPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClientListUIModel(@Nullable com.wellatra.xcrm.modules.client.contentlist.uimodel.ClientListUIModel ClientListUIModel) {
        // updateRegistration moves observation in slot 0 to the new model, so
        // onChangeClientListUIModel hears only from the model currently set.
        updateRegistration(0, ClientListUIModel);
        this.mClientListUIModel = ClientListUIModel;
        synchronized(this) {
            // Flag 0x1 forces the two text getters to be re-read on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clientListUIModel);
        super.requestRebind();
    }
    public void setClientListPresenter(@Nullable com.wellatra.xcrm.modules.client.contentlist.presenter.ClientListPresenter ClientListPresenter) {
        this.mClientListPresenter = ClientListPresenter;
        synchronized(this) {
            // Flag 0x2 forces the three listeners to be rebuilt on the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clientListPresenter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is observed; other slot ids return false and schedule nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeClientListUIModel((com.wellatra.xcrm.modules.client.contentlist.uimodel.ClientListUIModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeClientListUIModel(com.wellatra.xcrm.modules.client.contentlist.uimodel.ClientListUIModel ClientListUIModel, int fieldId) {
        // Only the BR._all field id sets 0x1, and other field ids return false. The texts are
        // therefore re-read only on that notification, on a new model or on invalidateAll.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is read and cleared under one lock, so a flag raised during the view
            // updates survives for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both variables are read once into locals, so every read in this pass sees the same
        // instances.
        com.wellatra.xcrm.modules.client.contentlist.uimodel.ClientListUIModel clientListUIModel = mClientListUIModel;
        com.wellatra.xcrm.modules.client.contentlist.presenter.ClientListPresenter clientListPresenter = mClientListPresenter;
        // The texts default to null and keep that value when the model is null; the write step
        // then passes null to both TextViews.
        java.lang.String clientListUIModelMultipeOpConfirmTxt = null;
        java.lang.CharSequence clientListUIModelSelectSMSTips = null;

        OnClickListenerImpl1 clientListPresenterClearAndroidViewViewOnClickListener = null;

        // Mask 0x5 is flag 0 (model) plus flag 2 (invalidateAll). For example, a presenter-only
        // change leaves 0x2, and 0x2 & 0x5 = 0, so the getters are not called.
        if ((dirtyFlags & 0x5L) != 0) {



                if (clientListUIModel != null) {
                    // read clientListUIModel.multipeOpConfirmTxt
                    clientListUIModelMultipeOpConfirmTxt = clientListUIModel.getMultipeOpConfirmTxt();
                    // read clientListUIModel.selectSMSTips
                    clientListUIModelSelectSMSTips = clientListUIModel.getSelectSMSTips();
                }
        }
        // These listener locals default to null and stay null unless the 0x6 step below finds a
        // presenter.
        OnClickListenerImpl clientListPresenterSelectSmsConfirmAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 clientListPresenterMultipeOpConfirmAndroidViewViewOnClickListener = null;

        // Mask 0x6 is flag 1 (presenter) plus flag 2 (invalidateAll). For example, a model-only
        // change leaves 0x1, and 0x1 & 0x6 = 0, so the listeners are left alone.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null presenter all three locals stay null, and the write step removes the
                // click handlers from clear, multipeOpConfirm and smsConfirmBtn.
                if (clientListPresenter != null) {
                    // read clientListPresenter::selectSmsConfirm
                    clientListPresenterSelectSmsConfirmAndroidViewViewOnClickListener = (((mClientListPresenterSelectSmsConfirmClickListener == null) ? (mClientListPresenterSelectSmsConfirmClickListener = new OnClickListenerImpl()) : mClientListPresenterSelectSmsConfirmClickListener).setValue(clientListPresenter));
                    // read clientListPresenter::clear
                    clientListPresenterClearAndroidViewViewOnClickListener = (((mClientListPresenterClearClickListener == null) ? (mClientListPresenterClearClickListener = new OnClickListenerImpl1()) : mClientListPresenterClearClickListener).setValue(clientListPresenter));
                    // read clientListPresenter::multipeOpConfirm
                    clientListPresenterMultipeOpConfirmAndroidViewViewOnClickListener = (((mClientListPresenterMultipeOpConfirmClickListener == null) ? (mClientListPresenterMultipeOpConfirmClickListener = new OnClickListenerImpl2()) : mClientListPresenterMultipeOpConfirmClickListener).setValue(clientListPresenter));
                }
        }
        // The texts are written under the same mask as the reads, so a pass that skipped the reads
        // never overwrites the views with the null defaults.
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView3, clientListUIModelSelectSMSTips);
            TextViewBindingAdapter.setText(this.multipeOpConfirm, clientListUIModelMultipeOpConfirmTxt);
        }
        // The listeners are applied under the same mask as their reads, so a model-only pass does
        // not strip the click handlers.
        if ((dirtyFlags & 0x6L) != 0) {

            this.clear.setOnClickListener(clientListPresenterClearAndroidViewViewOnClickListener);
            this.multipeOpConfirm.setOnClickListener(clientListPresenterMultipeOpConfirmAndroidViewViewOnClickListener);
            this.smsConfirmBtn.setOnClickListener(clientListPresenterSelectSmsConfirmAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.client.contentlist.presenter.ClientListPresenter value;
        /**
         * A null presenter yields null, so no listener is installed. Otherwise the same cached
         * object is re-pointed and returned.
         */
        public OnClickListenerImpl1 setValue(com.wellatra.xcrm.modules.client.contentlist.presenter.ClientListPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null, because the view only holds this listener after setValue returned
            // this. clear runs before the tracker call.
            this.value.clear(arg0);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.client.contentlist.presenter.ClientListPresenter value;
        /**
         * Same contract: null presenter in, null listener out, otherwise this cached object now
         * points at the presenter.
         */
        public OnClickListenerImpl setValue(com.wellatra.xcrm.modules.client.contentlist.presenter.ClientListPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The presenter's selectSmsConfirm handles the click before SensorsDataAutoTrackHelper
            // records it.
            this.value.selectSmsConfirm(arg0);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.client.contentlist.presenter.ClientListPresenter value;
        /**
         * Same contract as the other listeners; setValue re-points this cached object for the
         * multipeOpConfirm view.
         */
        public OnClickListenerImpl2 setValue(com.wellatra.xcrm.modules.client.contentlist.presenter.ClientListPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The presenter's multipeOpConfirm runs first, then the click is reported to the
            // tracker.
            this.value.multipeOpConfirm(arg0);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clientListUIModel
        flag 1 (0x2L): clientListPresenter
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
