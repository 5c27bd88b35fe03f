/*
 * Drives the format conversion screen from end to end under Robolectric, with real test videos
 * made and checked by the machine's ffmpeg and ffprobe. Each test enters through the home tile's
 * picker. convert() steps through the count label, the format popup and the save button, then
 * waits for the first toast. The tests check the saved formats, the listed save paths, copying a
 * path, a cancelled re-pick and an unreadable input.
 */
package com.talvivio.talvivio.kbdwry

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.talvivio.talvivio.kbdwry.activity.SpgszhActivity
import jzfd.talvivio.kbdwry.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ConversionTest {
    private val app = RuntimeEnvironment.getApplication() as App

    /**
     * Searches depth-first for the first ListView under view and returns null when there is none,
     * so the !! in convert fails the test if the popup holds no list.
     */
    private fun listIn(view: View): ListView? =
        view as? ListView ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { listIn(group.getChildAt(it)) } }

    /** Home tile code 2, pick files, choose a format and save; returns the screen when it is done. */
    private fun convert(files: List<File>, format: Int): SpgszhActivity {
        val (picker, started) = pickFromHome(R.id.ivAudioFormat, files)
        assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
        val screen = Robolectric.buildActivity(SpgszhActivity::class.java, started).setup().get()
        assertEquals("已选择${files.size}个视频", screen.findViewById<TextView>(R.id.qib_audionum).text)
        screen.findViewById<View>(R.id.qib_gs).performClick()
        waitFor { shadowOf(app).latestPopupWindow?.isShowing == true }
        val list = listIn(shadowOf(app).latestPopupWindow.contentView)!!
        // performItemClick needs a row view, so the adapter builds one for the chosen index, which
        // also serves as the row id.
        list.performItemClick(list.adapter.getView(format, null, list), format, format.toLong())
        screen.findViewById<Button>(R.id.qib_save).performClick()
        // Returns at the first toast, which may be an error; the unreadable-file test reads that
        // first toast before it waits for success.
        waitFor { ShadowToast.shownToastCount() > 0 }
        return screen
    }

    @Test
    fun convertsEachPickedVideoIntoTheChosenFormat() {
        val videos = (1..2).map { makeVideo(File(app.cacheDir, "in$it.mp4"), 1) }
        val screen = convert(videos, 3)
        assertEquals("转换成功", ShadowToast.getTextOfLatestToast())
        // Each saved file is listed on its own line after the "保存地址：" prefix; two distinct paths
        // show that two separate files were written.
        val paths = screen.findViewById<TextView>(R.id.tv_savepath).text.lines().filter { it.isNotEmpty() }.map { it.removePrefix("保存地址：") }
        assertEquals(2, paths.toSet().size)
        paths.forEach { assertEquals("matroska,webm", probe(File(it), "format")) }
        screen.findViewById<TextView>(R.id.tv_savepath).performClick()
        assertEquals(paths.last(), app.getSystemService(android.content.ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun savingAfterACancelledRepickStartsNothing() {
        val screen = Robolectric.buildActivity(SpgszhActivity::class.java, pickFromHome(R.id.ivAudioFormat, listOf(makeVideo(File(app.cacheDir, "in.mp4"), 1))).second).setup().get()
        screen.findViewById<Button>(R.id.qib_audionum).performClick()
        // Answers the re-pick, started by tapping the count label, with a cancel and no data.
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        screen.findViewById<Button>(R.id.qib_save).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, ShadowDialog.getLatestDialog()?.takeIf { it.isShowing })
    }

    @Test
    fun unreadableFileShowsTheErrorAndTheRestStillConvert() {
        val bad = File(app.cacheDir, "bad.mp4").apply { writeText("no video") }
        val screen = convert(listOf(bad, makeVideo(File(app.cacheDir, "in.mp4"), 1)), 0)
        assertEquals("格式不支持或该视频已经是所转格式", ShadowToast.getTextOfLatestToast())
        waitFor { ShadowToast.getTextOfLatestToast() == "转换成功" }
        assertEquals(1, screen.findViewById<TextView>(R.id.tv_savepath).text.lines().count { it.isNotEmpty() })
    }
}
