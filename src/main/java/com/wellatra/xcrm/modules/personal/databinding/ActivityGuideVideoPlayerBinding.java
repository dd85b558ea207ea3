/*
 * Declares the typed binding for the guide video player layout: seven view references, among them
 * an ExoPlayer PlayerView, handed in by the subclass constructor, plus static factories. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with this layout's id. bind passes a
 * view that is already inflated to the registered mapper, which checks the root tag and builds the
 * concrete binding.
 */
package com.wellatra.xcrm.modules.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;

public abstract class ActivityGuideVideoPlayerBinding extends ViewDataBinding {
  /**
   * One non-null final field per view with an id in the layout; each is set once, in the
   * constructor.
   */
  @NonNull
  public final ImageView closeVideo;

  @NonNull
  public final RelativeLayout controllerLayout;

  @NonNull
  public final ImageView fullScreenBtn;

  @NonNull
  public final ImageView playBtn;

  @NonNull
  public final RelativeLayout playLayout;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final RelativeLayout videoRootLayout;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; the concrete binding
   * passes 0.
   */
  protected ActivityGuideVideoPlayerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView closeVideo, RelativeLayout controllerLayout,
      ImageView fullScreenBtn, ImageView playBtn, RelativeLayout playLayout, PlayerView playerView,
      RelativeLayout videoRootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeVideo = closeVideo;
    this.controllerLayout = controllerLayout;
    this.fullScreenBtn = fullScreenBtn;
    this.playBtn = playBtn;
    this.playLayout = playLayout;
    this.playerView = playerView;
    this.videoRootLayout = videoRootLayout;
  }

  @NonNull
  public static ActivityGuideVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, LayoutInflater returns the view unattached and uses root only for
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGuideVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGuideVideoPlayerBinding>inflateInternal(inflater, com.wellatra.xcrm.modules.personal.R.layout.activity_guide_video_player, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGuideVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGuideVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root is not attached and gets no parent layout params.
    return ViewDataBinding.<ActivityGuideVideoPlayerBinding>inflateInternal(inflater, com.wellatra.xcrm.modules.personal.R.layout.activity_guide_video_player, null, false, component);
  }

  public static ActivityGuideVideoPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGuideVideoPlayerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // This call resolves to ViewDataBinding.bind. The cast relies on the mapper returning this
    // layout's binding, and the mapper throws if the view's tag does not match.
    return (ActivityGuideVideoPlayerBinding)bind(component, view, com.wellatra.xcrm.modules.personal.R.layout.activity_guide_video_player);
  }
}
