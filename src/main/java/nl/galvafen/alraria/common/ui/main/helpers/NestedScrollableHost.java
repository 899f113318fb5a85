/*
 * Wraps one scrollable child inside a ViewPager2 and decides, per touch gesture, whether the
 * nearest ViewPager2 ancestor may take the gesture over. onInterceptTouchEvent finds that ancestor
 * and uses canScrollInDirection to check whether the first child can still scroll along the
 * pager's axis. It then toggles requestDisallowInterceptTouchEvent on the parent, while initialX
 * and initialY carry each gesture's start from the down event to the move events.
 */
package nl.galvafen.alraria.common.ui.main.helpers;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

public final class NestedScrollableHost extends FrameLayout {
    /**
     * Pixels a finger must travel before movement counts as a scroll, read once from
     * ViewConfiguration.
     */
    public final int touchSlop;
    public float initialX;
    public float initialY;

    public NestedScrollableHost(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    private View getChild() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /**
     * Walks up the parent chain until it reaches a ViewPager2, or returns null on reaching a
     * parent that is not a View.
     */
    private ViewPager2 getParentViewPager() {
         View parent = getParent() instanceof View ? (View)getParent() : null;
        while( parent != null ) {
            if( !(parent instanceof ViewPager2) ) {
                parent = parent.getParent() instanceof View ? (View)parent.getParent() : null;
                continue;
            }
            break;
        }
         View view = parent;
        return view instanceof ViewPager2 ? (ViewPager2)view : null;
    }

    public boolean canScrollInDirection(int orientation, float delta) {
        // The sign is negated: a finger delta of -1.0 gives direction 1, which checks scrolling
        // forward (right or down), and a delta of 0 gives 0.
        int scrollDirection = -( (int)Math.signum( delta ));
        // Orientation 0 means horizontal and 1 vertical; other values throw.
        if( orientation != 0 ) {
            if( orientation != 1 ) {
                throw new IllegalArgumentException();
            } else {
                View child = getChild();
                return child != null && child.canScrollVertically(scrollDirection);
            }
        } else {
            View child = getChild();
            return child != null && child.canScrollHorizontally(scrollDirection);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "e");
        ViewPager2 parentViewPager = getParentViewPager();

        if( parentViewPager != null ) {
            int orientation = parentViewPager.getOrientation();
            // When the child has no scroll room either way on the pager's axis, the event is left
            // to default handling.
            if (!this.canScrollInDirection(orientation, -1.0f) && !this.canScrollInDirection(orientation, 1.0f)) {
                return super.onInterceptTouchEvent(motionEvent);
            } else {
                if( motionEvent.getAction() == MotionEvent.ACTION_DOWN ) {
                    initialX = motionEvent.getX();
                    initialY = motionEvent.getY();
                    // Blocks interception up front, so the pager cannot take the gesture before
                    // its direction is known.
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else if( motionEvent.getAction() == MotionEvent.ACTION_MOVE ) {
                    float dX = motionEvent.getX() - initialX;
                    float dY = motionEvent.getY() - initialY;
                    boolean isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL;
                    // Movement along the pager's own axis counts for half
                    float scaledDx = Math.abs(dX) * (isVpHorizontal ? 0.5f : 1.0f);
                    float scaledDy = Math.abs(dY) * (isVpHorizontal ? 1.0f : 0.5f);
                    if (scaledDx > touchSlop || scaledDy > touchSlop) {
                        // Worked case with a horizontal pager and slop 8: dX 30 and dY 5 scale to
                        // 15 and 5, so the gesture runs along the pager. The child is then asked
                        // whether it can scroll in direction -1, and if so the pager stays
                        // blocked.
                        if( isVpHorizontal == (scaledDy > scaledDx) ) {
                            // Gesture runs across the pager: let the parents intercept
                            getParent().requestDisallowInterceptTouchEvent(false);
                        } else {
                            float delta = isVpHorizontal ? dX : dY;
                            if( canScrollInDirection(orientation, delta) ) {
                                getParent().requestDisallowInterceptTouchEvent(true);
                            } else {
                                getParent().requestDisallowInterceptTouchEvent(false);
                            }
                        }
                    }
                }
                return super.onInterceptTouchEvent(motionEvent);
            }
        } else {
            return super.onInterceptTouchEvent(motionEvent);
        }
    }
}
