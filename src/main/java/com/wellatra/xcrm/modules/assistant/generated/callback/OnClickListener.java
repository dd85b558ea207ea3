/*
 * Turns a view click into a call on one shared Listener carrying a fixed source id, so a single
 * listener can tell many clickable views apart.
 */
package com.wellatra.xcrm.modules.assistant.generated.callback;

/**
 * Click listener of a data-binding lambda: hands the click with its source id back to the binding
 * (ActivitySmsBindingImpl), which runs the expression written for that id.
 */
public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener;
    /**
     * Fixed per instance, so each clickable source needs its own instance.
     */
    final int mSourceId;

    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId , callbackArg_0);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0);
    }
}
