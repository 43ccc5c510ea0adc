/*
 * Binds a list of gallery entries to image tiles in a RecyclerView. Each tile's image comes from
 * joining the fixed uploads base with the entry's photo name, then loading it with Glide into the
 * item_gallery layout. The list passed to the constructor is held as is and drives the item count.
 */
package com.solnovan.mygrampanchayat.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solnovan.mygrampanchayat.R;
import com.solnovan.mygrampanchayat.model.Gallary;

import java.util.List;

/**
 * One photo per gallery entry, loaded from the uploads folder with banner2 shown while it loads.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder> {

    /**
     * Photo names are appended with plain +, so this base must end with a slash.
     */
    String url = "https://cdn.example/app/public/uploads/";
    private final Context context;
    private final List<Gallary.Data> galleryList;

    public GalleryAdapter(Context context, List<Gallary.Data> galleryList) {
        this.context = context;
        this.galleryList = galleryList;
    }

    @NonNull
    @Override
    public GalleryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery, parent, false);
        return new GalleryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GalleryViewHolder holder, int position) {
        // Runs on every bind, including recycled holders. Glide replaces any earlier request on
        // the same ImageView, so a reused tile does not end up with the old photo.
        Glide.with(context)
                .load(url + galleryList.get(position).getPhoto())
                .placeholder(R.drawable.banner2)
                .into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        // The constructor stores the caller's list reference; changes to it show only after the
        // adapter is notified.
        return galleryList.size();
    }

    static class GalleryViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        GalleryViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.galleryImage);
        }
    }
}
