/*
 * Offers six fixed function labels in a two-column grid and forwards the tapped index to
 * choiceListener. The adapter is built and filled in onContentReady, once the content binding
 * exists. choiceListener is read only when a tap happens, so it can be set before or after the
 * dialog is shown. A tap does not close the dialog; the listener decides what happens next.
 */
package com.talvivio.talvivio.kbdwry.dialog

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager

import com.talvivio.talvivio.kbdwry.adapter.BaseAdapterDataBinding
import com.talvivio.talvivio.kbdwry.base.BaseCommonCloseDialog
import com.talvivio.talvivio.kbdwry.databinding.DialogGridViewBinding

import jzfd.talvivio.kbdwry.R

class EditFunctionChoiceDialog: BaseCommonCloseDialog<DialogGridViewBinding>() {

    /**
     * Null until onContentReady runs, and a new adapter is created each time it runs.
     */
    private var adapter: BaseAdapterDataBinding<String, ViewDataBinding>? = null

    var choiceListener: ChoiceListener? = null

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onContentReady() {
        super.onContentReady()
        // 1 is the data binding variable id of the item layout
        adapter = BaseAdapterDataBinding(R.layout.item_function_choice, 1)
        contentBinding?.recyclerView?.adapter = adapter
        // With two spans, the six entries fill three rows, and positions 0 and 1 share the first
        // row.
        contentBinding?.recyclerView?.layoutManager = GridLayoutManager(context, 2)

        val list: MutableList<String>  = ArrayList()
        list.add("音频剪裁")
        list.add("音频拼接")
        list.add("音频调节")
        list.add("音频提取")
        list.add("音频混音")
        list.add("音频变音")
        // The index of each label in this list is the position later passed to onChoose.
        adapter?.setList(list)

        // With choiceListener unset, taps are ignored.
        adapter?.setOnItemClickListener { _, _, position ->
            choiceListener?.onChoose(position)
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.dialog_grid_view
    }

    interface ChoiceListener{
        /**
         * position is the zero-based index of the tapped entry in the list above.
         */
        fun onChoose(position: Int)
    }

}
