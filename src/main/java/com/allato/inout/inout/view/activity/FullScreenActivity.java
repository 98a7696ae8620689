package com.allato.inout.inout.view.activity;

import android.os.Bundle;

import com.allato.inout.inout.R;
import com.allato.inout.inout.utils.ImageLoader;
import com.allato.inout.inout.utils.TouchImageView;

/**
 * The picture at the "image" URL, zoomable.
 */
public class FullScreenActivity extends android.support.v7.a.e {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen);

        TouchImageView imageView = (TouchImageView) findViewById(R.id.iv_full_screen_image);
        ImageLoader.loadInto(this, getIntent().getStringExtra("image"), imageView, R.drawable.img_placeholder_casa);
    }
}
