/*
 * Binds Nijiyogna.NijiyognaItem entries into item_yojana rows showing heading, short text and a
 * Glide-loaded photo taken from the upload path plus the item's photo name. When the row has a
 * WebView, the item's content is cleaned of escape sequences and shown as HTML. The row button
 * opens SamitiActivity with the same three extras that SarkariYojanaAdapter sends, so one detail
 * screen serves both lists.
 */
package com.solnovan.mygrampanchayat.Adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solnovan.mygrampanchayat.Activity.SamitiActivity;
import com.solnovan.mygrampanchayat.R;
import com.solnovan.mygrampanchayat.model.Gallary;
import com.solnovan.mygrampanchayat.model.Nijiyogna;

import java.util.List;

public class YojanaAdapter extends RecyclerView.Adapter<YojanaAdapter.YojanaViewHolder> {
    String url = "https://cdn.example/app/public/uploads/";
    private List<Nijiyogna.NijiyognaItem> yojanaList;
    private List<Gallary.Data> galleryList;
    private Context context;

    public YojanaAdapter(Context context, List<Nijiyogna.NijiyognaItem> yojanaList) {
        this.yojanaList = yojanaList;
        this.context = context;
    }

    @NonNull
    @Override
    public YojanaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yojana, parent, false);
        return new YojanaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull YojanaViewHolder holder, int position) {
        // position indexes the list directly, so the list must be non-null and match the count
        // from getItemCount.
        Nijiyogna.NijiyognaItem item = yojanaList.get(position);

        holder.nameText.setText(item.getHeading());
        holder.short_content.setText(item.getShortContent());

        String imageUrl = url + item.getPhoto();
        Log.d("TAG", "onBindViewHolder: "+item.getPhoto());
        Glide.with(context)
                .load(imageUrl)
                .placeholder(R.drawable.banner2)
                .into(holder.imageView);

        // Button click
        holder.button1.setOnClickListener(v -> {
            // The heading, not a name, goes under news_title; these keys must match what
            // SamitiActivity reads.
            Intent intent = new Intent(context, SamitiActivity.class);
            intent.putExtra("news_title", item.getHeading());
            intent.putExtra("news_content", item.getContent());
            intent.putExtra("photo", item.getPhoto());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });

        // HTML content load: strip escaped "\r\n" sequences and backslashes
        String htmlRaw = item.getContent()
                .replaceAll("\\\\r\\\\n", "")
                .replaceAll("\\\\", "");

        // htmlRaw is cleaned in two passes, and their order matters. Content holding the literal
        // text <p>A\r\nB<\/p> first loses the backslash-r-backslash-n pair, giving <p>AB<\/p>,
        // then loses the lone backslash, giving <p>AB</p>. Removing backslashes first would leave
        // rn in the text. A null content throws before this point. Layouts without yojanaWebView
        // skip rendering.
        if (holder.webView != null) {
            // Settings are applied again on every bind, because a recycled row reuses the same
            // WebView before it loads the new item's HTML.
            WebSettings webSettings = holder.webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            holder.webView.loadDataWithBaseURL(null, htmlRaw, "text/html", "UTF-8", null);
        }
    }


    @Override
    public int getItemCount() {
        // size() is called on the list with no null check, so a null list is not allowed.
        return yojanaList.size();
    }

    /**
     * Caches the row's views once per inflated row. webView is null when the layout lacks
     * yojanaWebView, which onBindViewHolder checks before using it.
     */
    public static class YojanaViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView nameText;
        TextView short_content;
        Button button1;
        TextView content;
        WebView webView;

        public YojanaViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.yojanaImage);
            nameText = itemView.findViewById(R.id.yojanaName);
            short_content = itemView.findViewById(R.id.short_content);
            button1 = itemView.findViewById(R.id.button);
            content = itemView.findViewById(R.id.content);
            webView = itemView.findViewById(R.id.yojanaWebView);

        }
    }
}
