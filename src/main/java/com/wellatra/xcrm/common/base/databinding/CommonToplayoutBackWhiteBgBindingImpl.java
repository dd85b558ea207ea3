/*
 * Generated-style implementation that pushes seven bindable values onto the top bar's views. Each
 * setter stores its value, sets one bit in mDirtyFlags under the object's lock and requests a
 * rebind. executeBindings then takes a snapshot of the bits, clears them, and only touches the
 * views whose inputs changed: visibility of the back button, right text and bottom line, the title
 * text, and the right text's colour, alpha and content. Null flags leave their view VISIBLE, a
 * null alpha becomes 1.0 and a zero colour falls back to grey14.
 */
package com.wellatra.xcrm.common.base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wellatra.xcrm.common.base.BR;
import com.wellatra.xcrm.common.base.R;

public class CommonToplayoutBackWhiteBgBindingImpl extends CommonToplayoutBackWhiteBgBinding {

    /**
     * There are no included layouts; the only view without a binding tag, titleLinLay, is found by
     * id and placed in slot 5 of the bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleLinLay, 5);
    }
    // views
    @NonNull
    private final android.view.View mboundView4;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the root and fills a six-slot array with the tagged views plus the
     * id-mapped titleLinLay.
     */
    public CommonToplayoutBackWhiteBgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CommonToplayoutBackWhiteBgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order: 0 root relative layout, 1 back button, 2 title, 3 right text, 4 bottom line,
        // 5 title container; the local field count is 0 because nothing observable is bound.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            );
        // Once mapBindings has found the views by their binding tags, the tags are cleared.
        this.backBtn.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        this.titleTxtView.setTag(null);
        this.topReLay.setTag(null);
        this.tvRtTxt.setTag(null);
        setRootTag(root);
        // Forces the first pass to write every view, even before any setter has run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every block in executeBindings tests a mask that includes 0x80, so this single
                // bit refreshes all views.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setter call until the next executeBindings clears the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by the BR id and returns false for unknown ids, so callers can loop over several
     * bindings.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.showBottomLine == variableId) {
            setShowBottomLine((Boolean) variable);
        }
        else if (BR.rightTxtColorResId == variableId) {
            // Passing null here throws a NullPointerException when the Integer is unboxed for the
            // int setter, and a value of the wrong type throws a ClassCastException.
            setRightTxtColorResId((java.lang.Integer) variable);
        }
        else if (BR.titleTxt == variableId) {
            setTitleTxt((java.lang.String) variable);
        }
        else if (BR.showRightBtn == variableId) {
            setShowRightBtn((Boolean) variable);
        }
        else if (BR.rightTxtAlpha == variableId) {
            setRightTxtAlpha((java.lang.Float) variable);
        }
        else if (BR.showBackBtn == variableId) {
            setShowBackBtn((Boolean) variable);
        }
        else if (BR.rightTxt == variableId) {
            setRightTxt((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowBottomLine(@Nullable Boolean ShowBottomLine) {
        this.mShowBottomLine = ShowBottomLine;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.showBottomLine);
        super.requestRebind();
    }
    @Override
    public void setRightTxtColorResId(int RightTxtColorResId) {
        this.mRightTxtColorResId = RightTxtColorResId;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.rightTxtColorResId);
        super.requestRebind();
    }
    @Override
    public void setTitleTxt(@Nullable String TitleTxt) {
        this.mTitleTxt = TitleTxt;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.titleTxt);
        super.requestRebind();
    }
    @Override
    public void setShowRightBtn(@Nullable Boolean ShowRightBtn) {
        this.mShowRightBtn = ShowRightBtn;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.showRightBtn);
        super.requestRebind();
    }
    @Override
    public void setRightTxtAlpha(@Nullable Float RightTxtAlpha) {
        this.mRightTxtAlpha = RightTxtAlpha;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.rightTxtAlpha);
        super.requestRebind();
    }
    @Override
    public void setShowBackBtn(@Nullable Boolean ShowBackBtn) {
        this.mShowBackBtn = ShowBackBtn;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.showBackBtn);
        super.requestRebind();
    }
    @Override
    public void setRightTxt(@Nullable String RightTxt) {
        this.mRightTxt = RightTxt;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.rightTxt);
        super.requestRebind();
    }

    /**
     * Returns false because no observable fields are bound, so nothing can become dirty from
     * outside the setters.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Runs after requestRebind has scheduled it; each view is written only when its mask matches
     * the snapshot.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen together under the lock, so a setter that runs during this
            // pass sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean showBottomLine = mShowBottomLine;
        int rightTxtColorResId = mRightTxtColorResId;
        java.lang.String titleTxt = mTitleTxt;
        java.lang.Boolean showRightBtn = mShowRightBtn;
        java.lang.Float rightTxtAlpha = mRightTxtAlpha;
        java.lang.Boolean showBackBtn = mShowBackBtn;
        java.lang.String rightTxt = mRightTxt;

        int dataBindingAndroidxCommonBaseBooleanShowBackBtnDataBindViewGoneViewVisibleCallbackValue = 0;
        int dataBindingAndroidxCommonBaseBooleanShowBottomLineDataBindViewGoneViewVisibleCallbackValue = 0;
        int rightTxtTvRtTxtColor = 0;
        int dataBindingAndroidxCommonBaseBooleanShowBackBtnDataBindViewGoneViewVisibleCallbackValue1 = 0;
        int dataBindingAndroidxCommonBaseBooleanShowRightBtnDataBindViewGoneViewVisibleCallbackValue = 0;
        float rightTxtAlphaFloatUnboxed = 0;
        boolean dataBindingAndroidxCommonBaseBooleanShowBottomLineNull = false;
        boolean dataBindingAndroidxCommonBaseBooleanShowRightBtnNull = false;
        boolean dataBindingAndroidxCommonBaseBooleanShowBackBtnNull = false;
        boolean rightTxtColorResIdEqualZero = false;
        boolean rightTxtAlphaNull = false;

        // Records whether showBottomLine is null: a null value sets 0x8000 and a non-null value
        // sets 0x4000, and only the 0x4000 branch evaluates the Boolean.
        if ((dirtyFlags & 0x81L) != 0) {
                if (showBottomLine == null) {
                    dataBindingAndroidxCommonBaseBooleanShowBottomLineNull = true;
                }
            if ((dirtyFlags & 0x81L) != 0) {
                if(dataBindingAndroidxCommonBaseBooleanShowBottomLineNull) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
        }
        if ((dirtyFlags & 0x82L) != 0) {
                // Zero means no colour was given, so the grey14 path is taken; any other value is
                // used directly.
                if (rightTxtColorResId == 0) {
                    rightTxtColorResIdEqualZero = true;
                }
            if ((dirtyFlags & 0x82L) != 0) {
                if(rightTxtColorResIdEqualZero) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
        }
        if ((dirtyFlags & 0x88L) != 0) {
                if (showRightBtn == null) {
                    dataBindingAndroidxCommonBaseBooleanShowRightBtnNull = true;
                }
            if ((dirtyFlags & 0x88L) != 0) {
                if(dataBindingAndroidxCommonBaseBooleanShowRightBtnNull) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
        }
        // A null alpha sets 0x2000, which selects the 1.0 default below instead of unboxing.
        if ((dirtyFlags & 0x90L) != 0) {
                if (rightTxtAlpha == null) {
                    rightTxtAlphaNull = true;
                }
            if ((dirtyFlags & 0x90L) != 0) {
                if(rightTxtAlphaNull) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
        }
        // The same null split for showBackBtn: 0x20000 for null, 0x10000 for a value.
        if ((dirtyFlags & 0xa0L) != 0) {
                if (showBackBtn == null) {
                    dataBindingAndroidxCommonBaseBooleanShowBackBtnNull = true;
                }
            if ((dirtyFlags & 0xa0L) != 0) {
                if(dataBindingAndroidxCommonBaseBooleanShowBackBtnNull) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
        }


        // 0 and 8 are View.VISIBLE and View.GONE; for example false gives 8 and hides the back
        // button.
        if (((dirtyFlags & 0x10000L) != 0)) {

                    if (showBackBtn != null) {
                        // read showBackBtn.booleanValue() ? ViewVisible : ViewGone
                        dataBindingAndroidxCommonBaseBooleanShowBackBtnDataBindViewGoneViewVisibleCallbackValue = ((showBackBtn) ? (0) : (8));
                    }
        }
        if ((dirtyFlags & 0x90L) != 0) {

                // Unboxing is skipped on null, which avoids a NullPointerException; for example
                // 0.4f is passed through unchanged.
                if (rightTxtAlphaNull) {
                    // a missing alpha means fully opaque
                    rightTxtAlphaFloatUnboxed = 1.0f;
                }
                else {
                    // read rightTxtAlpha.floatValue()
                    rightTxtAlphaFloatUnboxed = rightTxtAlpha.floatValue();
                }
        }
        if (((dirtyFlags & 0x100000L) != 0)) {

                    if (showRightBtn != null) {
                        // read showRightBtn.booleanValue() ? ViewVisible : ViewGone
                        dataBindingAndroidxCommonBaseBooleanShowRightBtnDataBindViewGoneViewVisibleCallbackValue = ((showRightBtn) ? (0) : (8));
                    }
        }
        if (((dirtyFlags & 0x4000L) != 0)) {

                    if (showBottomLine != null) {
                        // read showBottomLine.booleanValue() ? ViewVisible : ViewGone
                        dataBindingAndroidxCommonBaseBooleanShowBottomLineDataBindViewGoneViewVisibleCallbackValue = ((showBottomLine) ? (0) : (8));
                    }
        }
        // Example: a value of 0 gives the resolved grey14 colour, while a non-zero value is passed
        // to setTextColor as a colour int with no resource lookup.
        if ((dirtyFlags & 0x82L) != 0) {


                if (rightTxtColorResIdEqualZero) {
                    // read @color/grey14
                    rightTxtTvRtTxtColor = getColorFromResource(tvRtTxt, R.color.grey14);
                }
                else {
                    // read rightTxtColorResId
                    rightTxtTvRtTxtColor = rightTxtColorResId;
                }
        }
        else {

                // This value is only written to the view under the 0x82 mask, so this branch never
                // reaches it.
                rightTxtTvRtTxtColor = 0;
        }

        if ((dirtyFlags & 0xa0L) != 0) {

            // When the flag is null, the Value1 local stays 0, which is VISIBLE, so a missing flag
            // shows the back button.
            this.backBtn.setVisibility(dataBindingAndroidxCommonBaseBooleanShowBackBtnNull ? androidx.databinding.ViewDataBinding.safeUnbox(dataBindingAndroidxCommonBaseBooleanShowBackBtnDataBindViewGoneViewVisibleCallbackValue1): androidx.databinding.ViewDataBinding.safeUnbox(dataBindingAndroidxCommonBaseBooleanShowBackBtnDataBindViewGoneViewVisibleCallbackValue));
        }
        if ((dirtyFlags & 0x81L) != 0) {

            // A null bottom-line flag shows the line (0); otherwise true gives 0 and false gives
            // 8.
            this.mboundView4.setVisibility(dataBindingAndroidxCommonBaseBooleanShowBottomLineNull ? 0 : androidx.databinding.ViewDataBinding.safeUnbox(dataBindingAndroidxCommonBaseBooleanShowBottomLineDataBindViewGoneViewVisibleCallbackValue));
        }
        if ((dirtyFlags & 0x84L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTxtView, titleTxt);
        }
        if ((dirtyFlags & 0x82L) != 0) {

            this.tvRtTxt.setTextColor(rightTxtTvRtTxtColor);
        }
        if ((dirtyFlags & 0x90L) != 0) {

            // setAlpha needs API 11 or later; on older builds the alpha is left unchanged.
            if(getBuildSdkInt() >= 11) {
                                this.tvRtTxt.setAlpha(rightTxtAlphaFloatUnboxed);
                    }
        }
        if ((dirtyFlags & 0x88L) != 0) {

            // Both branches read the same local, which stays 0 when the flag is null, so a missing
            // flag shows the right text.
            this.tvRtTxt.setVisibility(dataBindingAndroidxCommonBaseBooleanShowRightBtnNull ? androidx.databinding.ViewDataBinding.safeUnbox(dataBindingAndroidxCommonBaseBooleanShowRightBtnDataBindViewGoneViewVisibleCallbackValue): androidx.databinding.ViewDataBinding.safeUnbox(dataBindingAndroidxCommonBaseBooleanShowRightBtnDataBindViewGoneViewVisibleCallbackValue));
        }
        // 0xc0 is the rightTxt bit plus the full-refresh bit.
        if ((dirtyFlags & 0xc0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRtTxt, rightTxt);
        }
    }

}
