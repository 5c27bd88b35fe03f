// Stand-in for RxFFmpeg's invoker: runs the command off the main thread through the ffmpeg
// runner and tells the subscriber how it ended on the main thread.
package io.microshow.rxffmpeg

import android.os.Handler
import android.os.Looper
import com.coder.ffmpeg.call.CommonCallBack
import com.coder.ffmpeg.jni.FFmpegCommand
import kotlin.concurrent.thread

class RxFFmpegInvoke private constructor() {
    fun runCommandRxJava(command: Array<String>) = Run(command)

    class Run(private val command: Array<String>) {
        /** Subscribes: starts the command. */
        fun k(subscriber: RxFFmpegSubscriber) {
            val main = Handler(Looper.getMainLooper())
            thread {
                FFmpegCommand.runCmd(command, object : CommonCallBack {
                    override fun onStart() {}

                    override fun onProgress(progress: Int, pts: Long) {}

                    override fun onComplete() { main.post { subscriber.onFinish() } }

                    override fun onCancel() { main.post { subscriber.onCancel() } }

                    override fun onError(errorCode: Int, errorMsg: String?) { main.post { subscriber.onError(errorMsg) } }
                })
            }
        }
    }

    companion object {
        private val instance = RxFFmpegInvoke()

        @JvmStatic
        fun getInstance() = instance
    }
}
