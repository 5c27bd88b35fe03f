/*
 * Reports scroll steps to one listener only while userScroll is set; a touch sets it and the rest
 * check clears it. Each report names the finger state and the new left offset.
 */
package com.talvivio.talvivio.kbdwry.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HorizontalScrollView

/**
 * Tells its listener how the user scrolls it, and where a scroll comes to rest (IDLE, 100 ms
 * without moving). Scrolls made by the code are not told.
 */
class MyHorizontalScrollView(context: Context, attrs: AttributeSet?) : HorizontalScrollView(context, attrs) {
    enum class ScrollType { IDLE, TOUCH_SCROLL, FLING }

    interface ScrollViewListener {
        fun onScrollChanged(scrollType: ScrollType?, l: Int)
    }

    private var listener: ScrollViewListener? = null
    private var touching = false
    private var userScroll = false
    /**
     * Does nothing while a finger is down, because the lift schedules the check again. Clearing
     * userScroll here stops later scrolls made by code from being reported.
     */
    private val restCheck = Runnable {
        if (!touching) {
            userScroll = false
            listener?.onScrollChanged(ScrollType.IDLE, scrollX)
        }
    }

    fun setScrollViewListener(listener: ScrollViewListener) {
        this.listener = listener
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        touching = ev.actionMasked == MotionEvent.ACTION_DOWN || ev.actionMasked == MotionEvent.ACTION_MOVE
        if (touching) userScroll = true
        if (!touching && userScroll) checkRestLater()
        return super.onTouchEvent(ev)
    }

    private fun checkRestLater() {
        // Removing first pushes the check back at each step: after the lift, steps at 0, 16 and 32
        // ms give IDLE at about 132 ms.
        removeCallbacks(restCheck)
        postDelayed(restCheck, 100)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        if (!userScroll) return
        listener?.onScrollChanged(if (touching) ScrollType.TOUCH_SCROLL else ScrollType.FLING, l)
        checkRestLater()
    }
}
