/*
 * Binds each category to a cell showing its keyword and an image loaded with Glide; tapping the
 * image opens Open_greetings_UI with the category's id in the "CatID" extra.
 */
package com.zennerex.sudhakar_advisors;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

public class Greeting_UI_adapter extends RecyclerView.Adapter<Greeting_UI_adapter.MyViewHolder> {
    List<Greeting_UI_getset> list;
    Context context;

    public Greeting_UI_adapter(List<Greeting_UI_getset> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final Greeting_UI_getset get_set = list.get(position);
        String img_url = get_set.getImage();
        // Captured as final so the click listener below can carry this row's id.
        final String CatID = get_set.getCatID();

        holder.textView.setText(get_set.getKeyword());
        Glide.with(context).load(img_url).into(holder.imageViewJ);

        holder.imageViewJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Open_greetings_UI.class);
                // The category screen passes an application context, and starting an activity from
                // a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("CatID", CatID);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.greeting_ui_list, viewGroup, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageViewJ;
        public TextView textView;

        public MyViewHolder(View view) {
            super(view);
            imageViewJ = (ImageView) view.findViewById(R.id.imageView);
            textView = (TextView) view.findViewById(R.id.text_gui);
        }
    }
}
