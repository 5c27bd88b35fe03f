// Stand-in for QMUI's message dialog builder, made with the platform AlertDialog.
package com.qmuiteam.qmui.widget.dialog

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

object QMUIDialog {
    class b(context: Context) {
        private val builder = AlertDialog.Builder(context)
        private var cancelOutside = true

        fun B(message: CharSequence) = apply { builder.setMessage(message) }

        fun u(cancelable: Boolean) = apply { builder.setCancelable(cancelable) }

        fun t(cancelOutside: Boolean) = apply { this.cancelOutside = cancelOutside }

        fun c(text: CharSequence, listener: DialogInterface.OnClickListener) = apply { builder.setPositiveButton(text, listener) }

        fun v(): AlertDialog = builder.create().apply {
            setCanceledOnTouchOutside(cancelOutside)
            show()
        }
    }
}
