/*
 * Lists languages with a flag, a name and a selection icon, and highlights the row whose code
 * equals the stored selection. onCreateViewHolder inflates the row and builds
 * LanguageRecyclerItemBinding by hand, throwing if a required child is absent. onBindViewHolder
 * casts each item to ModelList and fills the binding. Row taps go to SelectionClickListener along
 * with the adapter, the position and the item.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import app.dialer.PrefsStore

import com.obrator.ct.R
import model.ModelList

import databinding.LanguageRecyclerItemBinding

class LanguageAdapter(
    context: Context,
    val items: List<Any>,
    @JvmField var onLanguageClick: (Any) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Reads the stored language index from the "IDailer_Calling" preferences
    @JvmField var selectedLanguage: Int =
        PrefsStore.getInt("langeSellected", -1)

    override fun getItemCount(): Int = items.size

    /**
     * selectedLanguage is read from preferences only once, when the adapter is built, so a later
     * change to the stored value shows in rows only after this field is updated and the rows are
     * rebound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every element of items must be a ModelList, or this cast throws.
        val item = items[position] as ModelList
        val name = item.name
        val flag = item.flagResId

        with((holder as LanguageViewHolder).binding) {
            countryName.text = name
            countryFlag.setImageResource(flag)

            // Matches the stored language code against this row's code. The default -1 matches
            // no row, so every row shows the unselected icon.
            if (selectedLanguage == item.code) {
                btnSelectedLanguage.setBackgroundResource(R.drawable.ic_selected)
            } else {
                // Both branches set the icon, so a holder reused from another row never keeps that
                // row's selected state.
                btnSelectedLanguage.setBackgroundResource(R.drawable.ic_select)
            }

            languageItem.setOnClickListener(SelectionClickListener(this@LanguageAdapter, position, item))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        LayoutInflater.from(parent.context).inflate(R.layout.language_recycler_item, parent, false)
        val rowView = LayoutInflater.from(parent.context)
            .inflate(R.layout.language_recycler_item, parent, false)
        // missingId tracks the ID being checked, so the exception below names the first required child
        // that is missing.
        var missingId = R.id.btnSelectedLanguage
        val view = ViewBindings.findChildViewById<ImageView>(rowView, R.id.btnSelectedLanguage)
        if (view != null) {
            missingId = R.id.countryflag
            val flagView = ViewBindings.findChildViewById<ImageView>(rowView, R.id.countryflag)
            if (flagView != null) {
                // For example, if the icon and flag exist but there is no countryname view,
                // missingId is left at R.id.countryname and the message names that resource.
                missingId = R.id.countryname
                val nameView = ViewBindings.findChildViewById<TextView>(rowView, R.id.countryname)
                if (nameView != null) {
                    // The row root must be a ConstraintLayout, or this cast throws; the same root
                    // is passed twice, as the binding root and again as its last view.
                    val constraintLayout = rowView as ConstraintLayout
                    return LanguageViewHolder(
                        LanguageRecyclerItemBinding(
                            constraintLayout,
                            view,
                            flagView,
                            nameView,
                            constraintLayout
                        )
                    )
                }
            }
        }
        // getResourceName gives the package-qualified name of the missing ID for the message.
        val resourceName = rowView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    class LanguageViewHolder(val binding: LanguageRecyclerItemBinding) : RecyclerView.ViewHolder(binding.root)
}
