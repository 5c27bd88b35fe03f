// Stand-in for the media picker library's request: media types, how many files, and the code
// that comes back with the result. Images when no type is chosen.
package com.doris.media.picker.model

class MediaPickerParameter {
    val mimeTypes = ArrayList<String>()
    var min = 1
        private set
    var max = 1
        private set
    var requestCode = -1
        private set

    // The device's document picker, which stands in for the library's screen, has its own theme
    // and grid.
    fun statusThemeDark() = this

    fun spanCount(count: Int) = this

    fun video() = apply { mimeTypes.add("video/*") }

    fun audio() = apply { mimeTypes.add("audio/*") }

    fun min(min: Int) = apply { this.min = min }

    fun max(max: Int) = apply { this.max = max }

    fun requestCode(code: Int) = apply { requestCode = code }
}
