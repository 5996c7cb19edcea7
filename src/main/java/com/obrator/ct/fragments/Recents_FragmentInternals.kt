package com.obrator.ct.fragments

/*
 * Moved out of Recents_Fragment: the other version's tab and popup code for the recents screen (marking rows
 * "deleted" without deleting anything), which gave way to RecentsClickListener and the settings icon
 * (ScreenClickListener mode 8). Kept verbatim, in their original order.
 * This file is left out of the build.
 */
class Recents_FragmentInternals {
    // --- moved from Recents_Fragment, original lines 328-339
        (binding.tvSelectMissed as TextView).setOnClickListener {
            // checkCounter advances only on missed-icon entries, so checkResult is read in the
            // order missed calls appear. It must hold at least as many values as there are missed
            // entries.
            var checkCounter = 0
            for (i in 0 until recentCallLogsListStickeyHeaderAdapter.dataList.size) {
                // Rejected calls also carry ic_missedcall, so they are selected along with missed
                // ones.
                if ((recentCallLogsListStickeyHeaderAdapter.dataList[i] as ContactModelRecents).callTypeIcon == R.drawable.ic_missedcall) {
                    (recentCallLogsListStickeyHeaderAdapter.dataList[i] as ContactModelRecents).id =
                        recentCallLogsListStickeyHeaderAdapter.checkResult[checkCounter]
                    checkCounter++
    // --- moved from Recents_Fragment, original lines 345-349
        (binding.tvSelectAll as TextView).setOnClickListener {
            // The id field doubles as a selection flag: "true" marks an entry as selected.
            for (i in 0 until recentCallLogsListStickeyHeaderAdapter.dataList.size)
                (recentCallLogsListStickeyHeaderAdapter.dataList[i] as ContactModelRecents).id = "true"
            recentCallLogsListStickeyHeaderAdapter.notifyDataSetChanged()
    // --- moved from Recents_Fragment, original lines 352-367
        (binding.imgSetting as ImageView).setOnClickListener {
            PopupMenu(requireContext(), it).apply {
                setOnMenuItemClickListener { menuItem: MenuItem? ->
                    when (menuItem?.itemId) {
                        R.id.menu_delete -> {
                            // Walking from the last index down means each removal notice is sent
                            // for a position below those already reported.
                            for (i in recentCallLogsListStickeyHeaderAdapter.dataList.size - 1 downTo 0) {
                                // Any id other than "false" counts as selected, including "true",
                                // values copied from checkResult, and null.
                                if ((recentCallLogsListStickeyHeaderAdapter.dataList[i] as ContactModelRecents).id != "false") {
                                    (recentCallLogsListStickeyHeaderAdapter.dataList[i] as ContactModelRecents).id =
                                        "false"
                                    // Entries are only marked "false" and reported as removed.
                                    // dataList keeps them, and the call log itself is not touched.
                                    recentCallLogsListStickeyHeaderAdapter.notifyItemRemoved(i)
}
