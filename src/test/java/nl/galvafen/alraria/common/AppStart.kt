/*
 * Boots the manifest's application under Robolectric on a fixed 360x640dp xxhdpi screen. It finds
 * the launcher activity and brings it through setup, then lets the main looper run its pending
 * work. It prints the visible texts by walking the decor view tree with dump, and it renders the
 * same tree into a PNG file. dump only reads views and recurses depth-first, so the printed order
 * follows child order within each parent.
 */
package nl.galvafen.alraria.common

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.navigation.NavigationBarView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * "Start the app": not a test (the name matches none of surefire's default includes, so the
 * normal `mvn test` skips it). Run with:  mvn -q test -Pstart -Dkotlin.compiler.daemon=false [-Dapp.shot=FILE]
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class AppStart {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()   // created by Robolectric from the manifest
        println("application: ${app.javaClass.name}")
        // The package manager's launch intent is tried first. If it is null, the first activity in
        // this package that answers MAIN with LAUNCHER is wrapped in an explicit intent. If there
        // is none, the run fails and names the package.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: app.packageManager.queryIntentActivities(
                Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName), 0)
                .firstOrNull()?.activityInfo?.let { Intent(Intent.ACTION_MAIN).setClassName(it.packageName, it.name) }
            ?: error("no MAIN/LAUNCHER activity in the manifest of ${app.packageName}")
        println("launcher: ${launch.component?.className}")
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(launch.component!!.className) as Class<out Activity>
        // setup() takes the activity through create, start, resume and visible, so the decor view
        // is attached. Idling the main looper then runs the work that was posted meanwhile.
        val activity = Robolectric.buildActivity(cls, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val root = activity.window.decorView
        println("visible texts:")
        (activity as? MainActivity)?.menu?.let { m -> println("  menu: " + (0 until m.size()).filter { m.getItem(it).isVisible }.joinToString(" | ") { "${m.getItem(it).title}" }) }
        dump(root)

        // createBitmap throws when the width or height is zero, so the decor view must have been
        // laid out by now.
        val b = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(b))
        // The app.shot system property picks the output path and defaults to target/shot.png,
        // relative to the working directory. absoluteFile makes the printed path unambiguous.
        val out = File(System.getProperty("app.shot", "target/shot.png")).absoluteFile
        FileOutputStream(out).use { b.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: $out (${b.width}x${b.height})")
    }

    private fun dump(v: View) {
        // isShown is false if this view or any ancestor is not visible. A hidden subtree is
        // therefore cut off here, and none of its descendants are printed.
        if (!v.isShown) return
        // getResourceEntryName throws for ids that are not resource entries. runCatching turns
        // those into a missing name instead of aborting the walk.
        val name = if (v.id != View.NO_ID) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null
        val tag = v.javaClass.simpleName + (name?.let { "#$it" } ?: "")
        if (v is TextView && !v.text.isNullOrBlank()) println("  $tag: ${v.text}")
        if (v is NavigationBarView) {
            val m = v.menu
            val titles = (0 until m.size()).filter { m.getItem(it).isVisible }
                .joinToString(" | ") { m.getItem(it).let { i -> if (i.isChecked) "[${i.title}]" else "${i.title}" } }
            println("  $tag menu: $titles")
        }
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i))
    }
}
