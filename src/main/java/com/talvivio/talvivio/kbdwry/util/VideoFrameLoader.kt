package com.talvivio.talvivio.kbdwry.util

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.util.Log
import kotlin.concurrent.thread

object VideoFrameLoader {
    /** Reads a frame at each whole second of the video, off the main thread, and hands each on in order. */
    fun loadFrames(path: String?, onFrame: (Bitmap) -> Unit) {
        thread {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(path)
                val seconds = (retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0) / 1000
                for (second in 0 until seconds) {
                    retriever.getFrameAtTime(second * 1_000_000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)?.let(onFrame)
                }
            } catch (e: RuntimeException) {
                Log.e("VideoFrameLoader", "No frames from $path", e)
            } finally {
                retriever.release()
            }
        }
    }
}
