package app.alraria;

import androidx.activity.j_2;

import N2.f_2;

import app.store.CalendarStore;

import nl.galvafen.alraria.common.MainActivity;

public final class FullyDrawnAction implements M2.a_2 {
    public final int kind;
    public final j_2 owner;

    public FullyDrawnAction(j_2 j_2, int i) {
        this.kind = i;
        this.owner = j_2;
    }

    @Override
    public final Object b() {
        // Kind 0 links the donation manager to this activity and needs it to be set first; every
        // other kind reports the activity as fully drawn and returns null.
        switch (this.kind) {
            case 0:
                int i = MainActivity.defaultCode;
                MainActivity mainActivity = (MainActivity) this.owner;
                f_2.e(mainActivity, "this$0");
                CalendarStore calendarStore = RaceApp.donationManager;
                if (calendarStore != null) {
                    calendarStore.activity = mainActivity;
                    return B2.h_2.c;
                }
                f_2.g("donationManager");
                throw null;
            default:
                ((j_2) this.owner).reportFullyDrawn();
                return null;
        }
    }
}
