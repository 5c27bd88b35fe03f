// Stand-in for the media picker library's screen: asks the device's document picker
// (ACTION_GET_CONTENT) for the parameter's media types and count, and hands back the picked
// files as paths; a picked content uri is copied into the cache first.
package com.doris.media.picker.result.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.activity.result.contract.ActivityResultContract
import com.doris.media.picker.model.MediaModel
import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.MediaPickerResult
import java.io.File

class MediaPickerContract : ActivityResultContract<MediaPickerParameter, MediaPickerResult>() {
    private var parameter = MediaPickerParameter()
    private lateinit var context: Context

    override fun createIntent(context: Context, input: MediaPickerParameter): Intent {
        parameter = input
        this.context = context.applicationContext
        val types = input.mimeTypes.ifEmpty { listOf("image/*") }
        return Intent(Intent.ACTION_GET_CONTENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType(if (types.size == 1) types[0] else "*/*")
            .putExtra(Intent.EXTRA_MIME_TYPES, types.toTypedArray())
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, input.max > 1)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): MediaPickerResult {
        val uris = ArrayList<Uri>()
        val clip = intent?.clipData
        if (clip != null) {
            for (i in 0 until clip.itemCount) uris.add(clip.getItemAt(i).uri)
        } else {
            intent?.data?.let { uris.add(it) }
        }
        if (resultCode != Activity.RESULT_OK || uris.size < parameter.min) {
            return MediaPickerResult(parameter.requestCode, false, ArrayList())
        }
        val data = uris.take(parameter.max).mapTo(ArrayList()) { MediaModel(toPath(it)) }
        return MediaPickerResult(parameter.requestCode, true, data)
    }

    private fun toPath(uri: Uri): String {
        if (uri.scheme == "file") return uri.path!!
        val resolver = context.contentResolver
        val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri)) ?: "bin"
        val file = File(context.cacheDir, "picked_${System.nanoTime()}.$extension")
        resolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        return file.path
    }
}
