/*
 * Binds the fragment_client layout to a ClientUIModel and a ClientPresenter. The constructor
 * locates the views; each setter stores a variable, sets its dirty bit and requests a rebind;
 * executeBindings later applies only the work those bits select. Model changes refresh the texts
 * of allIn and selectTips. Presenter changes refresh nine click listeners, each a small class that
 * forwards the click to one presenter method and then reports it to the click tracker. mDirtyFlags
 * is shared by the setters, the change callback and executeBindings, and the shown code reads and
 * writes it inside synchronized(this) blocks, so each change is seen by one rebind pass.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.xcrm.modules.client.BR;
import com.wellatra.xcrm.modules.client.R;
import com.wellatra.xcrm.modules.client.presenter.ClientPresenter;

public class FragmentClientBindingImpl extends FragmentClientBinding {

    /**
     * There are no included layouts, so sIncludes stays null and mapBindings has nothing to
     * expand.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the resource ids of views that carry no binding expression to their slot in the
        // bindings array. Slots 11 to 23 are filled by id; slots 0 to 10 hold views with
        // expressions, which are found through their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.drawer_layout, 11);
        sViewsWithIds.put(R.id.titleBarLayout, 12);
        sViewsWithIds.put(R.id.publicSeaIcon, 13);
        sViewsWithIds.put(R.id.title, 14);
        sViewsWithIds.put(R.id.titleCenter, 15);
        sViewsWithIds.put(R.id.moreIcon, 16);
        sViewsWithIds.put(R.id.moreIconTip, 17);
        sViewsWithIds.put(R.id.searchFrameLayout, 18);
        sViewsWithIds.put(R.id.searchLayout, 19);
        sViewsWithIds.put(R.id.searchEditTxt, 20);
        sViewsWithIds.put(R.id.uiTabLayout, 21);
        sViewsWithIds.put(R.id.listContent, 22);
        sViewsWithIds.put(R.id.drawerContent, 23);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // variables
    private OnClickListenerImpl4 mClientPresenterAddOpIconClickAndroidViewViewOnClickListener;
    /**
     * There is one cached field per clickable view, named after the presenter method it forwards
     * to. Each stays null until a non-null presenter is first bound.
     */
    private OnClickListenerImpl mClientPresenterAllDonelickAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mClientPresenterAllInAndroidViewViewOnClickListener;
    private OnClickListenerImpl8 mClientPresenterFilterClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl6 mClientPresenterNavBarClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl7 mClientPresenterOpCancelAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mClientPresenterPublickSeaClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mClientPresenterSearchLayoutClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl5 mClientPresenterTopOpClickAndroidViewViewOnClickListener;

    public FragmentClientBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates 24 slots, one for each view index from 0 to 23. mapBindings walks the root
        // tree to fill them before the private constructor casts each slot into the matching
        // base-class field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentClientBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields: only the UI model, registered as field 0.
        // Each cast picks the slot of its view; for example, addOpIcon is slot 10, and
        // drawerLayout is slot 11 from sViewsWithIds.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.FrameLayout) bindings[23]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[11]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ImageView) bindings[16]
            , (android.view.View) bindings[17]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.EditText) bindings[20]
            , (android.view.View) bindings[8]
            , (android.widget.FrameLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (com.wellatra.xcrm.common.view.tab.UITabLayout) bindings[21]
            );
        // The binding tags on the expression views were only needed by mapBindings to find them,
        // so they are cleared on each of the tagged slots 0 to 10, freeing the view tag for other
        // use.
        this.addOpIcon.setTag(null);
        this.allDone.setTag(null);
        this.allIn.setTag(null);
        this.filter.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.more.setTag(null);
        this.navBar.setTag(null);
        this.opCancel.setTag(null);
        this.publicSeaIconImg.setTag(null);
        this.searchEmptyView.setTag(null);
        this.selectTips.setTag(null);
        // Stores this binding on the root view so that a later lookup of the binding from that
        // view can find it.
        setRootTag(root);
        // Sets the full-refresh bit, so the first executeBindings applies both texts and all
        // listeners even before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 alone already matches both the 0x5 and 0x6
                // masks in executeBindings, so any other bits would add nothing.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any dirty bit remains, that is, between a setter or invalidateAll
            // and the next executeBindings, which clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches by the BR id and returns false for any other id, so a caller setting a
        // variable this layout does not declare learns that it was ignored. The casts throw
        // ClassCastException if the object has the wrong type.
        if (BR.clientUIModel == variableId) {
            setClientUIModel((com.wellatra.xcrm.modules.client.uimodel.ClientUIModel) variable);
        }
        else if (BR.clientPresenter == variableId) {
            setClientPresenter((com.wellatra.xcrm.modules.client.presenter.ClientPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClientUIModel(@Nullable com.wellatra.xcrm.modules.client.uimodel.ClientUIModel ClientUIModel) {
        // Registers the new model as local field 0 so its change callbacks reach onFieldChange;
        // any previous model in that slot is replaced.
        updateRegistration(0, ClientUIModel);
        this.mClientUIModel = ClientUIModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clientUIModel);
        // Only requests a rebind; the texts change later, when executeBindings runs and sees bit
        // 0x1.
        super.requestRebind();
    }
    @Override
    public void setClientPresenter(@Nullable com.wellatra.xcrm.modules.client.presenter.ClientPresenter ClientPresenter) {
        // No registration is made for the presenter, so changes inside it do not trigger a rebind;
        // only calling this setter again does.
        this.mClientPresenter = ClientPresenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clientPresenter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field, so any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeClientUIModel((com.wellatra.xcrm.modules.client.uimodel.ClientUIModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeClientUIModel(com.wellatra.xcrm.modules.client.uimodel.ClientUIModel ClientUIModel, int fieldId) {
        // Only a whole-object notification (BR._all) marks the model dirty. A notification for a
        // single property returns false and leaves the texts as they are.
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
            // Takes a snapshot and clears the flags under the lock, so a change that arrives
            // during the rest of this method sets fresh bits and causes another pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String clientUIModelAllInTxt = null;
        java.lang.CharSequence clientUIModelSelectTips = null;
        OnClickListenerImpl4 clientPresenterAddOpIconClickListener = null;
        OnClickListenerImpl clientPresenterAllDonelickListener = null;
        OnClickListenerImpl3 clientPresenterAllInListener = null;
        OnClickListenerImpl8 clientPresenterFilterClickListener = null;
        OnClickListenerImpl6 clientPresenterNavBarClickListener = null;
        OnClickListenerImpl7 clientPresenterOpCancelListener = null;
        OnClickListenerImpl1 clientPresenterPublickSeaClickListener = null;
        OnClickListenerImpl2 clientPresenterSearchLayoutClickListener = null;
        OnClickListenerImpl5 clientPresenterTopOpClickListener = null;
        // Reads each variable once into a local, so both branches below use a consistent value
        // even if a setter runs in the meantime.
        com.wellatra.xcrm.modules.client.uimodel.ClientUIModel clientUIModel = mClientUIModel;
        com.wellatra.xcrm.modules.client.presenter.ClientPresenter clientPresenter = mClientPresenter;

        // 0x5 selects the model bit or the full-refresh bit. With a null model the two texts stay
        // null and the views are cleared below. For example, after only setClientPresenter the
        // flags are 0x2, and 0x2 & 0x5 is 0, so the texts are not touched.
        if ((dirtyFlags & 0x5L) != 0) {
                if (clientUIModel != null) {
                    // read clientUIModel.allInTxt
                    clientUIModelAllInTxt = clientUIModel.getAllInTxt();
                    // read clientUIModel.selectTips
                    clientUIModelSelectTips = clientUIModel.getSelectTips();
                }
        }
        // 0x6 selects the presenter bit or the full-refresh bit. With a null presenter no listener
        // is fetched, and all nine locals stay null.
        if ((dirtyFlags & 0x6L) != 0) {
                if (clientPresenter != null) {
                    // listener instances are created once and reused with the current presenter
                    clientPresenterAllDonelickListener = (((mClientPresenterAllDonelickAndroidViewViewOnClickListener == null) ? (mClientPresenterAllDonelickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mClientPresenterAllDonelickAndroidViewViewOnClickListener).setValue(clientPresenter));
                    clientPresenterPublickSeaClickListener = (((mClientPresenterPublickSeaClickAndroidViewViewOnClickListener == null) ? (mClientPresenterPublickSeaClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mClientPresenterPublickSeaClickAndroidViewViewOnClickListener).setValue(clientPresenter));
                    clientPresenterSearchLayoutClickListener = (((mClientPresenterSearchLayoutClickAndroidViewViewOnClickListener == null) ? (mClientPresenterSearchLayoutClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mClientPresenterSearchLayoutClickAndroidViewViewOnClickListener).setValue(clientPresenter));
                    clientPresenterAllInListener = (((mClientPresenterAllInAndroidViewViewOnClickListener == null) ? (mClientPresenterAllInAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mClientPresenterAllInAndroidViewViewOnClickListener).setValue(clientPresenter));
                    clientPresenterAddOpIconClickListener = (((mClientPresenterAddOpIconClickAndroidViewViewOnClickListener == null) ? (mClientPresenterAddOpIconClickAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mClientPresenterAddOpIconClickAndroidViewViewOnClickListener).setValue(clientPresenter));
                    clientPresenterTopOpClickListener = (((mClientPresenterTopOpClickAndroidViewViewOnClickListener == null) ? (mClientPresenterTopOpClickAndroidViewViewOnClickListener = new OnClickListenerImpl5()) : mClientPresenterTopOpClickAndroidViewViewOnClickListener).setValue(clientPresenter));
                    clientPresenterNavBarClickListener = (((mClientPresenterNavBarClickAndroidViewViewOnClickListener == null) ? (mClientPresenterNavBarClickAndroidViewViewOnClickListener = new OnClickListenerImpl6()) : mClientPresenterNavBarClickAndroidViewViewOnClickListener).setValue(clientPresenter));
                    clientPresenterOpCancelListener = (((mClientPresenterOpCancelAndroidViewViewOnClickListener == null) ? (mClientPresenterOpCancelAndroidViewViewOnClickListener = new OnClickListenerImpl7()) : mClientPresenterOpCancelAndroidViewViewOnClickListener).setValue(clientPresenter));
                    clientPresenterFilterClickListener = (((mClientPresenterFilterClickAndroidViewViewOnClickListener == null) ? (mClientPresenterFilterClickAndroidViewViewOnClickListener = new OnClickListenerImpl8()) : mClientPresenterFilterClickAndroidViewViewOnClickListener).setValue(clientPresenter));
                }
        }
        // These calls run even when the locals are null, so binding a null presenter removes click
        // handling from all nine views.
        if ((dirtyFlags & 0x6L) != 0) {
            this.addOpIcon.setOnClickListener(clientPresenterAddOpIconClickListener);
            this.allDone.setOnClickListener(clientPresenterAllDonelickListener);
            this.allIn.setOnClickListener(clientPresenterAllInListener);
            this.filter.setOnClickListener(clientPresenterFilterClickListener);
            // The more layout is the view that triggers topOpClick, and searchEmptyView triggers
            // searchLayoutClick, so listener names and view names do not line up one to one.
            this.more.setOnClickListener(clientPresenterTopOpClickListener);
            this.navBar.setOnClickListener(clientPresenterNavBarClickListener);
            this.opCancel.setOnClickListener(clientPresenterOpCancelListener);
            this.publicSeaIconImg.setOnClickListener(clientPresenterPublickSeaClickListener);
            this.searchEmptyView.setOnClickListener(clientPresenterSearchLayoutClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // allIn gets its text here from the model and its click listener above from the
            // presenter, under different masks.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.allIn, clientUIModelAllInTxt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.selectTips, clientUIModelSelectTips);
        }
    }
    // dirty flag bits: 0 clientUIModel, 1 clientPresenter, 2 invalidateAll
    private long mDirtyFlags = 0xffffffffffffffffL;
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ClientPresenter value;
        /**
         * Returns null for a null presenter, so a caller that installs the return value as the
         * view's listener clears click handling; every listener class below follows the same rule.
         */
        public OnClickListenerImpl setValue(ClientPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to the presenter first and tracks the click afterwards, so if the presenter
            // method throws, the click is not tracked.
            this.value.allDonelick(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private ClientPresenter value;
        public OnClickListenerImpl1 setValue(ClientPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.publickSeaClick(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private ClientPresenter value;
        public OnClickListenerImpl2 setValue(ClientPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // This listener is bound to searchEmptyView, so taps on that view, not on
            // searchLayout, reach searchLayoutClick.
            this.value.searchLayoutClick(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private ClientPresenter value;
        public OnClickListenerImpl3 setValue(ClientPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // This listener is bound to the allIn text view, whose label comes from the model's
            // allInTxt.
            this.value.allIn(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private ClientPresenter value;
        public OnClickListenerImpl4 setValue(ClientPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.addOpIconClick(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        private ClientPresenter value;
        public OnClickListenerImpl5 setValue(ClientPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Clicks reach here through the more layout, not through moreIcon, which gets no
            // listener in this binding.
            this.value.topOpClick(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    public static class OnClickListenerImpl6 implements android.view.View.OnClickListener{
        private ClientPresenter value;
        public OnClickListenerImpl6 setValue(ClientPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.navBarClick(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    public static class OnClickListenerImpl7 implements android.view.View.OnClickListener{
        private ClientPresenter value;
        public OnClickListenerImpl7 setValue(ClientPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.opCancel(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    public static class OnClickListenerImpl8 implements android.view.View.OnClickListener{
        private ClientPresenter value;
        public OnClickListenerImpl8 setValue(ClientPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The clicked filter icon is passed to filterClick and is the same view object handed
            // to the tracker afterwards.
            this.value.filterClick(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
}
