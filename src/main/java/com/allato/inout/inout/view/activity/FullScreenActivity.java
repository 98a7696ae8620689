/*
 * Shows the picture named by the "image" extra in a zoomable TouchImageView, loading it through
 * ImageLoader with a placeholder.
 */
package com.allato.inout.inout.view.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.allato.inout.inout.R;
import com.allato.inout.inout.utils.ImageLoader;
import com.allato.inout.inout.utils.TouchImageView;

/**
 * The picture at the "image" URL, zoomable; an empty one shows the default avatar.
 */
public class FullScreenActivity extends android.support.v7.app.ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen);

        TouchImageView imageView = (TouchImageView) findViewById(R.id.iv_full_screen_image);
        String image = getIntent().getStringExtra("image");
        // TextUtils.isEmpty covers both a missing extra (null) and an empty string.
        if (TextUtils.isEmpty(image))
            imageView.setImageResource(R.drawable.avatar_usuario);
        else
            ImageLoader.loadInto(this, image, imageView, R.drawable.img_placeholder_casa);
    }
}
