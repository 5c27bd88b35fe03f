// Stand-in for the nice video player's helper that formats a time as minutes and seconds.
package com.xiao.nicevideoplayer

import java.util.Locale

object NiceUtil {
    @JvmStatic
    fun formatTime(ms: Long) = String.format(Locale.US, "%02d:%02d", ms / 60000, ms / 1000 % 60)
}
