/*
 * Stand-in for the CSJ / GroMore ad SDK (com.bytedance.sdk.openadsdk), which no registry serves.
 * An ad service: this plain stand-in has only the members the app calls. Loads answer on the main
 * looper with no fill, unless a test calls TTAdSdk.setStubFill(true).
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class TTFeedAd {
    private final View adView;
    private ExpressRenderListener renderListener;

    public interface ExpressRenderListener {
        void onRenderSuccess(View view, float width, float height, boolean isExpress);
    }

    TTFeedAd(Context context) {
        TextView view = new TextView(context);
        view.setText("广告");
        adView = view;
    }

    public View getAdView() { return adView; }

    public void setExpressRenderListener(ExpressRenderListener listener) { renderListener = listener; }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) { }

    public void render() {
        TTAdSdk.post(() -> {
            if (renderListener != null) renderListener.onRenderSuccess(adView, 300, 150, true);
        });
    }

    public MediationBaseManager getMediationManager() { return new MediationBaseManager(); }
}
