/*
 * Shows a waiting dialog with its own title image and an animated GIF, which Glide loads into the
 * content image view once the content is ready.
 */
package com.talvivio.talvivio.kbdwry.dialog

import com.bumptech.glide.Glide
import com.talvivio.talvivio.kbdwry.base.BaseCommonCloseDialog
import com.talvivio.talvivio.kbdwry.databinding.DialogWaitingBinding

import jzfd.talvivio.kbdwry.R

class WaitingDialog: BaseCommonCloseDialog<DialogWaitingBinding>() {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onContentReady() {
        super.onContentReady()
        binding?.ivTitle?.setImageResource(R.mipmap.icon_waiting_title)

        // The load runs only when both the host context and the image view exist, and the two
        // non-null assertions depend on this check.
        if (hostContext != null && contentBinding?.ivWaiting != null) Glide.with(hostContext!!).asGif().load(R.drawable.gif_waiting).into(contentBinding!!.ivWaiting)
    }

    override fun getContentLayoutId(): Int {
        return R.layout.dialog_waiting
    }

    companion object{
        fun newInstance(): WaitingDialog {
            return WaitingDialog()
        }
    }

}
