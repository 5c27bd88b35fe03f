package com.talvivio.talvivio.kbdwry.util

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

object AppPaths {
    private val count = AtomicInteger()

    /** A new file name at each call: the time and a running number. */
    @JvmStatic
    fun name(): String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date()) + "_" + count.incrementAndGet()

    @JvmStatic
    fun newFileName() = name()

    @JvmStatic
    fun createFileName() = name()

    /** The extension of the path's file name, with its dot; a name without one is saved as mp4. */
    @JvmStatic
    fun suffixOf(path: String) = "." + File(path).extension.ifEmpty { "mp4" }
}
