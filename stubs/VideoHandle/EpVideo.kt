// Stand-in for the video crop editor's job: the input video and the crop window in video pixels.
package VideoHandle

class EpVideo(val path: String?) {
    var width = 0f
    var height = 0f
    var left = 0f
    var top = 0f

    fun crop(width: Float, height: Float, left: Float, top: Float) {
        this.width = width
        this.height = height
        this.left = left
        this.top = top
    }
}
