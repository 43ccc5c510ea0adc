/*
 * Fills a RecyclerView with SarkariYojna.Sarkariyogna items, one item_sarkari_yojana row each,
 * showing name, short text and a photo. Glide loads the photo from a fixed upload path followed by
 * the item's photo value. The row button opens SamitiActivity with the item's name, full content
 * and photo name. The constructor keeps the caller's list itself, so later changes to it appear
 * only after the caller notifies the adapter.
 */
package com.solnovan.mygrampanchayat.Adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solnovan.mygrampanchayat.Activity.SamitiActivity;
import com.solnovan.mygrampanchayat.R;
import com.solnovan.mygrampanchayat.model.Gallary;
import com.solnovan.mygrampanchayat.model.SarkariYojna;

import java.util.List;

public class SarkariYojanaAdapter extends RecyclerView.Adapter<SarkariYojanaAdapter.ViewHolder> {
    /**
     * The photo value is appended unchanged: a photo of "p1.jpg" becomes this path followed by
     * p1.jpg, and a null photo appends the text null.
     */
    String url = "https://cdn.example/app/public/uploads/";
    private List<SarkariYojna.Sarkariyogna> list;
    private List<Gallary.Data> galleryList;
    private Context context;

    public SarkariYojanaAdapter(Context context, List<SarkariYojna.Sarkariyogna> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sarkari_yojana, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SarkariYojna.Sarkariyogna item = list.get(position);

        holder.name.setText(item.getName());
        holder.shortContent.setText(item.getShortContent());

        String imageUrl = url + item.getPhoto();
        Log.d("TAG", "onBindViewHolder: "+item.getPhoto());
        Glide.with(context)
                .load(imageUrl)
                .placeholder(R.drawable.banner2)
                .into(holder.image);


        // The listener is replaced on every bind, so a recycled row always opens the item now
        // bound to it through the captured item.
        holder.button1.setOnClickListener(v -> {
            Intent intent = new Intent(context, SamitiActivity.class);
            intent.putExtra("news_title", item.getName());
            intent.putExtra("news_content", item.getContent());
            intent.putExtra("photo", item.getPhoto());
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the given context is not an
            // Activity, such as an application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });


    }

    @Override
    public int getItemCount() {
        // The list must not be null, since size() is called on it without a check.
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        TextView shortContent;
        Button button1;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.yojanaImage);
            name = itemView.findViewById(R.id.yojanaName);
            shortContent = itemView.findViewById(R.id.short_content);
            button1 = itemView.findViewById(R.id.button);
        }
    }
}
