/*
 * Holds two no-argument actions on an activity, chosen by kind. Kind 0 stores the MainActivity
 * owner in RaceApp.donationManager's activity field and returns Unit. Any other kind calls
 * reportFullyDrawn on the owner and returns null.
 */
package app.alraria;

import androidx.activity.ComponentActivity;

import kotlin.jvm.internal.Intrinsics;

import holders.CalendarStore;

import kotlin.jvm.functions.Function0;

import nl.galvafen.alraria.common.MainActivity;

public final class FullyDrawnAction implements Function0 {
    public final int kind;
    public final ComponentActivity owner;

    public FullyDrawnAction(ComponentActivity j_2, int i) {
        this.kind = i;
        this.owner = j_2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Kind 0 casts the owner to MainActivity and throws if donationManager is not yet
                // set.
                MainActivity mainActivity = (MainActivity) this.owner;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                CalendarStore calendarStore = RaceApp.donationManager;
                if (calendarStore != null) {
                    calendarStore.activity = mainActivity;
                    return kotlin.Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("donationManager");
                throw null;
            default:
                ((ComponentActivity) this.owner).reportFullyDrawn();
                return null;
        }
    }
}
