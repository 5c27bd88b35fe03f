package com.talvivio.talvivio.kbdwry

import android.widget.TextView
import com.talvivio.talvivio.kbdwry.activity.VideoSpeedActivity
import com.talvivio.talvivio.kbdwry.view.WheelView
import jzfd.talvivio.kbdwry.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
class VideoSpeedTest {
    private val app = RuntimeEnvironment.getApplication() as App

    /** Home tile code 11 with the file picked; the player knows it lasts 4 s, as a device's decoder would. */
    private fun open(file: File): VideoSpeedActivity {
        // 4000 ms long, and prepared with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.path), ShadowMediaPlayer.MediaInfo(4000, 0))
        val (picker, started) = pickFromHome(R.id.ivVideoSpeed, listOf(file))
        // The home tile must ask the picker for videos only.
        assertEquals("video/*", picker.type)
        val screen = Robolectric.buildActivity(VideoSpeedActivity::class.java, started).setup().get()
        // The duration label is empty until the screen has read the length.
        waitFor { screen.findViewById<TextView>(R.id.tv_time_count).text.isNotEmpty() }
        return screen
    }

    private fun export(screen: VideoSpeedActivity) =
        viewsWithText(screen.window.decorView, "导出")[0].performClick()

    @Test
    fun doubleSpeedHalvesTheLength() {
        // The folder name has a dot and the file ends in .mov.
        val screen = open(makeVideo(File(app.cacheDir, "my.videos/in.mov"), 4))
        // 4000 ms is shown as 00:04 after the 时长 prefix.
        assertEquals("时长00:04", screen.findViewById<TextView>(R.id.tv_time_count).text)
        // Wheel child 3 is 2x, which halves 4 s to 00:02.
        screen.findViewById<WheelView>(R.id.wheel_view_speed).getChildAt(3).performClick()
        assertEquals("时长00:02", screen.findViewById<TextView>(R.id.tv_time_change).text)
        export(screen)
        // The screen closes itself after a successful export.
        waitFor { screen.isFinishing }
        assertEquals("导出成功~", ShadowToast.getTextOfLatestToast())
        val out = File(app.getSaveDir()).listFiles()!!.single()
        // The output keeps the input's .mov extension; its name is the failure message.
        assertTrue(out.name, out.name.startsWith("VID_") && out.name.endsWith(".mov"))
        // The probed length must be 2 s within 0.2 s.
        assertEquals(2.0, probe(out, "duration").toDouble(), 0.2)
    }

    @Test
    fun nameWithoutDotExportsAsMp4() {
        // The clip is written as in.mp4 and then renamed to clip, so the input has no extension.
        val video = File(app.cacheDir, "clip").also { makeVideo(File(app.cacheDir, "in.mp4"), 2).renameTo(it) }
        val screen = open(video)
        screen.findViewById<WheelView>(R.id.wheel_view_speed).getChildAt(3).performClick()
        export(screen)
        waitFor { screen.isFinishing }
        // The output gets .mp4, and its probed format is the mov/mp4 family name that ffprobe
        // reports.
        assertEquals("mov,mp4,m4a,3gp,3g2,mj2", probe(File(app.getSaveDir()).listFiles()!!.single { it.name.endsWith(".mp4") }, "format"))
    }

    @Test
    fun speedOneOnlyTips() {
        // No wheel click, so the speed stays at 1x.
        val screen = open(makeVideo(File(app.cacheDir, "in.mp4"), 1))
        export(screen)
        assertEquals("未变速，无需导出", ShadowToast.getTextOfLatestToast())
        // The tip comes without an export, so the save folder stays empty.
        assertEquals(0, File(app.getSaveDir()).listFiles()!!.size)
    }

    @Test
    fun failureShowsTheDialog() {
        // A text file named .mp4. The player shadow still gives it 4 s, so the screen opens, but
        // ffmpeg fails on export.
        val screen = open(File(app.cacheDir, "bad.mp4").apply { writeText("no video") })
        // Child 4 is a speed other than 1x; at 1x the export would only show the tip.
        screen.findViewById<WheelView>(R.id.wheel_view_speed).getChildAt(4).performClick()
        export(screen)
        waitFor { ShadowDialog.getLatestDialog() is QMUIDialog }
        // Exactly one view in the dialog shows the failure text.
        assertEquals(1, viewsWithText(ShadowDialog.getLatestDialog().window!!.decorView, "变速失败，视频有误或格式不支持！").size)
    }
}
