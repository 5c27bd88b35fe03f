// Stand-in for the video crop editor: crops with the machine's ffmpeg, off the main thread.
// libx264 takes even sizes only, so the window's size is rounded down to even pixels.
package d

import com.coder.ffmpeg.jni.FFmpegCommand
import java.io.File

object c {
    /** The output file, its folder made. */
    @JvmStatic
    fun b(path: String) = File(path).apply { parentFile?.mkdirs() }

    @JvmStatic
    fun a(job: d_2, output: File, listener: ExportListener) {
        val crop = "crop=${job.width.toInt() / 2 * 2}:${job.height.toInt() / 2 * 2}:${job.left.toInt()}:${job.top.toInt()}"
        FFmpegCommand.runInBackground(arrayOf("ffmpeg", "-y", "-i", job.path!!, "-vf", crop, output.path)) { done, errorMsg ->
            if (done) listener.onSuccess() else listener.onFailed(errorMsg)
        }
    }
}
