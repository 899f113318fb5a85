package app.font;

import android.graphics.Typeface;

public final class FontApplyCallback extends C1.b_2 {
    public final Typeface typeface;
    public final d2.n_2 holder;
    public boolean cancelled;

    public FontApplyCallback(d2.n_2 holder, Typeface typeface) {
        this.typeface = typeface;
        this.holder = holder;
    }

    @Override
    public final void C(Typeface typeface, boolean fromMemoryCache) {
        if (cancelled) return;

        o1.b_2 target = (o1.b_2) holder.h;
        if (target.j(typeface)) {
            target.h(false);
        }
    }

    // on failure the fallback typeface is applied instead
    @Override
    public final void B(int errorCode) {
        if (cancelled) return;

        o1.b_2 target = (o1.b_2) holder.h;
        if (target.j(typeface)) {
            target.h(false);
        }
    }
}
