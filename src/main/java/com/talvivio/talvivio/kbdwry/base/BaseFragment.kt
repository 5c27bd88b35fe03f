/*
 * Inflates the subclass layout without attaching it, since the fragment manager adds the view
 * itself. It calls bindListeners() once the view exists, so the listeners can find their views.
 */
package com.talvivio.talvivio.kbdwry.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.qmuiteam.qmui.widget.QMUITopBarLayout

/**
 * Shows getLayoutId(), then bindListeners().
 */
abstract class BaseFragment : Fragment() {
    /**
     * Set in onAttach; reading it before the fragment is attached throws.
     */
    protected lateinit var mContext: Context

    protected abstract fun getLayoutId(): Int

    protected abstract fun bindListeners()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindListeners()
    }

    protected fun setTitle(topBar: QMUITopBarLayout, title: String) = topBar.setTitle(title)
}
