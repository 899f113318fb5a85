/*
 * Applies a typeface through the holder when a font request finishes. On success it uses the
 * retrieved font, and on failure it uses the typeface given at construction. Once cancelled is
 * true, both results are ignored.
 */
package app.font;

import android.graphics.Typeface;

public final class FontApplyCallback extends com.google.android.material.resources.TextAppearanceFontCallback {
    public final Typeface typeface;
    public final com.google.android.material.resources.CancelableFontCallback.ApplyFont holder;
    /**
     * Set to true to drop any result that arrives later. Both callbacks check it first.
     */
    public boolean cancelled;

    public FontApplyCallback(com.google.android.material.resources.CancelableFontCallback.ApplyFont holder, Typeface typeface) {
        this.typeface = typeface;
        this.holder = holder;
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean fromMemoryCache) {
        // A cancelled request leaves the holder untouched.
        if (cancelled) return;

        holder.apply(typeface);
    }

    // on failure the fallback typeface is applied instead
    @Override
    public final void onFontRetrievalFailed(int errorCode) {
        if (cancelled) return;

        holder.apply(typeface);
    }
}
