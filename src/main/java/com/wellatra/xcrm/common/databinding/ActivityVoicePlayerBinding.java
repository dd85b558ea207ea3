/*
 * Gives typed access to the views of the activity_voice_player layout, plus one bindable variable
 * holding a VoicePlayerUIModel. The inflate and bind overloads route to ViewDataBinding with
 * R.layout.activity_voice_player and return the subclass the framework maps to that layout. The
 * setter is abstract: the subclass stores the model, listens for its change notifications and
 * schedules a rebind. The getter here only returns the stored field. The eight view fields are
 * fixed at construction.
 */
package com.wellatra.xcrm.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.xcrm.common.R;
import com.wellatra.xcrm.common.activity.voiceplayer.uimodel.VoicePlayerUIModel;
import com.wellatra.xcrm.common.view.audioplayview.AudioPlayView;

public abstract class ActivityVoicePlayerBinding extends ViewDataBinding {
  @NonNull
  public final AudioPlayView aPVTop;

  @NonNull
  public final LinearLayout bottomButtonLayout;

  @NonNull
  public final FrameLayout bottomDistribution;

  @NonNull
  public final FrameLayout bottomGet;

  @NonNull
  public final RecyclerView listCaptions;

  @NonNull
  public final ImageView loadingImgView;

  @NonNull
  public final TextView pageTransLateText;

  @NonNull
  public final LinearLayout pageTransLateTextLayout;

  @Bindable
  protected VoicePlayerUIModel mVoicePlayerUIModel;

  /**
   * Views are assigned by position. There are two LinearLayouts and two FrameLayouts, so swapping
   * bottomDistribution and bottomGet, or the two LinearLayouts, would compile but bind the wrong
   * views.
   */
  protected ActivityVoicePlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AudioPlayView aPVTop, LinearLayout bottomButtonLayout, FrameLayout bottomDistribution,
      FrameLayout bottomGet, RecyclerView listCaptions, ImageView loadingImgView,
      TextView pageTransLateText, LinearLayout pageTransLateTextLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aPVTop = aPVTop;
    this.bottomButtonLayout = bottomButtonLayout;
    this.bottomDistribution = bottomDistribution;
    this.bottomGet = bottomGet;
    this.listCaptions = listCaptions;
    this.loadingImgView = loadingImgView;
    this.pageTransLateText = pageTransLateText;
    this.pageTransLateTextLayout = pageTransLateTextLayout;
  }

  /**
   * The implementation also registers the model for change tracking and requests a rebind.
   * Assigning mVoicePlayerUIModel directly would skip both steps, and the title bar would not
   * update.
   */
  public abstract void setVoicePlayerUIModel(@Nullable VoicePlayerUIModel voicePlayerUIModel);

  @Nullable
  public VoicePlayerUIModel getVoicePlayerUIModel() {
    // Returns the last model passed to the setter, or null if none has been set.
    return mVoicePlayerUIModel;
  }

  @NonNull
  public static ActivityVoicePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component from DataBindingUtil, then continues through the
    // four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the {@link DataBindingUtil} class to access components instead.
   */
  @NonNull
  @Deprecated
  public static ActivityVoicePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null parent and attachToRoot false, the parent only supplies layout parameters
    // and the root stays detached.
    return ViewDataBinding.<ActivityVoicePlayerBinding>inflateInternal(inflater, R.layout.activity_voice_player, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVoicePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the {@link DataBindingUtil} class to access components instead.
   */
  @NonNull
  @Deprecated
  public static ActivityVoicePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the inflated root is free-standing.
    return ViewDataBinding.<ActivityVoicePlayerBinding>inflateInternal(inflater, R.layout.activity_voice_player, null, false, component);
  }

  public static ActivityVoicePlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the {@link DataBindingUtil} class to access components instead.
   */
  @Deprecated
  public static ActivityVoicePlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_voice_player.
    return (ActivityVoicePlayerBinding)bind(component, view, R.layout.activity_voice_player);
  }
}
