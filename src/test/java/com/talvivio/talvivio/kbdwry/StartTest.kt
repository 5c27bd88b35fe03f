/*
 * Starts MainActivity, checks two home tile labels and then prints the label of each Button among
 * the home page's direct children.
 */
package com.talvivio.talvivio.kbdwry

import android.view.ViewGroup
import android.widget.Button
import com.talvivio.talvivio.kbdwry.activity.MainActivity
import jzfd.talvivio.kbdwry.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherShowsHomeTiles() {
        val activity = Robolectric.setupActivity(MainActivity::class.java)
        assertEquals("视频裁剪", activity.findViewById<Button>(R.id.ivVideoCrop).text)
        assertEquals("格式转换", activity.findViewById<Button>(R.id.ivAudioFormat).text)
        // The first child of the content view is the root of the page that MainActivity adds
        // there.
        val tiles = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        println("Home screen: " + (0 until tiles.childCount).mapNotNull { (tiles.getChildAt(it) as? Button)?.text }.joinToString())
    }
}
