package app.font;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

public final class FallbackFontCallback extends C1.b_2 {
    public final TextAppearance appearance;
    public final Context context;
    public final TextPaint paint;
    public final C1.b_2 callback;

    public FallbackFontCallback(TextAppearance appearance,
                                Context context,
                                TextPaint paint,
                                C1.b_2 callback) {
        this.appearance = appearance;
        this.context = context;
        this.paint = paint;
        this.callback = callback;
    }

    @Override
    public final void C(Typeface typeface,
                        boolean fromMemoryCache) {
        appearance.applyTypefaceStyles(context, paint, typeface);

        callback.C(typeface, fromMemoryCache);
    }

    @Override
    public final void B(int reason) {
        callback.B(reason);
    }
}
