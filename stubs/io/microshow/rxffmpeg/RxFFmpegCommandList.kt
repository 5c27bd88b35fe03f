// Stand-in for RxFFmpeg's command list: "ffmpeg -y" and the appended arguments.
package io.microshow.rxffmpeg

class RxFFmpegCommandList : ArrayList<String>() {
    init {
        add("ffmpeg")
        add("-y")
    }

    fun append(arg: String) = apply { add(arg) }

    fun build(): Array<String> = toTypedArray()
}
