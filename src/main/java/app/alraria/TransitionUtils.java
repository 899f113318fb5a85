/*
 * Sets an activity's open transition. One method slides the new screen in from the right and the
 * old screen out to the left; the other sets no animation at all.
 */
package app.alraria;

import androidx.appcompat.app.AppCompatActivity;

import base.BasePageActivity;

import nl.galvafen.alraria.common.R;

public abstract class TransitionUtils {
    public static void applySlideTransition(BasePageActivity pageFragment) {
        pageFragment.overrideActivityTransition(0, R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public static void disableActivityTransition(AppCompatActivity hostActivity) {
        hostActivity.overrideActivityTransition(0, 0, 0);
    }
}
