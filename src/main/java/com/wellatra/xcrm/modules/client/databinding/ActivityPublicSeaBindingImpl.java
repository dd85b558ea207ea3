/*
 * Connects the public-sea screen's views to its presenter and client UI model. It resolves every
 * view once from the layout and pushes the variables' state into the views when a rebind runs.
 * Each setter records which input changed as a bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the object lock and refreshes only the
 * affected views. The presenter feeds seven reusable click holders; each forwards a click to one
 * presenter method and then reports it to SensorsDataAutoTrackHelper. The model supplies the allIn
 * and selectTips text and is observed in slot 0, so a whole-object change marks that text dirty
 * again.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.xcrm.modules.client.BR;
import com.wellatra.xcrm.modules.client.R;

public class ActivityPublicSeaBindingImpl extends ActivityPublicSeaBinding {

    /**
     * There are no included layouts, so mapBindings resolves only views declared directly in this
     * layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 9–18 of the bindings array. Slots 0–8 have no entry here and are the
     * views whose tags the constructor clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.drawer_layout, 9);
        sViewsWithIds.put(R.id.titleBarLayout, 10);
        sViewsWithIds.put(R.id.backIcon, 11);
        sViewsWithIds.put(R.id.title, 12);
        sViewsWithIds.put(R.id.searchFrameLayout, 13);
        sViewsWithIds.put(R.id.searchLayout, 14);
        sViewsWithIds.put(R.id.searchEditTxt, 15);
        sViewsWithIds.put(R.id.uiTabLayout, 16);
        sViewsWithIds.put(R.id.listContent, 17);
        sViewsWithIds.put(R.id.drawerContent, 18);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    // variables
    private OnClickListenerImpl mPublicSeaPresenterOpCancelAndroidViewViewOnClickListener;
    /**
     * Each holder is created lazily on the first rebind with a non-null presenter and then reused,
     * with setValue swapping in the current presenter.
     */
    private OnClickListenerImpl1 mPublicSeaPresenterAllInAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mPublicSeaPresenterAllDoneAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mPublicSeaPresenterFilterClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mPublicSeaPresenterAddOpIconClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl5 mPublicSeaPresenterBackAndroidViewViewOnClickListener;
    private OnClickListenerImpl6 mPublicSeaPresenterSearchLayoutClickAndroidViewViewOnClickListener;

    public ActivityPublicSeaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the length of the bindings array. Slot 0 is the root layout, 1–8 are the other
        // mapped views, and 9–18 are the ids registered in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityPublicSeaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the observable field count; ClientUIModel uses slot 0, matching
        // updateRegistration(0, ...) and the case in onFieldChange. The casts feed the base
        // constructor parameters in order, e.g. bindings[8] becomes addOpIcon and bindings[1]
        // becomes opCancel.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.FrameLayout) bindings[18]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.TextView) bindings[1]
            , (android.widget.EditText) bindings[15]
            , (android.view.View) bindings[6]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.RelativeLayout) bindings[10]
            , (com.wellatra.xcrm.common.view.tab.UITabLayout) bindings[16]
            );
        // Resets the tags of the nine views in slots 0–8 once they are held in fields.
        this.addOpIcon.setTag(null);
        this.allDone.setTag(null);
        this.allIn.setTag(null);
        this.back.setTag(null);
        this.filter.setTag(null);
        // Slot 0 is the outer FrameLayout. No public field exists for it in the base class, so it
        // is kept privately.
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.opCancel.setTag(null);
        this.searchEmptyView.setTag(null);
        this.selectTips.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass sets all text and listeners,
        // even before any variable is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the bit with no variable behind it. Both masks used in executeBindings
                // (0x6 and 0x5) contain it, so this one bit forces the listener and text branches.
                // Plain assignment also replaces the all-ones initial value.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work, including the lone 0x4 left by
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches by BR id. An unknown id returns false and changes nothing. A value of the
        // wrong type for a known id fails at the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.publicSeaPresenter == variableId) {
            setPublicSeaPresenter((com.wellatra.xcrm.modules.client.publicsea.presenter.PublicSeaPresenter) variable);
        }
        else if (BR.clientUIModel == variableId) {
            setClientUIModel((com.wellatra.xcrm.modules.client.uimodel.ClientUIModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPublicSeaPresenter(@Nullable com.wellatra.xcrm.modules.client.publicsea.presenter.PublicSeaPresenter PublicSeaPresenter) {
        this.mPublicSeaPresenter = PublicSeaPresenter;
        synchronized(this) {
            // Bit 0x2 lies only in mask 0x6. Setting the presenter therefore rebinds the click
            // listeners but not the text: 0x2 & 0x6 = 0x2, while 0x2 & 0x5 = 0.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.publicSeaPresenter);
        super.requestRebind();
    }
    public void setClientUIModel(@Nullable com.wellatra.xcrm.modules.client.uimodel.ClientUIModel ClientUIModel) {
        // Moves observation in slot 0 to the new model so its change notifications reach
        // onFieldChange. This must happen before the field is replaced.
        updateRegistration(0, ClientUIModel);
        this.mClientUIModel = ClientUIModel;
        synchronized(this) {
            // Bit 0x1 lies only in mask 0x5, so a new model refreshes the two text views but
            // leaves the listeners as they are.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clientUIModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered; any other slot id reports no change and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeClientUIModel((com.wellatra.xcrm.modules.client.uimodel.ClientUIModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeClientUIModel(com.wellatra.xcrm.modules.client.uimodel.ClientUIModel ClientUIModel, int fieldId) {
        // Only a BR._all notification marks the text dirty. A change reported for one specific
        // property id returns false here and schedules nothing.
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
        // Reads and clears the flags under the lock. A setter running during this pass then sets
        // fresh bits for the next pass instead of having them wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are copied to locals once, so every read in this pass uses the same
        // presenter and model.
        com.wellatra.xcrm.modules.client.publicsea.presenter.PublicSeaPresenter publicSeaPresenter = mPublicSeaPresenter;
        com.wellatra.xcrm.modules.client.uimodel.ClientUIModel clientUIModel = mClientUIModel;

        java.lang.String clientUIModelAllInTxt = null;
        java.lang.CharSequence clientUIModelSelectTips = null;
        android.view.View.OnClickListener publicSeaPresenterOpCancelAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener publicSeaPresenterAllInAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener publicSeaPresenterAllDoneAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener publicSeaPresenterFilterClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener publicSeaPresenterAddOpIconClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener publicSeaPresenterBackAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener publicSeaPresenterSearchLayoutClickAndroidViewViewOnClickListener = null;

        // This branch runs for bit 0x2 (presenter) or 0x4 (invalidateAll). With a null presenter
        // the locals stay null, and the views below lose their click listeners.
        if ((dirtyFlags & 0x6L) != 0) {



                // Each holder is created on first use and then reused. Its setValue stores the
                // presenter and returns the holder, which becomes that view's listener.
                if (publicSeaPresenter != null) {
                    // read publicSeaPresenter::opCancel
                    publicSeaPresenterOpCancelAndroidViewViewOnClickListener = (((mPublicSeaPresenterOpCancelAndroidViewViewOnClickListener == null) ? (mPublicSeaPresenterOpCancelAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mPublicSeaPresenterOpCancelAndroidViewViewOnClickListener).setValue(publicSeaPresenter));
                    // read publicSeaPresenter::allIn
                    publicSeaPresenterAllInAndroidViewViewOnClickListener = (((mPublicSeaPresenterAllInAndroidViewViewOnClickListener == null) ? (mPublicSeaPresenterAllInAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mPublicSeaPresenterAllInAndroidViewViewOnClickListener).setValue(publicSeaPresenter));
                    // read publicSeaPresenter::allDone
                    publicSeaPresenterAllDoneAndroidViewViewOnClickListener = (((mPublicSeaPresenterAllDoneAndroidViewViewOnClickListener == null) ? (mPublicSeaPresenterAllDoneAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mPublicSeaPresenterAllDoneAndroidViewViewOnClickListener).setValue(publicSeaPresenter));
                    // read publicSeaPresenter::filterClick
                    publicSeaPresenterFilterClickAndroidViewViewOnClickListener = (((mPublicSeaPresenterFilterClickAndroidViewViewOnClickListener == null) ? (mPublicSeaPresenterFilterClickAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mPublicSeaPresenterFilterClickAndroidViewViewOnClickListener).setValue(publicSeaPresenter));
                    // read publicSeaPresenter::addOpIconClick
                    publicSeaPresenterAddOpIconClickAndroidViewViewOnClickListener = (((mPublicSeaPresenterAddOpIconClickAndroidViewViewOnClickListener == null) ? (mPublicSeaPresenterAddOpIconClickAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mPublicSeaPresenterAddOpIconClickAndroidViewViewOnClickListener).setValue(publicSeaPresenter));
                    // read publicSeaPresenter::back
                    publicSeaPresenterBackAndroidViewViewOnClickListener = (((mPublicSeaPresenterBackAndroidViewViewOnClickListener == null) ? (mPublicSeaPresenterBackAndroidViewViewOnClickListener = new OnClickListenerImpl5()) : mPublicSeaPresenterBackAndroidViewViewOnClickListener).setValue(publicSeaPresenter));
                    // read publicSeaPresenter::searchLayoutClick
                    publicSeaPresenterSearchLayoutClickAndroidViewViewOnClickListener = (((mPublicSeaPresenterSearchLayoutClickAndroidViewViewOnClickListener == null) ? (mPublicSeaPresenterSearchLayoutClickAndroidViewViewOnClickListener = new OnClickListenerImpl6()) : mPublicSeaPresenterSearchLayoutClickAndroidViewViewOnClickListener).setValue(publicSeaPresenter));
                }
        }
        // This branch runs for bit 0x1 (model) or 0x4. A null model leaves both locals null, so
        // both text views receive null text.
        if ((dirtyFlags & 0x5L) != 0) {



                if (clientUIModel != null) {
                    // read clientUIModel.allInTxt
                    clientUIModelAllInTxt = clientUIModel.getAllInTxt();
                    // read clientUIModel.selectTips
                    clientUIModelSelectTips = clientUIModel.getSelectTips();
                }
        }
        // Listeners are applied even when null, which removes earlier ones. Note that
        // searchEmptyView, not searchLayout, receives the searchLayoutClick handler.
        if ((dirtyFlags & 0x6L) != 0) {

            this.addOpIcon.setOnClickListener(publicSeaPresenterAddOpIconClickAndroidViewViewOnClickListener);
            this.allDone.setOnClickListener(publicSeaPresenterAllDoneAndroidViewViewOnClickListener);
            this.allIn.setOnClickListener(publicSeaPresenterAllInAndroidViewViewOnClickListener);
            this.back.setOnClickListener(publicSeaPresenterBackAndroidViewViewOnClickListener);
            this.filter.setOnClickListener(publicSeaPresenterFilterClickAndroidViewViewOnClickListener);
            this.opCancel.setOnClickListener(publicSeaPresenterOpCancelAndroidViewViewOnClickListener);
            this.searchEmptyView.setOnClickListener(publicSeaPresenterSearchLayoutClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Goes through TextViewBindingAdapter, which leaves the view untouched when the new
            // text equals the current text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.allIn, clientUIModelAllInTxt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.selectTips, clientUIModelSelectTips);
        }
    }
    /**
     * A holder for one presenter method, reused across rebinds. setValue returns null instead of
     * the holder when given null, so no listener gets attached.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.client.publicsea.presenter.PublicSeaPresenter value;
        public OnClickListenerImpl setValue(com.wellatra.xcrm.modules.client.publicsea.presenter.PublicSeaPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The presenter handler runs first, then the analytics helper records the same clicked
            // view. A holder is attached only after setValue was given a non-null presenter.
            this.value.opCancel(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Same holder pattern as OnClickListenerImpl, forwarding clicks to the presenter's allIn
     * method.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.client.publicsea.presenter.PublicSeaPresenter value;
        public OnClickListenerImpl1 setValue(com.wellatra.xcrm.modules.client.publicsea.presenter.PublicSeaPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.allIn(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Same holder pattern, forwarding clicks to allDone.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.client.publicsea.presenter.PublicSeaPresenter value;
        public OnClickListenerImpl2 setValue(com.wellatra.xcrm.modules.client.publicsea.presenter.PublicSeaPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.allDone(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Same holder pattern, forwarding clicks to filterClick.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.client.publicsea.presenter.PublicSeaPresenter value;
        public OnClickListenerImpl3 setValue(com.wellatra.xcrm.modules.client.publicsea.presenter.PublicSeaPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.filterClick(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Same holder pattern, forwarding clicks to addOpIconClick.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.client.publicsea.presenter.PublicSeaPresenter value;
        public OnClickListenerImpl4 setValue(com.wellatra.xcrm.modules.client.publicsea.presenter.PublicSeaPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.addOpIconClick(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Same holder pattern, forwarding clicks to back.
     */
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.client.publicsea.presenter.PublicSeaPresenter value;
        public OnClickListenerImpl5 setValue(com.wellatra.xcrm.modules.client.publicsea.presenter.PublicSeaPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.back(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Same holder pattern, forwarding clicks to searchLayoutClick. It is attached to
     * searchEmptyView.
     */
    public static class OnClickListenerImpl6 implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.client.publicsea.presenter.PublicSeaPresenter value;
        public OnClickListenerImpl6 setValue(com.wellatra.xcrm.modules.client.publicsea.presenter.PublicSeaPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.searchLayoutClick(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clientUIModel
        flag 1 (0x2L): publicSeaPresenter
        flag 2 (0x4L): null
    flag mapping end*/
}
