/*
 * Gives each layout a binding class that finds its views once, at construction, so the root must
 * hold every id a class looks up. ViewsBinding stubs out the binding engine: it has no variables,
 * no observed fields and nothing pending.
 */
package com.talvivio.talvivio.kbdwry.databinding

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import jzfd.talvivio.kbdwry.R

// Written by hand in place of the data-binding compiler's output: the views of each layout.

abstract class ViewsBinding(root: View) : ViewDataBinding(null as Any?, root, 0) {
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false

    override fun setVariable(variableId: Int, value: Any?) = false

    /**
     * Empty, so executePendingBindings changes no views; ItemFunctionChoiceBinding writes its text
     * in setVariable instead.
     */
    override fun executeBindings() {}

    override fun invalidateAll() {}

    override fun hasPendingBindings() = false
}

class DialogCommonCloseBinding(root: View) : ViewsBinding(root) {
    val contentContainer: RelativeLayout = root.findViewById(R.id.contentContainer)
    val closeButton: View = root.findViewById(R.id.closeButton)
    val ivTitle: ImageView = root.findViewById(R.id.ivTitle)
}

class DialogConfirmDeleteBinding(root: View) : ViewsBinding(root) {
    val tvConfirm: View = root.findViewById(R.id.tvConfirm)
}

class DialogGridViewBinding(root: View) : ViewsBinding(root) {
    val recyclerView: RecyclerView = root.findViewById(R.id.recyclerView)
}

class DialogWaitingBinding(root: View) : ViewsBinding(root) {
    val ivWaiting: ImageView = root.findViewById(R.id.ivWaiting)
}

/** Variable 1 is the item's name. */
class ItemFunctionChoiceBinding(root: View) : ViewsBinding(root) {
    private val tvName: TextView = root.findViewById(R.id.tvName)

    /**
     * Returns true and sets the text only for variable 1, whose value must be a non-null String;
     * any other id returns false and changes nothing.
     */
    override fun setVariable(variableId: Int, value: Any?) = (variableId == 1).also { if (it) tvName.text = value as String }
}
