/*
 * Reads text attributes from a style resource once, at construction. It then resolves a typeface
 * and applies typeface, style, size, letter spacing, color and shadow to a TextPaint. The typeface
 * comes from a font resource, or from a family name or generic family as a fallback. The font
 * resource is loaded right away when ResourcesCompat already has it cached, and otherwise through
 * an asynchronous request. The mutable typeface and loaded fields are shared with
 * TextAppearanceFontCallback, which sets both when an asynchronous load finishes. After that,
 * loadTypeface and fetchFont return the stored typeface without loading again.
 */
package app.font;

import androidx.core.content.res.ResourcesCompat;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;

import com.google.android.material.R;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.resources.TypefaceUtils;

public final class TextAppearance {
    public final int textStyle;
    public final int fontFamily;
    public final int fontResId;
    public final String fontFamilyName;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public final ColorStateList shadowColor;
    public ColorStateList textColor;
    public float textSize;
    public final boolean hasLetterSpacing;
    public final float letterSpacing;
    public Typeface typeface;
    public boolean loaded = false;

    public TextAppearance(Context context, int appearance) {
        TypedArray a = context.obtainStyledAttributes(appearance, R.styleable.TextAppearance);
        textSize = a.getDimension(0, 0);
        textStyle = a.getInt(2, Typeface.NORMAL);
        fontFamily = a.getInt(1, 1);

        textColor = MaterialResources.getColorStateList(context, a, 3);

        ColorStateList ignored = MaterialResources.getColorStateList(context, a, 4);
        ignored = MaterialResources.getColorStateList(context, a, 5);

        // Uses attribute index 12 when the style sets it and index 10 otherwise. The chosen index
        // supplies both the font resource id and the family name string.
        int fontFamilyResId = 12;
        if (!a.hasValue(fontFamilyResId)) {
            fontFamilyResId = 10;
        }
        // Zero when no font resource is given. fetchFont then treats the appearance as already
        // loaded.
        fontResId = a.getResourceId(fontFamilyResId, 0);
        fontFamilyName = a.getString(fontFamilyResId);

        boolean ignoredBool = a.getBoolean(14, false);

        shadowColor = MaterialResources.getColorStateList(context, a, 6);
        shadowDx = a.getFloat(7, 0);
        shadowDy = a.getFloat(8, 0);
        shadowRadius = a.getFloat(9, 0);
        // The array must be recycled before `a` is reused for the second styleable.
        a.recycle();

        a = context.obtainStyledAttributes(appearance, R.styleable.MaterialTextAppearance);
        // Records whether the style sets letter spacing at all, so applyTypefaceStyles only
        // overrides the paint's spacing when it does.
        hasLetterSpacing = a.hasValue(0);
        letterSpacing = a.getFloat(0, 0);
        a.recycle();
    }

    /**
     * Does nothing while a typeface is already set. Otherwise it tries the family name with
     * textStyle first, then maps the generic family: 1 to sans serif, 2 to serif, 3 to monospace,
     * and anything else to the default. With the constructor default of 1, a style without that
     * attribute gets sans serif.
     */
    public final void applyFontFamily() {
        if (typeface == null && fontFamilyName != null) {
            typeface = Typeface.create(fontFamilyName, textStyle);
        }

        if (typeface == null) {
            switch (fontFamily) {
                case 1: { //sans
                    typeface = Typeface.SANS_SERIF;
                    break;
                }
                case 2: { //serif
                    typeface = Typeface.SERIF;
                    break;
                }
                case 3: { //monospace
                    typeface = Typeface.MONOSPACE;
                    break;
                }
                default: {
                    typeface = Typeface.DEFAULT;
                    break;
                }
            }
            // The generic face is recreated with textStyle, so for example a BOLD style asks for
            // the bold variant of the chosen family.
            typeface = Typeface.create(typeface, textStyle);
        }
    }

    /**
     * Returns the stored typeface once loaded is true. Otherwise it tries to load fontResId
     * synchronously (skipped for a restricted context) and restyles the result with textStyle.
     * applyFontFamily then fills in any typeface still missing, and loaded is set so later calls
     * skip all of this.
     */
    public final Typeface loadTypeface(Context context) {
        if (loaded)
            return typeface;

        if (!context.isRestricted()) {
            try {
                Typeface retrieved = ResourcesCompat.getFont(context, fontResId);
                typeface = retrieved;
                if (typeface != null) {
                    typeface = Typeface.create(typeface, textStyle);
                }
            } catch (UnsupportedOperationException | Resources.NotFoundException ignored) {
            } catch (Exception e) {
                Log.d("TextAppearance", "Error loading font " + fontFamilyName, e);
            }
        }
        applyFontFamily();
        loaded = true;
        return typeface;
    }

    /**
     * If the font is cached, it is loaded now. If not, the family fallback is set first, so
     * typeface is never null when the callback runs. With no font resource, or once loaded, the
     * callback receives the current typeface right away with fromMemoryCache true. Otherwise an
     * asynchronous request goes out, and TextAppearanceFontCallback later stores its result.
     */
    public final void fetchFont(Context context, com.google.android.material.resources.TextAppearanceFontCallback callback) {
        if (isFontResourceAvailable(context)) {
            loadTypeface(context);
        } else {
            applyFontFamily();
        }

        if (fontResId == 0) {
            loaded = true;
        }
        if (loaded) {
            callback.onFontRetrieved(typeface, true /* fromMemoryCache */);
            return;
        }

        try {
            ResourcesCompat.FontCallback fontCallback = new TextAppearanceFontCallback(this, callback);
            if (!context.isRestricted()) {
                ResourcesCompat.getFont(context, fontResId, fontCallback, null);
            } else {
                // A restricted context cannot load the resource, so failure code -4 is reported
                // through the font callback's own asynchronous failure path.
                fontCallback.callbackFailAsync(-4, null);
            }
        } catch (Resources.NotFoundException e) {
            // Setting loaded means later fetchFont calls report the fallback typeface at once
            // instead of asking again.
            loaded = true;
            callback.onFontRetrievalFailed(1);
        } catch (Exception e) {
            Log.d("TextAppearance", "Error loading font " + fontFamilyName, e);
            loaded = true;
            callback.onFontRetrievalFailed(-3);
        }
    }

    /**
     * True only when a font resource is set, the context is not restricted and ResourcesCompat
     * already holds the font in its cache. loadTypeface can then resolve it without waiting.
     */
    public final boolean isFontResourceAvailable(Context context) {
        if (fontResId != 0) {
            Typeface result;
            if (!context.isRestricted()) {
                result = ResourcesCompat.getCachedFont(context, fontResId);
                return result != null;
            }
        }
        return false;
    }

    /**
     * Applies the font first, then the text color and shadow chosen for the paint's current
     * drawableState.
     */
    public final void applyTextAppearance(Context context,
                                          TextPaint textPaint,
                                          com.google.android.material.resources.TextAppearanceFontCallback callbackWrapper) {
        applyFontToPaint(context, textPaint, callbackWrapper);
        int fallbackColor;
        if (textColor != null) {
            // Picks the color for the paint's drawable state, or the list's default color when no
            // state matches. With no color list, the text is black.
            fallbackColor = textColor.getColorForState(textPaint.drawableState, textColor.getDefaultColor());
        } else {
            fallbackColor = Color.BLACK;
        }
        textPaint.setColor(fallbackColor);

        int fallbackShadowColor;
        if (shadowColor != null) {
            fallbackShadowColor = shadowColor.getColorForState(textPaint.drawableState, shadowColor.getDefaultColor());
        } else {
            fallbackShadowColor = Color.TRANSPARENT;
        }
        // With no shadow color list the shadow color is transparent, so the radius and offsets
        // have no visible effect.
        textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, fallbackShadowColor);
    }

    /**
     * A cached font is applied at once. Otherwise the fallback typeface is applied now, and
     * fetchFont is given a FallbackFontCallback that applies the real font again when it arrives
     * and then tells callbackWrapper. When fetchFont can answer at once (no font resource, or
     * already loaded), the styles are applied twice and callbackWrapper is called before this
     * method returns.
     */
    public final void applyFontToPaint(Context context,
                                       TextPaint textPaint,
                                       com.google.android.material.resources.TextAppearanceFontCallback callbackWrapper) {
        if (isFontResourceAvailable(context)) {
            applyTypefaceStyles(context, textPaint, loadTypeface(context));
        } else {
            applyFontFamily();
            applyTypefaceStyles(context, textPaint, typeface);

            FallbackFontCallback callback =
                    new FallbackFontCallback(
                            this,
                            context,
                            textPaint,
                            callbackWrapper);
            fetchFont(context, callback);
        }
    }

    public final void applyTypefaceStyles(Context context, TextPaint textPaint, Typeface tf) {
        // styles the typeface lacks are faked on the paint
        Typeface tf2 = TypefaceUtils.maybeCopyWithFontWeightAdjustment(context.getResources().getConfiguration(), tf);
        // A null result keeps the typeface as passed in.
        if (tf2 != null) {
            tf = tf2;
        }
        textPaint.setTypeface(tf);
        // Keeps only the style bits the typeface lacks. Example: textStyle BOLD_ITALIC (3) with a
        // BOLD face (1) gives 3 & ~1 = 2, ITALIC, so the skew below is set and fake bold is turned
        // off.
        int fake = textStyle & ~tf.getStyle();
        textPaint.setFakeBoldText((fake & Typeface.BOLD) != 0); //allow for fake bold if necessary
        textPaint.setTextSkewX(((fake & Typeface.ITALIC) != 0) ? -0.25f : 0); //allow for fake Italic if necessary
        textPaint.setTextSize(textSize);

        // Without a letter spacing in the style, the paint keeps whatever spacing it already has.
        if (hasLetterSpacing) {
            textPaint.setLetterSpacing(letterSpacing);
        }
    }
}
