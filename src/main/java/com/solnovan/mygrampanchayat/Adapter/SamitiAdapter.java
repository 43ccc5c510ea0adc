/*
 * Shows committee entries as cards, each with a title and a Glide-loaded photo whose address is
 * the uploads base plus the entry's photo name. Tapping a card starts SamitiActivity and hands it
 * the title, content and photo name as Intent extras. The list passed in is held by reference and
 * sets the item count.
 */
package com.solnovan.mygrampanchayat.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solnovan.mygrampanchayat.Activity.SamitiActivity;
import com.solnovan.mygrampanchayat.R;
import com.solnovan.mygrampanchayat.model.Gramsamiti;

import java.util.List;

/**
 * One card per committee with its title and photo. A tap opens SamitiActivity with the extras it
 * reads.
 */
public class SamitiAdapter extends RecyclerView.Adapter<SamitiAdapter.SamitiViewHolder> {

    /**
     * The photo name is joined to this base with plain +, so it must end with a slash.
     */
    String url = "https://gp-portal.example/public/uploads/";
    private final Context context;
    private final List<Gramsamiti.Gpsamiti> samitiList;

    public SamitiAdapter(Context context, List<Gramsamiti.Gpsamiti> samitiList) {
        this.context = context;
        this.samitiList = samitiList;
    }

    @NonNull
    @Override
    public SamitiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_samiti, parent, false);
        return new SamitiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SamitiViewHolder holder, int position) {
        // The item is read once per bind, and the click lambda captures that same object, so a tap
        // opens the entry currently shown in the recycled holder.
        Gramsamiti.Gpsamiti item = samitiList.get(position);
        holder.title.setText(item.getNewsTitle());
        Glide.with(context)
                .load(url + item.getPhoto())
                .placeholder(R.drawable.banner2)
                .into(holder.image);

        // The listener is set again on every bind, replacing the one from the holder's previous
        // position.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, SamitiActivity.class);
            intent.putExtra("news_title", item.getNewsTitle());
            intent.putExtra("news_content", item.getNewsContent());
            // The bare photo name from the server is sent, not the joined address, so the receiver
            // has to add its own base.
            intent.putExtra("photo", item.getPhoto());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return samitiList.size();
    }

    /**
     * Views are looked up once per holder and reused across binds.
     */
    static class SamitiViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;

        SamitiViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.samitiImage);
            title = itemView.findViewById(R.id.samitiTitle);
        }
    }
}
