// Stand-in for the cropper's list of aspect ratios: a row of labels; a tap selects one and
// tells the listener.
package com.edmodo.cropper.adapter

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.cropper.model.AspectRatioModel

class CropAdapter : RecyclerView.Adapter<CropAdapter.Holder>() {
    private val ratios = listOf(
        AspectRatioModel("自由", 0, 0),
        AspectRatioModel("1:1", 1, 1),
        AspectRatioModel("3:4", 3, 4),
        AspectRatioModel("4:3", 4, 3),
        AspectRatioModel("9:16", 9, 16),
        AspectRatioModel("16:9", 16, 9)
    )
    private var selected = RecyclerView.NO_POSITION
    private var selectedColor = Color.BLUE
    private var listener: OnRatioSelectedListener? = null

    interface OnRatioSelectedListener {
        fun onRatioSelected(aspectRatioModel: AspectRatioModel)
    }

    class Holder(val label: TextView) : RecyclerView.ViewHolder(label)

    fun setSelectedPosition(position: Int) { selected = position }

    fun setSelectedColor(color: Int) { selectedColor = color }

    fun setOnRatioSelectedListener(listener: OnRatioSelectedListener) { this.listener = listener }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(TextView(parent.context).apply { setPadding(32, 16, 32, 16) })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.label.text = ratios[position].label
        holder.label.setTextColor(if (position == selected) selectedColor else Color.DKGRAY)
        holder.label.setOnClickListener {
            selected = holder.adapterPosition
            notifyDataSetChanged()
            listener?.onRatioSelected(ratios[selected])
        }
    }

    override fun getItemCount() = ratios.size
}
