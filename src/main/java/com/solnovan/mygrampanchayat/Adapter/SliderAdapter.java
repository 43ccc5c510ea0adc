/*
 * Supplies slider rows to a RecyclerView from a list of Login.Slider items, each row showing one
 * image. The image URL is a fixed upload path followed by the item's photo name, loaded by Glide
 * with a placeholder while it arrives. A null list counts as empty.
 */
package com.solnovan.mygrampanchayat.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solnovan.mygrampanchayat.R;
import com.solnovan.mygrampanchayat.model.Login;

import java.util.List;

public class SliderAdapter extends RecyclerView.Adapter<SliderAdapter.SliderViewHolder> {

    private final Context context;
    private final List<Login.Slider> sliderList;

    public SliderAdapter(Context context, List<Login.Slider> sliderList) {
        this.context = context;
        this.sliderList = sliderList;
    }

    @NonNull
    @Override
    public SliderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's, so that context's
        // theme styles the rows.
        View view = LayoutInflater.from(context).inflate(R.layout.item_slider, parent, false);
        return new SliderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SliderViewHolder holder, int position) {
        Login.Slider item = sliderList.get(position);
        String url = "https://cdn.example/app/public/uploads/";
        // Built on every bind. For example, a photo of "s1.jpg" gives the upload path followed by
        // s1.jpg; a null photo appends the text null.
        String imageUrl = url + item.getPhoto();

        Log.d("TAG", "onBindViewHolder: "+item.getPhoto());
        Glide.with(context)
                .load(imageUrl)
                .placeholder(R.drawable.banner2)
                .into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        // A null list yields 0, so RecyclerView never calls onBindViewHolder and the get call
        // there is never reached.
        return sliderList != null ? sliderList.size() : 0;
    }

    static class SliderViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView heading, content;

        public SliderViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.slider_image);
            heading = itemView.findViewById(R.id.slider_heading);
            content = itemView.findViewById(R.id.slider_content);
        }
    }
}
