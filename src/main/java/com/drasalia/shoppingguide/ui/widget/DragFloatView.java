/*
 * Frame layout that the user can drag around its parent while taps still reach its children.
 * Interception watches the gesture from the raw down point, and once movement passes the touch
 * slop it takes over the stream. onTouchEvent then moves the view by each move delta, clamped to
 * the parent's bounds.
 */
package com.drasalia.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 可拖动的悬浮布局：拖动超过触摸阈值后跟随手指移动（不超出父布局），否则点击照常传给子 View
 */
public class DragFloatView extends FrameLayout {

    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;

    public DragFloatView(Context context) {
        this(context, null);
    }

    public DragFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates are used because the view itself moves during the drag,
                // which would shift view-relative coordinates.
                dragging = Math.abs(ev.getRawX() - downX) > touchSlop || Math.abs(ev.getRawY() - downY) > touchSlop;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            View parent = (View) getParent();
            float dx = ev.getRawX() - downX;
            float dy = ev.getRawY() - downY;
            // The anchor is reset on each move, so dx and dy are per-event deltas rather than
            // totals.
            downX = ev.getRawX();
            downY = ev.getRawY();
            // Clamped to 0..parentWidth−width. Example: parent 1080, view 200, x 950 plus dx 60
            // gives 880. The parent must be a View for the cast above.
            setX(Math.max(0, Math.min(getX() + dx, parent.getWidth() - getWidth())));
            setY(Math.max(0, Math.min(getY() + dy, parent.getHeight() - getHeight())));
        }
        return true;
    }
}
