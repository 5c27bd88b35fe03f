/*
 * setItems rebuilds the row as one centered label per item, each with an equal share of the width,
 * and none is selected until selectIndex runs. On a tap, the labels are restyled before the
 * listener is called, so the listener sees the new selection.
 */
package com.talvivio.talvivio.kbdwry.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import jzfd.talvivio.kbdwry.R

/**
 * A row of items with one selected; a tap selects an item and tells the listener its position.
 */
class WheelView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    interface OnWheelItemSelectedListener {
        fun onWheelItemSelected(position: Int)
    }

    private var listener: OnWheelItemSelectedListener? = null

    fun setItems(items: List<String>) {
        removeAllViews()
        items.forEachIndexed { position, item ->
            val label = TextView(context)
            label.text = item
            label.gravity = Gravity.CENTER
            label.setOnClickListener {
                selectIndex(position)
                listener?.onWheelItemSelected(position)
            }
            addView(label, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    /**
     * Assumes every child is a TextView added by setItems. With three items, selectIndex(1) makes
     * label 1 22 sp in colorPrimary and labels 0 and 2 16 sp gray; an index out of range leaves
     * all labels unselected.
     */
    fun selectIndex(index: Int) {
        for (i in 0 until childCount) {
            val label = getChildAt(i) as TextView
            label.isSelected = i == index
            label.textSize = if (i == index) 22f else 16f
            label.setTextColor(if (i == index) ContextCompat.getColor(context, R.color.colorPrimary) else Color.GRAY)
        }
    }

    fun setOnWheelItemSelectedListener(listener: OnWheelItemSelectedListener) {
        this.listener = listener
    }
}
