/*
 * Binds greeting items to grid cells, loading each item's URL with Glide into either a still-image
 * view or an animated-image view chosen by the URL's extension, and tracks selection as a checked
 * flag on each item. Tapping a cell toggles that flag and shows or hides its check mark;
 * getSelected later gathers the checked items for the activity's menu actions. The adapter keeps
 * the caller's list reference rather than copying it, so flag changes are visible to anyone
 * holding the same list.
 */
package com.zennerex.sudhakar_advisors;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;

import java.util.ArrayList;
import java.util.List;

public class Greeting_Adapter extends RecyclerView.Adapter<Greeting_Adapter.MyViewHolder> {
    List<Greeting_get_set> arrayList;
    Context context;
    Animation animation;
    String img_url;

    public Greeting_Adapter(List<Greeting_get_set> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final Greeting_get_set get_set = arrayList.get(position);
        // Binding sets the check mark from the item's current flag, so a recycled cell never shows
        // another item's selection, and installs this item's tap handler.
        holder.bind(arrayList.get(position));
        String imageX = get_set.getImg();
        final String IMGID = get_set.getDocID();

        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.progress_animation)
                .error(R.drawable.ic_close)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
                .dontAnimate()
                .dontTransform();

        // URLs ending in .gif or .3gp go to the animated view through a DrawableImageViewTarget,
        // others to the still view; each branch hides the other view so a recycled cell shows only
        // one image, with a 2000 ms cross-fade in both.
        if (!isVedi(imageX)) {
            holder.gifImageViewJ.setVisibility(View.GONE);
            holder.imageViewJ.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(imageX)
                    .apply(new RequestOptions().placeholder(R.drawable.place_holder))
                    .transition(DrawableTransitionOptions.withCrossFade(2000)).into(holder.imageViewJ);
        } else {
            DrawableImageViewTarget imageViewTarget = new DrawableImageViewTarget(holder.gifImageViewJ);
            holder.gifImageViewJ.setVisibility(View.VISIBLE);
            holder.imageViewJ.setVisibility(View.GONE);
            Glide.with(context)
                    .load(imageX)
                    .apply(new RequestOptions().placeholder(R.drawable.place_holder))
                    .transition(DrawableTransitionOptions.withCrossFade(2000)).into(imageViewTarget);

        }
        // Long press only rebinds the item at the position captured when the cell was bound, and
        // returns true so the press is consumed.
        holder.image_gif_layout.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                holder.bind(arrayList.get(position));
                return true;
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.greeting_list, viewGroup, false);

        return new MyViewHolder(view);
    }

    public ArrayList<Greeting_get_set> getAll() {
        // The cast holds only while the list passed in is an ArrayList, as the activity's is.
        return (ArrayList<Greeting_get_set>) arrayList;
    }

    public void setArrayList(ArrayList<Greeting_get_set> arrayList) {
        this.arrayList = new ArrayList<>();
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    /**
     * Builds a new list on each call by scanning every item in display order; it is empty when
     * nothing is checked.
     */
    public ArrayList<Greeting_get_set> getSelected() {
        ArrayList<Greeting_get_set> selectedData = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).isChecked()) {
                selectedData.add(arrayList.get(i));
            }
        }
        return selectedData;
    }

    //Method to check if URL is for a video (3gp) or gif
    public boolean isVedi(String url) {
        // The match ignores case, so "a/B.GIF" returns true and "x.png" returns false.
        if (url.toLowerCase().endsWith(".gif")) {
            return true;
        } else if (url.toLowerCase().endsWith(".3gp")) {
            return true;
        } else {
            return false;
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageViewJ;
        public ImageView gifImageViewJ;
        public CardView cardViewGif, cardViewImage;
        View v;
        RelativeLayout image_gif_layout;
        CardView card_image;
        public ImageView check_image, check_gif;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageViewJ = (ImageView) itemView.findViewById(R.id.imageX);
            gifImageViewJ = (ImageView) itemView.findViewById(R.id.imageGif);
            check_image = itemView.findViewById(R.id.check_image);
            image_gif_layout = (RelativeLayout) itemView.findViewById(R.id.linear_GridItemX);
            animation = AnimationUtils.loadAnimation(context, R.anim.progress_anim);
            v = itemView;
        }

        /**
         * The listener closes over the item itself, so a tap toggles that item even if positions
         * change; each tap also stores the item's URL under "ImageUrl", whether it selects or
         * deselects.
         */
        void bind(final Greeting_get_set getter) {
            check_image.setVisibility(getter.isChecked() ? View.VISIBLE : View.GONE);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getter.setChecked(!getter.isChecked());
                    CustomPreference.writeString(context, "ImageUrl", getter.getImg());
                    check_image.setVisibility(getter.isChecked() ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

}
