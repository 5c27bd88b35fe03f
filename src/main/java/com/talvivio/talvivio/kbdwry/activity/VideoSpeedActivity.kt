/*
 * Lets the user pick a playback speed for a video, previews the resulting duration, and exports a
 * re-timed copy with FFmpeg. The wheel listener writes the chosen factor into speed, which both
 * the duration labels and startExport read. Export builds one filter_complex that scales video
 * timestamps and audio tempo by the same factor, runs it through RxFFmpegInvoke, and hands the
 * result to the base class subscriber for savePath. The success and failure overrides then scan
 * the file and close the screen, or show a dialog.
 */
package com.talvivio.talvivio.kbdwry.activity

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import android.widget.Toast
import com.doris.media.picker.utils.MediaUtils
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.talvivio.talvivio.kbdwry.App
import com.talvivio.talvivio.kbdwry.util.AppPaths
import com.talvivio.talvivio.kbdwry.view.WheelView
import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke
import jzfd.talvivio.kbdwry.R
import kotlinx.android.synthetic.main.activity_fun_speed.*
import org.jetbrains.anko.startActivity

@SuppressLint("SetTextI18n")
class VideoSpeedActivity : BaseFunctionActivity() {

    companion object {

        /**
         * Does nothing when context is null; the video path is passed as the "Video" extra.
         */
        fun start(context: Context?, media: String) {
            if (context != null) {
                context.startActivity<VideoSpeedActivity>("Video" to media)
            }
        }
    }

    /**
     * Playback multiplier, where values above 1 shorten the output and values below 1 lengthen it;
     * it starts at 1 to match the wheel's preselected index 2.
     */
    private var speed: Float = 1.0F


    override fun init() {
        super.init()
        topBar.setTitle("视频变速")
        showBanner(bannerView, bannerView2)
        val wheelView: WheelView = findViewById(R.id.wheel_view_speed)
        val options = listOf("1/4", "1/2", "1", "2", "4")
        wheelView.setItems(options)
        wheelView.selectIndex(2)
        wheelView.setOnWheelItemSelectedListener(object :
            WheelView.OnWheelItemSelectedListener {
            override fun onWheelItemSelected(position: Int) {
                // Maps wheel positions to the option labels; index 2 and any unexpected index fall
                // back to 1.
                speed = when (position) {
                    0 -> 0.25F
                    1 -> 0.5F
                    3 -> 2F
                    4 -> 4F
                    else -> 1F
                }
                findViewById<TextView>(R.id.tv_time_change).text = "时长" + MediaUtils.formatDuration((video_player.duration / speed).toLong())

            }
        })
    }

    override fun updateTimeLabels() {
        findViewById<TextView>(R.id.tv_time_count).text = "时长" + MediaUtils.formatDuration((video_player.duration).toLong())
        // Output length is the source length divided by speed, so a source of duration d previews
        // as d/4 at speed 4 and as 4d at speed 1/4.
        findViewById<TextView>(R.id.tv_time_change).text = "时长" + MediaUtils.formatDuration((video_player.duration.toFloat() / speed).toLong())
    }

    override fun startExport() {
        // At speed 1 the output would equal the input, so export is refused with a tip.
        if (speed == 1F) {
            showTip(topBar, "未变速，无需导出")
            return
        }

        showLoading("正在导出")
        val saveDir = App.getContext().getSaveDir()
        val name = AppPaths.createFileName()
        val suffix = AppPaths.suffixOf(getVideoPath())
        // The output keeps the input's extension and goes into the app save directory under a
        // generated name.
        val savePath = "$saveDir/VID_$name${suffix}"

        //command: ffmpeg -i input.mp4 -filter_complex "[0:v]setpts=0.5*PTS[v];[0:a]atempo=2[a]" -map "[v]" -map "[a]" output.mp4
        val builder = RxFFmpegCommandList().apply {
            append("-i").append(getVideoPath())
            append("-filter_complex")
            // Splits the tempo across two chained atempo stages so each stays within 0.5–2: speed
            // 0.25 yields atempo=0.5,atempo=0.5 and speed 4 yields atempo=2.0,atempo=2.0.
            val atempo = when {
                speed < 0.5F -> "atempo=0.5,atempo=${speed / 0.5F}"
                speed > 2 -> "atempo=2.0,atempo=${speed / 2}"
                else -> "atempo=$speed"
            }
            // Video timestamps scale by 1/speed, so speed 2 gives setpts=0.5*PTS; audio and video
            // use the same factor so they stay in sync.
            append("[0:v]setpts=${1 / speed}*PTS[v];[0:a]${atempo}[a]")
            append("-map")
            append("[v]")
            append("-map")
            append("[a]")
            append("-preset")
            append("superfast")
            append(savePath)
        }

        RxFFmpegInvoke.getInstance()
            .runCommandRxJava(builder.build())
            .subscribe(createSubscriber(savePath))
    }

    override fun onExportFailed(message: String?) {
        QMUIDialog.MessageDialogBuilder(mContext).apply {
            setMessage(if (message.isNullOrEmpty()) "变速失败，视频有误或格式不支持！" else message)
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            addAction("确定") { dialog, _ ->
                dialog.dismiss()
            }
        }.show()
    }

    override fun onExportSuccess(savePath: String) {
        MediaUtils.scanFile(mContext, savePath)

        Toast.makeText(this, "导出成功~", Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun getLayoutId(): Int = R.layout.activity_fun_speed


}
