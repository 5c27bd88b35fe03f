// Stand-in for the ffmpeg library's callback of one command.
package com.coder.ffmpeg.call

interface CommonCallBack {
    fun onStart()

    fun onProgress(progress: Int, pts: Long)

    fun onComplete()

    fun onCancel()

    fun onError(errorCode: Int, errorMsg: String?)
}
