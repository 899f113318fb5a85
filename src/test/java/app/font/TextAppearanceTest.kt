/*
 * Checks that applying the Material 3 TitleLarge text appearance to a TextPaint, under a light
 * Material 3 theme, sets the paint's size, colour and typeface from the style.
 */
package app.font

import android.app.Application
import android.graphics.Typeface
import android.text.TextPaint
import androidx.appcompat.view.ContextThemeWrapper
import com.google.android.material.resources.TextAppearanceFontCallback
import com.google.android.material.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TextAppearanceTest {
    @Test
    fun styleAppliesSizeColourAndTypefaceToPaint() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Material3_Light)
        val paint = TextPaint()
        val appearance = TextAppearance(context, R.style.TextAppearance_Material3_TitleLarge)
        // The font callback does nothing, so the assertions read the paint as it stands when the
        // call returns.
        appearance.applyTextAppearance(context, paint,
            object : TextAppearanceFontCallback() {
                override fun onFontRetrieved(typeface: Typeface, fromCache: Boolean) {}
                override fun onFontRetrievalFailed(reason: Int) {}
            })
        val primaryText = context.obtainStyledAttributes(intArrayOf(android.R.attr.textColorPrimary))
        // The expected size is 22sp, converted to pixels by multiplying by the scaled density. At
        // a scaled density of 2 that gives 44 px.
        assertEquals(22 * context.resources.displayMetrics.scaledDensity, paint.textSize, 0.01f)
        // The expected colour is the theme's primary text colour, read from the same themed
        // context.
        assertEquals(primaryText.getColorStateList(0)!!.defaultColor, paint.color)
        assertEquals(Typeface.NORMAL, appearance.textStyle)
        assertSame(appearance.typeface, paint.typeface)
    }
}
