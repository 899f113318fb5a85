/*
 * Carries an asynchronous ResourcesCompat font result back into a TextAppearance. On success the
 * font is restyled with textStyle, stored as the appearance's typeface, and loaded is set before
 * the Material callback gets it with fromMemoryCache false. On failure loaded is set, the fallback
 * typeface stays, and the reason is passed on.
 */
package app.font;

import android.graphics.Typeface;

public final class TextAppearanceFontCallback extends androidx.core.content.res.ResourcesCompat.FontCallback {
    public final TextAppearance appearance;
    public final com.google.android.material.resources.TextAppearanceFontCallback callback;

    public TextAppearanceFontCallback(TextAppearance appearance,
                                      com.google.android.material.resources.TextAppearanceFontCallback callback) {
        this.appearance = appearance;
        this.callback = callback;
    }

    @Override
    public final void onFontRetrieved(Typeface typeface) {
        appearance.typeface = Typeface.create(typeface, appearance.textStyle);

        // Once loaded is set, later loadTypeface or fetchFont calls return this stored typeface
        // without another request.
        appearance.loaded = true;
        callback.onFontRetrieved(appearance.typeface, false);
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        appearance.loaded = true;
        callback.onFontRetrievalFailed(reason);
    }
}
