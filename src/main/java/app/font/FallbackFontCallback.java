/*
 * Wraps a Material text-appearance font callback. When a font arrives, its styles are applied to a
 * paint first, and then the wrapped callback is told. Failures are passed on unchanged.
 * TextAppearance.applyFontToPaint builds one and hands it to fetchFont.
 */
package app.font;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

public final class FallbackFontCallback extends com.google.android.material.resources.TextAppearanceFontCallback {
    public final TextAppearance appearance;
    public final Context context;
    public final TextPaint paint;
    public final com.google.android.material.resources.TextAppearanceFontCallback callback;

    public FallbackFontCallback(TextAppearance appearance,
                                Context context,
                                TextPaint paint,
                                com.google.android.material.resources.TextAppearanceFontCallback callback) {
        this.appearance = appearance;
        this.context = context;
        this.paint = paint;
        this.callback = callback;
    }

    @Override
    public final void onFontRetrieved(Typeface typeface,
                        boolean fromMemoryCache) {
        // The paint gets the new typeface, style fakes, size and letter spacing before the wrapped
        // callback runs, so that callback already sees the updated paint.
        appearance.applyTypefaceStyles(context, paint, typeface);

        callback.onFontRetrieved(typeface, fromMemoryCache);
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        callback.onFontRetrievalFailed(reason);
    }
}
