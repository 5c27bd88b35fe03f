/*
 * Keeps its own copy of the list. For each row it inflates the item layout through
 * DataBindingUtil, hands the item to the binding as variable variableId and forwards taps to a
 * single listener. The layout must be one the binding mapper knows, or no binding comes back for
 * the holder.
 */
package com.talvivio.talvivio.kbdwry.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows a list through a data-binding item layout, each item set as its variable variableId.
 */
open class BaseAdapterDataBinding<T, B : ViewDataBinding>(private val layoutId: Int, private val variableId: Int) :
    RecyclerView.Adapter<BaseAdapterDataBinding.Holder<B>>() {
    class Holder<B : ViewDataBinding>(val binding: B) : RecyclerView.ViewHolder(binding.root)

    private val items = ArrayList<T>()
    private var itemClick: ((BaseAdapterDataBinding<T, B>, View, Int) -> Unit)? = null

    /**
     * Copies the list, so later changes to the caller's list show only after another setList.
     */
    fun setList(list: List<T>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (BaseAdapterDataBinding<T, B>, View, Int) -> Unit) {
        itemClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder<B>(DataBindingUtil.inflate(LayoutInflater.from(parent.context), layoutId, parent, false))

    override fun onBindViewHolder(holder: Holder<B>, position: Int) {
        holder.binding.setVariable(variableId, items[position])
        holder.binding.executePendingBindings()
        // The position is read at tap time, so it follows moves made since binding; it is
        // RecyclerView.NO_POSITION while the row is being removed.
        holder.itemView.setOnClickListener { itemClick?.invoke(this, it, holder.adapterPosition) }
    }

    override fun getItemCount() = items.size
}
