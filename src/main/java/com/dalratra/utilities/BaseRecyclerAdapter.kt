/*
 * Adapts a mutable list to a RecyclerView: each row is inflated from layoutId, wrapped in the
 * holder that makeHolder builds, and given its item through bind. The caller shares the list as
 * dataSet. addItem and removeItem change the list and then redraw every row.
 */
package com.dalratra.utilities

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** Shows each item of dataSet in a row made from layoutId, with a holder made by makeHolder. */
open class BaseRecyclerAdapter<T : Any>(val dataSet: MutableList<T>, private val layoutId: Int,
                                        private val makeHolder: (View) -> BaseViewHolder) :
    RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Inflating with attachToRoot false leaves adding the row to the RecyclerView itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        makeHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.bind(dataSet[position])

    override fun getItemCount() = dataSet.size

    fun addItem(item: T) {
        dataSet.add(item)
        notifyDataSetChanged()
    }

    /**
     * removeAt throws for a position outside 0 until the list's size, so nothing is redrawn then.
     */
    fun removeItem(position: Int) {
        dataSet.removeAt(position)
        notifyDataSetChanged()
    }
}
