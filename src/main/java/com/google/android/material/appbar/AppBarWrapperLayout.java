/*
 * Lets CoordinatorLayout attach the project's behavior to this app bar. When the layout params
 * name no behavior, CoordinatorLayout asks the child for one through getBehavior, overridden here.
 * Both constructors pass straight to AppBarLayout.
 */
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.wellatra.library.groups.uis.behavior.AppBarWrapperLayoutBehavior;

/**
 * AppBarLayout whose default behavior is the project's {@link AppBarWrapperLayoutBehavior}, so callers can
 * intercept its drags, nested scrolls and flings through a BehaviorListener
 */
public class AppBarWrapperLayout extends AppBarLayout {

    public AppBarWrapperLayout(Context context) {
        super(context);
    }

    public AppBarWrapperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @NonNull
    @Override
    public CoordinatorLayout.Behavior<AppBarLayout> getBehavior() {
        // The raw cast lets the project's behavior be returned as a Behavior of AppBarLayout. A
        // new instance is created on every call.
        @SuppressWarnings({"unchecked", "rawtypes"})
        CoordinatorLayout.Behavior<AppBarLayout> behavior = (CoordinatorLayout.Behavior) new AppBarWrapperLayoutBehavior();
        return behavior;
    }
}
