package com.talvivio.talvivio.kbdwry

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import com.talvivio.talvivio.kbdwry.activity.MainActivity
import org.robolectric.Robolectric
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** Makes a test video with sound with the machine's ffmpeg. */
fun makeVideo(file: File, seconds: Int, size: String = "320x240"): File {
    file.parentFile?.mkdirs()
    val process = ProcessBuilder(
        "ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=duration=$seconds:size=$size:rate=25",
        "-f", "lavfi", "-i", "sine=duration=$seconds", "-c:v", "libx264", "-c:a", "aac", "-shortest", file.path
    ).inheritIO().start()
    assertTrue(process.waitFor() == 0)
    return file
}

/** Runs the main looper until the condition holds, for 60 s at most. */
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 60_000
    while (!condition()) {
        assertTrue("timed out", System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(5)
    }
}

/** The views under root that show the text, such as the top bar's "导出" button. */
fun viewsWithText(root: View, text: String) = ArrayList<View>().also { root.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }

/** What ffprobe says of a file: "format", or "width", "height", "duration" of the first video stream. */
fun probe(file: File, entry: String): String {
    val what = if (entry == "format") "format=format_name" else "stream=$entry"
    val process = ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", what, "-of", "default=nw=1:nk=1", file.path).start()
    return process.inputStream.bufferedReader().readText().trim().also { process.waitFor() }
}

/** Starts the app, taps a home tile and picks the files in the picker; returns the picker's request and what started then. */
fun pickFromHome(tileId: Int, files: List<File>): Pair<Intent, Intent?> {
    val home = Robolectric.setupActivity(MainActivity::class.java)
    home.findViewById<View>(tileId).performClick()
    waitFor { shadowOf(home).peekNextStartedActivityForResult()?.intent?.action == Intent.ACTION_GET_CONTENT }
    val picker = shadowOf(home).nextStartedActivityForResult.intent
    val clip = ClipData.newRawUri("", Uri.fromFile(files[0]))
    files.drop(1).forEach { clip.addItem(ClipData.Item(Uri.fromFile(it))) }
    shadowOf(home).receiveResult(picker, Activity.RESULT_OK, Intent().apply { clipData = clip })
    return picker to shadowOf(home).nextStartedActivity
}
