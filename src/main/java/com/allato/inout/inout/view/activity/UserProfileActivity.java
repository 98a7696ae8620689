/*
 * Shows one user's profile header and a paged timeline of their posts, and turns menu choices into
 * REST calls. onCreate works out which user to show, shows either the owner's or a visitor's
 * buttons, and wires the listeners. Attaching the scroll listener asks for the first timeline
 * page, and onResume fetches the user record. The listener and callback classes call back into the
 * package-private methods here and share the fields user, userId, token and the list views.
 */
package com.allato.inout.inout.view.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allato.inout.chatline.database.ChatDataWriter;
import com.allato.inout.chatline.services.ChatService;
import com.allato.inout.inout.InOutApplication;
import com.allato.inout.inout.R;
import com.allato.inout.inout.model.Event;
import com.allato.inout.inout.model.User;
import com.allato.inout.inout.preferences.UserPrefs;
import com.allato.inout.inout.utils.ImageLoader;
import com.allato.inout.inout.view.adapter.ProfileTimelineAdapter;

/**
 * A user's profile and their posts at the current venue. Without a "userId" extra (a String) it is
 * the signed-in user's own, which can be edited; others' offer chat and block.
 */
public class UserProfileActivity extends android.support.v7.app.ActionBarActivity {

    /**
     * Null until something assigns it. showBlockDialog checks for null, but blockUser and
     * unblockUser read it without a check, so it must be set before they run.
     */
    User user;
    /**
     * The id as a String: the "userId" extra, or the signed-in user's id when there is none. Both
     * the profile request and the timeline request send it.
     */
    String userId;
    UserPrefs userStore;
    ChatDataWriter chatDatabase;
    ListView commentsList;
    ProfileTimelineAdapter commentAdapter;
    ProgressBar loadingBar;
    UserProfileScrollListener scrollListener;

    /**
     * The authorization value for every request made here: the stored token prefixed with "token
     * ".
     */
    private String token;
    private ProgressBar userLoadingBar;
    private ImageView avatarView;
    private TextView nameView;

    void bindUser(User user) {
        nameView.setText(user.getName());
        // An empty avatar shows the default drawable instead of starting a load.
        if (TextUtils.isEmpty(user.getAvatar()))
            avatarView.setImageResource(R.drawable.avatar_usuario);
        else
            ImageLoader.loadInto(this, user.getAvatar(), avatarView, R.drawable.avatar_usuario);
    }

    void hideLoading() {
        userLoadingBar.setVisibility(View.GONE);
    }

    /**
     * Shows the timeline bar and asks for one page. The venue id is the current event's Foursquare
     * id, or null when no event is set, and the request is made either way.
     */
    void loadTimeline(int page) {
        loadingBar.setVisibility(View.VISIBLE);
        Event event = InOutApplication.getCurrentEvent();
        InOutApplication.getRestApi().getProfileUserTimeline(token, event == null ? null : event.getFoursquare_id(),
                userId, page, new TimelineLoadCallback(this));
    }

    void showBlockDialog() {
        if (user == null)
            return;
        final CharSequence[] items = {
                getString(user.isBlockedByMe() ? R.string.action_unblock : R.string.action_block),
                getString(R.string.action_cancel)
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.action_actions);
        builder.setItems(items, new UserProfileMenuListener(this, items));
        builder.show();
    }

    void blockUser() {
        InOutApplication.getRestApi().blockUser(token, user.getId(), new BlockUserCallback(this));
    }

    void unblockUser() {
        InOutApplication.getRestApi().unblockUser(token, user.getId(), new UnblockUserCallback(this));
    }

    /**
     * Sends body to jid as a block notice (message type 3), which the receiver applies instead of
     * showing.
     */
    void sendChatMessage(String body, String jid) {
        Intent intent = new Intent(this, ChatService.class);
        // "send_message" with the keys "content", "to" and "message_type" is the same intent that
        // ChatServiceTest sends to the service.
        intent.setAction("send_message");
        intent.putExtra("content", body);
        intent.putExtra("to", jid);
        intent.putExtra("message_type", 3);
        startService(intent);
    }

    /**
     * Own posts can be deleted, others' reported.
     */
    void showCommentActions(long postId, long userId, boolean isCheckin, int position) {
        // Compares the post author's id with the stored user's id. The listener gets the post id
        // and the list position, so a delete can remove that same row.
        final CharSequence[] items = {
                getString(userId == userStore.getUser().getId() ? R.string.action_exclude : R.string.action_report_message),
                getString(R.string.action_cancel)
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.action_actions);
        builder.setItems(items, new TimelineActionDialogListener(this, items, postId, position));
        builder.show();
    }

    void reportPost(long id) {
        InOutApplication.getRestApi().complaintPost(token, id, new ReportMessageCallback(this));
    }

    void deletePost(long id, int position) {
        InOutApplication.getRestApi().deletePost(token, id, new DeleteMessageCallback(this, position));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_profile);

        userStore = new UserPrefs(this);
        chatDatabase = new ChatDataWriter(getContentResolver());
        // Built once here, so every later request in this activity sends the same value.
        token = "token " + userStore.getToken();
        userId = getIntent().getStringExtra("userId");
        if (userId == null)
            userId = userStore.getCurrentUserId();
        // userId must be non-null at this point, or equals throws. That means the extra or the
        // stored current id has to exist.
        boolean own = userId.equals(userStore.getCurrentUserId());

        avatarView = (ImageView) findViewById(R.id.iv_user_profile_avatar);
        nameView = (TextView) findViewById(R.id.tv_user_profile_name);
        userLoadingBar = (ProgressBar) findViewById(R.id.pb_user_profile_user);
        loadingBar = (ProgressBar) findViewById(R.id.pb_user_profile_timeline);
        commentsList = (ListView) findViewById(R.id.lv_user_profile_timeline);
        View chatButton = findViewById(R.id.bt_user_profile_chat);
        View optionsButton = findViewById(R.id.bt_user_profile_options);
        View editButton = findViewById(R.id.bt_user_profile_edit);

        // The chat and options buttons show only to visitors, and the edit button only to the
        // owner.
        chatButton.setVisibility(own ? View.GONE : View.VISIBLE);
        optionsButton.setVisibility(own ? View.GONE : View.VISIBLE);
        editButton.setVisibility(own ? View.VISIBLE : View.GONE);

        avatarView.setOnClickListener(new AvatarClickListener(this));
        chatButton.setOnClickListener(new ChatButtonClickListener(this));
        optionsButton.setOnClickListener(new UserProfileOptionsClickListener(this));
        editButton.setOnClickListener(new EditProfileClickListener(this));
        commentsList.setOnItemLongClickListener(new TimelineItemLongClickListener(this));

        scrollListener = new UserProfileScrollListener(this);
        // Setting the listener already asks it for page 1.
        commentsList.setOnScrollListener(scrollListener);
    }

    /**
     * Loads the user again on every return, so an edited profile shows its changes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The profile request is sent here rather than in onCreate, so it runs both on first start
        // and on every return.
        InOutApplication.getRestApi().getProfileUser(token, userId, new UserProfileLoadCallback(this));
    }
}
