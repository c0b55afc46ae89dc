/*
 * Shows a list of Gif_get_set items as images in a RecyclerView. Each row displays the item's
 * drawable from getImage, and tapping a row stores that item's getImg string in CustomPreference
 * under "ImageUrl" for other screens to read.
 */
package com.zennerex.sudhakar_advisors;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

public class GIf_adapter extends RecyclerView.Adapter<GIf_adapter.MyViewHolder> {
    ArrayList<Gif_get_set> list;
    Context context;
    public GIf_adapter(ArrayList<Gif_get_set> list, Context context) {
        this.list = list;
        this.context = context;
    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.gif_list, viewGroup, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder Holder, int position) {

        // Captured as a final local so each row's click listener stores the value of the item it
        // was bound to.
        final String img_url = list.get(position).getImg();
        Gif_get_set gif_get_set = list.get(position);
        Holder.imageViewJ.setImageResource(gif_get_set.getImage());

        Holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomPreference.writeString(context, "ImageUrl", img_url);
            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the row's ImageView once per inflated view so binding does not repeat the lookup.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {


        public ImageView imageViewJ;



        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imageViewJ =(ImageView) itemView.findViewById(R.id.imageGif);

        }
    }
}
