/*
 * ImageView drawn through its own Matrix so the picture can be zoomed and panned. Gestures go to
 * ScaleListener and TouchListener, which share this view's matrix, zoom and size fields. onMeasure
 * fits the drawable into the view on first layout. fixTrans pulls the translation back whenever
 * the content drifts past the view edges.
 */
package com.allato.inout.inout.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class TouchImageView extends ImageView {

    Matrix matrix;
    int prevWidth;
    int prevHeight;
    Context context;

    int mode = 0;

    // Remember some things for zooming
    PointF last = new PointF();
    PointF start = new PointF();
    /**
     * Zoom limits; maxZoom can be changed through setMaxZoom.
     */
    float minZoom = 1f, maxZoom = 3f;
    /**
     * Scratch buffer for the nine Matrix values, reused on each fixTrans call.
     */
    float[] m;

    int viewWidth, viewHeight;

    /**
     * Size of the fitted image at zoom 1, set in onMeasure and multiplied by currentZoom to get
     * the on-screen content size.
     */
    protected float displayHeight;
    protected float displayWidth;

    float currentZoom = 1f;

    ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        super.setClickable(true);
        this.context = context;
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));
        matrix = new Matrix();
        m = new float[9];
        setImageMatrix(matrix);
        // The MATRIX scale type is what makes setImageMatrix take effect.
        setScaleType(ScaleType.MATRIX);
        setOnTouchListener(new TouchListener(this));
    }

    /**
     * Returns the translation that brings the content back inside the view bounds.
     */
    float getOverflowCorrection(float delta, float fitSize, float contentSize){
        float overflowAmount = 0;
        float topEdge;
        float bottomEdge;

        // Content smaller than the view may shift from 0 up to the slack; larger content may shift
        // from fitSize minus contentSize up to 0. Example: a 1000 view with 1500 content allows
        // -500 to 0, so -600 returns 100, 20 returns -20, and values inside the range return 0.
        if(contentSize <= fitSize){
            topEdge = 0;
            bottomEdge = fitSize-contentSize;
        }else{
            topEdge = fitSize-contentSize;
            bottomEdge = 0;
        }
        if(delta < topEdge){
            overflowAmount = -delta + topEdge;
        }else if(delta > bottomEdge){
            overflowAmount = -delta + bottomEdge;
        }
        return overflowAmount;
    }

    void fixTrans() {
        matrix.getValues(m);
        float transX = m[Matrix.MTRANS_X];
        float transY = m[Matrix.MTRANS_Y];

        // The content size is the fitted size times the current zoom, so the bounds follow the
        // zoom level.
        float overflowCorrectionX = getOverflowCorrection(transX, viewWidth, displayWidth * currentZoom);
        float overflowCorrectionY = getOverflowCorrection(transY, viewHeight, displayHeight * currentZoom);

        if(overflowCorrectionX != 0 || overflowCorrectionY != 0){
            matrix.postTranslate(overflowCorrectionX, overflowCorrectionY);
        }
    }

    /**
     * Returns 0 when the content fits along an axis, so drags can't move it there; otherwise the
     * drag passes through unchanged.
     */
    float fixDragAxis(float transform, float screenSize, float contentSize){
        if(contentSize <= screenSize){
            return 0;
        }
        return transform;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Skips unchanged or zero sizes, so fitting is redone only when the view size really
        // changes.
        if(prevWidth == viewWidth && prevHeight == viewHeight || viewWidth == 0 || viewHeight == 0){
            return;
        }else{
            prevHeight = viewHeight;
            prevWidth = viewWidth;
        }
        // Refits only while unzoomed. Example: a 1080x1920 view with a 500x500 image gives scale
        // min(2.16, 3.84) = 2.16 and a 1080x1080 picture, with 420 px spare above and below and 0
        // at the sides, so both display sizes become 1080.
        if(currentZoom == 1){//Fit to screen if first load
            Drawable drawable = getDrawable();
            if(drawable == null || drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0){
                return;
            }
            int bmWidth = drawable.getIntrinsicWidth();
            int bmHeight = drawable.getIntrinsicHeight();
            float scale = Math.min(viewWidth / (float) bmWidth, viewHeight / (float) bmHeight);
            matrix.setScale(scale, scale);
            float redundantYSpace = viewHeight - (scale * bmHeight);
            float redundantXSpace = viewWidth - (scale * bmWidth);
            redundantYSpace /= 2;
            redundantXSpace /= 2;

            matrix.postTranslate(redundantXSpace, redundantYSpace);

            displayWidth = viewWidth - 2 * redundantXSpace;
            displayHeight = viewHeight - 2 * redundantYSpace;
            setImageMatrix(matrix);
        }
        fixTrans();
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }
}
