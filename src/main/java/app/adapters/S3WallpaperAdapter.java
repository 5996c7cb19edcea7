/*
 * Displays link items as wallpaper images in a RecyclerView. It works the same way as the other
 * link adapter, except that the image address is built by appending each item's id to a fixed base
 * address before Glide loads it. A click on an image goes to a DetailClickListener that holds this
 * adapter and the item.
 */
package app.adapters;

import android.content.Context;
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

public final class S3WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list: its size is the row count and bind positions index into it.
     */
    public ArrayList<LinkItem> items;
    public Context context;
    public Function1<? super String, Unit> clickCallback;
    public S3WallpaperAdapter(ArrayList<LinkItem> items, Context context, Function1<? super String, Unit> clickCallback) {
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
        S3ViewHolder viewHolder = (S3ViewHolder) holder;
        // Keeps RecyclerView from reusing this holder's view for another position.
        viewHolder.setIsRecyclable(false);
        LinkItem item = this.items.get(position);
        // No separator is added, so an id such as "a.jpg" is appended right after the trailing
        // slash of the base address.
        Glide.with(this.context).load(new StringBuilder("https://wallpapers.example/public/").append(item.id).toString()).centerCrop().placeholder(R.drawable.ic_wallpaper).into(viewHolder.imageView);
        viewHolder.imageView.setOnClickListener((new DetailClickListener(this,item)));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_s3wallpaper_model, parent, false);
        return new S3ViewHolder(view);
    }

    public final class S3ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
      public S3ViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.img_s3_wallpaper);
            this.imageView = (ImageView) findViewById;
        }
    }
}
