/*
 * Exercises the media picker through four buttons, each launching it with its own limits and a
 * request code from 1 to 4. The result handler matches that code and writes the outcome into the
 * top bar title.
 */
package com.talvivio.talvivio.kbdwry.fragment

import android.content.Context

import androidx.activity.result.ActivityResultLauncher

import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.contract.MediaPickerContract
import com.talvivio.talvivio.kbdwry.base.BaseFragment

import kotlinx.android.synthetic.main.fragment_test.*

class TestFragment : BaseFragment() {
    private lateinit var pickerMedia: ActivityResultLauncher<MediaPickerParameter>

    override fun getLayoutId() = jzfd.talvivio.kbdwry.R.layout.fragment_test

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The launcher is registered in onAttach so that it exists before any button set up in
        // bindListeners can fire.
        pickerMedia = registerForActivityResult(MediaPickerContract()) {
            if (it.isPicker) {
                when (it.requestCode) {
                    // Code 1 shows the picked file's path, while codes 2 to 4 show only how many
                    // items were picked.
                    1 -> setTitle(topBar, it.getFirstPath())
                    2 -> setTitle(topBar, "选择了${it.size()}张图片")
                    3 -> setTitle(topBar, "选择了${it.size()}个视频")
                    4 -> setTitle(topBar, "选择了${it.size()}个音频")
                }
            }
        }
    }

    override fun bindListeners() {
        topBar.setTitle(org.litepal.R.string.app_name)
        btn_picker1.setOnClickListener {
            pickerMedia.launch(MediaPickerParameter().requestCode(1))
        }

        btn_picker2.setOnClickListener {
            pickerMedia.launch(MediaPickerParameter().max(9).requestCode(2))
        }

        btn_picker3.setOnClickListener {
            pickerMedia.launch(MediaPickerParameter().video().min(2).max(9).requestCode(3))
        }

        btn_picker4.setOnClickListener {
            // Audio picks need two to nine files, listed one per row.
            pickerMedia.launch(MediaPickerParameter().audio().min(2).max(9).spanCount(1).requestCode(4))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
