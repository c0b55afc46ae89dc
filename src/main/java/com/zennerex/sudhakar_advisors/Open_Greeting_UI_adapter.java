/*
 * Shows greeting images in a RecyclerView, one per row, taken from the URLs of
 * Open_Greeting_UI_getset items. Each bind loads the row's URL through Glide and sets a tap
 * listener that opens OpenImageActivity with the same URL under the extra key "ImgURL". The list
 * and Context come once through the constructor, and the Context is used both to inflate rows and
 * to start the activity.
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
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class Open_Greeting_UI_adapter extends RecyclerView.Adapter<Open_Greeting_UI_adapter.MyViewHolder> {


    /**
     * Backing items: getItemCount and onBindViewHolder index straight into it, so row i shows
     * list.get(i).
     */
    List<Open_Greeting_UI_getset> list;
    Context context;



    public Open_Greeting_UI_adapter(List<Open_Greeting_UI_getset> list, Context context) {

        this.list = list;
        this.context=context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        View view = LayoutInflater.from(context).
                inflate(R.layout.open_greeting_ui_list, viewGroup, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {

        String ImageUrl = list.get(i).getImgUrl();

        final  Open_Greeting_UI_getset ui_getset = list.get(i);
        // The placeholder shows until the download finishes, then the image fades in over 2000 ms.
        Glide.with(context)
                .load(ImageUrl)
                .apply(new RequestOptions().placeholder(R.drawable.place_holder))
                .transition(DrawableTransitionOptions.withCrossFade(2000))
                .into(myViewHolder.imageViewJ);





        // The listener is replaced on every bind, so a recycled holder opens the URL of the row it
        // currently shows.
        myViewHolder.imageViewJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, OpenImageActivity.class);
                intent.putExtra("ImgURL", ImageUrl);
                // NEW_TASK lets startActivity work when the stored Context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            }
        });
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageViewJ;
        public TextView textView;
        public MyViewHolder(View itemView) {
            super(itemView);

            // The row layout must contain an ImageView with id imageViewX.
            imageViewJ = (ImageView) itemView.findViewById(R.id.imageViewX);

        }
    }

}
