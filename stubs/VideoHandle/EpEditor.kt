// Stand-in for the video crop editor: crops with the machine's ffmpeg, off the main thread.
// libx264 takes even sizes only, so the window's size is rounded down to even pixels.
package VideoHandle

import com.coder.ffmpeg.jni.FFmpegCommand
import java.io.File

object EpEditor {
    /** Where the output goes. */
    class OutputOption(val outPath: String)

    @JvmStatic
    fun exec(video: EpVideo, output: OutputOption, listener: ExportListener) {
        File(output.outPath).parentFile?.mkdirs()
        val crop = "crop=${video.width.toInt() / 2 * 2}:${video.height.toInt() / 2 * 2}:${video.left.toInt()}:${video.top.toInt()}"
        FFmpegCommand.runInBackground(arrayOf("ffmpeg", "-y", "-i", video.path!!, "-vf", crop, output.outPath)) { done, errorMsg ->
            if (done) listener.onSuccess() else listener.onFailed(errorMsg)
        }
    }
}
