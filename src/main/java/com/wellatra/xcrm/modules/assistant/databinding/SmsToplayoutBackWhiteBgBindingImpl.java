/*
 * Binds a title bar layout to eight variables: a click listener for an image, visibility switches
 * for the back button, the right-hand text and a bottom line, and the right-hand text's content,
 * color and alpha. Seven of the eight setters store their value, set one bit in mDirtyFlags under
 * the object lock and request a rebind. executeBindings later takes and clears those bits, derives
 * visibilities, a color and an alpha from the stored values, and pushes them only into views whose
 * bits are set. invalidateAll sets a bit that is part of every mask guarding a view update, so the
 * first pass after construction applies every value.
 */
package com.wellatra.xcrm.modules.assistant.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.wellatra.xcrm.modules.assistant.BR;
import com.wellatra.xcrm.modules.assistant.R;

public class SmsToplayoutBackWhiteBgBindingImpl extends SmsToplayoutBackWhiteBgBinding  {

    /**
     * There are no included layouts, so sIncludes stays null when it is handed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids that carry no binding expression to their slots in the bindings array.
        // titleLinLay goes to index 5 and titleTxtView to index 6, which the constructor then
        // casts to LinearLayout and TextView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleLinLay, 5);
        sViewsWithIds.put(R.id.titleTxtView, 6);
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView2;
    /**
     * These views have no id but still receive bindings: index 2 takes the image click listener
     * and index 4 takes the bottom-line visibility. They are held here rather than passed to the
     * super constructor.
     */
    @NonNull
    private final android.view.View mboundView4;

    public SmsToplayoutBackWhiteBgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The seven slots, indexes 0 to 6, cover the root RelativeLayout, the back Button, the
        // image, the right TextView, the line view and the two id-only views listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SmsToplayoutBackWhiteBgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable fields, which matches onFieldChange having no cases.
        // The cast order fixes which array slot becomes which view field, so it must agree with
        // the indexes used by mapBindings.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            );
        // Each bound view's tag is cleared after mapBindings has used it. setRootTag then attaches
        // this binding to the root, so the binding can be found from the view.
        this.backBtn.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        this.topReLay.setTag(null);
        this.tvRtTxt.setTag(null);
        setRootTag(root);
        // Starts the first full pass; until that pass runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x100 (flag 8) is part of every mask that guards a
                // view update, so that single bit forces every view to refresh, and any pending
                // variable bits are no longer needed.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only the stored bits are checked. The derived bits above 0x100 live in a local copy
            // during executeBindings and never reach mDirtyFlags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.titleImgClick == variableId) {
            setTitleImgClick((android.view.View.OnClickListener) variable);
        }
        else if (BR.showBottomLine == variableId) {
            setShowBottomLine((java.lang.Boolean) variable);
        }
        else if (BR.rightTxtColorResId == variableId) {
            // A null Integer is unboxed for the int parameter here and throws a
            // NullPointerException.
            setRightTxtColorResId((java.lang.Integer) variable);
        }
        else if (BR.titleTxt == variableId) {
            setTitleTxt((java.lang.String) variable);
        }
        else if (BR.showRightBtn == variableId) {
            setShowRightBtn((java.lang.Boolean) variable);
        }
        else if (BR.rightTxtAlpha == variableId) {
            setRightTxtAlpha((java.lang.Float) variable);
        }
        else if (BR.showBackBtn == variableId) {
            setShowBackBtn((java.lang.Boolean) variable);
        }
        else if (BR.rightTxt == variableId) {
            setRightTxt((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before the dirty bit is set, so a pass that sees bit 0x1 also sees the
     * new listener. notifyPropertyChanged informs observers of this binding, and requestRebind
     * schedules executeBindings rather than running it at once.
     */
    public void setTitleImgClick(@Nullable android.view.View.OnClickListener TitleImgClick) {
        this.mTitleImgClick = TitleImgClick;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.titleImgClick);
        super.requestRebind();
    }
    public void setShowBottomLine(@Nullable java.lang.Boolean ShowBottomLine) {
        this.mShowBottomLine = ShowBottomLine;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.showBottomLine);
        super.requestRebind();
    }
    /**
     * Zero is an accepted value; in executeBindings it selects the grey14 color resource instead
     * of the given value.
     */
    public void setRightTxtColorResId(int RightTxtColorResId) {
        this.mRightTxtColorResId = RightTxtColorResId;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.rightTxtColorResId);
        super.requestRebind();
    }
    public void setTitleTxt(@Nullable java.lang.String TitleTxt) {
        this.mTitleTxt = TitleTxt;
    }
    public void setShowRightBtn(@Nullable java.lang.Boolean ShowRightBtn) {
        this.mShowRightBtn = ShowRightBtn;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.showRightBtn);
        super.requestRebind();
    }
    public void setRightTxtAlpha(@Nullable java.lang.Float RightTxtAlpha) {
        this.mRightTxtAlpha = RightTxtAlpha;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.rightTxtAlpha);
        super.requestRebind();
    }
    public void setShowBackBtn(@Nullable java.lang.Boolean ShowBackBtn) {
        this.mShowBackBtn = ShowBackBtn;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.showBackBtn);
        super.requestRebind();
    }
    public void setRightTxt(@Nullable java.lang.String RightTxt) {
        this.mRightTxt = RightTxt;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.rightTxt);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change is ever handled and the method
        // always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the bits inside the lock. A setter that runs during this pass then
        // sets its bit for the next pass instead of having it lost. The stored variables are read
        // into locals once, after the copy.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener titleImgClick = mTitleImgClick;
        java.lang.Boolean showBottomLine = mShowBottomLine;
        int rightTxtColorResId = mRightTxtColorResId;
        float rightTxtAlphaValue = 0f;
        java.lang.Boolean showRightBtn = mShowRightBtn;
        java.lang.Float rightTxtAlpha = mRightTxtAlpha;
        java.lang.Boolean showBackBtn = mShowBackBtn;
        java.lang.String rightTxt = mRightTxt;
        boolean showBottomLineIsNull = false;
        boolean rightTxtColorResIdIsZero = false;
        boolean showRightBtnIsNull = false;
        boolean rightTxtAlphaIsNull = false;
        boolean showBackBtnIsNull = false;
        boolean showBottomLineValue = false;
        boolean showRightBtnValue = false;
        boolean showBackBtnValue = false;
        int showBottomLineVisibility = 0;
        int showRightBtnVisibility = 0;
        int showBackBtnVisibility = 0;
        int bottomLineVisibility = 0;
        int rightTxtVisibility = 0;
        int backBtnVisibility = 0;
        int rightTxtColor = 0;

        // The null checks run first and record their result as derived bits in the local copy:
        // 0x10000 for null and 0x8000 for non-null. Later blocks test these bits to decide whether
        // it is safe to unbox.
        if ((dirtyFlags & 0x102L) != 0) {

                // read showBottomLine == null
                showBottomLineIsNull = (showBottomLine) == (null);
            if((dirtyFlags & 0x102L) != 0) {
                if(showBottomLineIsNull) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
        }
        // For the color, zero sets 0x1000000 and any other value sets 0x800000.
        if ((dirtyFlags & 0x104L) != 0) {

                // read rightTxtColorResId == 0
                rightTxtColorResIdIsZero = (rightTxtColorResId) == (0);
            if((dirtyFlags & 0x104L) != 0) {
                if(rightTxtColorResIdIsZero) {
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
            }
        }
        if ((dirtyFlags & 0x110L) != 0) {

                // read showRightBtn == null
                showRightBtnIsNull = (showRightBtn) == (null);
            if((dirtyFlags & 0x110L) != 0) {
                if(showRightBtnIsNull) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }
        }
        if ((dirtyFlags & 0x120L) != 0) {

                // read rightTxtAlpha == null
                rightTxtAlphaIsNull = (rightTxtAlpha) == (null);
            if((dirtyFlags & 0x120L) != 0) {
                if(rightTxtAlphaIsNull) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
        }
        if ((dirtyFlags & 0x140L) != 0) {

                // read showBackBtn == null
                showBackBtnIsNull = (showBackBtn) == (null);
            if((dirtyFlags & 0x140L) != 0) {
                if(showBackBtnIsNull) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
        }
        // Runs only when showBackBtn was dirty and non-null, so the unboxing below never sees
        // null. FALSE yields GONE and TRUE yields VISIBLE.
        if ((dirtyFlags & 0x20000L) != 0) {

                if (showBackBtn != null) {
                    // read showBackBtn
                    showBackBtnValue = showBackBtn;
                }
            if((dirtyFlags & 0x20000L) != 0) {
                if(showBackBtnValue) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }

                // read showBackBtn ? View.VISIBLE : View.GONE
                showBackBtnVisibility = ((showBackBtnValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // A null alpha becomes fully opaque. For example, null gives 1.0f, while 0.5f stays 0.5f.
        if ((dirtyFlags & 0x120L) != 0) {

                // read rightTxtAlpha == null ? 1.0f : rightTxtAlpha.floatValue()
                rightTxtAlphaValue = ((rightTxtAlphaIsNull) ? (1.0f) : (rightTxtAlpha.floatValue()));
        }
        // Same pattern for showRightBtn, gated by the non-null bit 0x200000.
        if ((dirtyFlags & 0x200000L) != 0) {

                if (showRightBtn != null) {
                    // read showRightBtn
                    showRightBtnValue = showRightBtn;
                }
            if((dirtyFlags & 0x200000L) != 0) {
                if(showRightBtnValue) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }

                // read showRightBtn ? View.VISIBLE : View.GONE
                showRightBtnVisibility = ((showRightBtnValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Same pattern for showBottomLine, gated by the non-null bit 0x8000.
        if ((dirtyFlags & 0x8000L) != 0) {

                if (showBottomLine != null) {
                    // read showBottomLine
                    showBottomLineValue = showBottomLine;
                }
            if((dirtyFlags & 0x8000L) != 0) {
                if(showBottomLineValue) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }

                // read showBottomLine ? View.VISIBLE : View.GONE
                showBottomLineVisibility = ((showBottomLineValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Zero picks grey14, resolved through tvRtTxt's resources. Any other value is passed to
        // setTextColor unchanged, as a color int.
        if ((dirtyFlags & 0x104L) != 0) {

                // read rightTxtColorResId == 0 ? @color/grey14 : rightTxtColorResId
                rightTxtColor = ((rightTxtColorResIdIsZero) ? (getColorFromResource(tvRtTxt, R.color.grey14)) : (rightTxtColorResId));
        }
        // Null counts as visible: null gives VISIBLE, TRUE gives VISIBLE and FALSE gives GONE. The
        // same rule applies to the back button and the right text below.
        if ((dirtyFlags & 0x102L) != 0) {

                // read showBottomLine == null ? View.VISIBLE : (showBottomLine ? View.VISIBLE : View.GONE)
                bottomLineVisibility = ((showBottomLineIsNull) ? (android.view.View.VISIBLE) : (showBottomLineVisibility));
        }
        if ((dirtyFlags & 0x140L) != 0) {

                // read showBackBtn == null ? View.VISIBLE : (showBackBtn ? View.VISIBLE : View.GONE)
                backBtnVisibility = ((showBackBtnIsNull) ? (android.view.View.VISIBLE) : (showBackBtnVisibility));
        }
        if ((dirtyFlags & 0x110L) != 0) {

                // read showRightBtn == null ? View.VISIBLE : (showRightBtn ? View.VISIBLE : View.GONE)
                rightTxtVisibility = ((showRightBtnIsNull) ? (android.view.View.VISIBLE) : (showRightBtnVisibility));
        }

        // Views are touched only when their mask matches, so changing one variable leaves the
        // other views alone. For example, setting rightTxt alone sets 0x80, which only the 0x180
        // setText block matches.
        if ((dirtyFlags & 0x140L) != 0) {

                this.backBtn.setVisibility(backBtnVisibility);
        }
        if ((dirtyFlags & 0x101L) != 0) {

                // A null titleImgClick is passed through as is.
                this.mboundView2.setOnClickListener(titleImgClick);
        }
        if ((dirtyFlags & 0x102L) != 0) {

                this.mboundView4.setVisibility(bottomLineVisibility);
        }
        if ((dirtyFlags & 0x120L) != 0) {

                // setAlpha requires API 11, so platforms below that skip the alpha update
                // entirely.
                if (getBuildSdkInt() >= 11) {

                        // api target 11

                        this.tvRtTxt.setAlpha(rightTxtAlphaValue);
                }
        }
        if ((dirtyFlags & 0x180L) != 0) {

                // The adapter receives rightTxt as is, including null.
                TextViewBindingAdapter.setText(this.tvRtTxt, rightTxt);
        }
        if ((dirtyFlags & 0x104L) != 0) {

                this.tvRtTxt.setTextColor(rightTxtColor);
        }
        if ((dirtyFlags & 0x110L) != 0) {

                this.tvRtTxt.setVisibility(rightTxtVisibility);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleImgClick
        flag 1 (0x2L): showBottomLine
        flag 2 (0x4L): rightTxtColorResId
        flag 3 (0x8L): titleTxt
        flag 4 (0x10L): showRightBtn
        flag 5 (0x20L): rightTxtAlpha
        flag 6 (0x40L): showBackBtn
        flag 7 (0x80L): rightTxt
        flag 8 (0x100L): null
        flag 9 (0x200L): null
        flag 10 (0x400L): null
        flag 11 (0x800L): null
        flag 12 (0x1000L): null
        flag 13 (0x2000L): null
        flag 14 (0x4000L): null
        flag 15 (0x8000L): null
        flag 16 (0x10000L): null
        flag 17 (0x20000L): null
        flag 18 (0x40000L): null
        flag 19 (0x80000L): null
        flag 20 (0x100000L): null
        flag 21 (0x200000L): null
        flag 22 (0x400000L): null
        flag 23 (0x800000L): null
        flag 24 (0x1000000L): null
    flag mapping end*/
}
