/*
 * Converts one or more picked videos, one after another through FFmpeg, to a format chosen from a
 * popup list. The list arrives through the "paths" extra written by start and can be replaced from
 * a media picker. A tap on save shows an ad, and loadData then resets the shared counter and
 * begins the chain. successCount is both the index of the next video and the number already
 * handled, so each completion or error callback advances it and either calls startTransform again
 * or, once it equals the list size, ends the loading state.
 */
package com.talvivio.talvivio.kbdwry.activity

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import com.coder.ffmpeg.call.CommonCallBack
import com.coder.ffmpeg.jni.FFmpegCommand
import com.coder.ffmpeg.utils.FFmpegUtils
import com.doris.media.picker.model.MediaModel
import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.MediaPickerResult
import com.doris.media.picker.result.contract.MediaPickerContract
import com.doris.media.picker.utils.MediaUtils
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.popup.QMUIPopup
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import com.talvivio.talvivio.kbdwry.App
import com.talvivio.talvivio.kbdwry.util.AppPaths
import com.talvivio.talvivio.kbdwry.ad.AdActivity
import java.util.Collections
import jzfd.talvivio.kbdwry.R
import kotlinx.android.synthetic.main.activity_spgszh.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.jetbrains.anko.startActivity

class SpgszhActivity : AdActivity() {
    private var popupWindow: QMUIPopup? = null
    /**
     * Replaced whole by the picker result and read by index during conversion; a pick from the
     * picker holds at most nine videos.
     */
    var mediaList = ArrayList<MediaModel>()
    /**
     * Index of the video now being converted; with three videos it runs 0, 1, 2, and reaching 3
     * ends the chain.
     */
    private var successCount = 0
    /**
     * Labels for the popup list; the chosen one becomes the output file extension, and the adapter
     * rows keep this order so a clicked position maps back to the same label.
     */
    val formats = arrayOf(
        "MP4",
        "M4V",
        "MOV",
        "MKV",
        "MPEG",
        "AVI",
        "FLV"
    )

    init {
        AppPaths.name()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_spgszh
    }

    override fun init() {
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        topBar.setTitle("视频转换")
        // The starting activity must supply a "paths" extra, or this throws.
        mediaList = intent.getParcelableArrayListExtra<MediaModel>("paths")!!
        initPickerAndPopup()
        qib_audionum.text = "已选择" + mediaList.size + "个视频"
    }

    private fun initPickerAndPopup() {
        val launcher =
            registerForActivityResult(MediaPickerContract(), ActivityResultCallback<MediaPickerResult> { result ->
                if (result.isPicker) {
                    mediaList = result.data
                    qib_audionum.text = "已选择" + mediaList.size + "个视频"
                }
            })
        qib_audionum.setOnClickListener {
            mediaList.clear()
            // Limits a new pick to videos, at most nine.
            launcher.launch(
                MediaPickerParameter()
                    .video()
                    .max(9)
            )
        }
        // After a cancelled picker there is nothing to convert.
        qib_save.setOnClickListener { if (mediaList.isNotEmpty()) showAd() }
//设置视频格式
        qib_gs.setOnClickListener {
            popupWindow?.show(qib_gs)
        }
        val adapter: ArrayAdapter<String> =
            ArrayAdapter<String>(mActivity, R.layout.simple_list_item, ArrayList<String>().apply {
                Collections.addAll(this, *formats)
            })
        val onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            qib_gs.text = formats[position]
            popupWindow?.dismiss()
        }
        // Builds a list popup 97dp wide and 300dp high over the format adapter.
        val builder: QMUIPopup = QMUIPopups.listPopup(
            mActivity,
            QMUIDisplayHelper.dp2px(mActivity, 97),
            QMUIDisplayHelper.dp2px(mActivity, 300),
            adapter,
            onItemClickListener
        )
        popupWindow = builder.animStyle(QMUIPopup.ANIM_GROW_FROM_CENTER)
            .preferredDirection(QMUIPopup.DIRECTION_TOP)
            .shadow(true)
            .offsetYIfTop(QMUIDisplayHelper.dp2px(mActivity, 15))
            .skinManager(QMUISkinManager.defaultInstance(mActivity))
            .onDismiss {}
            .show(qib_gs)
    }


    override fun loadData() {
        super.loadData()
        // Posted to the top bar so the status and the first conversion start from the UI thread
        // queue.
        topBar.post { //转码操作
            showStatus("转码中")
            successCount = 0
            startTransform()
        }
    }

    private fun startTransform() {
        GlobalScope.launch {
            // The output name joins the app path, a fixed prefix, the value from AppPaths.name()
            // and the label now on the format button, so it ends in ".MP4" when MP4 was chosen.
            val targetPath =
                App.getContext().path + "/转换" + AppPaths.name() + "." + qib_gs.text
            //执行转码功能
            FFmpegCommand.runCmd(
                FFmpegUtils.transformVideo(mediaList[successCount].path, targetPath),
                buildCallback("视频转码完成", targetPath)
            )
            Log.d("8989", "targetPath=" + successCount)
            Log.d("Tag", "targetPath=" + targetPath)
        }
    }

    private fun buildCallback(text: String, targetPath: String): CommonCallBack {
        return object : CommonCallBack {
            override fun onStart() {
                Log.d("FFmpegCmd", "onStart")
            }

            override fun onProgress(progress: Int, pts: Long) {
            }

            /**
             * Each finished video appends its own save path. Only when the counter equals the list
             * size is the last output scanned, success shown and the copy click bound to that last
             * path; otherwise the next video starts, so conversions run one at a time.
             */
            override fun onComplete() {
                Log.d("FFmpegCmd", "onComplete")
                successCount++
                runOnUiThread {
                    tv_savepath.append("保存地址：" + targetPath + "\n")
                    if (successCount == mediaList.size) {
                        MediaUtils.scanFile(mActivity, targetPath)
                        // 状态切换到完成
                        showMessage("转换成功")
                        hideLoading()
                        tv_savepath.setOnClickListener(View.OnClickListener {
                            if (!TextUtils.isEmpty(targetPath)) {
                                App.getContext().copyText(targetPath)
                                Toast.makeText(
                                    mActivity,
                                    "复制成功！",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        })
                    } else {
                        startTransform()
                    }
                }
            }

            override fun onCancel() {
                Log.d("FFmpegCmd", "Cancel")
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                // Unlike onComplete, a failure appends no save path and scans no file.
                runOnUiThread {
                    showMessage("格式不支持或该视频已经是所转格式") // 显示错误信息
                    // The index also moves past a failed video, and the next video is converted.
                    successCount++
                    if (successCount == mediaList.size) hideLoading() else startTransform()
                }
                Log.d("FFmpegCmd", "onError")
            }
        }
    }

    companion object {
        /**
         * Writes the list under the same "paths" key that init reads.
         */
        fun start(context: Context, list: ArrayList<MediaModel>) = context.startActivity<SpgszhActivity>("paths" to list)
    }
}
