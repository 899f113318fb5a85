/*
 * Returns a no-argument value chosen by kind: kind 0 builds the key "donation_" followed by
 * RaceApp.donationYear, and any other kind returns Unit.
 */
package app.alraria;

import kotlin.jvm.functions.Function0;

public final class ThunkProvider implements Function0 {
    public final int kind;

    public ThunkProvider(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return "donation_" + RaceApp.donationYear;
            case 1:
                return kotlin.Unit.INSTANCE;
            default:
                return kotlin.Unit.INSTANCE;
        }
    }
}
