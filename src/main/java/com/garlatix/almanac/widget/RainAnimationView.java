/*
 * Draws falling rain streaks in a custom view driven by an endless ValueAnimator. startAnimation
 * fills a list of drops sized to the view. On each animation frame updateRainDrops moves every
 * drop down and replaces those that have left the bottom, and invalidate then triggers onDraw,
 * which strokes each drop as a line fading from transparent at its tail to its own alpha at its
 * head. setIntensity swaps the drop count, speed range and length range, and the list is rebuilt
 * when intensity or size changes during animation. isAnimating gates rebuilding and drawing, and
 * stopAnimation or detaching from the window clears everything.
 */
package com.garlatix.almanac.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RainAnimationView extends View {

    private Paint paint;
    private List<RainDrop> rainDrops;
    private ValueAnimator animator;
    private Random random;
    private boolean isAnimating = false;

    /**
     * These values apply until setIntensity is first called; level 1 later sets minSpeed 10 and
     * maxLength 30 instead.
     */
    private int dropCount = 80;
    private float minSpeed = 8f;
    private float maxSpeed = 18f;
    private float minLength = 15f;
    private float maxLength = 35f;
    /**
     * setIntensity does not change stroke widths, so every level uses 1.5 to 3 px.
     */
    private float minWidth = 1.5f;
    private float maxWidth = 3f;
    private int rainColor = 0x80FFFFFF;

    private int intensity = 1;

    private static class RainDrop {
        float x;
        float y;
        float length;
        float width;
        float speed;
        int alpha;
    }

    public RainAnimationView(Context context) {
        super(context);
        init();
    }

    public RainAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RainAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        rainDrops = new ArrayList<>();
        random = new Random();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setIntensity(int intensity) {
        // The value is clamped to 0..3, e.g. 5 becomes level 3 with 160 drops and -1 becomes level
        // 0 with 40 drops.
        this.intensity = Math.max(0, Math.min(3, intensity));

        switch (this.intensity) {
            case 0:
                dropCount = 40;
                minSpeed = 6f;
                maxSpeed = 12f;
                minLength = 10f;
                maxLength = 20f;
                rainColor = 0x60FFFFFF;
                break;
            case 1:
                dropCount = 80;
                minSpeed = 10f;
                maxSpeed = 18f;
                minLength = 15f;
                maxLength = 30f;
                rainColor = 0x80FFFFFF;
                break;
            case 2:
                dropCount = 120;
                minSpeed = 14f;
                maxSpeed = 24f;
                minLength = 20f;
                maxLength = 40f;
                rainColor = 0xA0FFFFFF;
                break;
            case 3:
                dropCount = 160;
                minSpeed = 18f;
                maxSpeed = 30f;
                minLength = 25f;
                maxLength = 50f;
                rainColor = 0xB0FFFFFF;
                break;
        }

        // New ranges only affect drops created from now on. While animating, the whole list is
        // rebuilt at once; otherwise startAnimation builds it later.
        if (isAnimating) {
            initRainDrops();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Drops are spread over the new bounds; if the view was unmeasured when animation started,
        // the list was empty and is filled here.
        if (isAnimating) {
            initRainDrops();
        }
    }

    private void initRainDrops() {
        rainDrops.clear();
        int width = getWidth();
        int height = getHeight();

        // Before layout the size is 0, so the list stays empty and onDraw draws nothing until
        // onSizeChanged refills it.
        if (width <= 0 || height <= 0) {
            return;
        }

        for (int i = 0; i < dropCount; i++) {
            RainDrop drop = createRainDrop(width, height, true);
            rainDrops.add(drop);
        }
    }

    private RainDrop createRainDrop(int width, int height, boolean initPosition) {
        RainDrop drop = new RainDrop();
        drop.x = random.nextFloat() * width;
        // Initial drops are scattered over the full height so rain is visible at once;
        // replacements start between 100 px above the top and the top edge.
        drop.y = initPosition ? random.nextFloat() * height : -random.nextFloat() * 100;
        // Each value is uniform in its range, e.g. at level 1 the length falls between 15 and 30
        // px.
        drop.length = minLength + random.nextFloat() * (maxLength - minLength);
        drop.width = minWidth + random.nextFloat() * (maxWidth - minWidth);
        drop.speed = minSpeed + random.nextFloat() * (maxSpeed - minSpeed);
        // Head alpha ranges from 100 to 255, since nextInt(156) yields 0..155.
        drop.alpha = 100 + random.nextInt(156);
        return drop;
    }

    public void startAnimation() {
        // The guard keeps a second call from creating another animator alongside the first.
        if (isAnimating) {
            return;
        }

        isAnimating = true;
        initRainDrops();

        animator = ValueAnimator.ofFloat(0f, 1f);
        // The animator repeats forever and its update listener runs on each animation frame, so
        // speed is in pixels moved per frame rather than per unit of time.
        animator.setDuration(16);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            updateRainDrops();
            invalidate();
        });
        animator.start();
    }

    public void stopAnimation() {
        isAnimating = false;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Clearing the list and invalidating erases the last drawn frame.
        rainDrops.clear();
        invalidate();
    }

    private void updateRainDrops() {
        int width = getWidth();
        int height = getHeight();

        for (int i = 0; i < rainDrops.size(); i++) {
            RainDrop drop = rainDrops.get(i);
            drop.y += drop.speed;
            // Adds sideways jitter of up to 0.25 px in either direction per frame.
            drop.x += random.nextFloat() * 0.5f - 0.25f;

            // A drop is replaced only after its tail has passed the bottom, i.e. when y exceeds
            // height plus its length; set keeps the list size unchanged.
            if (drop.y > height + drop.length) {
                rainDrops.set(i, createRainDrop(width, height, false));
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!isAnimating || rainDrops.isEmpty()) {
            return;
        }

        for (RainDrop drop : rainDrops) {
            // A new gradient is made for each drop on each frame because every streak has its own
            // position and alpha; CLAMP holds the end colors outside the segment.
            LinearGradient gradient = new LinearGradient(
                    drop.x, drop.y - drop.length,
                    drop.x, drop.y,
                    Color.argb(0, 255, 255, 255),
                    Color.argb(drop.alpha, 255, 255, 255),
                    Shader.TileMode.CLAMP
            );
            paint.setShader(gradient);
            paint.setStrokeWidth(drop.width);

            // The line runs from the tail at y minus length down to the head at y, matching the
            // gradient.
            canvas.drawLine(drop.x, drop.y - drop.length, drop.x, drop.y, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping here cancels the endless animator once the view leaves the window.
        stopAnimation();
    }
}
