// Stand-in for QMUI's top bar: a back button, a title and buttons on the right, in a row.
package com.qmuiteam.qmui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

class QMUITopBarLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val back = Button(context).apply { text = "返回" }
    val title = TextView(context).apply { textSize = 18f }

    init {
        gravity = Gravity.CENTER_VERTICAL
        addView(back)
        addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    fun g(): View = back

    fun m(text: String?) = title.setText(text)

    fun l(resId: Int) = title.setText(resId)

    fun addRightTextButton(text: String) = Button(context).also {
        it.text = text
        addView(it)
    }
}
