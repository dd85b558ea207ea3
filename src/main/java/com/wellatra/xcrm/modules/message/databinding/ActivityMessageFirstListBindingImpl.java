/*
 * Binds the first-level message list screen. The title text and the clear-unread icon come from
 * the UI model. A tap on that icon calls the presenter's clearMsg and then reports the click to
 * the Sensors analytics helper. Setters and model notifications set bits in mDirtyFlags;
 * executeBindings takes and clears those bits, then updates only the views whose masks match. The
 * click listener is one reusable object, re-pointed at each new presenter.
 */
package com.wellatra.xcrm.modules.message.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.xcrm.modules.message.BR;
import com.wellatra.xcrm.modules.message.R;

public class ActivityMessageFirstListBindingImpl extends ActivityMessageFirstListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts. Slots 3 to 6 are located by view id; slots 0, 1 and 2 (root, title
        // and clear icon) are not in this id map.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topReLay, 3);
        sViewsWithIds.put(R.id.backBtn, 4);
        sViewsWithIds.put(R.id.titleLinLay, 5);
        sViewsWithIds.put(R.id.frameLay, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private OnClickListenerImpl mMessageFirstListPresenterClearMsgAndroidViewViewOnClickListener;

    public ActivityMessageFirstListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, indexes 0 to 6, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityMessageFirstListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[3]
            );
        this.clearUnreadMsg.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleTxtView.setTag(null);
        setRootTag(root);
        // Starts the first bind with only the invalidate-all flag, 0x8.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.messageFirstListUIModel == variableId) {
            setMessageFirstListUIModel((com.wellatra.xcrm.modules.message.activity.uimodel.MessageFirstListUIModel) variable);
        }
        else if (BR.messageFirstListPresenter == variableId) {
            setMessageFirstListPresenter((com.wellatra.xcrm.modules.message.activity.presenter.MessageFirstListPresenter) variable);
        }
        else {
            // Ids other than the two variables report false.
            variableSet = false;
        }
            return variableSet;
    }

    public void setMessageFirstListUIModel(@Nullable com.wellatra.xcrm.modules.message.activity.uimodel.MessageFirstListUIModel MessageFirstListUIModel) {
        // Observes the new model at local field id 0 so its change notifications reach
        // onFieldChange.
        updateRegistration(0, MessageFirstListUIModel);
        this.mMessageFirstListUIModel = MessageFirstListUIModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.messageFirstListUIModel);
        super.requestRebind();
    }
    public void setMessageFirstListPresenter(@Nullable com.wellatra.xcrm.modules.message.activity.presenter.MessageFirstListPresenter MessageFirstListPresenter) {
        // Unlike the UI model, the presenter is not observed. Setting it marks flag 0x2, so the
        // click listener is rebuilt on the next pass.
        this.mMessageFirstListPresenter = MessageFirstListPresenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.messageFirstListPresenter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMessageFirstListUIModel((com.wellatra.xcrm.modules.message.activity.uimodel.MessageFirstListUIModel) object, fieldId);
        }
        return false;
    }

    /**
     * A whole-object notification marks the model flag 0x1, which refreshes both the drawable and
     * the title. A clearUnreadMsgDrawable notification marks only 0x4 and refreshes just the icon.
     * Any other property id returns false and changes nothing.
     */
    private boolean onChangeMessageFirstListUIModel(com.wellatra.xcrm.modules.message.activity.uimodel.MessageFirstListUIModel MessageFirstListUIModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.clearUnreadMsgDrawable) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and zeroed under the lock, so notifications that arrive while views
        // update are kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable messageFirstListUIModelClearUnreadMsgDrawable = null;
        com.wellatra.xcrm.modules.message.activity.uimodel.MessageFirstListUIModel messageFirstListUIModel = mMessageFirstListUIModel;
        java.lang.String messageFirstListUIModelTitleTxt = null;
        com.wellatra.xcrm.modules.message.activity.presenter.MessageFirstListPresenter messageFirstListPresenter = mMessageFirstListPresenter;
        android.view.View.OnClickListener messageFirstListPresenterClearMsgAndroidViewViewOnClickListener = null;

        // 0xd is model, drawable and invalidate-all; 0x9 is model and invalidate-all; 0xa is
        // presenter and invalidate-all. Example: flag 0x4 alone passes only the 0xd test, so the
        // icon is reloaded while the title and listener stay as they are.
        if ((dirtyFlags & 0xdL) != 0) {


                if (messageFirstListUIModel != null) {
                    // read messageFirstListUIModel.clearUnreadMsgDrawable
                    messageFirstListUIModelClearUnreadMsgDrawable = messageFirstListUIModel.getClearUnreadMsgDrawable();
                }


                if ((dirtyFlags & 0x9L) != 0) {

                        if (messageFirstListUIModel != null) {
                            // read messageFirstListUIModel.titleTxt
                            messageFirstListUIModelTitleTxt = messageFirstListUIModel.getTitleTxt();
                        }
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {

                // A null presenter leaves the listener null, which removes any click listener from
                // the icon. Otherwise the cached OnClickListenerImpl is created if needed and
                // pointed at the presenter.
                if (messageFirstListPresenter != null) {
                    // read messageFirstListPresenter::clearMsg
                    messageFirstListPresenterClearMsgAndroidViewViewOnClickListener = (((mMessageFirstListPresenterClearMsgAndroidViewViewOnClickListener == null) ? (mMessageFirstListPresenterClearMsgAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mMessageFirstListPresenterClearMsgAndroidViewViewOnClickListener).setValue(messageFirstListPresenter));
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.clearUnreadMsg.setOnClickListener(messageFirstListPresenterClearMsgAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // A null model yields a null drawable here and a null title below.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.clearUnreadMsg, messageFirstListUIModelClearUnreadMsgDrawable);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTxtView, messageFirstListUIModelTitleTxt);
        }
    }
    /**
     * Single reusable click target: setValue swaps the presenter and returns this listener, or
     * null for a null presenter so nothing gets attached.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.wellatra.xcrm.modules.message.activity.presenter.MessageFirstListPresenter value;
        public OnClickListenerImpl setValue(com.wellatra.xcrm.modules.message.activity.presenter.MessageFirstListPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is set before this listener is attached, since executeBindings hands it only a
            // non-null presenter.
            this.value.clearMsg(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): messageFirstListUIModel
        flag 1 (0x2L): messageFirstListPresenter
        flag 2 (0x4L): clearUnreadMsgDrawable
        flag 3 (0x8L): null
    flag mapping end*/
}
