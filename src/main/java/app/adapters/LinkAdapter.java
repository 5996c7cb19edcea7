/*
 * Displays a list of link items as images in a RecyclerView. Each row inflates the same item
 * layout, and binding loads the item's id directly as the Glide image source, with a placeholder
 * drawable. Binding also attaches a DetailClickListener built from this adapter and the item. The
 * row count follows the size of the items list.
 */
package app.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.click.DetailClickListener;

import com.obrator.ct.R;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

import models.LinkItem;

import com.bumptech.glide.Glide;

import kotlin.Unit;

public final class LinkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list: its size is the row count and each bind position indexes into it, so it must
     * be non-null and keep matching the rows shown.
     */
    public ArrayList<LinkItem> items;
    public Context context;
    public Function1<? super String, Unit> clickCallback;
    public LinkAdapter(ArrayList<LinkItem> items, Context context, Function1<? super String, Unit> clickCallback) {
        super();
        this.items = items;
        this.context = context;
        this.clickCallback = clickCallback;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LinkViewHolder viewHolder = (LinkViewHolder) holder;
        // Keeps RecyclerView from reusing this holder's view for another position.
        viewHolder.setIsRecyclable(false);
        LinkItem item = this.items.get(position);

        Log.e("linkAdapter", new StringBuilder("here: ").append(item.id).toString());
        // centerCrop fills the ImageView and crops any overflow, and the placeholder shows while
        // the load runs.
        Glide.with(this.context).load(item.id).centerCrop().placeholder(R.drawable.ic_wallpaper).into(viewHolder.imageView);
        viewHolder.imageView.setOnClickListener((new DetailClickListener(this,item)));
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while passing parent
        // still applies its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_s3wallpaper_model, parent, false);
        return new LinkViewHolder(view);
    }

    public final class LinkViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public LinkViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.img_s3_wallpaper);
            this.imageView = (ImageView) findViewById;
        }
    }
}
