/*
 * Shows one image full screen by loading the URL from the ImgURL extra with Glide, displaying the
 * place_holder drawable until the load finishes.
 */
package com.zennerex.sudhakar_advisors;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class OpenImageActivity extends AppCompatActivity {

    ImageView img_fullJ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_image);

        img_fullJ = (ImageView) findViewById(R.id.img_fullX);
        // Binding to this Activity lets Glide stop the load when the screen is destroyed.
        Glide.with(this)
                .load(getIntent().getStringExtra("ImgURL"))
                .apply(new RequestOptions().placeholder(R.drawable.place_holder))
                .into(img_fullJ);
    }
}
