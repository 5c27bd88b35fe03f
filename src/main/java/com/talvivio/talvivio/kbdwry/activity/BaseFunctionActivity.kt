/*
 * Wires a player screen: BaseActivity calls init() after it sets the subclass layout, which must
 * hold topBar and video_player. init starts playback of the path and asks the subclass to fill its
 * time labels when the player reports state 2. The export button calls startExport(). The
 * subscriber from createSubscriber(savePath) closes the loading dialog however the run ends and
 * passes success or failure on to the subclass.
 */
package com.talvivio.talvivio.kbdwry.activity

import android.view.View
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.talvivio.talvivio.kbdwry.ad.AdActivity
import com.xiao.nicevideoplayer.NiceVideoPlayer
import com.xiao.nicevideoplayer.NoneVideoPlayerController
import io.microshow.rxffmpeg.RxFFmpegSubscriber
import jzfd.talvivio.kbdwry.R

/**
 * A screen that plays the video of the "Video" extra in video_player and exports it with ffmpeg
 * from the top bar.
 */
abstract class BaseFunctionActivity : AdActivity() {
    /**
     * Throws if the intent lacks the "Video" extra; the value is read from the intent at each
     * call.
     */
    fun getVideoPath(): String = intent.getStringExtra("Video")!!

    override fun init() {
        val topBar = findViewById<QMUITopBarLayout>(R.id.topBar)
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        topBar.addRightTextButton("导出", View.generateViewId()).setOnClickListener { startExport() }
        val player = findViewById<NiceVideoPlayer>(R.id.video_player)
        player.setController(object : NoneVideoPlayerController(this) {
            override fun onPlayStateChanged(playState: Int) {
                if (playState == 2) updateTimeLabels()
            }
        })
        player.setUpStart(getVideoPath())
    }

    protected abstract fun updateTimeLabels()

    protected abstract fun startExport()

    protected abstract fun onExportFailed(message: String?)

    protected abstract fun onExportSuccess(savePath: String)

    protected fun createSubscriber(savePath: String) = object : RxFFmpegSubscriber() {
        override fun onFinish() {
            hideLoading()
            onExportSuccess(savePath)
        }

        // Progress is not shown; the loading dialog stays up until finish, cancel or error.
        override fun onProgress(progress: Int, progressTime: Long) {}

        override fun onCancel() = hideLoading()

        override fun onError(message: String?) {
            hideLoading()
            onExportFailed(message)
        }
    }
}
