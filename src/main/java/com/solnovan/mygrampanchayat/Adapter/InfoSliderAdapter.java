/*
 * Feeds ViewPager2 one page per drawable resource id in the given array, with each page a plain
 * ImageView built in code rather than inflated. Page count and order follow the array.
 */
package com.solnovan.mygrampanchayat.Adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Onboarding pages: one full-page image per drawable id.
 */
public class InfoSliderAdapter extends RecyclerView.Adapter<InfoSliderAdapter.PageHolder> {

    /**
     * Drawable resource ids in display order; the array is used as given.
     */
    private final int[] images;

    public InfoSliderAdapter(int[] images) {
        this.images = images;
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        // ViewPager2 needs pages that fill it.
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // CENTER_CROP fills the whole page and trims whatever overflows, instead of leaving bars.
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new PageHolder(image);
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        // The position indexes the array directly, which holds because getItemCount is its length.
        holder.image.setImageResource(images[position]);
    }

    @Override
    public int getItemCount() {
        return images.length;
    }

    static class PageHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        PageHolder(@NonNull ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
