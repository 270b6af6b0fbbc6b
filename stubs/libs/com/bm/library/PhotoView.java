// Stand-in for PhotoView (com.bm.library.PhotoView), written from this app's callers: an ImageView
// that, once enable() is called, zooms with two fingers (1x to 4x).
package com.bm.library;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private boolean zoomEnabled;
    private final ScaleGestureDetector detector;

    /**
     * No AttributeSet constructor here, unlike the library, so this view cannot be inflated from a
     * layout.
     */
    public PhotoView(Context context) {
        super(context);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                float scale = Math.max(1f, Math.min(4f, getScaleX() * d.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    public void enable() {
        zoomEnabled = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomEnabled) return super.onTouchEvent(event);
        detector.onTouchEvent(event);
        // Two fingers zoom here instead of paging the parent.
        if (event.getPointerCount() > 1) getParent().requestDisallowInterceptTouchEvent(true);
        super.onTouchEvent(event);
        return true;
    }
}
