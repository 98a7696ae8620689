/*
 * Opens a promotion when its banner is tapped. It hides the fragment's promo container, saves the
 * promotion in UserPrefs, and starts PromoActivity with the promotion in the "promotion" extra. It
 * reaches the fragment through the PromotionsCallback that created it, and index is the position
 * that callback found.
 */
package com.allato.inout.inout.view.event;

import android.content.Intent;
import android.view.View;

import com.allato.inout.inout.model.Promotion;
import com.allato.inout.inout.preferences.UserPrefs;
import com.allato.inout.inout.view.activity.PromoActivity;

import java.util.ArrayList;

class PromotionClickListener implements View.OnClickListener {
    final UserPrefs prefs;
    final ArrayList<Promotion> promotions;
    final int index;
    final PromotionsCallback callback;

    PromotionClickListener(PromotionsCallback callback, UserPrefs prefs, ArrayList<Promotion> promotions, int index) {
        this.callback = callback;
        this.prefs = prefs;
        this.promotions = promotions;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        callback.fragment.promoContainer.setVisibility(View.GONE);

        prefs.savePromotion(promotions.get(index));

        Intent intent = new Intent(callback.fragment.getActivity(), PromoActivity.class);
        // putExtra accepts this object only because Promotion is Serializable or Parcelable.
        intent.putExtra("promotion", promotions.get(index));
        callback.fragment.getActivity().startActivity(intent);
    }
}
