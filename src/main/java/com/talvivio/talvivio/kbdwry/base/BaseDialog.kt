/*
 * Base DialogFragment that inflates a data-bound layout, keeps the resulting root view across view
 * recreations, and sizes its window in onStart. Subclasses supply getLayoutId and set up their
 * views in onInitView, which runs only on the first inflation. Showing goes through show or
 * showSafely, which skip a saved-state manager and commit with state loss allowed; dismissDialog
 * likewise avoids state-loss exceptions. The lifecycle overrides mostly log, with onDestroyView
 * clearing the view cache and onDestroy unregistering EventBus when registered.
 */
package com.talvivio.talvivio.kbdwry.base

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import jzfd.talvivio.kbdwry.R
import org.greenrobot.eventbus.EventBus

/**
 * 所有Dialog基类
 */
@Suppress("UNCHECKED_CAST")
abstract class BaseDialog<T : ViewDataBinding> : DialogFragment() {
    private val logTag = "【" + this.javaClass.simpleName + "】"
    protected open val listener: DialogListener? = null

    /**
     * Captured in onAttach and used for screen metrics when sizing the window.
     */
    var hostContext: Context? = null
        private set
    private var eventBusRegistered = false
    private var cache: HashMap<Int, View>? = null

    var binding: T? = null
        private set

    private var rootView: View? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.hostContext = context
    }

    protected abstract fun getLayoutId(): Int
    protected fun onPreInflate() {
    }
    protected open fun onInitView() {
        Log.d(logTag, "============initView============")
    }

    fun applyStartLayout() {
        applyCenteredLayout()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(logTag, "============onCreate============")
        setFullScreenStyle()
    }

    /**
     * A null manager counts as saved, so show quietly does nothing in that case.
     */
    protected fun isManagerStateSaved(manager: FragmentManager?): Boolean {
        return manager?.isStateSaved ?: true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.d(logTag, "============onCreateView============")
        onPreInflate()
        // The root view survives onDestroyView, so a recreated view reuses it and onInitView is
        // not repeated.
        if (rootView == null) {
            this.binding = DataBindingUtil.inflate<T>(inflater, getLayoutId(), container, false)
            this.binding?.setLifecycleOwner(this)
            rootView = binding?.root
            onInitView()
        }
        //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootView已经有parent的错误
        val parent = rootView?.parent
        if (parent is ViewGroup) {
            parent.removeView(rootView)
        }
        return rootView
    }

    fun dismissDialog() {
        // Uses the state-loss variant so that dismissing after the host has saved its state does
        // not throw.
        dismissAllowingStateLoss()
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Log.d(logTag, "============onActivityCreated============")
    }

    override fun onStart() {
        super.onStart()
        // Window attributes are applied here because the dialog and its window exist by onStart.
        applyStartLayout()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        Log.d(logTag, "============onViewStateRestored============")
    }

    override fun onStop() {
        super.onStop()
        Log.d(logTag, "============onStop============")
    }

    override fun onDetach() {
        super.onDetach()
        Log.d(logTag, "============onDetach============")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.d(logTag, "============onDestroyView============")
        clearCache()
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(logTag, "============onDestroy============")
        unregisterEventBus()
    }

    fun setFullScreenStyle() {
        // setStyle must run before the dialog is created, which is why onCreate calls this.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullScreeDialogStyle)
    }

    /**
     * Sizes the dialog window. A horizontal margin of 0 keeps MATCH_PARENT width; otherwise the
     * width is the screen width minus twice the margin. A vertical margin of -1 fills the screen
     * height, 0 wraps the content, and any other value subtracts twice the margin from the screen
     * height. A targetAnimation of -1 leaves the window animations unchanged.
     */
    fun applyWindowLayout(gravity: Int, marginHorizontalPx: Int, marginVerticalPx: Int, targetAnimation: Int) {
        val lp = dialog?.window?.attributes
        lp?.gravity = gravity
        var widthDim = WindowManager.LayoutParams.MATCH_PARENT
        if (marginHorizontalPx != 0) {
            widthDim = QMUIDisplayHelper.getScreenWidth(hostContext) - marginHorizontalPx * 2
        }
        var heightDim = WindowManager.LayoutParams.WRAP_CONTENT
        val screenHeight = QMUIDisplayHelper.getScreenHeight(hostContext)
        if (marginVerticalPx == -1) {
            heightDim = screenHeight
        } else if (marginVerticalPx != 0) {
            heightDim = screenHeight - marginVerticalPx * 2
        }
        lp?.width = widthDim
        lp?.height = heightDim
        if (targetAnimation != -1) {
            lp?.windowAnimations = targetAnimation
        }
        dialog?.window?.decorView?.setPadding(0, 0, 0, 0)
        dialog?.window?.attributes=lp
    }

    fun applyCenteredLayout() {
        // Example: on a 1080 px wide screen where 40 dp is 120 px, the window is 840 px wide,
        // centered, and wraps its height.
        applyWindowLayout(Gravity.CENTER, QMUIDisplayHelper.dp2px(hostContext, 40), 0, -1)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        if(isManagerStateSaved(manager)){
            return
        }
        //先利用反射再将DialogFragment的 mDismissed、mShownByMe 状态改了
        try {
            // Sets the same private flags that the framework's own show sets, mDismissed to false
            // and mShownByMe to true, because the transaction is committed here directly with
            // commitAllowingStateLoss.
            val mDismissField = DialogFragment::class.java.getDeclaredField("mDismissed")
            mDismissField.isAccessible = true
            mDismissField[this] = false

            val mShownByMeField = DialogFragment::class.java.getDeclaredField("mShownByMe")
            mShownByMeField.isAccessible = true
            mShownByMeField[this] = true
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }
    fun showSafely(activity: FragmentActivity){
        try {
            // The first show adds the fragment, tagged with the class name; later calls re-show an
            // existing dialog that is not currently showing.
            if (dialog == null) {
                show(activity.supportFragmentManager, javaClass.simpleName)
            } else {
                val d = dialog
                if (d?.isShowing == false) {
                    d.show()
                }
            }
        }catch (ee: Exception){

        }
    }

    fun interface DialogListener {
        fun onResult(dialog: BaseDialog<*>, data: Any?)
    }

    protected fun unregisterEventBus() {
        if (eventBusRegistered) {
            EventBus.getDefault().unregister(this)

            this.eventBusRegistered = false
        }
    }


    open fun clearCache() {
        cache?.clear()
    }
}
