/*
 * Draws group headers for an IndexedScrollable adapter over a RecyclerView. getItemOffsets
 * reserves the header's height above each group's first row, and onDrawOver paints headers into
 * that space while pinning the top one. Both use header(), which builds, binds, measures and lays
 * out one view per header id and then caches it.
 */
package stickyheaders

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the adapter's headers: space above the first row of each group, and the header of the
 * top visible group kept at the top of the list until the next group's header pushes it up.
 */
class StickyHeaderDecoration(private val adapter: IndexedScrollable) : RecyclerView.ItemDecoration() {
    /**
     * Entries are never removed or rebound, so a header keeps its first drawing for as long as its
     * id stays the same.
     */
    private val headers = HashMap<Long, RecyclerView.ViewHolder>()

    private fun startsGroup(position: Int): Boolean =
        position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1)

    private fun header(parent: RecyclerView, position: Int): View {
        val holder = headers.getOrPut(adapter.getHeaderId(position)) {
            val created = adapter.onCreateHeaderViewHolder(parent)
            adapter.onBindHeaderViewHolder(created, position)
            val view = created.itemView
            // Measured at the list's full width and its natural height, then laid out at the
            // origin, because the header view is never added to the list and would otherwise have
            // no size.
            view.measure(
                View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            created
        }
        return holder.itemView
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && startsGroup(position)) {
            outRect.top = header(parent, position).height
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            // Only the first visible child and the children that start a group get a header.
            if (position == RecyclerView.NO_POSITION || (i > 0 && !startsGroup(position))) continue
            val header = header(parent, position)
            var top = child.top - header.height
            if (i == 0) {
                top = maxOf(0, top)
                val next = parent.getChildAt(1)
                if (next != null && parent.getChildAdapterPosition(next) != RecyclerView.NO_POSITION &&
                    startsGroup(parent.getChildAdapterPosition(next))) {
                    // Push-up example: with a header 40 px high and the next group's first row at
                    // top 70, that row's header starts at 30, so the pinned header is capped at 70
                    // - 80 = -10 and slides off as the next one arrives.
                    top = minOf(top, next.top - 2 * header.height)
                }
            }
            c.save()
            c.translate(0f, top.toFloat())
            header.draw(c)
            c.restore()
        }
    }
}
