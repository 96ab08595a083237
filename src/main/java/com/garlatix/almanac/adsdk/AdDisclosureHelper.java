/*
 * Builds the rounded card that holds a feed ad. createFeedContainer detaches the ad view from any
 * parent, nests it in an inset surface frame, and layers a label chip at top-left and a close chip
 * at top-right, both inside the 36 dp top band the surface leaves free. getFeedChromeVerticalPx
 * reports that same top-plus-bottom space in pixels, so callers sizing the outer view can add it
 * to the content height. All sizes pass through dp(), which converts with the context's display
 * metrics.
 */
package com.garlatix.almanac.adsdk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garlatix.almanac.utils.UIUtils;

/**
 * Wraps a feed ad view in local chrome: the ad view itself is placed unchanged inside
 * an inset surface, with a compact "广告" label and a close button on top.
 */
public final class AdDisclosureHelper {

    private static final int FEED_TOP_CHROME_DP = 36;
    private static final int FEED_BOTTOM_INSET_DP = 10;
    private static final int FEED_SIDE_INSET_DP = 10;

    private AdDisclosureHelper() {
    }

    public static FrameLayout createFeedContainer(Context context, View adView, int contentMaxHeightPx, View.OnClickListener closeListener) {
        // A view can have only one parent, so it is detached first; adding a view that still has a
        // parent throws IllegalStateException.
        UIUtils.removeFromParent(adView);

        FrameLayout container = new FrameLayout(context);
        container.setBackground(createOuterBackground(context));

        int topChromeHeight = dp(context, FEED_TOP_CHROME_DP);
        int bottomInset = dp(context, FEED_BOTTOM_INSET_DP);
        int sideInset = dp(context, FEED_SIDE_INSET_DP);
        // Zero or negative lets the container and surface wrap the ad. A positive value, in px as
        // the caller measures it, fixes both heights, and the container adds the top chrome and
        // bottom inset.
        int containerHeight = contentMaxHeightPx <= 0
                ? ViewGroup.LayoutParams.WRAP_CONTENT
                : contentMaxHeightPx + topChromeHeight + bottomInset;
        // e.g. at density 3 with contentMaxHeightPx 900 the container is 900 + 108 + 30 = 1038 px
        // tall.
        container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, containerHeight));

        FrameLayout surface = new FrameLayout(context);
        FrameLayout.LayoutParams surfaceParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                contentMaxHeightPx <= 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : contentMaxHeightPx);
        // The top margin equals the chrome height, so both chips sit in the band above the ad
        // rather than over it.
        surfaceParams.setMargins(sideInset, topChromeHeight, sideInset, bottomInset);
        surface.setLayoutParams(surfaceParams);

        // Keeps the ad's own height setting but forces full width; a view without params gets
        // match-parent width and wrap-content height.
        ViewGroup.LayoutParams originalParams = adView.getLayoutParams();
        if (originalParams == null) {
            originalParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        originalParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        adView.setLayoutParams(originalParams);
        surface.addView(adView);
        container.addView(surface);

        TextView adLabel = buildChip(context, "广告", false);
        FrameLayout.LayoutParams labelParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        labelParams.gravity = Gravity.TOP | Gravity.START;
        labelParams.setMargins(dp(context, 8), dp(context, 8), 0, 0);
        container.addView(adLabel, labelParams);

        // The compact flag makes this chip larger-text, clickable and focusable; the label chip
        // stays non-interactive.
        TextView closeButton = buildChip(context, "×", true);
        closeButton.setOnClickListener(closeListener);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        closeParams.gravity = Gravity.TOP | Gravity.END;
        closeParams.setMargins(0, dp(context, 8), dp(context, 8), 0);
        container.addView(closeButton, closeParams);

        return container;
    }

    public static int getFeedChromeVerticalPx(Context context) {
        // Converts the 46 dp sum once, so it can differ by a pixel from adding the separately
        // truncated top and bottom values used in createFeedContainer.
        return dp(context, FEED_TOP_CHROME_DP + FEED_BOTTOM_INSET_DP);
    }

    private static TextView buildChip(Context context, String text, boolean compact) {
        TextView chip = new TextView(context);
        chip.setText(text);
        chip.setTextColor(Color.parseColor(compact ? "#5B6B79" : "#6E7E8E"));
        chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, compact ? 14 : 11);
        chip.setTypeface(Typeface.DEFAULT_BOLD);
        chip.setGravity(Gravity.CENTER);
        chip.setIncludeFontPadding(false);
        chip.setPadding(dp(context, 9), dp(context, 4), dp(context, 9), dp(context, 4));
        chip.setBackground(createChipBackground(compact));
        chip.setClickable(compact);
        chip.setFocusable(compact);
        return chip;
    }

    private static GradientDrawable createOuterBackground(Context context) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(context, 14));
        background.setStroke(dp(context, 1), Color.parseColor("#D8E8F8"));
        return background;
    }

    private static GradientDrawable createChipBackground(boolean compact) {
        GradientDrawable chipBackground = new GradientDrawable();
        chipBackground.setColor(Color.parseColor(compact ? "#EEF5FC" : "#F4F9FF"));
        // A radius far larger than half the chip's height rounds both ends fully into a pill.
        chipBackground.setCornerRadius(999);
        return chipBackground;
    }

    private static int dp(Context context, int dp) {
        // The cast truncates, so fractional pixel results round down.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.getResources().getDisplayMetrics());
    }
}
