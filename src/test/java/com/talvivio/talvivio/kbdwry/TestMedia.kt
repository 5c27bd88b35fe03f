package com.talvivio.talvivio.kbdwry

import android.os.Looper
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.io.File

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
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/** What ffprobe says of a file: "format", or "width", "height", "duration" of the first video stream. */
fun probe(file: File, entry: String): String {
    val what = if (entry == "format") "format=format_name" else "stream=$entry"
    val process = ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", what, "-of", "default=nw=1:nk=1", file.path).start()
    return process.inputStream.bufferedReader().readText().trim().also { process.waitFor() }
}
