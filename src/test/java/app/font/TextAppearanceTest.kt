package app.font

import android.app.Application
import android.graphics.Typeface
import android.text.TextPaint
import com.google.android.material.resources.TextAppearanceFontCallback
import nl.galvafen.alraria.common.R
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
        val context = RuntimeEnvironment.getApplication()
        val paint = TextPaint()
        val appearance = TextAppearance(context, R.style.TextAppearance_Alraria_Headline)
        appearance.applyTextAppearance(context, paint,
            object : TextAppearanceFontCallback() {
                override fun onFontRetrieved(typeface: Typeface, fromCache: Boolean) {}
                override fun onFontRetrievalFailed(reason: Int) {}
            })
        assertEquals(20 * context.resources.displayMetrics.scaledDensity, paint.textSize, 0.01f)
        assertEquals(0xFF112233.toInt(), paint.color)
        assertEquals(Typeface.BOLD, appearance.textStyle)
        assertSame(appearance.typeface, paint.typeface)
    }
}
