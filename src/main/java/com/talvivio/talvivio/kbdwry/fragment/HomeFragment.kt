/*
 * Runs the home screen's tool buttons. Each tap stores a request code and calls showAd, and
 * launchPending then turns that code into either the record screen or a media picker launch. The
 * picker result comes back carrying the same code and is routed to the matching activity with the
 * first item, the first path or the whole selection. requestCode is the state shared between the
 * tap and launchPending.
 */
package com.talvivio.talvivio.kbdwry.fragment

import android.content.Context

import androidx.activity.result.ActivityResultLauncher
import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.contract.MediaPickerContract
import com.talvivio.talvivio.kbdwry.App
import com.talvivio.talvivio.kbdwry.activity.AudioActivity
import com.talvivio.talvivio.kbdwry.activity.CropActivity
import com.talvivio.talvivio.kbdwry.activity.MergeActivity
import com.talvivio.talvivio.kbdwry.activity.MixActivity
import com.talvivio.talvivio.kbdwry.activity.RecordActivity
import com.talvivio.talvivio.kbdwry.activity.SpeedActivity
import com.talvivio.talvivio.kbdwry.activity.SpgszhActivity
import com.talvivio.talvivio.kbdwry.activity.TextActivity
import com.talvivio.talvivio.kbdwry.activity.VideoCropActivity
import com.talvivio.talvivio.kbdwry.activity.VideoCutActivity
import com.talvivio.talvivio.kbdwry.activity.VideoSpeedActivity
import com.talvivio.talvivio.kbdwry.activity.VoiceActivity
import com.talvivio.talvivio.kbdwry.ad.AdFragment

import jzfd.talvivio.kbdwry.R

import kotlinx.android.synthetic.main.fragment_home.*

import org.jetbrains.anko.support.v4.startActivity

class HomeFragment : AdFragment() {
    /**
     * The value -1 means no tool has been chosen yet, and launchPending launches nothing while it
     * holds.
     */
    private var requestCode = -1
    private lateinit var pickerMedia: ActivityResultLauncher<MediaPickerParameter>

    override fun getLayoutId() = R.layout.fragment_home

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The launcher is registered in onAttach because AndroidX requires it to be registered
        // before the fragment is created. pickerMedia is lateinit, so launching before this runs
        // would throw.
        pickerMedia = registerForActivityResult(MediaPickerContract()) {
            if (it.isPicker) {
                val first = it.getFirst()
                // The code set on the launch parameter comes back here. For example, code 4
                // (extraction) picks a video and opens AudioActivity with it.
                when (it.requestCode) {
                    1 -> CropActivity.start(context, first)
                    2 -> SpgszhActivity.start(context, it.getData())
                    3 -> TextActivity.start(context, first)
                    4 -> AudioActivity.start(context, first)
                    5 -> VoiceActivity.start(context, first)
                    6 -> SpeedActivity.start(context, first)
                    9 -> MixActivity.start(context, it.getData())
                    10 -> MergeActivity.start(context, it.getData())
                    // The video tools receive the first path as a string, and they use mContext
                    // rather than the context passed to onAttach.
                    11 -> VideoSpeedActivity.start(mContext, it.getFirstPath())
                    12 -> VideoCropActivity.start(mContext, it.getFirstPath())
                    13 -> VideoCutActivity.start(mContext, it.getFirstPath())
                }
            }
        }
    }

    override fun bindListeners() {
        showFeedAd(fl_feed)
        // Record uses code 0, which launchPending maps straight to RecordActivity without opening
        // a picker.
        menu_record.setOnClickListener { requestCode = 0; showAd() }
        ivAudioMix.setOnClickListener { requestCode = 9; showAd() }
        ivAudioMerge.setOnClickListener { requestCode = 10; showAd() }
        ivAudioExtraction.setOnClickListener { requestCode = 4; showAd() }
        ivAudioCut.setOnClickListener { requestCode = 1; showAd() }
        ivAudioFormat.setOnClickListener { requestCode = 2; showAd() }
        ivAudioSpeed.setOnClickListener { requestCode = 6; showAd() }
        ivVideoSpeed.setOnClickListener { requestCode = 11; showAd() }
        ivVideoCrop.setOnClickListener { requestCode = 12; showAd() }
        ivVideoCut.setOnClickListener { requestCode = 13; showAd() }
    }

    override fun launchPending() {
        super.launchPending()
        // The launch is posted to the feed container's message queue rather than run inline.
        fl_feed.post {
            if (requestCode != -1) {
                when (requestCode) {
                    0 -> startActivity<RecordActivity>()
                    1 -> pickerMedia.launch(App.getMediaPickerParameter().requestCode(requestCode))
                    // Format conversion allows up to five items, mixing needs two to five, and
                    // merging needs exactly two.
                    2 -> pickerMedia.launch(App.getMediaPickerParameter().max(5).requestCode(requestCode))
                    3 -> pickerMedia.launch(App.getMediaPickerParameter().requestCode(requestCode))
                    // Code 4 and the else branch (11, 12, 13) build a fresh parameter filtered to
                    // video instead of using the app-wide default. For example, ivVideoCut sets
                    // 13, the else branch launches a video picker tagged 13, and the result opens
                    // VideoCutActivity with the first path.
                    4 -> pickerMedia.launch(MediaPickerParameter().statusThemeDark().video().requestCode(requestCode))
                    6 -> pickerMedia.launch(App.getMediaPickerParameter().requestCode(requestCode))

                    9 -> pickerMedia.launch(App.getMediaPickerParameter().min(2).max(5).requestCode(requestCode))
                    10 -> pickerMedia.launch(App.getMediaPickerParameter().min(2).max(2).requestCode(requestCode))
                    else -> pickerMedia.launch(
                        MediaPickerParameter().statusThemeDark().video().requestCode(requestCode)
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
