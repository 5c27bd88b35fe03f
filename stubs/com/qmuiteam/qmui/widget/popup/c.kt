// Stand-in for QMUI's popup: a platform PopupWindow around the given content.
package com.qmuiteam.qmui.widget.popup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.PopupWindow
import com.qmuiteam.qmui.e.h_2

class c(context: Context, width: Int, height: Int, content: View) : PopupWindow(content, width, height, true) {
    private val background = GradientDrawable().apply { setColor(Color.WHITE) }

    init {
        setBackgroundDrawable(background)
    }

    // The platform window has its own animation and places itself below the anchor.
    fun E(animStyle: Int) = this

    fun K(direction: Int) = this

    fun O(shadow: Boolean) = apply { elevation = if (shadow) 16f else 0f }

    fun J(radius: Int) = apply { background.cornerRadius = radius.toFloat() }

    fun k(skinManager: h_2) = this

    fun g(listener: OnDismissListener) = apply { setOnDismissListener(listener) }

    /** Shows below the anchor once the anchor is on screen. */
    fun S(anchor: View) = apply { anchor.post { if (!isShowing) showAsDropDown(anchor) } }

    fun b() = dismiss()
}
