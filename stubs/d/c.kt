// Stand-in for the video crop editor: crops with the machine's ffmpeg, off the main thread.
// libx264 takes even sizes only, so the window's size is rounded down to even pixels.
package d

import android.os.Handler
import android.os.Looper
import com.coder.ffmpeg.call.CommonCallBack
import com.coder.ffmpeg.jni.FFmpegCommand
import java.io.File
import kotlin.concurrent.thread

object c {
    /** The output file, its folder made. */
    @JvmStatic
    fun b(path: String) = File(path).apply { parentFile?.mkdirs() }

    @JvmStatic
    fun a(job: d_2, output: File, listener: ExportListener) {
        val crop = "crop=${job.width.toInt() / 2 * 2}:${job.height.toInt() / 2 * 2}:${job.left.toInt()}:${job.top.toInt()}"
        val main = Handler(Looper.getMainLooper())
        thread {
            FFmpegCommand.runCmd(arrayOf("ffmpeg", "-y", "-i", job.path!!, "-vf", crop, output.path), object : CommonCallBack {
                override fun onStart() {}

                override fun onProgress(progress: Int, pts: Long) {}

                override fun onComplete() { main.post { listener.onSuccess() } }

                override fun onCancel() {}

                override fun onError(errorCode: Int, errorMsg: String?) { main.post { listener.onFailed(errorMsg) } }
            })
        }
    }
}
