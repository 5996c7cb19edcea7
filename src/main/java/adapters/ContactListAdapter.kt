/*
 * Binds a list of contacts to name rows with avatars and feeds sticky headers keyed on each name's
 * uppercased first character. It also maps fast-scroll letters to row positions. getSections
 * rebuilds sectionStarts and sectionToPosition from the current list, and getPositionForSection
 * reads both, so it depends on getSections having run since the last list change. Rows are assumed
 * ordered by initial, because each distinct initial is recorded only at its first appearance.
 */
package adapters

import android.app.Activity
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SectionIndexer
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.obrator.ct.R
import model.ContactItem
import stickyheaders.IndexedScrollable

/**
 * Every element of contacts must be a ContactItem, or the casts below throw. Fast-scroll
 * support maps the 27 letters in sectionLetters onto the first row of each initial.
 */
class ContactListAdapter(
    contacts: ArrayList<Any>?,
    activity: Activity,
    val onContactClick: (Any) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), IndexedScrollable, SectionIndexer {
    private var contacts: ArrayList<Any>? = contacts

    /**
     * Maps the index of a letter in sectionLetters to an index into sectionStarts; only
     * getSections fills it.
     */
    var sectionToPosition: HashMap<Int, Int> = HashMap()
    /**
     * Row index of the first contact for each distinct initial, in order of appearance.
     */
    var sectionStarts: MutableList<Int> = mutableListOf()
    private val sectionLetters = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ"

    override fun getItemCount(): Int {
        return contacts?.size ?: 0
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.contact_list_item_view, parent, false)
        return ContactViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ContactViewHolder
        // The avatar is set only when photoUri is non-null, so a reused holder could keep another
        // contact's image.
        holder.setIsRecyclable(false)
        val contact = contacts!![position] as ContactItem
        holder.nameView.text = contact.name
        if (contact.photoUri != null) holder.avatarView.setImageURI(
            Uri.parse(contact.photoUri)
        )

        // The click hands the bound ContactItem to onContactClick.
        holder.contactLayout.setOnClickListener {
            onContactClick(contact)
        }

    }


    /**
     * Reports section 0 for every position, whatever its initial.
     */
    override fun getSectionForPosition(position: Int): Int {
        return 0
    }

    /**
     * Two lookups, letter to section index and then section index to first row; the !! throws if
     * getSections has not filled the map.
     */
    override fun getPositionForSection(sectionIndex: Int): Int {
        return sectionStarts[sectionToPosition[sectionIndex]!!]
    }

    override fun getSections(): Array<out Any> {
        val sections = ArrayList<String>(27)
        val indexLetters = ArrayList<String>()
        sectionStarts= ArrayList()

        contacts!!.forEachIndexed { index, it ->
            it as ContactItem
            // A null name yields the section "null" through toString and is recorded like any
            // other initial.
            val section = it.name?.get(0)?.toString()?.uppercase()
            if (!sections.contains(section.toString())) {
                sections.add(section.toString())
                sectionStarts.add(index)
            }
        }

        for (i in 0 until sectionLetters.length) {
            indexLetters.add(sectionLetters[i].toString())
        }

        var sectionToPosition: HashMap<Int, Int> = HashMap()

        // Letters without contacts map to the last section found before them
        var previousPosition = 0
        // With initials A, B and D at rows 0, 1 and 2, C gets the section of B and so row 1, and #
        // falls back to section 0.
        indexLetters.forEachIndexed { index, it ->
            if (sections.isNotEmpty()) {
                if (sections.contains(it)) {
                    previousPosition = sections.indexOf(it)
                }
            }
            sectionToPosition[index] = previousPosition
        }
        // The map is built locally and swapped in whole, so the field never holds a half-filled
        // map.
        this.sectionToPosition = sectionToPosition
        return indexLetters.toTypedArray()
    }

    /**
     * Rows with equal ids share a header, so "anna" and "Adam" both get 65, the code of A, while a
     * null name gets 11.
     */
    override fun getHeaderId(position: Int): Long {
        val contact = contacts!![position] as ContactItem
        return if (contact.name==null) {
            11
        } else {
            if (position < contacts!!.size) {
                (contact.name?.get(0)?.uppercaseChar()?.code?.toLong()!!)
            } else {
                11
            }
        }
    }



    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val headerView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_header_contact, parent, false)
        return HeaderViewHolder(headerView)}

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        holder as HeaderViewHolder
        // The first character is shown uppercased, as getHeaderId groups it. A null name clears the header.
        val firstChar = (contacts!![position] as ContactItem).name?.substring(0, 1)?.uppercase()
        holder.headerText.text = firstChar
    }

    inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val headerText: TextView = view.findViewById(R.id.tv_header)}

    inner class ContactViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = view.findViewById(R.id.tv_name_favorite)
        var avatarView: ImageView = view.findViewById(R.id.iv_image)
        val contactLayout: ConstraintLayout = view.findViewById(R.id.cl_all_contacts)
    }
}
