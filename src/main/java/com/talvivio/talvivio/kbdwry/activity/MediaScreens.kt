/*
 * Holds the screens that the home tiles open, each with a start() that puts the picked media into
 * the "media" extra through Anko's startActivity. Crop, text, audio, voice and speed take one
 * MediaModel; mix and merge take an ArrayList of them; video cut takes a path string. A screen
 * must therefore read the extra with the matching type.
 */
package com.talvivio.talvivio.kbdwry.activity

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.doris.media.picker.model.MediaModel
import org.jetbrains.anko.startActivity

// Screens of the home menu whose work is not part of this app yet: each starts with the picked
// media as its "media" extra.

class CropActivity : FragmentActivity() {
    companion object {
        fun start(context: Context, media: MediaModel) = context.startActivity<CropActivity>("media" to media)
    }
}

class TextActivity : FragmentActivity() {
    companion object {
        fun start(context: Context, media: MediaModel) = context.startActivity<TextActivity>("media" to media)
    }
}

class AudioActivity : FragmentActivity() {
    companion object {
        fun start(context: Context, media: MediaModel) = context.startActivity<AudioActivity>("media" to media)
    }
}

class VoiceActivity : FragmentActivity() {
    companion object {
        fun start(context: Context, media: MediaModel) = context.startActivity<VoiceActivity>("media" to media)
    }
}

class SpeedActivity : FragmentActivity() {
    companion object {
        fun start(context: Context, media: MediaModel) = context.startActivity<SpeedActivity>("media" to media)
    }
}

class MixActivity : FragmentActivity() {
    companion object {
        /**
         * The list keeps the order of the pick; HomeMenuTest checks that the merge screen gets the
         * paths in that order.
         */
        fun start(context: Context, media: ArrayList<MediaModel>) = context.startActivity<MixActivity>("media" to media)
    }
}

class MergeActivity : FragmentActivity() {
    companion object {
        fun start(context: Context, media: ArrayList<MediaModel>) = context.startActivity<MergeActivity>("media" to media)
    }
}

class VideoCutActivity : FragmentActivity() {
    companion object {
        fun start(context: Context, media: String) = context.startActivity<VideoCutActivity>("media" to media)
    }
}

/**
 * Has no start(): it takes no media and is opened by its class alone.
 */
class RecordActivity : FragmentActivity()
