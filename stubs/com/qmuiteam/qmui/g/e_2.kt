// Stand-in for QMUI's display helper: dp to pixels and the screen's size.
package com.qmuiteam.qmui.g

import android.content.Context
import android.content.res.Resources

object e_2 {
    private fun metrics(context: Context?) = (context?.resources ?: Resources.getSystem()).displayMetrics

    @JvmStatic
    fun a(context: Context?, dp: Int) = (dp * metrics(context).density + 0.5f).toInt()

    @JvmStatic
    fun h(context: Context?) = metrics(context).widthPixels

    @JvmStatic
    fun g(context: Context?) = metrics(context).heightPixels
}
