// Stand-in for the ffmpeg library's native runner: runs the machine's ffmpeg program with the
// command's arguments, blocking until it ends. A command that ffmpeg ends with an error gives
// its exit code; one that can't be started gives the reason as the message.
package com.coder.ffmpeg.jni

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.coder.ffmpeg.call.CommonCallBack
import java.io.File
import java.io.IOException
import kotlin.concurrent.thread

object FFmpegCommand {
    @JvmStatic
    fun runCmd(cmd: Array<String>, callBack: CommonCallBack) {
        callBack.onStart()
        val exitCode = try {
            val process = ProcessBuilder(*cmd).redirectErrorStream(true).redirectInput(File("/dev/null")).start()
            process.inputStream.bufferedReader().forEachLine { Log.d("FFmpegCommand", it) }
            process.waitFor()
        } catch (e: IOException) {
            callBack.onError(-1, e.message)
            return
        }
        if (exitCode == 0) callBack.onComplete() else callBack.onError(exitCode, null)
    }

    /** For the other stand-ins: runs the command off the main thread and tells on the main thread how it ended. */
    internal fun runInBackground(cmd: Array<String>, onEnd: (done: Boolean, errorMsg: String?) -> Unit) {
        val main = Handler(Looper.getMainLooper())
        thread {
            runCmd(cmd, object : CommonCallBack {
                override fun onStart() {}

                override fun onProgress(progress: Int, pts: Long) {}

                override fun onComplete() { main.post { onEnd(true, null) } }

                override fun onCancel() {}

                override fun onError(errorCode: Int, errorMsg: String?) { main.post { onEnd(false, errorMsg) } }
            })
        }
    }
}
