package com.allato.inout.inout.utils;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Drives drag-to-pan and click detection on a TouchImageView; pinch zoom is delegated to its scale
 * detector.
 */
class TouchListener implements View.OnTouchListener {

    final TouchImageView touchImageView;

    TouchListener(TouchImageView touchImageView) {
        this.touchImageView = touchImageView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // Handle touch events here...
        // mode values: 0 = none, 1 = drag, 2 = zoom
        touchImageView.scaleDetector.onTouchEvent(motionEvent);

        // Feeding the scale detector first lets ScaleListener set mode 2 before this switch, so a
        // pinch's moves do not pan.
        PointF curr = new PointF(motionEvent.getX(), motionEvent.getY());

        switch (motionEvent.getAction()) {

            // when one finger is touching
            // set the mode to drag
            case MotionEvent.ACTION_DOWN:

                // start keeps the touch-down point for the click test; last advances on every
                // move.
                touchImageView.last.set(curr);
                touchImageView.start.set(touchImageView.last);
                touchImageView.mode = 1;
                break;

            // when a finger moves
            // move the image only while dragging
            case MotionEvent.ACTION_MOVE:

                // Pans only in drag mode; during a pinch or after a secondary finger lifts, moves
                // are ignored.
                if (touchImageView.mode == 1) {
                    float deltaX = curr.x - touchImageView.last.x;
                    float deltaY = curr.y - touchImageView.last.y;
                    // Each axis delta is passed through fixDragAxis against the view size and the
                    // zoomed content size.
                    float fixTransX = touchImageView.fixDragAxis(deltaX, touchImageView.viewWidth, touchImageView.displayWidth * touchImageView.currentZoom);
                    float fixTransY = touchImageView.fixDragAxis(deltaY, touchImageView.viewHeight, touchImageView.displayHeight * touchImageView.currentZoom);
                    touchImageView.matrix.postTranslate(fixTransX, fixTransY);
                    // fixTrans runs after the translation so the matrix is corrected before the
                    // next delta is measured.
                    touchImageView.fixTrans();
                    touchImageView.last.set(curr.x, curr.y);
                }

                break;

            // last finger is lifted; a movement under 3 pixels counts as a click
            case MotionEvent.ACTION_UP:
                touchImageView.mode = 0;
                // Distances are truncated to int, so a 2.9-pixel move counts as a click and 3.0
                // does not.
                int xDiff = (int) Math.abs(curr.x - touchImageView.start.x);
                int yDiff = (int) Math.abs(curr.y - touchImageView.start.y);
                if (xDiff < 3 && yDiff < 3)
                    touchImageView.performClick();
                break;

            // a secondary finger is lifted
            case MotionEvent.ACTION_POINTER_UP:
                // Mode returns to 0, so the remaining finger cannot pan until a new ACTION_DOWN.
                touchImageView.mode = 0;
                break;

            default:
                break;
        }

        // The matrix is applied after every event, including ones that changed nothing.
        touchImageView.setImageMatrix(touchImageView.matrix);

        // indicate event was handled
        touchImageView.invalidate();
        return true;
    }
}
