/*
 * Implements the plan list item binding: it maps the layout's views into the base class fields
 * and, on each rebind, copies strings from the TScrmPlanBo and a color from the State into them.
 * The setters record which input changed as a bit in mDirtyFlags and request a rebind.
 * executeBindings later snapshots and clears that mask under the lock, then writes only the views
 * whose input bits are set. Bit 0x1 marks state, 0x2 marks vm, and 0x4 marks a full refresh from
 * invalidateAll.
 */
package com.wellatra.xcrm.modules.client.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wellatra.xcrm.model.client.TScrmPlanBo;
import com.wellatra.xcrm.modules.client.BR;
import com.wellatra.xcrm.modules.client.R;
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.adapter.delegate.PlanListDelegate;

public class ClientPlanListItemBindingImpl extends ClientPlanListItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // customPlanDateButton has an id but no binding expression, so mapBindings places it in slot 6
    // through this table. It is also the one mapped view whose tag is not cleared in the
    // constructor.
    sViewsWithIds.put(R.id.customPlanDateButton, 6);
  }

  public ClientPlanListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root view and fills a seven-slot array, slots 0 to 6, from the view
    // tags and from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ClientPlanListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The slot order differs from the constructor's argument order: 1 is content, 3 creator, 6
    // date button, 4 date info, 2 date time, 0 the root LinearLayout and 5 participant. The local
    // field count is zero because no observable fields are tracked.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.TextView) bindings[5]
        );
    // These tags were only needed to find the views during mapBindings, so they are cleared once
    // the views are mapped.
    this.customPlanContent.setTag(null);
    this.customPlanCreater.setTag(null);
    this.customPlanDateInfo.setTag(null);
    this.customPlanDateTime.setTag(null);
    this.customPlanLayout.setTag(null);
    this.customPlanParticipant.setTag(null);
    setRootTag(root);
    // This sets the full-refresh bit, so the first executeBindings writes every bound view even if
    // no setter has run. With both inputs null, every text is set to null.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // The mask is overwritten rather than ORed. Bit 0x4 alone is enough because both checks in
      // executeBindings, 0x5 and 0x6, include it.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // The result stays true from any setter or invalidateAll call until executeBindings resets
      // the mask to zero.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Ids other than state and vm return false, so the caller learns this layout has no such
    // variable. A value of the wrong type fails at the cast with ClassCastException.
    if (BR.state == variableId) {
      setState((com.wellatra.xcrm.modules.client.acitvity.pagedetail.adapter.delegate.PlanListDelegate.State) variable);
    }
    else if (BR.vm == variableId) {
      setVm((com.wellatra.xcrm.model.client.TScrmPlanBo) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setState(@Nullable PlanListDelegate.State State) {
    this.mState = State;
    synchronized(this) {
      // The bit is set under the same lock that executeBindings uses for its snapshot. The bit is
      // therefore either taken by that snapshot or left for the rebind requested below.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.state);
    super.requestRebind();
  }
  @Override
  public void setVm(@Nullable TScrmPlanBo Vm) {
    this.mVm = Vm;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.vm);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The binding observes no fields, so a field change never marks anything dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and clearing the mask in one locked step keeps a concurrent setter's bit from
      // being lost. The bit falls into this pass or into the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String stateDataInfoColor = null;
    com.wellatra.xcrm.modules.client.acitvity.pagedetail.adapter.delegate.PlanListDelegate.State state = mState;
    java.lang.String vmPlanContent = null;
    com.wellatra.xcrm.model.client.TScrmPlanBo vm = mVm;
    java.lang.String vmCreateUserName = null;
    java.lang.String vmParticipantNameStr = null;
    java.lang.String vmTips = null;
    java.lang.String vmPlanStartDate = null;

    // 0x5 means state changed or a full refresh is due. A null state leaves the color null, and
    // that null is still passed to setTextColor below.
    if ((dirtyFlags & 0x5L) != 0) {



        if (state != null) {
            // read state.dataInfoColor()
            stateDataInfoColor = state.dataInfoColor();
        }
    }
    // 0x6 means vm changed or a full refresh is due. A null vm leaves all five strings null, which
    // clears the texts.
    if ((dirtyFlags & 0x6L) != 0) {



        if (vm != null) {
            // read vm.planContent
            vmPlanContent = vm.getPlanContent();
            // read vm.createUserName
            vmCreateUserName = vm.getCreateUserName();
            // read vm.participantNameStr
            vmParticipantNameStr = vm.getParticipantNameStr();
            // read vm.tips
            vmTips = vm.getTips();
            // read vm.planStartDate
            vmPlanStartDate = vm.getPlanStartDate();
        }
    }
    if ((dirtyFlags & 0x6L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.customPlanContent, vmPlanContent);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.customPlanCreater, vmCreateUserName);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.customPlanDateInfo, vmTips);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.customPlanDateTime, vmPlanStartDate);
        // The participant string goes through the app's setHtml adapter instead of the library's
        // setText used above.
        com.wellatra.xcrm.common.databing.adapters.TextViewBindingAdapter.setHtml(this.customPlanParticipant, vmParticipantNameStr);
    }
    if ((dirtyFlags & 0x5L) != 0) {

        // customPlanDateInfo gets its text from vm.getTips() and its color from the state. Each is
        // written only when its own bit, or the full-refresh bit, is set.
        com.wellatra.xcrm.common.databing.adapters.TextViewBindingAdapter.setTextColor(this.customPlanDateInfo, stateDataInfoColor);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): state
      flag 1 (0x2L): vm
      flag 2 (0x4L): null
    flag mapping end*/
}
