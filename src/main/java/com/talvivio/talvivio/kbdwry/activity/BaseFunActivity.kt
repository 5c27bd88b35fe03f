/*
 * Gives an editing screen its layout, its top bar and its export callback: a subclass supplies the
 * layout and doExport(), and calls createExportListener with the output path. The listener closes
 * the loading dialog on either outcome. On success it has the media scanner index the new file and
 * shows the path; on failure it shows a fixed message and drops the message it was given.
 */
package com.talvivio.talvivio.kbdwry.activity

import android.view.View
import com.doris.media.picker.utils.MediaUtils
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.talvivio.talvivio.kbdwry.ad.AdActivity
import VideoHandle.ExportListener

/**
 * A screen that edits the video of the "videoPath" extra and exports it from the top bar.
 */
abstract class BaseFunActivity : AdActivity() {
    protected val videoPath: String?
        get() = intent.getStringExtra("videoPath")

    protected abstract fun getContentViewId(): Int

    protected abstract fun doExport()

    override fun getLayoutId() = getContentViewId()

    protected fun initTopBar(topBar: QMUITopBarLayout, title: String) {
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        topBar.setTitle(title)
        topBar.addRightTextButton("导出", View.generateViewId()).setOnClickListener { doExport() }
    }

    protected fun createExportListener(path: String) = object : ExportListener {
        override fun onSuccess() {
            hideLoading()
            MediaUtils.scanFile(mContext, path)
            showMessage("导出成功：$path")
        }

        override fun onFailed(message: String?) {
            hideLoading()
            showMessage("导出失败")
        }
    }
}
