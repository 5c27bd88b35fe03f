// Stand-in for QMUI's popup factory: a list popup.
package com.qmuiteam.qmui.widget.popup

import android.content.Context
import android.widget.AdapterView
import android.widget.ListAdapter
import android.widget.ListView

object d_2 {
    @JvmStatic
    fun a(context: Context, width: Int, height: Int, adapter: ListAdapter, listener: AdapterView.OnItemClickListener): c {
        val list = ListView(context)
        list.adapter = adapter
        list.onItemClickListener = listener
        return c(context, width, height, list)
    }
}
