package mobile.yy.com.toucheventbus;

import android.view.MotionEvent;
import android.view.View;

/** Stand-in for the host's touch-event utility: distances and moving an event into a view's coordinates. */
public class TouchEventHandlerUtil {

    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    /** Puts the event's screen position into the view's own coordinates. */
    public static void reviseToView(View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        ev.setLocation(ev.getRawX() - location[0], ev.getRawY() - location[1]);
    }
}
