// Stand-in for the media picker library's helpers: media scan and time labels.
package com.doris.media.picker.utils

import android.content.Context
import android.media.MediaScannerConnection
import java.util.Locale

object MediaUtils {
    /** Asks the media scanner to index a saved file. */
    @JvmStatic
    fun scanFile(context: Context, path: String) = MediaScannerConnection.scanFile(context, arrayOf(path), null, null)

    /** A length as minutes and seconds, such as 01:05. */
    @JvmStatic
    fun formatDuration(ms: Long) = String.format(Locale.US, "%02d:%02d", ms / 60000, ms / 1000 % 60)

    /** A time as whole seconds, such as 2s. */
    @JvmStatic
    fun formatSeconds(ms: Long) = "${ms / 1000}s"
}
