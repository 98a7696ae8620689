/*
 * Lists the current event's promotions. onCreateView binds the list and the loading bar, then
 * starts the request. PromoCallback later hides the bar and fills the list, using the activity
 * stored in onAttach.
 */
package com.allato.inout.inout.view.event;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.allato.inout.inout.InOutApplication;
import com.allato.inout.inout.R;
import com.allato.inout.inout.preferences.UserPrefs;

public class PromoFragment extends Fragment {

    private View rootView;
    ListView promoList;
    Activity activity;
    private String token;
    private ProgressBar loadingBar;

    private void loadPromotions() {
        // The auth value is the word "token", a space, and then the stored user token.
        token = "token " + new UserPrefs(getActivity()).getUser().getToken();
        // Needs a current event, because its foursquare id selects which promotions are fetched.
        String foursquare_id = InOutApplication.getCurrentEvent().getFoursquare_id();
        InOutApplication.getRestApi().getPromotions(token, foursquare_id, new PromoCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_promo, container, false);
        promoList = (ListView) rootView.findViewById(R.id.lv_fragment_promo_itens);
        loadingBar = (ProgressBar) rootView.findViewById(R.id.pb_fragment_promo_loading);
        loadPromotions();

        return rootView;
    }

    /**
     * PromoCallback calls this on both success and failure.
     */
    public void hideLoading() {
        loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }
}
