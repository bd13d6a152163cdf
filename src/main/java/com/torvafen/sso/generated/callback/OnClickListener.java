/*
 * Adapts Android's View.OnClickListener to a single Listener callback that also receives a fixed
 * source id, so one Listener can serve several views and tell them apart by the id given at
 * construction.
 */
package com.torvafen.sso.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {

    // Listener Stub Implementations
    // callback impls
    final com.torvafen.sso.generated.callback.OnClickListener.Listener mListener;
    final int mSourceId;

    public OnClickListener(com.torvafen.sso.generated.callback.OnClickListener.Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    public void onClick(android.view.View callbackArg_0) {
        // Each click is forwarded with the stored id; if mListener is null, the click throws
        // NullPointerException.
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }
    // callbacks

    public static interface Listener {

        public void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0);
    }

}
