/*
 * Binds the client list screen's views to a list presenter and two UI models. Clicks on the title,
 * filter, sort, search, add and multi-select controls are forwarded to the presenter, while texts,
 * colours, icons and visibilities come from the models. Setters and observable change callbacks
 * only set bits in a shared dirty mask under the object lock and ask for a rebind. executeBindings
 * later takes a snapshot of that mask, clears it, reads each model once and updates only the view
 * groups whose bits are set. Bit 0x1 tracks the list UI model, 0x2 the client UI model, 0x4 the
 * presenter, 0x8 to 0x40 single list-model properties, and 0x80 a full refresh.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.xcrm.modules.client.BR;
import com.wellatra.xcrm.modules.client.R;
import com.wellatra.xcrm.modules.client.presenter.BaseClientV2ListPresenter;
import com.wellatra.xcrm.modules.client.uimodel.BaseClientV2ListUIModel;
import com.wellatra.xcrm.modules.client.uimodel.ClientUIModel;

/**
 * The parent class holds the view fields passed to super and the model fields
 * mClientV2ListPresenter, mClientV2ListUIModel and mClientUIModel. This class assigns those model
 * fields in its setters without declaring them.
 */
public class ActivityClientv2ListBindingImpl extends ActivityClientv2ListBinding  {

    /**
     * There are no included layouts, so mapBindings creates no child bindings and
     * hasPendingBindings only has to check this object's own mask.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists views that have an id but no binding expression. Each one gets a slot from 25 to 30 in
     * the 31-slot bindings array, next to the expression views in slots 0 to 24.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topLayout, 25);
        sViewsWithIds.put(R.id.backBtn, 26);
        // emptyIcon goes to slot 27 and is passed to the parent as an ImageView; nothing in this
        // class sets its image.
        sViewsWithIds.put(R.id.emptyIcon, 27);
        sViewsWithIds.put(R.id.activityEntryRl, 28);
        sViewsWithIds.put(R.id.activityEntryRoot, 29);
        sViewsWithIds.put(R.id.activityClose, 30);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Filter entry. Its clicks go to filterClick, while mboundView11 and mboundView12 receive the
     * filter icon and text colour.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView10;
    @NonNull
    private final android.widget.ImageView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    /**
     * Multi-select entry. Clicks go to multiClick, and the view is visible only while canMulti is
     * true.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView13;
    /**
     * Shows the list model's pageEmptyTitleTxt.
     */
    @NonNull
    private final android.widget.TextView mboundView24;
    /**
     * Arrow beside the title. It shares the title click listener and is visible only when
     * showTitleDownArrowIcon is true.
     */
    @NonNull
    private final android.widget.ImageView mboundView3;
    /**
     * Search entry. Clicks go to searchClick, and the view is hidden while pageEmptyShow is true.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView4;
    /**
     * Sort entry. Clicks go to sortClick, while mboundView8 and mboundView9 receive the sort icon
     * and text colour.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    @NonNull
    private final android.widget.ImageView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    // listeners
    private OnClickListenerImpl6 mClientV2ListPresenterAddMoreClickAndroidViewViewOnClickListener;
    /**
     * There is one cached listener per presenter click method. Each is created on the first bind
     * that has a non-null presenter and then reused by later passes.
     */
    private OnClickListenerImpl1 mClientV2ListPresenterFilterClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mClientV2ListPresenterMultiAllClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl5 mClientV2ListPresenterMultiCancelClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl mClientV2ListPresenterMultiClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mClientV2ListPresenterSearchClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mClientV2ListPresenterSortClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl7 mClientV2ListPresenterTitleClickAndroidViewViewOnClickListener;

    /**
     * mapBindings walks the inflated tree and fills a 31-element array. It finds expression views
     * by their layout tags and the remaining id views through sViewsWithIds.
     */
    public ActivityClientv2ListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private ActivityClientv2ListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots: slot 0 for the list UI model and slot 1 for the
        // client UI model, matching updateRegistration and onFieldChange. The other arguments hand
        // the id-bearing views to the parent by slot index.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[30]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.TextView) bindings[18]
            , (android.widget.Button) bindings[26]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.FrameLayout) bindings[22]
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[14]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[1]
            );
        // Each located view's layout tag is cleared once the view has been captured in its slot.
        this.addFrameLay.setTag(null);
        this.allIn.setTag(null);
        this.conditionLinLay.setTag(null);
        this.frameLay.setTag(null);
        this.line2View.setTag(null);
        this.line3View.setTag(null);
        this.lineView.setTag(null);
        // Slot 0 is the root ConstraintLayout; it is kept as a field because other parts of the
        // binding refer to it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.ImageView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView24 = (android.widget.TextView) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.FrameLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.multiReLay.setTag(null);
        this.opCancel.setTag(null);
        this.pageEmpty.setTag(null);
        this.selectTipTxtView.setTag(null);
        this.titleStageTxtView.setTag(null);
        this.titleTxtView.setTag(null);
        this.topReLay.setTag(null);
        // Links the root view back to this binding object so the binding can later be found from
        // the view.
        setRootTag(root);
        // Sets the full-refresh bit so the first executeBindings pass fills every view, including
        // those whose model is still null.
        invalidateAll();
    }

    /**
     * The mask is replaced with 0x80 rather than ORed. Every group test in executeBindings
     * includes 0x80, so any pending bits that get dropped are covered by the full refresh anyway.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        // This call is made outside the lock. requestRebind schedules executeBindings rather than
        // running the bindings inline.
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is set. That includes the -1 the field holds before the
     * constructor calls invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable by its BR id to the matching typed setter. An object of the wrong type for
     * a known id fails the cast with ClassCastException. An unknown id changes nothing and returns
     * false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.clientV2ListPresenter == variableId) {
            setClientV2ListPresenter((com.wellatra.xcrm.modules.client.presenter.BaseClientV2ListPresenter) variable);
        }
        else if (BR.clientV2ListUIModel == variableId) {
            setClientV2ListUIModel((com.wellatra.xcrm.modules.client.uimodel.BaseClientV2ListUIModel) variable);
        }
        else if (BR.clientUIModel == variableId) {
            setClientUIModel((com.wellatra.xcrm.modules.client.uimodel.ClientUIModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The presenter is never registered for change callbacks, so the click listeners are rebound
     * only when this setter is called again. Bit 0x4 drives the 0x84 listener block.
     */
    public void setClientV2ListPresenter(@Nullable com.wellatra.xcrm.modules.client.presenter.BaseClientV2ListPresenter ClientV2ListPresenter) {
        this.mClientV2ListPresenter = ClientV2ListPresenter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // notifyPropertyChanged informs observers of this binding object itself. The view update
        // comes from the requestRebind that follows.
        notifyPropertyChanged(BR.clientV2ListPresenter);
        super.requestRebind();
    }
    /**
     * updateRegistration moves slot 0's change listener from the old model to the new one, or
     * drops it when the new model is null. Later property changes on this model then reach
     * onFieldChange with localFieldId 0. Bit 0x1 is in every list-model mask, so replacing the
     * model refreshes every view it feeds.
     */
    public void setClientV2ListUIModel(@Nullable com.wellatra.xcrm.modules.client.uimodel.BaseClientV2ListUIModel ClientV2ListUIModel) {
        updateRegistration(0, ClientV2ListUIModel);
        this.mClientV2ListUIModel = ClientV2ListUIModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clientV2ListUIModel);
        super.requestRebind();
    }
    /**
     * Follows the same pattern on slot 1 with bit 0x2. Only the 0x82 block uses that bit, so a new
     * client UI model rewrites just the allIn text and the select tips.
     */
    public void setClientUIModel(@Nullable com.wellatra.xcrm.modules.client.uimodel.ClientUIModel ClientUIModel) {
        updateRegistration(1, ClientUIModel);
        this.mClientUIModel = ClientUIModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clientUIModel);
        super.requestRebind();
    }

    /**
     * Receives property-change callbacks from the observed models, where localFieldId is the slot
     * given to updateRegistration. Returning true asks for a rebind; an unknown slot returns
     * false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeClientV2ListUIModel((com.wellatra.xcrm.modules.client.uimodel.BaseClientV2ListUIModel) object, fieldId);
            case 1 :
                return onChangeClientUIModel((com.wellatra.xcrm.modules.client.uimodel.ClientUIModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each notified property id to its own dirty bit so that only the dependent views update.
     * Example: a pageEmptyShow change sets 0x8, which matches the 0x89 and 0xf9 tests. The empty
     * page, search entry, condition bar and line view are then reapplied, while the title, sort
     * and filter views are left as they are.
     */
    private boolean onChangeClientV2ListUIModel(com.wellatra.xcrm.modules.client.uimodel.BaseClientV2ListUIModel ClientV2ListUIModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.pageEmptyShow) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.canMulti) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.stageName) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.pageEmptyTitleTxt) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // Any other property id, including sortStatusDefault, filterStatusSelected, showAddIcon
        // and multi, reports no change. Their dependent views update only on BR._all, on a model
        // replacement or on invalidateAll.
        return false;
    }
    /**
     * Only a whole-object notification is handled for the client UI model. allIn and
     * selectTipTxtView change only on _all, on setClientUIModel or on invalidateAll.
     */
    private boolean onChangeClientUIModel(com.wellatra.xcrm.modules.client.uimodel.ClientUIModel ClientUIModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases: first it computes every value whose group bit is set, then it applies
     * those values to the views group by group. Values of groups that did not match keep their
     * local defaults and are never written, so a default 0 or null cannot overwrite a view.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared under the lock. Any setter or callback that fires during
        // this pass therefore sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read once into locals so that the whole pass works on one consistent set of
        // objects.
        BaseClientV2ListPresenter clientV2ListPresenter = mClientV2ListPresenter;
        BaseClientV2ListUIModel clientV2ListUIModel = mClientV2ListUIModel;
        ClientUIModel clientUIModel = mClientUIModel;
        OnClickListenerImpl clientV2ListPresenterMultiClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 clientV2ListPresenterFilterClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 clientV2ListPresenterSearchClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl3 clientV2ListPresenterSortClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl4 clientV2ListPresenterMultiAllClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl5 clientV2ListPresenterMultiCancelClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl6 clientV2ListPresenterAddMoreClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl7 clientV2ListPresenterTitleClickAndroidViewViewOnClickListener = null;
        Drawable clientV2ListUIModelFilterDrawable = null;
        Drawable clientV2ListUIModelSortDrawable = null;
        int clientV2ListUIModelFilterTextColor = 0;
        int clientV2ListUIModelSortTextColor = 0;
        int clientV2ListUIModelIsShowAddIconViewVISIBLEViewGONE = 0;
        int clientV2ListUIModelIsShowTitleDownArrowIconViewVISIBLEViewGONE = 0;
        int clientV2ListUIModelIsMultiViewVISIBLEViewGONE = 0;
        int clientV2ListUIModelIsMultiViewGONEViewVISIBLE = 0;
        int clientV2ListUIModelPageEmptyShowViewGONEViewVISIBLE = 0;
        int clientV2ListUIModelPageEmptyShowViewVISIBLEViewGONE = 0;
        int clientV2ListUIModelCanMultiViewVISIBLEViewGONE = 0;
        int multiOrPageEmptyShowViewGONEViewVISIBLE = 0;
        boolean clientV2ListUIModelIsMulti = false;
        boolean clientV2ListUIModelPageEmptyShow = false;
        java.lang.String clientV2ListUIModelTitleTxt = null;
        java.lang.String clientV2ListUIModelPageEmptyTitleTxt = null;
        java.lang.String clientV2ListUIModelStageName = null;
        java.lang.String clientUIModelAllInTxt = null;
        java.lang.CharSequence clientUIModelSelectTips = null;

        // 0x84 means the presenter changed or a full refresh is due. With a null presenter the
        // locals stay null, and the later setOnClickListener(null) calls remove the click
        // handlers.
        if ((dirtyFlags & 0x84L) != 0) {
            if (clientV2ListPresenter != null) {
                // listener instances are reused and rebound to the current presenter
                clientV2ListPresenterMultiClickAndroidViewViewOnClickListener = (((mClientV2ListPresenterMultiClickAndroidViewViewOnClickListener == null) ? (mClientV2ListPresenterMultiClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : (mClientV2ListPresenterMultiClickAndroidViewViewOnClickListener)).setValue(clientV2ListPresenter));
                clientV2ListPresenterFilterClickAndroidViewViewOnClickListener = (((mClientV2ListPresenterFilterClickAndroidViewViewOnClickListener == null) ? (mClientV2ListPresenterFilterClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : (mClientV2ListPresenterFilterClickAndroidViewViewOnClickListener)).setValue(clientV2ListPresenter));
                clientV2ListPresenterSearchClickAndroidViewViewOnClickListener = (((mClientV2ListPresenterSearchClickAndroidViewViewOnClickListener == null) ? (mClientV2ListPresenterSearchClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : (mClientV2ListPresenterSearchClickAndroidViewViewOnClickListener)).setValue(clientV2ListPresenter));
                clientV2ListPresenterSortClickAndroidViewViewOnClickListener = (((mClientV2ListPresenterSortClickAndroidViewViewOnClickListener == null) ? (mClientV2ListPresenterSortClickAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : (mClientV2ListPresenterSortClickAndroidViewViewOnClickListener)).setValue(clientV2ListPresenter));
                clientV2ListPresenterMultiAllClickAndroidViewViewOnClickListener = (((mClientV2ListPresenterMultiAllClickAndroidViewViewOnClickListener == null) ? (mClientV2ListPresenterMultiAllClickAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : (mClientV2ListPresenterMultiAllClickAndroidViewViewOnClickListener)).setValue(clientV2ListPresenter));
                clientV2ListPresenterMultiCancelClickAndroidViewViewOnClickListener = (((mClientV2ListPresenterMultiCancelClickAndroidViewViewOnClickListener == null) ? (mClientV2ListPresenterMultiCancelClickAndroidViewViewOnClickListener = new OnClickListenerImpl5()) : (mClientV2ListPresenterMultiCancelClickAndroidViewViewOnClickListener)).setValue(clientV2ListPresenter));
                clientV2ListPresenterAddMoreClickAndroidViewViewOnClickListener = (((mClientV2ListPresenterAddMoreClickAndroidViewViewOnClickListener == null) ? (mClientV2ListPresenterAddMoreClickAndroidViewViewOnClickListener = new OnClickListenerImpl6()) : (mClientV2ListPresenterAddMoreClickAndroidViewViewOnClickListener)).setValue(clientV2ListPresenter));
                clientV2ListPresenterTitleClickAndroidViewViewOnClickListener = (((mClientV2ListPresenterTitleClickAndroidViewViewOnClickListener == null) ? (mClientV2ListPresenterTitleClickAndroidViewViewOnClickListener = new OnClickListenerImpl7()) : (mClientV2ListPresenterTitleClickAndroidViewViewOnClickListener)).setValue(clientV2ListPresenter));
            }
        }
        // 0xf9 combines every bit tied to the list UI model: 0x1, the property bits 0x8 to 0x40,
        // and 0x80.
        if ((dirtyFlags & 0xf9L) != 0) {
            // The sort, filter, title and add-icon values have no property bit of their own, so
            // they are recomputed only under 0x81.
            if ((dirtyFlags & 0x81L) != 0) {
                boolean clientV2ListUIModelIsSortStatusDefault = false;
                boolean clientV2ListUIModelIsShowTitleDownArrowIcon = false;
                boolean clientV2ListUIModelIsFilterStatusSelected = false;
                boolean clientV2ListUIModelIsShowAddIcon = false;

                // With a null model the four flags stay false. That gives the non-default sort
                // look (color_4F7AFD and the blue icon), the unselected filter look (grey3 and the
                // black icon), and a hidden arrow and add button.
                if (clientV2ListUIModel != null) {
                    // read clientV2ListUIModel.sortStatusDefault
                    clientV2ListUIModelIsSortStatusDefault = clientV2ListUIModel.isSortStatusDefault();
                    // read clientV2ListUIModel.titleTxt
                    clientV2ListUIModelTitleTxt = clientV2ListUIModel.getTitleTxt();
                    // read clientV2ListUIModel.showTitleDownArrowIcon
                    clientV2ListUIModelIsShowTitleDownArrowIcon = clientV2ListUIModel.isShowTitleDownArrowIcon();
                    // read clientV2ListUIModel.filterStatusSelected
                    clientV2ListUIModelIsFilterStatusSelected = clientV2ListUIModel.isFilterStatusSelected();
                    // read clientV2ListUIModel.showAddIcon
                    clientV2ListUIModelIsShowAddIcon = clientV2ListUIModel.isShowAddIcon();
                }
                if((dirtyFlags & 0x81L) != 0) {
                    if(clientV2ListUIModelIsSortStatusDefault) {
                            dirtyFlags |= 0x80000L;
                            dirtyFlags |= 0x200000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x100000000L;
                    }
                }
                if((dirtyFlags & 0x81L) != 0) {
                    if(clientV2ListUIModelIsShowTitleDownArrowIcon) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if((dirtyFlags & 0x81L) != 0) {
                    if(clientV2ListUIModelIsFilterStatusSelected) {
                            dirtyFlags |= 0x2000000L;
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                            dirtyFlags |= 0x10000000L;
                    }
                }
                if((dirtyFlags & 0x81L) != 0) {
                    if(clientV2ListUIModelIsShowAddIcon) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }

                // read clientV2ListUIModel.sortStatusDefault ? @color/grey3 : @color/color_4F7AFD
                clientV2ListUIModelSortTextColor = ((clientV2ListUIModelIsSortStatusDefault) ? (getColorFromResource(mboundView9, R.color.grey3)) : (getColorFromResource(mboundView9, R.color.color_4F7AFD)));
                // read clientV2ListUIModel.sortStatusDefault ? @drawable/client_icon_sort_black : @drawable/client_icon_sort_blue
                clientV2ListUIModelSortDrawable = AppCompatResources.getDrawable(this.mboundView8.getContext(), ((clientV2ListUIModelIsSortStatusDefault) ? (R.drawable.client_icon_sort_black) : (R.drawable.client_icon_sort_blue)));
                // read clientV2ListUIModel.showTitleDownArrowIcon ? View.VISIBLE : View.GONE
                clientV2ListUIModelIsShowTitleDownArrowIconViewVISIBLEViewGONE = ((clientV2ListUIModelIsShowTitleDownArrowIcon) ? (View.VISIBLE) : (View.GONE));
                // read clientV2ListUIModel.filterStatusSelected ? @color/color_4F7AFD : @color/grey3
                clientV2ListUIModelFilterTextColor = getColorFromResource(mboundView12, ((clientV2ListUIModelIsFilterStatusSelected) ? (R.color.color_4F7AFD) : (R.color.grey3)));
                // read clientV2ListUIModel.filterStatusSelected ? @drawable/icon_nav_screen_selected : @drawable/client_icon_filter_black
                clientV2ListUIModelFilterDrawable = ((clientV2ListUIModelIsFilterStatusSelected) ? (AppCompatResources.getDrawable(this.mboundView11.getContext(), R.drawable.icon_nav_screen_selected)) : (AppCompatResources.getDrawable(this.mboundView11.getContext(), R.drawable.client_icon_filter_black)));
                // read clientV2ListUIModel.showAddIcon ? View.VISIBLE : View.GONE
                clientV2ListUIModelIsShowAddIconViewVISIBLEViewGONE = ((clientV2ListUIModelIsShowAddIcon) ? (View.VISIBLE) : (View.GONE));
            }
            // 0xc1 means a model change, a pageEmptyTitleTxt notification or a full refresh. A
            // null model leaves the text null.
            if ((dirtyFlags & 0xc1L) != 0) {
                if (clientV2ListUIModel != null) {
                    // read clientV2ListUIModel.pageEmptyTitleTxt
                    clientV2ListUIModelPageEmptyTitleTxt = clientV2ListUIModel.getPageEmptyTitleTxt();
                }
            }
            // multi and pageEmptyShow are read together because the condition-bar value computed
            // further down combines them. A pageEmptyShow notification (0x8) therefore re-reads
            // multi as well.
            if ((dirtyFlags & 0x89L) != 0) {
                if (clientV2ListUIModel != null) {
                    // read clientV2ListUIModel.multi
                    clientV2ListUIModelIsMulti = clientV2ListUIModel.isMulti();
                    // read clientV2ListUIModel.pageEmptyShow
                    clientV2ListUIModelPageEmptyShow = clientV2ListUIModel.getPageEmptyShow();
                }
                if((dirtyFlags & 0x81L) != 0) {
                    if(clientV2ListUIModelIsMulti) {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000000L;
                    }
                }
                if((dirtyFlags & 0x89L) != 0) {
                    if(clientV2ListUIModelIsMulti) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }
                if((dirtyFlags & 0x89L) != 0) {
                    if(clientV2ListUIModelPageEmptyShow) {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x100000L;
                    }
                }
                // The multi visibilities are computed only under 0x81, because only the 0x81 view
                // block applies them. A 0x8-only pass skips them.
                if((dirtyFlags & 0x81L) != 0) {
                    // read clientV2ListUIModel.multi ? View.VISIBLE : View.GONE
                    clientV2ListUIModelIsMultiViewVISIBLEViewGONE = ((clientV2ListUIModelIsMulti) ? (View.VISIBLE) : (View.GONE));
                    // read clientV2ListUIModel.multi ? View.GONE : View.VISIBLE
                    clientV2ListUIModelIsMultiViewGONEViewVISIBLE = ((clientV2ListUIModelIsMulti) ? (View.GONE) : (View.VISIBLE));
                }
                // read clientV2ListUIModel.pageEmptyShow ? View.GONE : View.VISIBLE
                clientV2ListUIModelPageEmptyShowViewGONEViewVISIBLE = ((clientV2ListUIModelPageEmptyShow) ? (View.GONE) : (View.VISIBLE));
                // read clientV2ListUIModel.pageEmptyShow ? View.VISIBLE : View.GONE
                clientV2ListUIModelPageEmptyShowViewVISIBLEViewGONE = ((clientV2ListUIModelPageEmptyShow) ? (View.VISIBLE) : (View.GONE));
            }
            // 0xa1 means a model change, a stageName notification or a full refresh. A null model
            // leaves stageName null.
            if ((dirtyFlags & 0xa1L) != 0) {
                if (clientV2ListUIModel != null) {
                    // read clientV2ListUIModel.stageName
                    clientV2ListUIModelStageName = clientV2ListUIModel.getStageName();
                }
            }
            // canMulti controls only the multi entry mboundView13. Example: a canMulti
            // notification sets 0x10, this block runs, and with canMulti false the entry becomes
            // GONE while other views stay as they are.
            if ((dirtyFlags & 0x91L) != 0) {
                boolean clientV2ListUIModelCanMulti = false;
                if (clientV2ListUIModel != null) {
                    // read clientV2ListUIModel.canMulti
                    clientV2ListUIModelCanMulti = clientV2ListUIModel.getCanMulti();
                }
                if((dirtyFlags & 0x91L) != 0) {
                    if(clientV2ListUIModelCanMulti) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                // read clientV2ListUIModel.canMulti ? View.VISIBLE : View.GONE
                clientV2ListUIModelCanMultiViewVISIBLEViewGONE = ((clientV2ListUIModelCanMulti) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // 0x82 means a new client UI model, a whole-object change or a full refresh. A null model
        // leaves both texts null.
        if ((dirtyFlags & 0x82L) != 0) {
            if (clientUIModel != null) {
                // read clientUIModel.allInTxt
                clientUIModelAllInTxt = clientUIModel.getAllInTxt();
                // read clientUIModel.selectTips
                clientUIModelSelectTips = clientUIModel.getSelectTips();
            }
        }
        // Example: multi false and pageEmptyShow false give VISIBLE, while either one true gives
        // GONE. The result is applied to both conditionLinLay and lineView.
        if ((dirtyFlags & 0x89L) != 0) {
            // multi mode hides the condition bar just like an empty page does
            boolean multiOrPageEmptyShow = clientV2ListUIModelIsMulti || clientV2ListUIModelPageEmptyShow;
            if(multiOrPageEmptyShow) {
                    dirtyFlags |= 0x80000000L;
            }
            else {
                    dirtyFlags |= 0x40000000L;
            }
            // read (clientV2ListUIModel.multi || clientV2ListUIModel.pageEmptyShow) ? View.GONE : View.VISIBLE
            multiOrPageEmptyShowViewGONEViewVISIBLE = ((multiOrPageEmptyShow) ? (View.GONE) : (View.VISIBLE));
        }

        // The title listener is shared by mboundView3 and titleTxtView, so both the arrow and the
        // title text call titleClick.
        if ((dirtyFlags & 0x84L) != 0) {
            this.addFrameLay.setOnClickListener(clientV2ListPresenterAddMoreClickAndroidViewViewOnClickListener);
            this.allIn.setOnClickListener(clientV2ListPresenterMultiAllClickAndroidViewViewOnClickListener);
            this.mboundView10.setOnClickListener(clientV2ListPresenterFilterClickAndroidViewViewOnClickListener);
            this.mboundView13.setOnClickListener(clientV2ListPresenterMultiClickAndroidViewViewOnClickListener);
            this.mboundView3.setOnClickListener(clientV2ListPresenterTitleClickAndroidViewViewOnClickListener);
            this.mboundView4.setOnClickListener(clientV2ListPresenterSearchClickAndroidViewViewOnClickListener);
            this.mboundView7.setOnClickListener(clientV2ListPresenterSortClickAndroidViewViewOnClickListener);
            this.opCancel.setOnClickListener(clientV2ListPresenterMultiCancelClickAndroidViewViewOnClickListener);
            this.titleTxtView.setOnClickListener(clientV2ListPresenterTitleClickAndroidViewViewOnClickListener);
        }
        // Applies the values computed under 0x81. In multi mode multiReLay, selectTipTxtView,
        // line2View and line3View show and topReLay hides; outside multi mode the reverse holds.
        if ((dirtyFlags & 0x81L) != 0) {
            this.addFrameLay.setVisibility(clientV2ListUIModelIsShowAddIconViewVISIBLEViewGONE);
            this.line2View.setVisibility(clientV2ListUIModelIsMultiViewVISIBLEViewGONE);
            this.line3View.setVisibility(clientV2ListUIModelIsMultiViewVISIBLEViewGONE);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView11, clientV2ListUIModelFilterDrawable);
            this.mboundView12.setTextColor(clientV2ListUIModelFilterTextColor);
            this.mboundView3.setVisibility(clientV2ListUIModelIsShowTitleDownArrowIconViewVISIBLEViewGONE);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView8, clientV2ListUIModelSortDrawable);
            this.mboundView9.setTextColor(clientV2ListUIModelSortTextColor);
            this.multiReLay.setVisibility(clientV2ListUIModelIsMultiViewVISIBLEViewGONE);
            this.selectTipTxtView.setVisibility(clientV2ListUIModelIsMultiViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.titleTxtView, clientV2ListUIModelTitleTxt);
            this.topReLay.setVisibility(clientV2ListUIModelIsMultiViewGONEViewVISIBLE);
        }
        // Writes the client UI model's allInTxt and selectTips; a CharSequence lets the select
        // tips carry styled text.
        if ((dirtyFlags & 0x82L) != 0) {
            TextViewBindingAdapter.setText(this.allIn, clientUIModelAllInTxt);
            TextViewBindingAdapter.setText(this.selectTipTxtView, clientUIModelSelectTips);
        }
        // With pageEmptyShow true, pageEmpty is VISIBLE while frameLay and the search entry
        // mboundView4 are GONE. conditionLinLay and lineView also take multi into account.
        if ((dirtyFlags & 0x89L) != 0) {
            this.conditionLinLay.setVisibility(multiOrPageEmptyShowViewGONEViewVISIBLE);
            this.frameLay.setVisibility(clientV2ListUIModelPageEmptyShowViewGONEViewVISIBLE);
            this.lineView.setVisibility(multiOrPageEmptyShowViewGONEViewVISIBLE);
            this.mboundView4.setVisibility(clientV2ListUIModelPageEmptyShowViewGONEViewVISIBLE);
            this.pageEmpty.setVisibility(clientV2ListUIModelPageEmptyShowViewVISIBLEViewGONE);
        }
        // Applies the multi entry's visibility computed under 0x91.
        if ((dirtyFlags & 0x91L) != 0) {
            this.mboundView13.setVisibility(clientV2ListUIModelCanMultiViewVISIBLEViewGONE);
        }
        // Applies the page-empty title computed under 0xc1.
        if ((dirtyFlags & 0xc1L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView24, clientV2ListUIModelPageEmptyTitleTxt);
        }
        // Applies the stage name computed under 0xa1.
        if ((dirtyFlags & 0xa1L) != 0) {
            TextViewBindingAdapter.setText(this.titleStageTxtView, clientV2ListUIModelStageName);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl7 implements android.view.View.OnClickListener{
        /**
         * Holds the presenter captured by setValue and reads it at click time. Clicks therefore go
         * to whichever presenter the last bind attached.
         */
        private BaseClientV2ListPresenter value;
        /**
         * Returns null for a null presenter, so binding the result would clear the view's handler.
         * In executeBindings it is called only with a non-null presenter.
         */
        public OnClickListenerImpl7 setValue(BaseClientV2ListPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls the presenter first and then reports the click to SensorsDataAutoTrackHelper.
            // If titleClick throws, the click is not tracked.
            this.value.titleClick(arg0);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Same shape as OnClickListenerImpl7, forwarding to addMoreClick. It is attached to
     * addFrameLay, which is visible only when showAddIcon is true.
     */
    public static class OnClickListenerImpl6 implements android.view.View.OnClickListener{
        private BaseClientV2ListPresenter value;
        public OnClickListenerImpl6 setValue(BaseClientV2ListPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.addMoreClick(arg0);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Forwards to multiCancelClick. It is attached to opCancel, which has no visibility binding of
     * its own in this class.
     */
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        private BaseClientV2ListPresenter value;
        public OnClickListenerImpl5 setValue(BaseClientV2ListPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.multiCancelClick(arg0);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Forwards to multiAllClick. It is attached to allIn, whose text comes from the client UI
     * model.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private BaseClientV2ListPresenter value;
        public OnClickListenerImpl4 setValue(BaseClientV2ListPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.multiAllClick(arg0);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Forwards to sortClick. It is attached to the sort entry mboundView7.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private BaseClientV2ListPresenter value;
        public OnClickListenerImpl3 setValue(BaseClientV2ListPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.sortClick(arg0);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Forwards to searchClick. It is attached to mboundView4, which is hidden while the empty page
     * shows.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private BaseClientV2ListPresenter value;
        public OnClickListenerImpl2 setValue(BaseClientV2ListPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.searchClick(arg0);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Forwards to filterClick. It is attached to the filter entry mboundView10.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private BaseClientV2ListPresenter value;
        public OnClickListenerImpl1 setValue(BaseClientV2ListPresenter value) {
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
     * Forwards to multiClick. It is attached to mboundView13, which is visible only while canMulti
     * is true.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private BaseClientV2ListPresenter value;
        public OnClickListenerImpl setValue(BaseClientV2ListPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.multiClick(arg0);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
