/*
 * Binds the client SMS-selection screen's views to a ClientSelectSMSPresenter and two observable
 * UI models through Android data binding. Each setter stores its variable, sets one dirty bit (0x1
 * for the SMS UI model, 0x2 for the client UI model, 0x4 for the presenter) and asks for a rebind.
 * The two models are registered as local fields 0 and 1, so a whole-object change notice from
 * either one sets the same bit as its setter. executeBindings takes and clears the dirty bits,
 * computes values only for the groups whose bit or the full-refresh bit 0x8 is set, and then
 * writes those values to the views. Click handlers are cached stub listeners that call the
 * presenter and then report the click to SensorsDataAutoTrackHelper.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.xcrm.modules.client.BR;
import com.wellatra.xcrm.modules.client.R;
import com.wellatra.xcrm.modules.client.presenter.ClientSelectSMSPresenter;
import com.wellatra.xcrm.modules.client.uimodel.ClientSelectSMSUIModel;
import com.wellatra.xcrm.modules.client.uimodel.ClientUIModel;

public class ActivityClientSelectSmsBindingImpl extends ActivityClientSelectSmsBinding  {

    /**
     * The layout has no included layouts, so mapBindings receives no include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that carry no binding expression to their slot in the bindings array; the
     * constructor casts slots 9, 10 and 11 to the top RelativeLayout, the back Button and the
     * FrameLayout.
     */
    @NonNull
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topReLay, 9);
        sViewsWithIds.put(R.id.backBtn, 10);
        sViewsWithIds.put(R.id.frameLay, 11);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * The mboundView fields are views that have expressions but no id; the number is their slot in
     * the bindings array.
     */
    @NonNull
    private final ImageView mboundView2;
    @NonNull
    private final LinearLayout mboundView6;
    @NonNull
    private final ImageView mboundView7;
    @NonNull
    private final TextView mboundView8;
    // listeners
    private OnClickListenerImpl mClientSelectSMSPresenterSearchClickAndroidViewViewOnClickListener;
    /**
     * These listener stubs are created on the first bind with a non-null presenter and then
     * reused; later rebinds only change which presenter they point to.
     */
    private OnClickListenerImpl1 mClientSelectSMSPresenterFilterClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mClientSelectSMSPresenterMultiAllClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mClientSelectSMSPresenterTitleClickAndroidViewViewOnClickListener;

    /**
     * 12 is the size of the bindings array, which holds slots 0 to 11 that are filled from the
     * root view.
     */
    public ActivityClientSelectSmsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityClientSelectSmsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The value 2 is the local field count and covers the two observable models, which are
        // registered as ids 0 and 1 in the setters.
        super(bindingComponent, root, 2
            , (TextView) bindings[3]
            , (Button) bindings[10]
            , (FrameLayout) bindings[11]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[1]
            , (RelativeLayout) bindings[9]
            );
        // Clears the tag that mapBindings used to locate this view.
        this.allIn.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView6 = (LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.searchLinLay.setTag(null);
        this.selectTipTxtView.setTag(null);
        this.titleTxtView.setTag(null);
        // setRootTag links the root view to this binding, and invalidateAll then schedules the
        // first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x8 already forces every group: each mask below
                // includes it (0xc = 0x4|0x8, 0x9 = 0x1|0x8, 0xa = 0x2|0x8).
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any dirty bit is set and not yet consumed by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches on the BR id and returns false for ids this layout does not declare; a value
        // of the wrong type fails in the cast.
        boolean variableSet = true;
        if (BR.clientSelectSMSPresenter == variableId) {
            setClientSelectSMSPresenter((ClientSelectSMSPresenter) variable);
        }
        else if (BR.clientSelectSMSUIModel == variableId) {
            setClientSelectSMSUIModel((ClientSelectSMSUIModel) variable);
        }
        else if (BR.clientUIModel == variableId) {
            setClientUIModel((ClientUIModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The presenter is not observed, so there is no updateRegistration call; only bit 0x4 is set,
     * and this refreshes just the click listeners.
     */
    public void setClientSelectSMSPresenter(@Nullable ClientSelectSMSPresenter ClientSelectSMSPresenter) {
        this.mClientSelectSMSPresenter = ClientSelectSMSPresenter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.clientSelectSMSPresenter);
        super.requestRebind();
    }
    public void setClientSelectSMSUIModel(@Nullable ClientSelectSMSUIModel ClientSelectSMSUIModel) {
        // Moves the slot 0 subscription to the new model, so its change notices reach
        // onFieldChange case 0.
        updateRegistration(0, ClientSelectSMSUIModel);
        this.mClientSelectSMSUIModel = ClientSelectSMSUIModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clientSelectSMSUIModel);
        super.requestRebind();
    }
    public void setClientUIModel(@Nullable ClientUIModel ClientUIModel) {
        // Slot 1 subscription; change notices from the client model arrive as case 1 in
        // onFieldChange.
        updateRegistration(1, ClientUIModel);
        this.mClientUIModel = ClientUIModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clientUIModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change notice by registration slot; returning true makes the base class
        // schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeClientSelectSMSUIModel((ClientSelectSMSUIModel) object, fieldId);
            case 1 :
                return onChangeClientUIModel((ClientUIModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeClientSelectSMSUIModel(ClientSelectSMSUIModel ClientSelectSMSUIModel, int fieldId) {
        // Only a whole-object notice (BR._all) marks the model dirty; a notice for a single
        // property returns false and leaves the views as they are.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeClientUIModel(ClientUIModel ClientUIModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setter that runs during binding
        // sets fresh bits and causes another pass, and its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are used when a model is null: null text, an unselected filter (grey
        // colour and black icon) and a hidden filter group.
        java.lang.String clientSelectSMSUIModelTitleTxt = null;
        int clientSelectSMSUIModelIsFilterStatusSelectedMboundView8AndroidColorColor4F7AFDMboundView8AndroidColorGrey3 = 0;
        Drawable clientSelectSMSUIModelIsFilterStatusSelectedMboundView7AndroidDrawableIconNavScreenSelectedMboundView7AndroidDrawableClientIconFilterBlack = null;
        java.lang.String clientUIModelAllInTxt = null;
        View.OnClickListener clientSelectSMSPresenterSearchClickAndroidViewViewOnClickListener = null;
        int clientUIModelSelectSMSFilterShowVisibleGone = 0;
        ClientSelectSMSPresenter clientSelectSMSPresenter = mClientSelectSMSPresenter;
        boolean clientSelectSMSUIModelIsFilterStatusSelected = false;
        View.OnClickListener clientSelectSMSPresenterFilterClickAndroidViewViewOnClickListener = null;
        View.OnClickListener clientSelectSMSPresenterMultiAllClickAndroidViewViewOnClickListener = null;
        ClientSelectSMSUIModel clientSelectSMSUIModel = mClientSelectSMSUIModel;
        java.lang.CharSequence clientUIModelSelectTips = null;
        boolean clientUIModelSelectSMSFilterShow = false;
        View.OnClickListener clientSelectSMSPresenterTitleClickAndroidViewViewOnClickListener = null;
        ClientUIModel clientUIModel = mClientUIModel;

        // Runs when the presenter changed (0x4) or on a full refresh (0x8).
        if ((dirtyFlags & 0xcL) != 0) {



                // With a null presenter the four listener locals stay null, so the block at the
                // end removes the click handlers.
                if (clientSelectSMSPresenter != null) {
                    // read clientSelectSMSPresenter::searchClick
                    clientSelectSMSPresenterSearchClickAndroidViewViewOnClickListener = (((mClientSelectSMSPresenterSearchClickAndroidViewViewOnClickListener == null) ? (mClientSelectSMSPresenterSearchClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mClientSelectSMSPresenterSearchClickAndroidViewViewOnClickListener).setValue(clientSelectSMSPresenter));
                    // read clientSelectSMSPresenter::filterClick
                    clientSelectSMSPresenterFilterClickAndroidViewViewOnClickListener = (((mClientSelectSMSPresenterFilterClickAndroidViewViewOnClickListener == null) ? (mClientSelectSMSPresenterFilterClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mClientSelectSMSPresenterFilterClickAndroidViewViewOnClickListener).setValue(clientSelectSMSPresenter));
                    // read clientSelectSMSPresenter::multiAllClick
                    clientSelectSMSPresenterMultiAllClickAndroidViewViewOnClickListener = (((mClientSelectSMSPresenterMultiAllClickAndroidViewViewOnClickListener == null) ? (mClientSelectSMSPresenterMultiAllClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mClientSelectSMSPresenterMultiAllClickAndroidViewViewOnClickListener).setValue(clientSelectSMSPresenter));
                    // read clientSelectSMSPresenter::titleClick
                    clientSelectSMSPresenterTitleClickAndroidViewViewOnClickListener = (((mClientSelectSMSPresenterTitleClickAndroidViewViewOnClickListener == null) ? (mClientSelectSMSPresenterTitleClickAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mClientSelectSMSPresenterTitleClickAndroidViewViewOnClickListener).setValue(clientSelectSMSPresenter));
                }
        }
        // Runs when the SMS UI model changed (0x1) or on a full refresh.
        if ((dirtyFlags & 0x9L) != 0) {



                // A null model leaves isFilterStatusSelected false, so the unselected colour and
                // icon are chosen below.
                if (clientSelectSMSUIModel != null) {
                    // read clientSelectSMSUIModel.titleTxt
                    clientSelectSMSUIModelTitleTxt = clientSelectSMSUIModel.getTitleTxt();
                    // read clientSelectSMSUIModel.isFilterStatusSelected
                    clientSelectSMSUIModelIsFilterStatusSelected = clientSelectSMSUIModel.isFilterStatusSelected();
                }

            // Marks on the local copy which branch the colour and drawable choices below take:
            // selected adds 0x20 and 0x80, unselected adds 0x10 and 0x40.
            if((dirtyFlags & 0x9L) != 0) {
                if(clientSelectSMSUIModelIsFilterStatusSelected) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }


                // read clientSelectSMSUIModel.isFilterStatusSelected ? @color/color_4F7AFD : @color/grey3
                clientSelectSMSUIModelIsFilterStatusSelectedMboundView8AndroidColorColor4F7AFDMboundView8AndroidColorGrey3 = ((clientSelectSMSUIModelIsFilterStatusSelected) ? (getColorFromResource(mboundView8, R.color.color_4F7AFD)) : (getColorFromResource(mboundView8, R.color.grey3)));
                // read clientSelectSMSUIModel.isFilterStatusSelected ? @drawable/icon_nav_screen_selected : @drawable/client_icon_filter_black
                clientSelectSMSUIModelIsFilterStatusSelectedMboundView7AndroidDrawableIconNavScreenSelectedMboundView7AndroidDrawableClientIconFilterBlack = ((clientSelectSMSUIModelIsFilterStatusSelected) ? (AppCompatResources.getDrawable(mboundView7.getContext(), R.drawable.icon_nav_screen_selected)) : (AppCompatResources.getDrawable(mboundView7.getContext(), R.drawable.client_icon_filter_black)));
        }
        // Runs when the client UI model changed (0x2) or on a full refresh.
        if ((dirtyFlags & 0xaL) != 0) {



                if (clientUIModel != null) {
                    // read clientUIModel.allInTxt
                    clientUIModelAllInTxt = clientUIModel.getAllInTxt();
                    // read clientUIModel.selectTips
                    clientUIModelSelectTips = clientUIModel.getSelectTips();
                    // read clientUIModel.selectSMSFilterShow
                    clientUIModelSelectSMSFilterShow = clientUIModel.isSelectSMSFilterShow();
                }

            // Marks the visibility branch: 0x200 for shown, 0x100 for hidden.
            if((dirtyFlags & 0xaL) != 0) {
                if(clientUIModelSelectSMSFilterShow) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
                // read clientUIModel.selectSMSFilterShow ? View.VISIBLE : View.GONE
                clientUIModelSelectSMSFilterShowVisibleGone = ((clientUIModelSelectSMSFilterShow) ? (View.VISIBLE) : (View.GONE));
        }
        // The title click listener is attached to both mboundView2 and titleTxtView, so either
        // view calls titleClick.
        if ((dirtyFlags & 0xcL) != 0) {

            this.allIn.setOnClickListener(clientSelectSMSPresenterMultiAllClickAndroidViewViewOnClickListener);
            this.mboundView2.setOnClickListener(clientSelectSMSPresenterTitleClickAndroidViewViewOnClickListener);
            this.mboundView6.setOnClickListener(clientSelectSMSPresenterFilterClickAndroidViewViewOnClickListener);
            this.searchLinLay.setOnClickListener(clientSelectSMSPresenterSearchClickAndroidViewViewOnClickListener);
            this.titleTxtView.setOnClickListener(clientSelectSMSPresenterTitleClickAndroidViewViewOnClickListener);
        }
        // Example: selectSMSFilterShow false makes mboundView6 GONE, which hides the filter group
        // whose icon and colour are set in the last block.
        if ((dirtyFlags & 0xaL) != 0) {

            TextViewBindingAdapter.setText(this.allIn, clientUIModelAllInTxt);
            this.mboundView6.setVisibility(clientUIModelSelectSMSFilterShowVisibleGone);
            TextViewBindingAdapter.setText(this.selectTipTxtView, clientUIModelSelectTips);
        }
        // Applies the filter icon, the text colour and the title; for example, a selected filter
        // gives the icon_nav_screen_selected drawable and color_4F7AFD.
        if ((dirtyFlags & 0x9L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.mboundView7, clientSelectSMSUIModelIsFilterStatusSelectedMboundView7AndroidDrawableIconNavScreenSelectedMboundView7AndroidDrawableClientIconFilterBlack);
            this.mboundView8.setTextColor(clientSelectSMSUIModelIsFilterStatusSelectedMboundView8AndroidColorColor4F7AFDMboundView8AndroidColorGrey3);
            TextViewBindingAdapter.setText(this.titleTxtView, clientSelectSMSUIModelTitleTxt);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        /**
         * The presenter that this stub forwards to; it is replaced on each rebind through
         * setValue.
         */
        private ClientSelectSMSPresenter value;
        public OnClickListenerImpl setValue(ClientSelectSMSPresenter value) {
            this.value = value;
            // Returns null for a null presenter, so no stub is attached that would call a method
            // on null when clicked.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // The presenter runs first and the click is tracked afterwards, so if searchClick
            // throws, the click is not tracked.
            this.value.searchClick(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Same pattern as the search stub, forwarding to filterClick.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener{
        private ClientSelectSMSPresenter value;
        public OnClickListenerImpl1 setValue(ClientSelectSMSPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.filterClick(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Same pattern, forwarding to multiAllClick for the allIn view.
     */
    public static class OnClickListenerImpl2 implements View.OnClickListener{
        private ClientSelectSMSPresenter value;
        public OnClickListenerImpl2 setValue(ClientSelectSMSPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.multiAllClick(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Same pattern, forwarding to titleClick; one instance serves both title views.
     */
    public static class OnClickListenerImpl3 implements View.OnClickListener{
        private ClientSelectSMSPresenter value;
        public OnClickListenerImpl3 setValue(ClientSelectSMSPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.titleClick(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
