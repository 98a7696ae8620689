/*
 * Draws freehand strokes over the image that the ImageView shows. A touch down starts a new Path
 * and stores it in paths. Each move extends that path with a quadratic curve, and lifting the
 * finger only triggers a redraw. onDraw paints the image and then every stored path with one
 * shared paint. Undo drops the newest stroke. Every constructor calls initPaint, which also
 * creates the list, so paths exists before any touch or draw.
 */
package com.dralafen.issuereporter.drawing;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class CanvasView extends ImageView {

    private Paint paint;

    private List<Path> paths;

    /**
     * The stroke in progress, which is also the last element of paths, so extending it changes
     * what onDraw paints.
     */
    private Path path;

    /**
     * The last accepted touch point, used as the control point of the next curve segment.
     */
    private float lastX;

    private float lastY;

    public CanvasView(Context context) {
        super(context);
        initPaint();
    }

    public CanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CanvasView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CanvasView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint();
    }

    private void startStroke(float x, float y) {
        path = new Path();
        path.moveTo(x, y);
        lastX = x;
        lastY = y;
        paths.add(path);
    }

    private void extendStroke(float x, float y) {
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(y - lastY);

        // Moves under 4 pixels on both axes are skipped without updating lastX and lastY, so small
        // steps add up. From (10,10), a move to (12,13) is ignored, and a later one to (14,11) is
        // accepted because dx reaches 4.
        if (dx >= 4 || dy >= 4) {
            // The curve runs through the previous point as its control and ends halfway to the new
            // point. For a last point of (0,0) and a new point of (8,4), it ends at (4,2), which
            // smooths out corners.
            path.quadTo(lastX, lastY, (lastX + x) / 2, (lastY + y) / 2);
            lastX = x;
            lastY = y;
        }
    }

    private void endStroke(float x, float y) {
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(0xFFFF0000);
        paint.setAntiAlias(true);
        // This replaces the full alpha from the color set above with 200 out of 255, so strokes
        // are slightly see-through.
        paint.setAlpha(200);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(6);
        paths = new ArrayList<Path>();
    }

    /**
     * The newest stroke is removed first, and nothing happens when the list is empty.
     */
    public void undo() {
        if (canUndo()) {
            paths.remove(paths.size() - 1);
            invalidate();
        }
    }

    public boolean canUndo() {
        return paths.size() > 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn first so that strokes appear on top of it.
        super.onDraw(canvas);

        for (int i = 0; i < paths.size(); i++) {
            canvas.drawPath(paths.get(i), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        boolean ret = true;

        switch (event.getAction()) {
            // Returning true for the down event is what makes Android deliver the following move
            // and up events of the gesture to this view.
            case MotionEvent.ACTION_DOWN:
                startStroke(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                extendStroke(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                endStroke(x, y);
                invalidate();
                break;
            // Any other action goes to the ImageView's own handling, and its result is returned.
            default: {
                ret = super.onTouchEvent(event);
            }
        }

        return ret;
    }
}
