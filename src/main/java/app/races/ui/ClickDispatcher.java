/*
 * Routes a click to one of several behaviours chosen by the integer type given at construction,
 * with target holding the object that behaviour acts on, so one listener class serves many views.
 * The type decides how target is cast: an ItemViewHolder for the results toggle, MainActivity for
 * the bottom-navigation jump, a Race for opening the race page, a TextInputLayout for clearing
 * text or toggling password masking, and an AutoCompleteTextView for the dropdown. A type and
 * target that do not match fail with a ClassCastException at click time, not at construction.
 */
package app.races.ui;

import nl.galvafen.alraria.common.R;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.textfield.TextInputLayout;

import databinding.ActivityBinding;
import app.model.Race;
import nl.galvafen.alraria.common.MainActivity;
import nl.galvafen.alraria.common.ui.main.races.RacePage;
import overview.OverviewViews;
import app.alraria.AppGlobals;
import app.alraria.RaceApp;
import kotlin.jvm.internal.Intrinsics;

public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Selects the branch in onClick; values 0 to 5 have their own cases and any other value runs
     * the password-masking toggle.
     */
    public final int type;
    /**
     * Object the chosen branch acts on; it is cast inside onClick, so it must match the type.
     */
    public final Object target;

    public ClickDispatcher(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ItemViewHolder itemViewHolder = (ItemViewHolder) this.target;
                Intrinsics.checkNotNullParameter(itemViewHolder, "this$0");
                OverviewViews overviewViews = (OverviewViews) itemViewHolder.binding;
                // The table's visibility decides the direction: GONE counts as collapsed, so the
                // click expands, while VISIBLE or INVISIBLE collapses.
                int visibility = overviewViews.tblResults.getVisibility();
                View tableLayout = overviewViews.tblResults;
                View view2 = overviewViews.resultsPlaceholder;
                View imageView = overviewViews.imgResultsDown;
                if (visibility == View.GONE) {
                    Intrinsics.checkNotNullExpressionValue(imageView, "imgResultsDown");
                    // Rotates the arrow from 0 to 180 degrees about its own centre (type 1 is
                    // RELATIVE_TO_SELF, so 0.5f is half its width and height) over 400 ms, the
                    // same duration as the expand; fillAfter keeps the arrow flipped once the
                    // animation ends.
                    Animation rotateAnimation = new RotateAnimation(0.0f, 180.0f, 1, 0.5f, 1, 0.5f);
                    rotateAnimation.setDuration(400L);
                    rotateAnimation.setFillAfter(true);
                    rotateAnimation.setInterpolator(new LinearInterpolator());
                    imageView.startAnimation(rotateAnimation);
                    // The placeholder is hidden before the table expands, so the two never show
                    // together.
                    view2.setVisibility(View.GONE);
                    Intrinsics.checkNotNullExpressionValue(tableLayout, "tblResults");
                    RaceViewHelpers.expand(tableLayout, 400L);
                    break;
                } else {
                    Intrinsics.checkNotNullExpressionValue(imageView, "imgResultsDown");
                    // Rotates the arrow back to 0 degrees; collapsing hides the table at once
                    // without an animation and shows the placeholder again.
                    Animation rotateAnimation2 = new RotateAnimation(180.0f, 0.0f, 1, 0.5f, 1, 0.5f);
                    rotateAnimation2.setDuration(400L);
                    rotateAnimation2.setFillAfter(true);
                    rotateAnimation2.setInterpolator(new LinearInterpolator());
                    imageView.startAnimation(rotateAnimation2);
                    tableLayout.setVisibility(View.GONE);
                    view2.setVisibility(View.VISIBLE);
                    break;
                }
            case 1:
                MainActivity mainActivity = (MainActivity) this.target;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                ActivityBinding activityBinding = mainActivity.binding;
                // A click before binding is set throws an uninitialized-property exception naming
                // binding, rather than a plain NullPointerException.
                if (activityBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((BottomNavigationView) activityBinding.bottomNavigation).setSelectedItemId(R.id.navigation_2);
                break;
            case 2:
                ((MaterialDatePicker<?>) this.target).getSelection();
                throw null;
            case 3:
                Race race = (Race) this.target;
                RaceApp.lifecycleHelper.getClass();
                Context context = AppGlobals.getInstance();
                int i3 = RacePage.currentRaceId;
                RaceApp raceApp = AppGlobals.getInstance();
                // Starts RacePage from the application context, which has no activity task, so
                // FLAG_ACTIVITY_NEW_TASK is added below; Android rejects startActivity from a
                // non-activity context without it.
                Intent intent = new Intent(raceApp, (Class<?>) RacePage.class);
                // Stores the race id in the static RacePage.currentRaceId as well as in the extra,
                // so both hold the same value.
                intent.putExtra("item", RacePage.currentRaceId = race.raceId);
                intent.putExtra("listview", 0);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case 4:
                TextInputLayout inputField = (TextInputLayout) this.target;
                EditText editText = inputField.getEditText();
                // getEditText returns null when the layout holds no EditText; then nothing is
                // cleared and the end icon is not refreshed.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    // Refreshes the end icon so its drawable state follows the now-empty text.
                    inputField.refreshEndIconDrawableState();
                    break;
                }
                break;
            case 5:
                AutoCompleteTextView dropdown = (AutoCompleteTextView) this.target;
                if (dropdown.isPopupShowing()) {
                    dropdown.dismissDropDown();
                } else {
                    dropdown.showDropDown();
                }
                break;
            default:
                TextInputLayout passwordField = (TextInputLayout) this.target;
                TextView textView = passwordField.getEditText();
                if (textView != null) {
                    // The caret position is saved first because swapping the transformation method
                    // can move it; it is restored below only when non-negative, since
                    // getSelectionEnd gives -1 when there is no selection.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView textView2 = passwordField.getEditText();
                    // Text is unmasked only when it is currently masked; in every other case,
                    // including no transformation at all, masking is applied.
                    if (textView2 != null && (textView2.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        passwordField.getEditText().setTransformationMethod(null);
                    } else {
                        passwordField.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        passwordField.getEditText().setSelection(selectionEnd);
                    }
                    passwordField.refreshEndIconDrawableState();
                    break;
                }
                break;
        }
    }
}
