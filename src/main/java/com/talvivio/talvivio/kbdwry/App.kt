package com.talvivio.talvivio.kbdwry

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import com.doris.media.picker.model.MediaPickerParameter
import java.io.File

class App : Application() {
    /** Folder of converted videos. */
    val path: String
        get() = folder("transform")

    /** Folder of cropped videos. */
    val outputDir: String
        get() = folder("crop")

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    /** Folder of videos with a changed speed. */
    fun getSaveDir() = folder("speed")

    private fun folder(name: String) = File(getExternalFilesDir(null) ?: filesDir, name).apply { mkdirs() }.path

    fun copyText(text: String) {
        (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText(text, text))
    }

    companion object {
        private lateinit var instance: App

        @JvmStatic
        fun getContext() = instance

        /** The picker request most tiles share, built anew at each call: audio or video. */
        @JvmStatic
        fun getMediaPickerParameter() = MediaPickerParameter().statusThemeDark().audio().video()
    }
}
