/*
 * Gives typed access to the views of the activity_video_player layout and the static entry points
 * that create or attach such a binding. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.activity_video_player. Every bind overload hands
 * an existing view to ViewDataBinding.bind with the same layout id. The object returned is
 * whatever concrete subclass the data binding framework maps to that layout. The constructor only
 * stores the views it is given, and no bindable variable is declared, so the binding holds views
 * only.
 */
package com.wellatra.xcrm.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.wellatra.xcrm.common.R;

/**
 * Each view field is final and non-null, assigned exactly once in the constructor, so callers can
 * read them without null checks once a binding exists.
 */
public abstract class ActivityVideoPlayerBinding extends ViewDataBinding {
  @NonNull
  public final TextView centerTime;

  @NonNull
  public final ImageView closeVideo;

  @NonNull
  public final Group controllerLayout;

  @NonNull
  public final ImageView fullScreenBtn;

  @NonNull
  public final ImageView playBtn;

  @NonNull
  public final Group playLayout;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final SeekBar progress;

  @NonNull
  public final TextView time;

  @NonNull
  public final ConstraintLayout videoRootLayout;

  /**
   * The views are assigned by parameter position, not by type. Several parameters share a type:
   * two TextViews, three ImageViews and two Groups. Swapping, say, closeVideo and playBtn would
   * still compile but would bind the wrong views, so the argument order must match this list.
   */
  protected ActivityVideoPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView centerTime, ImageView closeVideo, Group controllerLayout, ImageView fullScreenBtn,
      ImageView playBtn, Group playLayout, PlayerView playerView, SeekBar progress, TextView time,
      ConstraintLayout videoRootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.centerTime = centerTime;
    this.closeVideo = closeVideo;
    this.controllerLayout = controllerLayout;
    this.fullScreenBtn = fullScreenBtn;
    this.playBtn = playBtn;
    this.playLayout = playLayout;
    this.playerView = playerView;
    this.progress = progress;
    this.time = time;
    this.videoRootLayout = videoRootLayout;
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component from DataBindingUtil, then takes the same path as
    // the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the {@link DataBindingUtil} class to access components instead.
   */
  @NonNull
  @Deprecated
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent is used for layout parameters. The inflated root is added to it only when
    // attachToRoot is true.
    return ViewDataBinding.<ActivityVideoPlayerBinding>inflateInternal(inflater, R.layout.activity_video_player, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the {@link DataBindingUtil} class to access components instead.
   */
  @NonNull
  @Deprecated
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root is detached and gets no
    // layout parameters from a parent.
    return ViewDataBinding.<ActivityVideoPlayerBinding>inflateInternal(inflater, R.layout.activity_video_player, null, false, component);
  }

  public static ActivityVideoPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the {@link DataBindingUtil} class to access components instead.
   */
  @Deprecated
  public static ActivityVideoPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the framework returning the binding registered for activity_video_player
    // for this view. The view must come from that layout.
    return (ActivityVideoPlayerBinding)bind(component, view, R.layout.activity_video_player);
  }
}
