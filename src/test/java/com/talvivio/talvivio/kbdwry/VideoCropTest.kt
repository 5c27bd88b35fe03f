/*
 * Drives the crop screen under Robolectric. Each test calls open, which registers an 8-second
 * 320x240 clip with the media shadows, and then checks one behaviour: the exported crop size, a
 * fixed ratio giving a square window, the frame strip seeking the player, play going on after the
 * activity pauses, and the play and mute buttons. open keeps the activity controller in a field so
 * that a test can drive the lifecycle afterwards. The crop window is set and read through the
 * static Edge coordinates, not through the view.
 */
package com.talvivio.talvivio.kbdwry

import android.graphics.Bitmap
import android.media.AudioManager
import android.media.MediaMetadataRetriever
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.cropper.cropwindow.edge.Edge
import com.talvivio.talvivio.kbdwry.activity.VideoCropActivity
import com.xiao.nicevideoplayer.NiceVideoPlayer
import jzfd.talvivio.kbdwry.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
class VideoCropTest {
    /**
     * The cast throws unless the application under test is App, whose outputDir the export test
     * reads.
     */
    private val app = RuntimeEnvironment.getApplication() as App
    /**
     * Used to set and read STREAM_MUSIC, the stream that the player stub's volume methods work on.
     */
    private val audio = app.getSystemService(AudioManager::class.java)
    /**
     * Set by open; reading it before open throws, since it is lateinit.
     */
    private lateinit var controller: ActivityController<VideoCropActivity>

    /** Home tile code 12 with an 8 s 320x240 video, named without a dot, picked; the shadows know its facts, as a device's decoder would. */
    private fun open(): VideoCropActivity {
        // The clip is written as in.mp4 and then renamed to in, so the file has no extension and
        // the only dot in its path belongs to the folder in.dir.
        val video = File(app.cacheDir, "in.dir/in").also { makeVideo(File(app.cacheDir, "in.dir/in.mp4"), 8).renameTo(it) }
        val source = DataSource.toDataSource(video.path)
        // 8000 ms long; the second argument is ShadowMediaPlayer's preparation delay in ms.
        ShadowMediaPlayer.addMediaInfo(source, ShadowMediaPlayer.MediaInfo(8000, 10))
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "8000")
        // Seconds 0 to 7, given in microseconds as getFrameAtTime takes them, give 8 frames of
        // 32x24, the count that stripSeeksWhereTheScrollRests waits for.
        for (second in 0..7) ShadowMediaMetadataRetriever.addFrame(source, second * 1_000_000L, Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888))
        // setup() runs create, start, postCreate, resume and visible on the activity started with
        // the intent that pickFromHome returns second.
        controller = Robolectric.buildActivity(VideoCropActivity::class.java, pickFromHome(R.id.ivVideoCrop, listOf(video)).second).setup()
        val screen = controller.get()
        // Returns only once the ratio list has children, so a test can click a row right away.
        waitFor { screen.findViewById<RecyclerView>(R.id.recycler_crop).childCount > 0 }
        return screen
    }

    @Test
    fun exportsTheCropWindowInVideoPixels() {
        val screen = open()
        val crop = screen.findViewById<View>(R.id.crop_view)
        // The crop view takes the video's shape: 320/240 is about 1.333, and it must match within
        // 0.02.
        assertEquals(4 / 3f, crop.width / crop.height.toFloat(), 0.02f)
        // This and the next three lines set the window to the top-left quarter. The 0.1 px past
        // half leaves room for the export to round the size down to whole, even pixels.
        Edge.LEFT.coordinate = 0f
        Edge.TOP.coordinate = 0f
        Edge.RIGHT.coordinate = crop.width / 2f + 0.1f
        Edge.BOTTOM.coordinate = crop.height / 2f + 0.1f
        // 导出 is the export label; the first view that shows it is clicked.
        viewsWithText(screen.window.decorView, "导出")[0].performClick()
        // The export runs off the main thread, so the test waits for the toast that ends it.
        waitFor { ShadowToast.shownToastCount() > 0 }
        assertEquals(false, ShadowDialog.getLatestDialog().isShowing)
        assertEquals(true, ShadowToast.getTextOfLatestToast().startsWith("导出成功"))
        // single throws unless exactly one .mp4 is in the output folder, although the input had no
        // extension.
        val out = File(app.outputDir).listFiles()!!.single { it.name.endsWith(".mp4") }
        // Half of 320x240 in each direction is 160x120. The fixed prefix puts the input size into
        // the failure message.
        assertEquals("320x240 -> 160x120", "320x240 -> " + probe(out, "width") + "x" + probe(out, "height"))
    }

    @Test
    fun ratioChoiceFixesTheWindow() {
        val ratios = open().findViewById<RecyclerView>(R.id.recycler_crop)
        // Row 1 of CropAdapter's list is 1:1, so the window's width and height must agree within 1
        // px.
        ratios.getChildAt(1).performClick()
        assertEquals(Edge.getWidth(), Edge.getHeight(), 1f)
    }

    @Test
    fun stripSeeksWhereTheScrollRests() {
        val screen = open()
        val frames = screen.findViewById<LinearLayout>(R.id.ll_beautify_frame)
        waitFor { frames.childCount == 8 }
        // The third thumbnail is labelled 3s, so the labels count from 1s at index 0.
        assertEquals("3s", frames.getChildAt(2).findViewById<TextView>(R.id.tv_item).text)
        val strip = screen.findViewById<View>(R.id.hsl_beautify)
        val now = SystemClock.uptimeMillis()
        // The down, scroll and up events stand for a drag that comes to rest at x = 100.
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        strip.scrollTo(100, 0)
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10f, 10f, 0))
        // The drag must move the player into the third second, which the time label shows as 00:02
        // before the slash.
        waitFor { screen.findViewById<TextView>(R.id.tv_time).text.startsWith("00:02/") }
    }

    @Test
    fun returningPlaysOnFromWhereItPaused() {
        val player = open().findViewById<NiceVideoPlayer>(R.id.video_filter_player)
        // Playback first passes 2 s, so a restart from zero on resume would fail the last check.
        waitFor { player.currentPosition >= 2000 }
        // pause() and resume() run the activity's onPause and onResume.
        controller.pause()
        val paused = player.currentPosition
        controller.resume()
        assertEquals(true, player.isPlaying)
        // The position may stay or grow but must not fall back before the point where it paused.
        assertEquals(true, player.currentPosition >= paused)
    }

    @Test
    fun playPauseAndMuteVoice() {
        // Media volume 10 is set before opening; the voice button must bring it back after mute.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0)
        val screen = open()
        val play = screen.findViewById<ImageView>(R.id.qib_play)
        // The video plays on open, so the button shows the pause icon. createdFromResId tells
        // which resource made the drawable.
        assertEquals(R.mipmap.ic_pause, shadowOf(play.drawable).createdFromResId)
        play.performClick()
        assertEquals(R.mipmap.ic_play, shadowOf(play.drawable).createdFromResId)
        screen.findViewById<View>(R.id.qtv_mute).performClick()
        // Mute sets the media volume to 0.
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        screen.findViewById<View>(R.id.qtv_voice).performClick()
        // Voice restores the 10 that was set before open.
        assertEquals(10, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
    }
}
