package app.font;

import android.graphics.Typeface;

public final class TextAppearanceFontCallback extends D.b_2 {
    public final TextAppearance appearance;
    public final C1.b_2 callback;

    public TextAppearanceFontCallback(TextAppearance appearance,
                                      C1.b_2 callback) {
        this.appearance = appearance;
        this.callback = callback;
    }

    @Override
    public final void i(Typeface typeface) {
        appearance.typeface = Typeface.create(typeface, appearance.textStyle);

        appearance.loaded = true;
        callback.C(appearance.typeface, false);
    }

    @Override
    public final void h(int reason) {
        appearance.loaded = true;
        callback.B(reason);
    }
}
