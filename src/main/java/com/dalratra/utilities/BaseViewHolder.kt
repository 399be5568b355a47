package com.dalratra.utilities

import android.support.v7.widget.RecyclerView
import android.view.View

/** A list row that shows one item of its adapter's data set. */
abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * data is one element of the adapter's dataSet, typed as Any.
     */
    abstract fun bind(data: Any)
}
