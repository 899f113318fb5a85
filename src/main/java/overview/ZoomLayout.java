package overview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

/**
 * Frame that a pinch scales between 1x and 4x; the race page lets its scroll container scroll only
 * while the frame is not zoomed in.
 */
public class ZoomLayout extends FrameLayout {

    private float scaleFactor = 1.0f;
    private final ScaleGestureDetector scaleDetector;

    public ZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scale builds up across gestures and is clamped to 1..4, e.g. 3.0 pinched by 2.0
                // becomes 4.0.
                scaleFactor = Math.max(1.0f, Math.min(4.0f, scaleFactor * detector.getScaleFactor()));
                setScaleX(scaleFactor);
                setScaleY(scaleFactor);
                return true;
            }
        });
    }

    public float getCurrentScaleFactor() {
        return scaleFactor;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Returning true keeps the frame receiving the whole gesture, including touches that do
        // not scale.
        return true;
    }
}
