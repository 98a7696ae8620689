/*
 * Shows the current event's details: name, phone, address, opening hours, and Facebook and Twitter
 * buttons. onCreateView inflates the layout, binds the views, fills them from the application's
 * current event and then wires the buttons. The button listeners read the package-visible event
 * field at tap time.
 */
package com.allato.inout.inout.view.event;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.allato.inout.inout.InOutApplication;
import com.allato.inout.inout.R;
import com.allato.inout.inout.model.Event;

import java.util.List;

public class InfoFragment extends Fragment {

    private View rootView;
    private TextView nameView;
    private TextView phoneView;
    private TextView addressView;
    private TextView hoursView;
    private ImageView facebookButton;
    private ImageView twitterButton;
    /**
     * Package-visible so the social link listeners can read it; it stays null when there is no
     * current event, and those listeners check for that.
     */
    Event event;
    /**
     * The joined address lines, rebuilt from empty on each populate.
     */
    private String addressText = "";

    private void setupListeners() {
        facebookButton.setOnClickListener(new FacebookClickListener(this));
        twitterButton.setOnClickListener(new TwitterClickListener(this));
    }

    private void bindViews(View rootView) {
        nameView = (TextView) rootView.findViewById(R.id.tv_fragment_info_name);
        phoneView = (TextView) rootView.findViewById(R.id.tv_fragment_info_phone);
        addressView = (TextView) rootView.findViewById(R.id.tv_fragment_info_address);
        hoursView = (TextView) rootView.findViewById(R.id.tv_fragment_info_open);
        facebookButton = (ImageView) rootView.findViewById(R.id.iv_fragment_info_facebook);
        twitterButton = (ImageView) rootView.findViewById(R.id.iv_fragment_info_twitter);
    }

    private void populateInfo() {
        // Read once, when the view is created, so a later change to the current event only shows
        // after the view is recreated.
        event = InOutApplication.getCurrentEvent();
        if (event != null) {
            List<String> address = event.getLocation().getFormattedAddress();
            nameView.setText(event.getName());
            phoneView.setText(event.getContact().getFormattedPhone());
            // When there are no address lines, the address view keeps its layout text.
            if (address != null) {
                addressText = "";
                for (int i = 0; i < address.size(); i++) {
                    // Every line except the last gets a " - " separator, so ["Main St 1",
                    // "Springfield"] becomes "Main St 1 - Springfield".
                    if (i < address.size() - 1) {
                        addressText += address.get(i) + " - ";
                    } else {
                        addressText += address.get(i);
                    }
                }
                addressView.setText(addressText);
            }

            hoursView.setText(event.getBusiness_hours());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_info, container, false);
        bindViews(rootView);
        populateInfo();
        setupListeners();
        return rootView;
    }
}
