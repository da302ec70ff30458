package com.yy.mobile.ui.screencapture.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

/**
 * Stand-in for the host's floating-window panel: onAttach adds the view from
 * {@link #inflateView(Context)} to the WindowManager with {@link #createLayoutParams()}, onDetach
 * removes it; a view given to {@link #setDragView(View)} moves the window when dragged.
 */
public abstract class FloatWindowComponent {

    private final Context context;
    private final WindowManager windowManager;
    private View windowView;
    private WindowManager.LayoutParams layoutParams;

    public FloatWindowComponent(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public abstract View inflateView(Context context);

    public abstract WindowManager.LayoutParams createLayoutParams();

    /** Shows the panel; does nothing while it is shown. */
    public void onAttach() {
        if (windowView != null) {
            return;
        }
        windowView = inflateView(context);
        layoutParams = createLayoutParams();
        windowManager.addView(windowView, layoutParams);
    }

    /** Removes the panel; does nothing while it is not shown. */
    public void onDetach() {
        if (windowView == null) {
            return;
        }
        windowManager.removeView(windowView);
        windowView = null;
    }

    /** Dragging dragView moves the window; a touch that does not move stays a click. */
    protected void setDragView(View dragView) {
        final int slop = ViewConfiguration.get(context).getScaledTouchSlop();
        dragView.setOnTouchListener(new View.OnTouchListener() {
            private float downX;
            private float downY;
            private int startX;
            private int startY;
            private boolean dragging;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (layoutParams == null || windowView == null) {
                    return false;
                }
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        startX = layoutParams.x;
                        startY = layoutParams.y;
                        dragging = false;
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - downX;
                        float dy = event.getRawY() - downY;
                        if (!dragging && Math.abs(dx) < slop && Math.abs(dy) < slop) {
                            return false;
                        }
                        dragging = true;
                        layoutParams.x = startX + (int) dx;
                        layoutParams.y = startY + (int) dy;
                        windowManager.updateViewLayout(windowView, layoutParams);
                        return true;
                    default:
                        return dragging;
                }
            }
        });
    }
}
