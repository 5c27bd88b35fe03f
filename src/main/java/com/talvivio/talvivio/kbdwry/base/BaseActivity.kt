/*
 * Sets the subclass layout before it calls init(), so init can find its views. It keeps at most
 * one loading dialog: showLoading closes any open one first, and hideLoading clears the reference,
 * so hideLoading can be called with no dialog open. showStatus is the same call as showLoading,
 * and showTip uses the view's context for its toast.
 */
package com.talvivio.talvivio.kbdwry.base

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity

/**
 * Shows getLayoutId(), then init(); holds the loading dialog and the messages.
 */
abstract class BaseActivity : FragmentActivity() {
    protected val mActivity: BaseActivity
        get() = this
    protected val mContext: Context
        get() = this
    private var loading: ProgressDialog? = null

    protected abstract fun getLayoutId(): Int

    protected abstract fun init()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        init()
    }

    fun showLoading(text: String) {
        hideLoading()
        loading = ProgressDialog.show(this, null, text)
    }

    fun showStatus(text: String) = showLoading(text)

    fun hideLoading() {
        loading?.dismiss()
        loading = null
    }

    fun showMessage(text: String) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()

    fun showTip(view: View, text: String) = Toast.makeText(view.context, text, Toast.LENGTH_SHORT).show()
}
