/*
 * Wraps a subclass-supplied data-bound layout inside a shared frame with a close button. The
 * content is inflated once, when the base onCreateView first builds the frame, and is inserted
 * into contentContainer. Once the activity is created, subclasses get onContentViewReady and then
 * onContentReady.
 */
package com.talvivio.talvivio.kbdwry.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.talvivio.talvivio.kbdwry.databinding.DialogCommonCloseBinding
import jzfd.talvivio.kbdwry.R

/**
 * 带关闭按钮的通用 Dialog
 */
abstract class BaseCommonCloseDialog<D : ViewDataBinding> : BaseDialog<DialogCommonCloseBinding>() {
    private var contentRootView: View? = null
    private var contentViewCache: HashMap<Int, View>? = null
    var contentBinding: D? = null
        protected set

    var closeListener: CloseListener? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_common_close
    }

    override fun onInitView() {
        super.onInitView()
        // Inflated without a parent, so layout params are set by hand before adding it: full
        // width, and height wrapping the content.
        contentBinding = DataBindingUtil.inflate<D>(LayoutInflater.from(activity), getContentLayoutId(), null, false)
        contentBinding?.setLifecycleOwner(this)
        contentRootView = contentBinding?.root
        val layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        contentRootView?.layoutParams = layoutParams
        binding?.contentContainer?.addView(contentRootView)

        // Subclasses can veto dismissal by overriding shouldDismissOnClose, but listener is
        // notified with null data either way.
        binding?.closeButton?.setOnClickListener {
            if (shouldDismissOnClose()) {
                this@BaseCommonCloseDialog.dismissDialog()
            }
            listener?.onResult(this, null)
        }
    }

    /**
     * Runs the content hooks after the view exists, so subclasses can read contentBinding there.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        onContentViewReady(contentRootView)
        onContentReady()
    }

    protected open fun onContentViewReady(contentView: View?) {
    }

    protected open fun onContentReady() {
    }

    protected open fun shouldDismissOnClose(): Boolean = true

    protected abstract fun getContentLayoutId(): Int

    override fun clearCache() {
        contentViewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    interface CloseListener {
        fun onClose(view: View)
    }
}
