package app.alraria;

import nl.galvafen.alraria.common.MainActivity;

/**
 * Kind 0 yields the donation key for the current year; every other kind yields the shared unit
 * result.
 */
public final class ThunkProvider implements M2.a_2 {
    public final int kind;

    public ThunkProvider(int i) {
        this.kind = i;
    }

    @Override
    public final Object b() {
        switch (this.kind) {
            case 0:
                // For example, a donation year of 2025 gives "donation_2025".
                return "donation_" + RaceApp.donationYear;
            case 1:
                int i = MainActivity.defaultCode;
                return B2.h_2.c;
            default:
                return B2.h_2.c;
        }
    }
}
