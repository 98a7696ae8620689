/*
 * Row cache for PromotionAdapter, holding the description view and the container that hides the
 * whole row; getView fills both fields.
 */
package com.allato.inout.inout.view.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class PromotionViewHolder {

    final PromotionAdapter adapter;

    PromotionViewHolder(PromotionAdapter adapter) {
        this.adapter = adapter;
    }


    public TextView contentText;
    public LinearLayout container;
}
