/*
 * Hosts the venue screen: a pager whose pages come from EventPagerAdapter, a row of custom tabs
 * kept in step with it, and a side menu container holding a MenuFragment. A tab click moves the
 * pager through InOutTabClickListener, and a page change reselects the tab through
 * InOutPageChangeListener. Menu choices arrive in onOptionMenuSelected. A finished camera capture
 * goes on to CameraActivity, and a result that carries a chat id selects that user in the chat
 * fragment. Back closes the menu first, then collapses an expanded chat, and only then leaves.
 */
package com.allato.inout.inout.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allato.inout.inout.InOutApplication;
import com.allato.inout.inout.R;
import com.allato.inout.inout.callback.OnOptionMenuSelectedListener;
import com.allato.inout.inout.model.Event;
import com.allato.inout.inout.model.FacebookUser;
import com.allato.inout.inout.preferences.UserPrefs;
import com.allato.inout.inout.utils.BitmapUtils;
import com.allato.inout.inout.view.adapter.EventPagerAdapter;
import com.allato.inout.inout.view.custom.CustomTabView;
import com.allato.inout.inout.view.custom.CustomViewPager;
import com.allato.inout.inout.view.event.MenuFragment;

import java.io.File;
import java.util.List;

/**
 * The screen of a venue: chat (page 0) and timeline (page 1) under tabs, with the side menu.
 */
public class InOutActivity extends EndEventAwareActivity implements OnOptionMenuSelectedListener {

    public List<FacebookUser> facebookFriends;
    public View tabsView;
    public View headerView;
    public CustomViewPager viewPager;

    EventPagerAdapter pagerAdapter;
    CustomTabView[] tabs;
    View menuContainer;
    /**
     * Set just before the camera starts, and passed to CameraActivity when the result with request
     * code 2 arrives.
     */
    private Uri pictureUri;

    public void onChatClosed() {
        // The conversation's keyboard goes with it.
        InputMethodManager keyboard = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Any view attached to the window gives the window's token; flag 0 sets no extra
        // conditions on hiding.
        keyboard.hideSoftInputFromWindow(viewPager.getWindowToken(), 0);
    }

    void selectTab(int position) {
        // Exactly one tab ends up selected: for position 1, tab 0 is turned off and tab 1 on. A
        // position outside the array leaves every tab off.
        for (int i = 0; i < tabs.length; i++)
            tabs[i].setSelected(i == position);
    }

    void toggleMenu() {
        menuContainer.setVisibility(menuContainer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    private void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When the file is null or no app can take the capture, nothing starts and pictureUri
        // keeps its earlier value.
        File file = BitmapUtils.createImageFile();
        if (intent.resolveActivity(getPackageManager()) != null && file != null) {
            pictureUri = Uri.fromFile(file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, pictureUri);
            startActivityForResult(intent, 2);
        }
    }

    private void setupTabs() {
        // Titles and icons are parallel arrays, and index i of each belongs to pager page i (0
        // chat, 1 timeline).
        int[] titles = {R.string.title_tab_chat, R.string.title_tab_timeline};
        int[] icons = {android.R.drawable.sym_action_chat, android.R.drawable.ic_menu_agenda};
        tabs = new CustomTabView[titles.length];
        for (int i = 0; i < tabs.length; i++) {
            tabs[i] = new CustomTabView(this);
            tabs[i].setTitle(titles[i]);
            tabs[i].setIcon(icons[i]);
            tabs[i].hideBadge();
            // Each listener keeps its own index. A width of 0 with weight 1 gives every tab an
            // equal share of the row.
            tabs[i].setOnClickListener(new InOutTabClickListener(this, i));
            ((LinearLayout) tabsView).addView(tabs[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // The pager starts on page 0, so the first tab starts selected.
        selectTab(0);
    }

    @Override
    public void onOptionMenuSelected(int option) {
        switch (option) {
            case R.id.ll_fragment_menu_op_in:
                viewPager.setCurrentItem(0);
                break;
            case R.id.ll_fragment_menu_op_out:
                viewPager.setCurrentItem(1);
                break;
            case R.id.ll_fragment_menu_op_cam:
                takePicture();
                break;
            case R.id.ll_fragment_menu_op_config:
                startActivity(new Intent(this, EditProfileActivity.class));
                break;
        }
        // Every option, known or not, closes the side menu.
        menuContainer.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_out);

        // This may be null; the name is then left unset, and the adapter and the menu receive
        // null.
        Event event = InOutApplication.getCurrentEvent();
        facebookFriends = new UserPrefs(this).getFacebookFriends();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The home button appears as up, but onOptionsItemSelected uses it to toggle the side menu
        // instead.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        tabsView = findViewById(R.id.ll_in_out_tabs);
        headerView = findViewById(R.id.ll_in_out_header);
        menuContainer = findViewById(R.id.fl_in_out_menu);
        viewPager = (CustomViewPager) findViewById(R.id.vp_in_out);
        if (event != null)
            ((TextView) findViewById(R.id.tv_in_out_event_name)).setText(event.getName());

        pagerAdapter = new EventPagerAdapter(getSupportFragmentManager(), event);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new InOutPageChangeListener(this));
        setupTabs();

        // After recreation the fragment manager restores the menu fragment itself, so adding it
        // again would put a second copy in the container.
        if (savedInstanceState == null) {
            MenuFragment menu = new MenuFragment();
            Bundle arguments = new Bundle();
            arguments.putSerializable("event", event);
            menu.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_in_out_menu, menu).commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;
        // Code 2 is takePicture's capture. Because EXTRA_OUTPUT was given, the photo is at
        // pictureUri and not in data.
        if (requestCode == 2) {
            Intent camera = new Intent(this, CameraActivity.class);
            camera.putExtra("picture", pictureUri);
            startActivity(camera);
        } else if (requestCode == 10 && data != null && data.hasExtra("action_chat_id")) {
            // The chat button of a profile opens the conversation with that user.
            viewPager.setCurrentItem(0);
            // The chat page is shown and collapsed before the user is selected; missing extras
            // fall back to id 0 and false flags.
            pagerAdapter.chatFragment.collapseIfExpanded();
            pagerAdapter.chatFragment.selectUser(data.getIntExtra("action_chat_id", 0),
                    data.getStringExtra("action_chat_name"), data.getStringExtra("action_chat_avatar"),
                    data.getBooleanExtra("action_chat_has_blocked_me", false),
                    data.getBooleanExtra("action_chat_is_blocked_by_me", false));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            toggleMenu();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (menuContainer.getVisibility() == View.VISIBLE)
            menuContainer.setVisibility(View.GONE);
        else if (pagerAdapter.chatFragment != null && pagerAdapter.chatFragment.expanded)
            pagerAdapter.chatFragment.collapseIfExpanded();
        else
            super.onBackPressed();
    }
}
