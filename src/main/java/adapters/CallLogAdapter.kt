/*
 * Shows a recents list in a RecyclerView, binding each ContactModelRecents entry to a call-log row
 * and every other entry to an ad layout. setData supplies the items and the activity, and must run
 * before rows bind, because getActivity reads the lateinit mActivity for Glide. Each bind turns
 * the call timestamp into a category string through getDateCategory and picks the date text from
 * it. It then wires the number area and the arrow to ActionClickListener with action indexes 0 and
 * 1.
 */
package adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.icu.text.SimpleDateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.obrator.ct.R
import com.obrator.ct.activity.MainActivity
import dataclasses.ContactModelRecents
import app.dialer.SimDialer
import java.util.Calendar
import java.util.Date
import java.util.Locale

class CallLogAdapter(
    context: Context,
    @JvmField val onItemClick: (Any) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Millisecond spans compared against the elapsed time in getDateCategory; dayMillis is
     * 86,400,000 and still fits in an Int.
     */
    private val minuteMillis = 60000

    private val hourMillis = 60 * 60000

    private val dayMillis = 24 * 60 * 60000
    private var items: List<Any> = ArrayList()
    private lateinit var mActivity: Activity
    private var networkNames: List<String> = ArrayList()

    /**
     * Created anew on each setData call from the activity passed there, and null until then.
     */
    @JvmField var simDialer: SimDialer? = null

    override fun getItemCount(): Int = items.size
    /**
     * Only ContactModelRecents rows get type 0; any other entry, an Int or otherwise, gets type 1
     * and so the ad layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is ContactModelRecents -> 0
            is Int -> 1
            else -> 1
        }
    }

    @SuppressLint("SimpleDateFormat")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders are never reused, so state set in only some branches, such as the hidden
        // call-type icon or a date text left unset, cannot carry over to another row.
        holder.setIsRecyclable(false)
        if (holder is CallLogViewHolder) {
            val item = items[position] as ContactModelRecents
            // Falls back to the number when the name is null or empty.
            if (item.name == null || item.name == "") {
                holder.nameView.text = item.number
            } else {
                holder.nameView.text = item.name
            }
            if(item.callTypeIcon == 0)
            {
                holder.callTypeIcon.visibility= View.INVISIBLE
            }

            holder.numberView.text = "Mobile"

            // date must be non-null and hold a number, or the !! and toLong throw.
            var callDate = Date(item.date!!.toLong())

            // Category "1" shows the clock time, "2" the word Yesterday, "3" the English weekday
            // name, and "<n> days ago" the full date; "in the future" matches none, so the date
            // view keeps its inflated text.
            if (getDateCategory(callDate) == "1") {
                val dateFormat = SimpleDateFormat("hh:mm a ")
                holder.dateView.text = dateFormat.format(Date(item.date!!.toLong()))
            } else if (getDateCategory(callDate) == "2") {

                holder.dateView.text = "Yesterday"
            } else if (getDateCategory(callDate) == "3") {
                val formatter = SimpleDateFormat("EEEE", Locale.ENGLISH)
                holder.dateView.text = formatter.format(Date(item.date!!.toLong()))
            } else if (getDateCategory(callDate).contains("days ago")) {
                val dateFormat = SimpleDateFormat("dd/MM/yyyy")
                holder.dateView.text = dateFormat.format(Date(item.date!!.toLong()))
            }


            // The person icon stands in while the icon loads and if the load fails; the load runs
            // even when the icon was hidden above.
            Glide.with(getActivity())
                    .load(item.callTypeIcon)
                    .placeholder(R.drawable.ic_baseline_person_36)
                    .error(R.drawable.ic_baseline_person_36)
                    .into(holder.callTypeIcon)


            // The number area and the arrow get separate listeners for the same item, told apart
            // by the last argument, 0 or 1.
            holder.phoneNumberLayout.setOnClickListener(
                ActionClickListener(
                    this,
                    item,
                    0
                )
            )
            holder.arrowIcon.setOnClickListener(ActionClickListener( this, item, 1))
        }

    }


    /**
     * View type 1 inflates the ad layout; onBindViewHolder binds no data into it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> CallLogViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_calllog,
                    parent,
                    false
                )
            )

            1 -> NativeAdViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.native_layout_adp,
                    parent,
                    false
                )
            )

            else -> throw java.lang.IllegalArgumentException("Invalid view type")
        }
    }

    /**
     * Replaces the list wholesale and redraws every row; mActivity is set before
     * notifyDataSetChanged so the binds it triggers can reach getActivity.
     */
    fun setData(list: List<Any>, mainActivity: MainActivity, networkNameList: List<String>) {
        items = list
        mActivity = mainActivity
        networkNames = networkNameList
        notifyDataSetChanged()
        simDialer = SimDialer(mainActivity)
    }

    class CallLogViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val numberView: TextView = view.findViewById(R.id.tv_number)
        val dateView: TextView = view.findViewById(R.id.tv_duration)
        val nameView: TextView = view.findViewById(R.id.tv_name_favorite)
        val callTypeIcon: ImageView = view.findViewById(R.id.iv_calltype)
        val arrowIcon: ImageView = view.findViewById(R.id.iv_arrow)
        val phoneNumberLayout: LinearLayout = view.findViewById(R.id.linear_phoneNumber_recent)

    }
    class  NativeAdViewHolder( view: View) : RecyclerView.ViewHolder(view) {
        init {
            val nativeAdLayout: FrameLayout = view.findViewById(R.id.nativeadshow)
        }
    }

    fun getActivity(): Activity {
        return this.mActivity
    }

    // Returns "1" for today, "2" for yesterday, "3" for within a week,
    // otherwise "<n> days ago"; dates after now give "in the future".
    fun getDateCategory(date: Date): String {
        var date = date
        // If timestamp is in seconds, not milliseconds, multiply it with 1000
        if (date.time < 1000000000000L) { // if date is expressed in seconds
            // A stamp of 1,700,000,000 is below the 10^12 threshold and becomes 1,700,000,000,000
            // ms.
            date = Date(date.time * 1000)
        }
        val now = Calendar.getInstance().time
        if (date.time > now.time || date.time <= 0) {
            return "in the future"
        }
        // Formatting and then parsing with a date-only pattern drops the time of day, leaving
        // local midnight for today and for the call's day.
        val dayFormat = SimpleDateFormat("MM/dd/yyyy")
        val todayText = dayFormat.format(Date())
        val callDayText = dayFormat.format(date)
        val currentDay: Date = dayFormat.parse(todayText)
        val callDay: Date = dayFormat.parse(callDayText)
        val dayDiff = Math.abs(currentDay.time - callDay.time)
        // Rounded, as a daylight-saving change makes the midnights 23 or 25 hours apart.
        val daysApart = Math.round(dayDiff.toDouble() / dayMillis).toString()
        // One calendar day back wins over elapsed time, so a call at 23:00 viewed at 01:00 is only
        // 2 h old but gives "2".
        if (daysApart == "1") {
            return "2" /* "Yesterday"*/
        }
        // Elapsed time under 24 h gives "1" and under 168 h gives "3" (24 to 48 h here is two calendar days back,
        // as one day back returned "2" above).
        // Anything longer gives whole days, for example 10 days gives "10 days ago".
        val diff = now.time - date.time
        // A call 30 h old on the day before yesterday falls under 48 h and gives "3", a weekday
        // name; integer division truncates, so 7.9 days gives "7 days ago".
        return if (diff < minuteMillis) {
            "1" /*"Today"*/
        } else if (diff < 2 * minuteMillis) {
            "1"
        } else if (diff < 60 * minuteMillis) {
            "1"
        } else if (diff < 2 * hourMillis) {
            "1"
        } else if (diff < 24 * hourMillis) {
            "1" /* "today"*/
        } else if (diff < 48 * hourMillis) {
            "3" /* two calendar days back: weekday */
        } else if (diff < 168 * hourMillis) {
            "3" /* "weekday"*/
        } else {

            (diff / dayMillis).toString() + " days ago"
        }
    }

}
