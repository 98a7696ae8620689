/*
 * Side menu for an event that shows the event logo and name, the signed-in user's avatar and name,
 * and the menu entries. onAttach captures the host activity as the option listener. onCreateView
 * reads the event from the arguments, binds the views, fills them and gives each entry its own
 * click listener. Check-in, check-out, camera and settings are forwarded to the host by view id,
 * while about, exit and profile start their screens directly.
 */
package com.allato.inout.inout.view.event;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allato.inout.inout.R;
import com.allato.inout.inout.callback.OnOptionMenuSelectedListener;
import com.allato.inout.inout.model.Event;
import com.allato.inout.inout.model.User;
import com.allato.inout.inout.preferences.UserPrefs;
import com.allato.inout.inout.utils.ImageLoader;

public class MenuFragment extends Fragment {

    private TextView eventNameView;
    private TextView nameView;
    private LinearLayout inButton;
    private LinearLayout outButton;
    private LinearLayout exitButton;
    private LinearLayout cameraButton;
    private LinearLayout configButton;
    private LinearLayout aboutButton;
    private LinearLayout profileContainer;
    private ImageView avatarView;
    /**
     * Set in onAttach, which runs before the view exists, so it is in place before any entry can
     * be tapped.
     */
    OnOptionMenuSelectedListener listener;
    private ImageView logoView;
    private ProgressBar logoProgress;
    /**
     * Taken from the "event" argument; it stays null without arguments, and updateViews checks for
     * that.
     */
    private Event event;

    private void updateViews() {
        // The user is read from preferences on every call, so changes stored while the screen was
        // away show on resume.
        final User user = new UserPrefs(getActivity()).getUser();

        // The logo is loaded only for a non-empty URL, with the progress bar shown during the
        // load.
        if (event != null && event.getLogo() != null && !event.getLogo().equals("")) {
            ImageLoader.loadWithProgress(getActivity(), event.getLogo(), logoView, logoProgress, android.R.color.transparent);
        } else {
            // sem logo esconde a progressbar
            logoProgress.setVisibility(View.INVISIBLE);
        }

        if (event != null && event.getName() != null) {
            // The leave-action string is followed directly by the event name, with no separator
            // added here.
            eventNameView.setText(getString(R.string.text_action_leave) + event.getName());
        }

        // Falls back to the bundled default avatar when none is set; the same drawable is the
        // placeholder while a remote avatar loads.
        if (user.getAvatar() != null && !user.getAvatar().equals("")) {
            ImageLoader.loadInto(getActivity(), user.getAvatar(), avatarView, R.drawable.avatar_usuario);
        } else {
            avatarView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.avatar_usuario));
        }

        nameView.setText(user.getName());
    }

    private void setupClickListeners() {
        profileContainer.setOnClickListener(new MenuProfileClickListener(this));
        inButton.setOnClickListener(new CheckInClickListener(this));
        outButton.setOnClickListener(new CheckOutClickListener(this));
        cameraButton.setOnClickListener(new CameraClickListener(this));
        configButton.setOnClickListener(new ConfigClickListener(this));
        aboutButton.setOnClickListener(new AboutClickListener(this));
        exitButton.setOnClickListener(new ExitClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu, container, false);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // The stored value is cast to Event, so it must have been placed in the arguments as
            // an Event.
            this.event = (Event) bundle.get("event");
        }

        eventNameView = (TextView) view.findViewById(R.id.tv_fragment_menu_event_name);
        profileContainer = (LinearLayout) view.findViewById(R.id.ll_fragment_menu_container_profile);
        nameView = (TextView) view.findViewById(R.id.tv_fragment_menu_name);
        avatarView = (ImageView) view.findViewById(R.id.iv_fragment_menu_avatar);
        logoView = (ImageView) view.findViewById(R.id.iv_fragment_menu_logo);
        inButton = (LinearLayout) view.findViewById(R.id.ll_fragment_menu_op_in);
        outButton = (LinearLayout) view.findViewById(R.id.ll_fragment_menu_op_out);
        cameraButton = (LinearLayout) view.findViewById(R.id.ll_fragment_menu_op_cam);
        configButton = (LinearLayout) view.findViewById(R.id.ll_fragment_menu_op_config);
        aboutButton = (LinearLayout) view.findViewById(R.id.ll_fragment_menu_op_about);
        exitButton = (LinearLayout) view.findViewById(R.id.ll_fragment_menu_op_exit);
        logoProgress = (ProgressBar) view.findViewById(R.id.pb_fragment_menu_loading);

        // Views must be bound before this call, since it writes to them directly.
        updateViews();

        setupClickListeners();

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host activity must implement OnOptionMenuSelectedListener, or attaching fails with a
        // ClassCastException.
        try {
            listener = (OnOptionMenuSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnOptionMenuSelectedListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every return to the foreground, picking up changes to the stored user.
        updateViews();
    }
}
