/*
 * The decoration compares getHeaderId of neighbouring positions to find where a group starts, so
 * rows with equal ids must be adjacent. onBindHeaderViewHolder is called once per header id, with
 * the position for which that header was first requested.
 */
package stickyheaders

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * An adapter whose rows fall into groups (for example by initial letter), each drawn under a
 * header by StickyHeaderDecoration. Rows with the same header id share one header.
 */
interface IndexedScrollable {
    fun getHeaderId(position: Int): Long
    fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder
    fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?, position: Int)
}
