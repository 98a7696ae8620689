/*
 * Pinch-zoom listener for TouchImageView that edits the view's zoom state and matrix directly.
 * Starting a scale gesture switches the view to zoom mode. Each scale step clamps the accumulated
 * zoom, scales the matrix and then lets fixTrans pull the image back within bounds.
 */
package com.allato.inout.inout.utils;

import android.view.ScaleGestureDetector;

class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    final TouchImageView touchImageView;

    ScaleListener(TouchImageView touchImageView) {
        this.touchImageView = touchImageView;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // zoom mode
        touchImageView.mode = 2;
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float mScaleFactor = detector.getScaleFactor();
        float origScale = touchImageView.currentZoom;
        touchImageView.currentZoom *= mScaleFactor;
        // Past a bound, the zoom is pinned and the step factor recomputed to land exactly on it.
        // For example, zoom 2.8 with maxZoom 3 and factor 1.2 gives 3.36, which is pinned to 3
        // with factor 3/2.8 ≈ 1.07.
        if (touchImageView.currentZoom > touchImageView.maxZoom) {
            touchImageView.currentZoom = touchImageView.maxZoom;
            mScaleFactor = touchImageView.maxZoom / origScale;
        } else if (touchImageView.currentZoom < touchImageView.minZoom) {
            touchImageView.currentZoom = touchImageView.minZoom;
            mScaleFactor = touchImageView.minZoom / origScale;
        }

        // While the scaled image is no larger than the view along either axis, it scales about the
        // view centre instead of the fingers' focus point.
        if (touchImageView.displayWidth * touchImageView.currentZoom <= touchImageView.viewWidth || touchImageView.displayHeight * touchImageView.currentZoom <= touchImageView.viewHeight)
            touchImageView.matrix.postScale(mScaleFactor, mScaleFactor, touchImageView.viewWidth / 2, touchImageView.viewHeight / 2);
        else
            touchImageView.matrix.postScale(mScaleFactor, mScaleFactor, detector.getFocusX(), detector.getFocusY());

        touchImageView.fixTrans();
        return true;
    }

}
