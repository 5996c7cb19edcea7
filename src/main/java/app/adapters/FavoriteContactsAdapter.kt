/*
 * Shows a list of favourite contacts, each row giving the contact's name, its first character, a
 * tappable info area and a star icon. onCreateViewHolder inflates the row and finds its four views
 * once in FavoriteViewHolder; onBindViewHolder then casts the item at that position to ContactItem
 * and fills those views.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.dialer.SimDialer

import com.obrator.ct.R
import model.ContactItem

class FavoriteContactsAdapter(
    var favorites: ArrayList<Any>,
    context: Context,
    @JvmField var listener: (Any) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField var simDialer: SimDialer = SimDialer(context)

    override fun getItemCount(): Int {
        return favorites.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val root =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_favourite_contacts, parent, false)
        return FavoriteViewHolder(root)
    }

    /**
     * Each holder is marked not recyclable, so RecyclerView keeps it out of the reuse pool instead
     * of rebinding it for other positions.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as FavoriteViewHolder).setIsRecyclable(false)
        // Every element of favorites must be a ContactItem, or this cast throws.
        val contact = favorites[position] as ContactItem
        holder.nameView.text = contact.name
        // The name must have at least one character, or substring throws; for "Anna" the second
        // view shows "A".
        holder.characterView.text = contact.name.toString().substring(0, 1)
        // The info area and the star build ModelClickListener with their arguments in opposite
        // order, so the two taps go through different constructors.
        holder.infoLayout.setOnClickListener(ModelClickListener(contact, this))
        holder.starView.setOnClickListener(ModelClickListener(this, contact))
    }

    inner class FavoriteViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var nameView: TextView = view.findViewById(R.id.tv_name_favorite)

        var characterView: TextView =
            view.findViewById(R.id.tv_name_character)

        var starView: ImageView = view.findViewById(R.id.iv_favouritestar)

        var infoLayout: ConstraintLayout =
            view.findViewById(R.id.constrain_contact_info)
    }
}
