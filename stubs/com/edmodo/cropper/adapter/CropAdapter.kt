// Stand-in for the cropper's list of aspect ratios: a row of labels; a tap selects one and
// tells the listener.
package com.edmodo.cropper.adapter

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class CropAdapter : RecyclerView.Adapter<CropAdapter.Holder>() {
    private val ratios = listOf(
        com.edmodo.cropper.b.a("自由", 0, 0),
        com.edmodo.cropper.b.a("1:1", 1, 1),
        com.edmodo.cropper.b.a("3:4", 3, 4),
        com.edmodo.cropper.b.a("4:3", 4, 3),
        com.edmodo.cropper.b.a("9:16", 9, 16),
        com.edmodo.cropper.b.a("16:9", 16, 9)
    )
    private var selected = -1
    private var selectedColor = Color.BLUE
    private var listener: a? = null

    interface a {
        fun a(aspectRatioModel: com.edmodo.cropper.b.a)
    }

    class Holder(val label: TextView) : RecyclerView.ViewHolder(label)

    fun g(position: Int) { selected = position }

    fun f(color: Int) { selectedColor = color }

    fun h(listener: a) { this.listener = listener }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(TextView(parent.context).apply { setPadding(32, 16, 32, 16) })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.label.text = ratios[position].label
        holder.label.setTextColor(if (position == selected) selectedColor else Color.DKGRAY)
        holder.label.setOnClickListener {
            selected = holder.adapterPosition
            notifyDataSetChanged()
            listener?.a(ratios[selected])
        }
    }

    override fun getItemCount() = ratios.size
}
