/*
 * Touch listener whose reaction is chosen by type, with target as the object it acts on. Every
 * branch returns false, so the touched view still receives its normal touch handling and clicks.
 */
package app.races.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import kotlin.jvm.internal.Intrinsics;
import overview.OverviewViews;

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
                Intrinsics.checkNotNullParameter(itemViewHolder, "this$0");
                ((OverviewViews) itemViewHolder.binding).scrollContainer.setEnabled(true);
                break;
            case 1:
                ItemViewHolder itemViewHolder2 = (ItemViewHolder) this.target;
                Intrinsics.checkNotNullParameter(itemViewHolder2, "this$0");
                OverviewViews overviewViews = (OverviewViews) itemViewHolder2.binding;
                // Scrolling stays enabled only at a scale factor of 1 or less: at 1.0 it is
                // enabled, at 1.5 it is disabled.
                overviewViews.scrollContainer.setEnabled(overviewViews.zoomLayout.getCurrentScaleFactor() <= 1.0f);
                break;
            default:
                AutoCompleteTextView dropdown = (AutoCompleteTextView) this.target;
                // Only the finger-up event toggles the popup, so one tap toggles it once rather
                // than on each down, move and up event.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (dropdown.isPopupShowing()) {
                        dropdown.dismissDropDown();
                    } else {
                        dropdown.showDropDown();
                    }
                }
                break;
        }
        return false;
    }
}
