package com.talvivio.talvivio.kbdwry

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
    }
}
