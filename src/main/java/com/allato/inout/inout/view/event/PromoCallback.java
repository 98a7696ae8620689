/*
 * Receives the promotions list for the promo screen. Both outcomes hide the loading bar. On
 * success a new adapter over the list replaces the list view's adapter, built with the activity
 * the fragment stored in onAttach. On failure the list stays as it was and no message is shown.
 */
package com.allato.inout.inout.view.event;

import com.allato.inout.inout.model.Promotion;
import com.allato.inout.inout.view.adapter.PromotionAdapter;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class PromoCallback implements Callback<ArrayList<Promotion>> {

    final PromoFragment fragment;

    PromoCallback(PromoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(ArrayList<Promotion> promotions, Response response) {
        fragment.hideLoading();
        PromotionAdapter adapter = new PromotionAdapter(fragment.activity, promotions);
        fragment.promoList.setAdapter(adapter);
    }

    @Override
    public void failure(final RetrofitError error) {
        fragment.hideLoading();
    }
}
