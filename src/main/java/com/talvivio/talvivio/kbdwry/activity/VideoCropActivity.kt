/*
 * Plays a video, lets the user drag a crop window over a view sized to the video's aspect ratio,
 * and exports that region with EpEditor. Player state changes arrive in the controller from
 * createPlayerController; state 8 records the video size, resizes crop_view and fl_beautify and
 * installs the ratio picker, so doExport's scaling depends on it having run. A strip of frames
 * maps 50 dp to one second in both directions. progressHandler scrolls the strip to the playback
 * time, and the scroll listener seeks the player when the user stops scrolling. isScrollIdle keeps
 * the two from fighting.
 */
package com.talvivio.talvivio.kbdwry.activity

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.doris.media.picker.utils.MediaUtils
import com.edmodo.cropper.adapter.CropAdapter
import com.edmodo.cropper.cropwindow.edge.Edge
import com.edmodo.cropper.model.AspectRatioModel
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.talvivio.talvivio.kbdwry.App
import com.talvivio.talvivio.kbdwry.R
import com.talvivio.talvivio.kbdwry.util.AppPaths
import com.talvivio.talvivio.kbdwry.util.VideoFrameLoader
import com.talvivio.talvivio.kbdwry.view.MyHorizontalScrollView
import com.xiao.nicevideoplayer.NiceUtil
import com.xiao.nicevideoplayer.NoneVideoPlayerController

import VideoHandle.EpEditor
import VideoHandle.EpVideo

import kotlinx.android.synthetic.main.activity_fun_crop.*
import org.jetbrains.anko.startActivity

/**
 * 视频裁剪功能界面
 */
class VideoCropActivity : BaseFunActivity() {
    /**
     * Video size in pixels, set only by the state 8 handler and used by doExport to scale the crop
     * window. Until then both are 0, so every crop value comes out 0.
     */
    private var videoWidth = 0
    private var videoHeight = 0
    /**
     * Crop rectangle in video pixels, filled in by doExport just before it is handed to
     * EpVideo.crop.
     */
    private var cropWidth = 0f
    private var cropHeight = 0f
    private var cropLeft = 0f
    private var cropTop = 0f

    /**
     * Volume that the voice button restores after a mute.
     */
    private var savedVolume = 0
    private var cropSized = false
    /**
     * Playback position in milliseconds, saved in onPause and used again in onResume.
     */
    private var savedPosition = 0
    /**
     * False while the strip is being touched or flung. progressHandler only auto-scrolls when this
     * is true, so it does not pull the strip away from the user's finger.
     */
    private var isScrollIdle = true

    // Keeps the frame strip scrolled to the playback position while playing.
    private val progressHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (isScrollIdle) {
                // At 50 dp per second, a position of 3500 ms on a screen where 50 dp is 150 px
                // gives 3.5 × 150 = 525 px.
                val leftInit = video_filter_player.getCurrentPosition() / 1000.0 * QMUIDisplayHelper.dp2px(mContext, 50)
                hsl_beautify.smoothScrollTo(leftInit.toInt(), 0)
            }
            // The tick re-posts itself every 50 ms until the player is neither playing nor buffering.
            // With no delay it would flood the main thread's queue.
            if (!video_filter_player.isPlaying && !video_filter_player.isBufferingPlaying()) {
                return
            }
            scheduleTick()
        }
        // Ticks use what = 0, which lets the controller cancel pending ticks with
        // removeMessages(0).
        fun scheduleTick() {
            sendEmptyMessageDelayed(0, 50)
        }
    }

    override fun doExport() {
        // Playback is paused before export, whether the player is playing or buffering.
        if (video_filter_player.isPlaying()) {
            video_filter_player.pause()
        } else if (video_filter_player.isBufferingPlaying()) {
            video_filter_player.pause()
        }
        showLoading("正在导出")
        // Edge values are enum singletons that hold the crop window in crop_view pixels. Each one
        // is scaled by the video-to-view ratio. Example: a view 1000 px wide, a 1920 px video,
        // left 250 and right 750 give cropLeft 480 and cropWidth 1440 − 480 = 960.
        val left = Edge.LEFT.coordinate
        cropLeft = (left * videoWidth) / crop_view!!.width
        val top = Edge.TOP.coordinate
        cropTop = (top * videoHeight) / crop_view!!.height
        val right = Edge.RIGHT.coordinate
        cropWidth = (right * videoWidth) / crop_view!!.width - cropLeft
        val bottom = Edge.BOTTOM.coordinate
        cropHeight = (bottom * videoHeight) / crop_view!!.height - cropTop
        // The extension of videoPath's file name becomes the output file's extension.
        val path = App.getContext().outputDir + "/video_" + AppPaths.newFileName() + AppPaths.suffixOf(videoPath!!)
        val videoCropper = EpVideo(videoPath)
        videoCropper.crop(cropWidth, cropHeight, cropLeft, cropTop)
        // The listener built from path gets the outcome of the EpEditor run for that output file.
        EpEditor.exec(videoCropper, EpEditor.OutputOption(path), createExportListener(path))
    }


    override fun init() {
        initTopBar(topBar, "视频裁剪")
        if (isAdEnabled()) {
            showBanner(bannerView, bannerView2)
        }
        video_filter_player.setController(createPlayerController())
        video_filter_player.setUpStart(videoPath)
        // The play button pauses while playing or buffering and otherwise calls restart.
        qib_play.setOnClickListener {
            if (video_filter_player.isPlaying()) {
                video_filter_player.pause()
            } else if (video_filter_player.isBufferingPlaying()) {
                video_filter_player.pause()
            } else {
                video_filter_player.restart()
            }
        }
        initMuteButtons()
        initBeautify()
    }
    override fun onPause() {
        super.onPause()
        // The position is stored as an Int of milliseconds.
        savedPosition = video_filter_player.currentPosition.toInt()
        video_filter_player.pause()
    }

    override fun onResume() {
        super.onResume()
        // Playback restarts from savedPosition only when video_filter_player is not already
        // playing.
        if (!video_filter_player.isPlaying) {
            video_filter_player.seekTo(savedPosition.toLong())
            video_filter_player.restart()
        }
    }
    override fun getContentViewId(): Int {
        return jzfd.talvivio.kbdwry.R.layout.activity_fun_crop
    }
    /**
     * Builds the controller whose state callbacks drive the play icon, the strip-following ticks,
     * the time label and the one-time layout of the crop views.
     */
    private fun createPlayerController(): NoneVideoPlayerController {
        return object : NoneVideoPlayerController(this@VideoCropActivity) {
            override fun updateProgress() {
                tv_time.text = NiceUtil.formatTime(mNiceVideoPlayer.currentPosition) + "/" + NiceUtil.formatTime(mNiceVideoPlayer.duration)
            }
            override fun onPlayStateChanged(playerState: Int) {
                when (playerState) {
                    // State 2 starts the controller's timer that calls updateProgress, which
                    // writes "position/duration" into tv_time.
                    2 -> startUpdateProgressTimer()
                    // Pending ticks are removed before a new one is scheduled, so only one tick
                    // chain runs at a time.
                    3, 5 -> {
                        qib_play.setImageResource(jzfd.talvivio.kbdwry.R.mipmap.ic_pause)
                        progressHandler.removeMessages(0)
                        progressHandler.scheduleTick()
                    }
                    // Strip following stops here, but the update timer keeps running.
                    4, 6 -> {
                        qib_play.setImageResource(jzfd.talvivio.kbdwry.R.mipmap.ic_play)
                        progressHandler.removeMessages(0)
                    }
                    -1, 7 -> {
                        qib_play.setImageResource(jzfd.talvivio.kbdwry.R.mipmap.ic_play)
                        progressHandler.removeMessages(0)
                        cancelUpdateProgressTimer()
                    }
                    // The video is fitted inside crop_view's current box. Example: a 1080×1200 box
                    // (ratio 0.9) with a 1920×1080 video (ratio 1.78) keeps width 1080 and gets
                    // height 607. A 1080×1920 video (ratio 0.5625) keeps height 1200 and gets
                    // width 675.
                    8 -> {
                        val layoutParams = fl_beautify.layoutParams
                        val videoRatio = video_filter_player.getVideoWidth() / video_filter_player.getVideoHeight().toFloat()
                        videoWidth = video_filter_player.getVideoWidth()
                        videoHeight = video_filter_player.getVideoHeight()
                        val cropParams = crop_view!!.layoutParams
                        val frameRatio = crop_view!!.width / crop_view!!.height.toFloat()
                        if (videoRatio > frameRatio) {
                            cropParams.width = crop_view!!.width
                            layoutParams.width = crop_view!!.width
                            cropParams.height = (crop_view!!.width / videoRatio).toInt()
                            layoutParams.height = (crop_view!!.width / videoRatio).toInt()
                        } else {
                            cropParams.width = (crop_view!!.height * videoRatio).toInt()
                            cropParams.height = crop_view!!.height
                            layoutParams.width = (crop_view!!.height * videoRatio).toInt()
                            layoutParams.height = crop_view!!.height
                        }
                        crop_view!!.layoutParams = cropParams
                        // fl_beautify's params briefly hold the crop size so a blank bitmap of
                        // exactly that size can be set as the image the crop window is drawn over.
                        // Those params are then recomputed against fl_beautify's own size.
                        crop_view!!.setImageBitmap(Bitmap.createBitmap(layoutParams.width, layoutParams.height, Bitmap.Config.ARGB_8888))
                        cropSized = true
                        val frameLayoutRatio = fl_beautify.width / fl_beautify.height.toFloat()
                        // This is the same fit as above, done against fl_beautify's dimensions.
                        if (videoRatio > frameLayoutRatio) {
                            layoutParams.width = fl_beautify.width
                            layoutParams.height = (fl_beautify.width / videoRatio).toInt()
                        } else {
                            layoutParams.width = (videoRatio * fl_beautify.height).toInt()
                            layoutParams.height = fl_beautify.height
                        }
                        fl_beautify.layoutParams = layoutParams
                        val cropAdapter = CropAdapter()
                        recycler_crop.layoutManager = LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
                        // The picker starts with nothing selected. A ratio that is not fixed only
                        // unlocks the window and keeps its current shape.
                        cropAdapter.setSelectedPosition(RecyclerView.NO_POSITION)
                        cropAdapter.setSelectedColor(ContextCompat.getColor(mActivity, jzfd.talvivio.kbdwry.R.color.colorPrimary))
                        cropAdapter.setOnRatioSelectedListener(object : CropAdapter.OnRatioSelectedListener {
                            override fun onRatioSelected(aspectRatioModel: AspectRatioModel) {
                                crop_view!!.setFixedAspectRatio(aspectRatioModel.isFixed)
                                if (aspectRatioModel.isFixed) {
                                    crop_view!!.setAspectRatio(aspectRatioModel.aspectRatioX, aspectRatioModel.aspectRatioY)
                                }
                            }
                        })
                        recycler_crop.adapter = cropAdapter
                    }
                }
            }
        }
    }
    /**
     * Sets the initial highlight and wires the mute and voice buttons, which swap tints and switch
     * volume between 0 and savedVolume.
     */
    private fun initMuteButtons() {
        val activeColor = ContextCompat.getColor(this, jzfd.talvivio.kbdwry.R.color.colorPrimary)
        savedVolume = video_filter_player.volume
        // If the player starts silent, the voice button restores half of the maximum, using
        // integer division, so a maximum of 15 gives 7.
        if (savedVolume == 0) {
            savedVolume = video_filter_player.maxVolume / 2
            setTintedDrawable(qtv_mute, jzfd.talvivio.kbdwry.R.mipmap.ic_beautify_mute, activeColor)
        } else {
            setTintedDrawable(qtv_voice, jzfd.talvivio.kbdwry.R.mipmap.ic_beautify_voice, activeColor)
        }
        qtv_mute.setOnClickListener {
            val currentVolume = video_filter_player.volume
            // Muting while already at 0 is skipped, so savedVolume is never overwritten with 0
            // here.
            if (currentVolume != 0) {
                savedVolume = currentVolume
                video_filter_player.volume = 0
                setTintedDrawable(qtv_mute, jzfd.talvivio.kbdwry.R.mipmap.ic_beautify_mute, activeColor)
                setTintedDrawable(qtv_voice, jzfd.talvivio.kbdwry.R.mipmap.ic_beautify_voice, Color.WHITE)
            }
        }
        qtv_voice.setOnClickListener {
            // The voice button does nothing when the volume already equals savedVolume.
            if (video_filter_player.volume != savedVolume) {
                video_filter_player.volume = savedVolume
                setTintedDrawable(qtv_mute, jzfd.talvivio.kbdwry.R.mipmap.ic_beautify_mute, Color.WHITE)
                setTintedDrawable(qtv_voice, jzfd.talvivio.kbdwry.R.mipmap.ic_beautify_voice, activeColor)
            }
        }
    }
    /**
     * setCompoundDrawables draws with the drawable's own bounds, so they are set to its minimum
     * size first. The icon goes above the text, and the text gets the same tint.
     */
    private fun setTintedDrawable(textView: TextView, drawableResId: Int, tintColor: Int) {
        val drawable = ContextCompat.getDrawable(this, drawableResId)
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        drawable?.setTint(tintColor)
        textView.setCompoundDrawables(null, drawable, null, null)
        textView.setTextColor(tintColor)
    }
    private fun initBeautify() {
        hsl_beautify.setScrollViewListener(object : MyHorizontalScrollView.ScrollViewListener {
            override fun onScrollChanged(
                scrollType: MyHorizontalScrollView.ScrollType?,
                l: Int
            ) {
                // Only IDLE seeks, which is the reverse of the tick mapping. 525 px with 150 px
                // per 50 dp gives 3.5 s, so the player seeks to 3500 ms. Any other scroll type
                // marks the strip as not idle.
                isScrollIdle = when (scrollType) {
                    MyHorizontalScrollView.ScrollType.IDLE -> {
                        val seekTo = (l * 1.0 / QMUIDisplayHelper.dp2px(this@VideoCropActivity, 50) * 1000).toLong()
                        video_filter_player.seekTo(seekTo)
                        tv_time.text = NiceUtil.formatTime(seekTo) + "/" + NiceUtil.formatTime(video_filter_player.duration)
                        true
                    }
                    else -> false
                }
            }
        })
        // Right padding of half the screen width lets the strip scroll past its last frame.
        ll_beautify_frame.setPadding(0, 0, QMUIDisplayHelper.getScreenWidth(this) / 2, 0)
        // Each loaded frame is posted to ll_beautify_frame, so addFrameItem runs on the UI thread
        // in the order the frames arrive.
        VideoFrameLoader.loadFrames(videoPath) { bitmap ->
            ll_beautify_frame.post { addFrameItem(bitmap) }
        }
    }
    private fun addFrameItem(coverFrame: Bitmap) {
        val frameView = LayoutInflater.from(this).inflate(jzfd.talvivio.kbdwry.R.layout.item_baeutify, ll_beautify_frame, false)
        val ivFrame = frameView.findViewById<ImageView>(R.id.iv_item)
        ivFrame.setImageBitmap(coverFrame)
        // The label comes from the child count before adding, so the first frame reads 1000 ms and
        // the n-th reads n × 1000 ms.
        val timeMs = 1000L * (ll_beautify_frame.childCount + 1)
        val tvFrameTime = frameView.findViewById<TextView>(R.id.tv_item)
        tvFrameTime.text = MediaUtils.formatSeconds(timeMs)
        ll_beautify_frame.addView(frameView)
    }

    companion object {
        /**
         * A null context starts nothing. The path is passed as the "videoPath" extra.
         */
        fun start(context: Context?, path: String) {
            if (context != null) {
                context.startActivity<VideoCropActivity>("videoPath" to path)
            }
        }
    }

}
