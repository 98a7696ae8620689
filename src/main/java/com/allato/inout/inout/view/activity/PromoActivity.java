/*
 * Shows the description of the promotion in the "promotion" extra, and leaves the text as the
 * layout gives it when the extra is missing. The close icon and the detail button get
 * PromoCloseListener and PromoDetailClickListener, each holding this activity.
 */
package com.allato.inout.inout.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.allato.inout.inout.R;
import com.allato.inout.inout.model.Promotion;

/**
 * The promotion from the "promotion" extra, with a way to the venue's promotions.
 */
public class PromoActivity extends android.support.v7.app.ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promo);

        Promotion promotion = (Promotion) getIntent().getSerializableExtra("promotion");
        if (promotion != null)
            ((TextView) findViewById(R.id.tv_promo_description)).setText(promotion.getPromotionDescription());

        findViewById(R.id.iv_promo_close).setOnClickListener(new PromoCloseListener(this));
        findViewById(R.id.bt_promo_detail).setOnClickListener(new PromoDetailClickListener(this));
    }
}
