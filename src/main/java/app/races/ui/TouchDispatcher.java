package app.races.ui;

import android.view.MotionEvent;
import android.view.View;

import endicon.DoubleTapHandler;
import overview.OverviewViews;
import runtime.Intrinsics;

/**
 * One listener class serves several targets; type selects the behaviour and decides how target is
 * cast.
 */
public final class TouchDispatcher implements View.OnTouchListener {

    public final int type;
    public final Object target;

    public TouchDispatcher(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.type) {
            case 0:
                ItemViewHolder itemViewHolder = (ItemViewHolder) this.target;
                Intrinsics.e(itemViewHolder, "this$0");
                ((OverviewViews) itemViewHolder.binding).scrollContainer.setEnabled(true);
                break;
            case 1:
                ItemViewHolder itemViewHolder2 = (ItemViewHolder) this.target;
                Intrinsics.e(itemViewHolder2, "this$0");
                OverviewViews overviewViews = (OverviewViews) itemViewHolder2.binding;
                // Outer scrolling is allowed only when the zoom layout is not zoomed in, so pan
                // gestures go to the zoomed content.
                overviewViews.scrollContainer.setEnabled(overviewViews.zoomLayout.getCurrentScaleFactor() <= 1.0f);
                break;
            default:
                DoubleTapHandler doubleTapHandler = (DoubleTapHandler) this.target;
                doubleTapHandler.getClass();
                // Only ACTION_UP (1) counts as a tap.
                if (motionEvent.getAction() == 1) {
                    long jCurrentTimeMillis = System.currentTimeMillis() - doubleTapHandler.lastToggleTime;
                    int i = 1;
                    // A gap over 300 ms, or a negative one after a clock change, clears the
                    // recent-toggle flag before toggling again.
                    boolean z = jCurrentTimeMillis < 0 || jCurrentTimeMillis > 300;
                    if (!z) {
                        i = 0;
                    }
                    if (i != 0) {
                        doubleTapHandler.toggledRecently = false;
                    }
                    doubleTapHandler.toggleDropdown();
                    doubleTapHandler.toggledRecently = true;
                    doubleTapHandler.lastToggleTime = System.currentTimeMillis();
                }
                break;
        }
        // Always returns false so the view's own touch handling still runs.
        return false;
    }
}
