/*
 * Shows an "ad" label and a tappable close button over an activity as two separate
 * application-panel windows, added through WindowManager against that activity's window token. The
 * static factories build a CloseButtonSession and start it in one of two modes. In the first it
 * attaches straight to a given activity. In the second it registers for lifecycle callbacks and
 * waits up to 15 seconds for a resumed activity whose class name looks like an ad screen.
 * Attachment is retried while the decor view has no window token. Teardown runs through dismiss,
 * which takes effect once and is re-posted to the main looper like start.
 */
package com.garlatix.almanac.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * 自定义插屏广告关闭按钮覆盖层。
 */
public final class InterstitialCloseButtonHelper {

    private static final String TAG = "InterstitialClose";
    private static final String OVERLAY_TAG = "tt_interstitial_close_overlay";
    private static final int OVERLAY_ITEM_WIDTH_DP = 64;
    private static final int OVERLAY_ITEM_HEIGHT_DP = 32;
    /**
     * 24 retries spaced 120 ms apart give the window token about 2.88 s to appear before an attach
     * attempt gives up.
     */
    static final long ATTACH_RETRY_DELAY_MS = 120L;
    static final int ATTACH_RETRY_MAX_COUNT = 24;
    /**
     * When this fires, timeoutRunnable dismisses only if nothing is attached yet, so an overlay
     * that is already showing outlives the timeout.
     */
    private static final long WAIT_AD_ACTIVITY_TIMEOUT_MS = 15_000L;

    private InterstitialCloseButtonHelper() {
    }

    /**
     * With no custom action, tapping close finishes the ad activity itself.
     */
    public static CloseButtonSession showOnNextAdActivity(Activity hostActivity) {
        return showOnNextAdActivity(hostActivity, null);
    }

    /**
     * The host is excluded from ad matching and supplies the Application used for callbacks; the
     * caller can keep the returned session to dismiss it early.
     */
    public static CloseButtonSession showOnNextAdActivity(Activity hostActivity, Runnable customCloseAction) {
        CloseButtonSession session = new CloseButtonSession(hostActivity, customCloseAction, true);
        session.start();
        return session;
    }

    /**
     * Attaches to targetActivity right away, with no lifecycle registration and no timeout, so
     * onActivityDestroyed never runs for this kind of session.
     */
    public static CloseButtonSession showOnActivity(Activity targetActivity, Runnable customCloseAction) {
        CloseButtonSession session = new CloseButtonSession(targetActivity, customCloseAction, false);
        session.start();
        return session;
    }

    /**
     * The session is itself the lifecycle callback; only the resumed and destroyed events do
     * anything.
     */
    public static final class CloseButtonSession implements Application.ActivityLifecycleCallbacks {

        /**
         * Weak references keep the session from holding activities alive after they close.
         */
        private final WeakReference<Activity> hostActivityRef;
        private final Runnable customCloseAction;
        private final boolean waitForAdActivity;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private final Runnable timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                if (!attached) {
                    dismiss();
                }
            }
        };

        /**
         * Stays null if start bailed out early, which makes dismiss skip unregistering.
         */
        private Application application;
        private WeakReference<Activity> attachedActivityRef;
        private WindowManager windowManager;
        private View adLabelView;
        private View closeButtonView;
        private boolean attached;
        private boolean dismissed;
        /**
         * Reset on each matching resume and on a successful attach, so each candidate activity
         * gets the full retry budget.
         */
        private int attachRetryCount;

        private CloseButtonSession(Activity hostActivity, Runnable customCloseAction, boolean waitForAdActivity) {
            this.hostActivityRef = new WeakReference<>(hostActivity);
            this.customCloseAction = customCloseAction;
            this.waitForAdActivity = waitForAdActivity;
        }

        private void start() {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        start();
                    }
                });
                return;
            }

            Activity hostActivity = hostActivityRef.get();
            // A host that is gone or finishing leaves the session inert: no callbacks and no
            // timeout are registered.
            if (!isActivityUsable(hostActivity)) {
                return;
            }

            application = hostActivity.getApplication();
            if (waitForAdActivity) {
                application.registerActivityLifecycleCallbacks(this);
                mainHandler.postDelayed(timeoutRunnable, WAIT_AD_ACTIVITY_TIMEOUT_MS);
            } else {
                attachToActivity(hostActivity);
            }
        }

        public void dismiss() {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });
                return;
            }

            if (dismissed) {
                return;
            }
            // Set before teardown so pending retries and posted attaches see it and return, and so
            // the second dismiss from the click handler does nothing.
            dismissed = true;
            mainHandler.removeCallbacks(timeoutRunnable);

            if (application != null && waitForAdActivity) {
                try {
                    application.unregisterActivityLifecycleCallbacks(this);
                } catch (Exception ignored) {
                }
            }

            removeButton();
        }

        @Override
        public void onActivityResumed(final Activity activity) {
            // Ignores the host, null and activities whose names don't pass the ad heuristic.
            if (!waitForAdActivity || !isLikelyAdActivity(activity)) {
                return;
            }

            attachRetryCount = 0;
            // Attaching is posted, so it runs on a later main-loop turn than the resume callback.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    attachToActivity(activity);
                }
            });
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // The ref is null until an attach succeeds, so destroy events before that point, or
            // for other activities, are ignored.
            Activity attachedActivity = attachedActivityRef == null ? null : attachedActivityRef.get();
            if (activity == attachedActivity) {
                dismiss();
            }
        }

        private void attachToActivity(final Activity activity) {
            // Only the first successful attach counts; later matching resumes find attached true
            // and return.
            if (dismissed || attached || !isActivityUsable(activity)) {
                return;
            }

            Window targetWindow = activity.getWindow();
            View decorView = targetWindow == null ? null : targetWindow.getDecorView();
            // A panel window needs its parent's token, so a decor view without one yet is retried
            // rather than used.
            if (decorView == null || decorView.getWindowToken() == null) {
                retryAttach(activity);
                return;
            }

            TextView closeButton = buildCloseButton(activity);
            closeButton.setTag(OVERLAY_TAG);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "custom interstitial close clicked, activity="
                            + activity.getClass().getName());
                    // The overlay is removed first, then the custom action or finish runs, then
                    // dismiss unregisters callbacks and cancels the timeout; an exception from the
                    // custom action skips that dismiss.
                    removeButton();
                    if (customCloseAction != null) {
                        customCloseAction.run();
                    } else if (!activity.isFinishing()) {
                        activity.finish();
                    }
                    dismiss();
                }
            });

            TextView adLabel = buildAdLabel(activity);
            adLabel.setTag(OVERLAY_TAG);

            windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            // Returns without retrying and without marking attached, so a waiting session relies
            // on a later resume or the timeout.
            if (windowManager == null) {
                return;
            }
            // At a density of 3.0, 64 dp becomes 192 px wide and 32 dp becomes 96 px high; the 18
            // dp and 44 dp offsets become 54 px and 132 px.
            int labelWidth = dp(activity, OVERLAY_ITEM_WIDTH_DP);
            int closeButtonWidth = dp(activity, OVERLAY_ITEM_WIDTH_DP);
            int overlayHeight = dp(activity, OVERLAY_ITEM_HEIGHT_DP);
            // The label gets FLAG_NOT_TOUCHABLE so touches pass through it to the ad; the close
            // button stays touchable.
            WindowManager.LayoutParams adLabelParams = buildWindowLayoutParams(
                    activity,
                    decorView,
                    labelWidth,
                    overlayHeight,
                    Gravity.TOP | Gravity.LEFT,
                    dp(activity, 18),
                    dp(activity, 44),
                    true);
            WindowManager.LayoutParams closeButtonParams = buildWindowLayoutParams(
                    activity,
                    decorView,
                    closeButtonWidth,
                    overlayHeight,
                    Gravity.TOP | Gravity.RIGHT,
                    dp(activity, 18),
                    dp(activity, 44),
                    false);

            // Fields are set before addView so that, if the second add throws, removeButton can
            // still take down the label added by the first.
            adLabelView = adLabel;
            closeButtonView = closeButton;
            try {
                windowManager.addView(adLabelView, adLabelParams);
                windowManager.addView(closeButtonView, closeButtonParams);
            } catch (WindowManager.BadTokenException e) {
                Log.w(TAG, "add interstitial overlay failed: bad window token", e);
                removeButton();
                return;
            } catch (IllegalStateException e) {
                Log.w(TAG, "add interstitial overlay failed", e);
                removeButton();
                return;
            }
            // The session counts as attached only after both views have been added.
            attachedActivityRef = new WeakReference<>(activity);
            attached = true;
            attachRetryCount = 0;
            Log.d(TAG, "interstitial overlay attached, activity=" + activity.getClass().getName());
        }

        private void retryAttach(final Activity activity) {
            // Gives up silently at the cap; in wait mode a later matching resume resets the count.
            if (dismissed || attached || attachRetryCount >= ATTACH_RETRY_MAX_COUNT) {
                return;
            }
            attachRetryCount++;
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    attachToActivity(activity);
                }
            }, ATTACH_RETRY_DELAY_MS);
        }

        private WindowManager.LayoutParams buildWindowLayoutParams(Activity activity,
                                                                    View decorView,
                                                                    int width,
                                                                    int height,
                                                                    int gravity,
                                                                    int x,
                                                                    int y,
                                                                    boolean notTouchable) {
            // Not focusable, so key input stays with the activity; the layout flags let the panel
            // use full-screen coordinates and extend past screen bounds.
            int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            if (notTouchable) {
                flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
            }

            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    width,
                    height,
                    WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                    flags,
                    PixelFormat.TRANSLUCENT);
            // Binding to the decor view's token ties the panel to that activity's window.
            params.token = decorView.getWindowToken();
            params.gravity = gravity;
            // With RIGHT gravity, x counts in from the right edge, so both items sit 18 dp in from
            // their sides and 44 dp down.
            params.x = x;
            params.y = y;
            params.packageName = activity.getPackageName();
            return params;
        }

        private TextView buildAdLabel(Activity activity) {
            TextView adLabel = new TextView(activity);
            // A white bold label on a translucent dark rounded background with a white outline.
            adLabel.setText("广告");
            adLabel.setTextColor(Color.WHITE);
            adLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            adLabel.setTypeface(Typeface.DEFAULT_BOLD);
            adLabel.setGravity(Gravity.CENTER);
            adLabel.setPadding(dp(activity, 8), 0, dp(activity, 8), 0);

            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#99000000"));
            background.setCornerRadius(dp(activity, 16));
            background.setStroke(dp(activity, 1), Color.WHITE);
            adLabel.setBackground(background);
            return adLabel;
        }

        private TextView buildCloseButton(Activity activity) {
            TextView closeButton = new TextView(activity);
            closeButton.setText("关闭");
            closeButton.setTextColor(Color.WHITE);
            closeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            closeButton.setTypeface(Typeface.DEFAULT_BOLD);
            closeButton.setGravity(Gravity.CENTER);
            closeButton.setClickable(true);
            closeButton.setFocusable(true);
            // Elevation is applied to the button only, not to the label.
            closeButton.setElevation(dp(activity, 24));
            closeButton.setPadding(dp(activity, 8), 0, dp(activity, 8), 0);

            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#E53935"));
            background.setCornerRadius(dp(activity, 16));
            background.setStroke(dp(activity, 1), Color.WHITE);
            closeButton.setBackground(background);

            return closeButton;
        }

        /**
         * Reads the attached activity before the fields are cleared; once they are reset a repeat
         * call finds nulls and does nothing.
         */
        private void removeButton() {
            Activity attachedActivity = attachedActivityRef == null
                    ? null
                    : attachedActivityRef.get();
            // The close button is removed before the label, the reverse of the order they were
            // added.
            removeWindowView(closeButtonView);
            removeWindowView(adLabelView);

            // The sweep touches only direct children of the decor view that carry OVERLAY_TAG.
            if (attachedActivity != null && attachedActivity.getWindow() != null) {
                View decorView = attachedActivity.getWindow().getDecorView();
                if (decorView instanceof ViewGroup) {
                    removeExistingOverlay((ViewGroup) decorView);
                }
            }

            closeButtonView = null;
            adLabelView = null;
            windowManager = null;
            attachedActivityRef = null;
            attached = false;
        }

        private void removeWindowView(View view) {
            if (view != null && windowManager != null) {
                try {
                    // removeViewImmediate removes synchronously; the IllegalArgumentException
                    // raised for a view that isn't attached is swallowed.
                    windowManager.removeViewImmediate(view);
                } catch (IllegalArgumentException ignored) {
                }
            }
        }

        private void removeExistingOverlay(ViewGroup decorView) {
            // Walks backward so removing a child doesn't shift the indices still to be visited.
            for (int i = decorView.getChildCount() - 1; i >= 0; i--) {
                View child = decorView.getChildAt(i);
                if (OVERLAY_TAG.equals(child.getTag())) {
                    decorView.removeViewAt(i);
                }
            }
        }

        private boolean isLikelyAdActivity(Activity activity) {
            Activity hostActivity = hostActivityRef.get();
            // The host never counts as an ad screen, even if its name would match.
            if (activity == null || activity == hostActivity) {
                return false;
            }
            // The package prefix is fixed, so any activity class outside it matches.
            return isLikelyAdActivityName(
                    activity.getClass().getName(),
                    "com.garlatix.almanac");
        }

        // Activities outside the app's own package, or whose name hints at an ad SDK, count as ad activities.
        static boolean isLikelyAdActivityName(String activityName, String packageName) {
            if (activityName == null || packageName == null) {
                return false;
            }
            String lowerCaseName = activityName.toLowerCase(Locale.US);
            // The regex finds "ad" in any case mix when neither side is a lowercase letter. For
            // example, "x.AdActivity" matches because "." comes before it and "A" after it, while
            // "x.LoadingActivity" doesn't because "o" comes before it. The substring checks match
            // anywhere in the lowercased name, so "FullScreenActivity" matches on "full".
            return !activityName.startsWith(packageName)
                    || activityName.matches(".*(^|[^a-z])[Aa][Dd]([^a-z]|$).*")
                    || lowerCaseName.contains("bytedance")
                    || lowerCaseName.contains("csj")
                    || lowerCaseName.contains("gdt")
                    || lowerCaseName.contains("qq.e")
                    || lowerCaseName.contains("stub")
                    || lowerCaseName.contains("interstitial")
                    || lowerCaseName.contains("full")
                    || lowerCaseName.contains("reward")
                    || lowerCaseName.contains("splash");
        }

        private boolean isActivityUsable(Activity activity) {
            // Destroyed activities are excluded along with finishing ones, because WindowManager
            // rejects views on them.
            return activity != null && !activity.isFinishing() && !activity.isDestroyed();
        }

        private int dp(Activity activity, int value) {
            // The cast truncates: 18 dp at a density of 2.625 is 47.25, giving 47 px.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    activity.getResources().getDisplayMetrics());
        }
    }
}
