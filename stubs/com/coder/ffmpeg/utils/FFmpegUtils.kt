// Stand-in for the ffmpeg library's command builders.
package com.coder.ffmpeg.utils

object FFmpegUtils {
    /** Converts a video into the container that the target's extension names. */
    @JvmStatic
    fun transformVideo(srcFile: String, targetFile: String) = arrayOf("ffmpeg", "-y", "-i", srcFile, targetFile)
}
