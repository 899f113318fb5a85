/*
 * A text view that, whenever a text appearance is applied, also applies that appearance's line
 * height if the theme allows it. The static helper tries several attribute indices and returns the
 * first non-negative pixel size, resolving theme references along the way.
 */
package text.appearance;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.R;
import com.google.android.material.resources.MaterialAttributes;

public final class LineHeightTextView extends AppCompatTextView {

    /**
     * Tries each index in order and stops at the first size of 0 or more; returns -1 if none
     * resolves or no index is given.
     */
    public static int resolveDimensionPixelSize(Context context, TypedArray typedArray, int... i) {
        TypedValue value = new TypedValue();
        int size = -1;
        for (int i3 = 0; i3 < i.length && size < 0; i3++) {
            int index = i[i3];
            // Values that are not theme references (type 2) are read directly, giving -1 when
            // absent.
            if (!typedArray.getValue(index, value) || value.type != 2) {
                size = typedArray.getDimensionPixelSize(index, -1);
            } else {
                // The attribute points to a theme attribute; resolve it against the current theme.
                TypedArray attributes = context.getTheme().obtainStyledAttributes(new int[]{value.data});
                size = attributes.getDimensionPixelSize(0, -1);
                attributes.recycle();
            }
        }
        return size;
    }

    public LineHeightTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public final void setTextAppearance(Context context, int i) {
        super.setTextAppearance(context, i);
        // The flag defaults to true, so line heights apply unless the theme turns it off.
        if (MaterialAttributes.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
            TypedArray attributes = context.getTheme().obtainStyledAttributes(i, R.styleable.MaterialTextAppearance);
            // Indices 1 and 2 of the MaterialTextAppearance styleable are tried in that order.
            int lineHeight = resolveDimensionPixelSize(getContext(), attributes, 1, 2);
            attributes.recycle();
            // A negative result means neither attribute gave a size, so the current line height is
            // kept.
            if (lineHeight >= 0) {
                setLineHeight(lineHeight);
            }
        }
    }
}
