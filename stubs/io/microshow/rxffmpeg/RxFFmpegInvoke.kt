// Stand-in for RxFFmpeg's invoker: runs the command off the main thread through the ffmpeg
// runner and tells the subscriber how it ended on the main thread.
package io.microshow.rxffmpeg

import com.coder.ffmpeg.jni.FFmpegCommand

class RxFFmpegInvoke private constructor() {
    fun runCommandRxJava(command: Array<String>) = Run(command)

    class Run(private val command: Array<String>) {
        /** Subscribes: starts the command. */
        fun subscribe(subscriber: RxFFmpegSubscriber) = FFmpegCommand.runInBackground(command) { done, errorMsg ->
            if (done) subscriber.onFinish() else subscriber.onError(errorMsg)
        }
    }

    companion object {
        private val instance = RxFFmpegInvoke()

        @JvmStatic
        fun getInstance() = instance
    }
}
