/*
 * Decides whether to show the promotion banner once the promotions request returns. On success it
 * asks the EventFragment for the position of the active promotion. The banner is hidden when the
 * list is null, when no active promotion is found, or when the active promotion's id equals the
 * one stored in UserPrefs. Otherwise the banner is shown with a PromotionClickListener bound to
 * that position, and a failure hides the banner and toasts the error.
 */
package com.allato.inout.inout.view.event;

import android.view.View;
import android.widget.Toast;

import com.allato.inout.inout.model.Promotion;
import com.allato.inout.inout.preferences.UserPrefs;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class PromotionsCallback implements Callback<ArrayList<Promotion>> {
    final EventFragment fragment;

    PromotionsCallback(EventFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(final ArrayList<Promotion> promotions, Response response) {
        if ((promotions != null)) {
            int activePromotionPosition = fragment.findActivePromotion(promotions);
            final UserPrefs prefs = new UserPrefs(fragment.getActivity());

            // Because || short-circuits, promotions.get is never called when the position is 404.
            if (activePromotionPosition == 404 || prefs.getPromotionId() == promotions.get(activePromotionPosition).getId())
                fragment.promoContainer.setVisibility(View.GONE);
            else {
                fragment.promoContainer.setVisibility(View.VISIBLE);
                // Each successful response replaces the container's click listener, so a tap
                // always opens the promotion found most recently.
                fragment.promoContainer.setOnClickListener(new PromotionClickListener(this, prefs, promotions, activePromotionPosition));
            }
        } else {
            fragment.promoContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        // The banner is hidden before the toast, so a failed request never leaves an old promotion
        // visible.
        fragment.promoContainer.setVisibility(View.GONE);

        Toast.makeText(
                fragment.getActivity(),
                retrofitError.getLocalizedMessage(),
                Toast.LENGTH_LONG
        ).show();
    }
}
