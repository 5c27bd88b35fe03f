/*
 * Shows a delete confirmation on top of the shared close-dialog base: it sets its own title image
 * and, when the confirm text is tapped, passes the tapped view to closeListener and then dismisses
 * itself.
 */
package com.talvivio.talvivio.kbdwry.dialog

import com.talvivio.talvivio.kbdwry.base.BaseCommonCloseDialog
import com.talvivio.talvivio.kbdwry.databinding.DialogConfirmDeleteBinding

import jzfd.talvivio.kbdwry.R

class ConfirmDeleteDialog: BaseCommonCloseDialog<DialogConfirmDeleteBinding>() {

    companion object{
        fun newInstance(): ConfirmDeleteDialog {
            return ConfirmDeleteDialog()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onContentReady() {
        super.onContentReady()
        binding?.ivTitle?.setImageResource(R.mipmap.icon_confirm_delete_title)

        // The order matters to callers: closeListener is notified before dismissDialog is called.
        contentBinding?.tvConfirm?.setOnClickListener { view -> closeListener?.onClose(view);dismissDialog() }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.dialog_confirm_delete
    }
}
