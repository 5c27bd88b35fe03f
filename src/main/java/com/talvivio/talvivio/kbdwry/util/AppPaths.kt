package com.talvivio.talvivio.kbdwry.util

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
}
