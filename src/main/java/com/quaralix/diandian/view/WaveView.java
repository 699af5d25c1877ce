/*
 * A self-reposting frame callback runs every 16 ms while started, records a start time whenever
 * 800 ms have passed since the last ring, and invalidates the view. onDraw turns each start time
 * into a ring whose radius grows and opacity falls with its age, and drops rings that have reached
 * full size. start and stop switch the callback on and off, and detaching from the window stops
 * it.
 */
package com.quaralix.diandian.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Rings that spread from the middle and fade out, shown while an order waits for a driver. A new
 * ring starts every 800 ms and takes 3 s to reach the edge.
 */
public class WaveView extends View {
    private static final long SPEED_MS = 3000;
    private static final long INTERVAL_MS = 800;
    /** The app's accent colour (colorAccent). */
    private static final int COLOR = 0xFFFF8F1F;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Start times in uptime milliseconds, oldest first; rings are removed only in onDraw.
     */
    private final List<Long> waveStarts = new ArrayList<>();
    private boolean starting;
    private long lastWaveStart;

    /** The time between frames: the rings move on about 60 times a second while they run. */
    private static final long FRAME_MS = 16;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (starting) {
                long now = SystemClock.uptimeMillis();
                if (now - lastWaveStart >= INTERVAL_MS) {
                    lastWaveStart = now;
                    waveStarts.add(now);
                }
                invalidate();
                // Reposts itself only while starting is true, so once stop clears the flag the
                // loop ends.
                postDelayed(this, FRAME_MS);
            }
        }
    };

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(COLOR);
    }

    public boolean isStarting() {
        return starting;
    }

    public void start() {
        if (!starting) {
            starting = true;
            // Zero makes the first frame's interval check pass, so a ring begins at once.
            lastWaveStart = 0;
            post(frame);
        }
    }

    /**
     * Stops at once and clears the rings.
     */
    public void stop() {
        starting = false;
        removeCallbacks(frame);
        waveStarts.clear();
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        Iterator<Long> it = waveStarts.iterator();
        while (it.hasNext()) {
            // Age as a fraction of 3 s: a ring 1500 ms old has progress 0.5, so it is drawn at
            // half the maximum radius with alpha 255 × 0.5 × 0.6 = 76.
            float progress = (now - it.next()) / (float) SPEED_MS;
            if (progress >= 1f) {
                it.remove();
                continue;
            }
            paint.setAlpha((int) (255 * (1f - progress) * 0.6f));
            canvas.drawCircle(cx, cy, maxRadius * progress, paint);
        }
    }
}
