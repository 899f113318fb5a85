package app.races.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.model.Race;

/**
 * View helpers of the race list and the race page: showRaceFlag sets a race's flag, expand expands a
 * hidden view.
 */
public final class RaceViewHelpers {

    private RaceViewHelpers() {
    }

    /** Shows the small flag of the race's country. */
    public static void showRaceFlag(ImageView imageView, Race race) {
        imageView.setImageResource(race.idBitmapFlagCountry);
    }

    /** Makes a hidden view visible, growing it from no height to its full height over duration ms. */
    public static void expand(final View view, long duration) {
        // Measuring at the parent's exact width lets wrapping content report its real height.
        // Before the parent is laid out, the width is left unspecified.
        View parent = (View) view.getParent();
        int widthSpec = parent != null && parent.getWidth() > 0
                ? View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = view.getMeasuredHeight();
        // Starts at 1 px, the animator's first value.
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);
        // Math.max keeps the end value at least 1, so a view that measures 0 still runs a 1-to-1
        // animation.
        ValueAnimator animator = ValueAnimator.ofInt(1, Math.max(1, targetHeight));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                view.requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The height returns to WRAP_CONTENT at the end, so later content changes resize
                // the view instead of holding the measured pixels.
                view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.requestLayout();
            }
        });
        animator.setDuration(duration);
        animator.start();
    }
}
