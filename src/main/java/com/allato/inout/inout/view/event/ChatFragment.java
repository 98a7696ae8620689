/*
 * Runs the event's chat screen: a list of people in the room, a horizontal strip of open
 * conversations, the message thread with one selected user, and an ad banner. Three cursor loaders
 * feed it. Loader 1 loads the room's users and restarts loader 2 (the active-chat summary) each
 * time it finishes, and loader 3 loads the selected user's messages. Joining the room, refreshing
 * users and sending messages are intents to ChatService, while ads and image uploads go through
 * the REST API with callbacks that hold this fragment. Photos go from the camera to a square crop,
 * are re-encoded as JPEG and then uploaded.
 */
package com.allato.inout.inout.view.event;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allato.inout.chatline.database.ChatDataWriter;
import com.allato.inout.chatline.database.ChatUris;
import com.allato.inout.chatline.preferences.AppPreferences;
import com.allato.inout.chatline.services.ChatService;
import com.allato.inout.inout.InOutApplication;
import com.allato.inout.inout.R;
import com.allato.inout.inout.model.Event;
import com.allato.inout.inout.rest.result.UserListResult;
import com.allato.inout.inout.preferences.ChatConnectionManager;
import com.allato.inout.inout.preferences.UserPrefs;
import com.allato.inout.inout.utils.BitmapUtils;
import com.allato.inout.inout.utils.ImageLoader;
import com.allato.inout.inout.view.activity.InOutActivity;
import com.allato.inout.inout.view.adapter.ChatCursorAdapter;
import com.allato.inout.inout.view.adapter.ChatListQuery;
import com.allato.inout.inout.view.adapter.MessageQuery;
import com.allato.inout.inout.view.adapter.UserColumns;
import com.allato.inout.inout.view.adapter.UserListAdapter;
import com.allato.inout.inout.view.adapter.UsersCursorAdapter;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.lucasr.twowayview.TwoWayView;

import retrofit.mime.TypedFile;

/**
 * Fragment with the event's chat: the people in the room, the open conversations and a banner ad.
 */
public class ChatFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * The file the camera app writes to, which the crop step then reads. Because it is static, the
     * value is shared by every instance and is kept while the fragment is recreated in the same
     * process.
     */
    private static Uri captureUri;

    UserPrefs sessionPrefs;
    private AppPreferences mucPrefs;
    private Activity activity;

    EditText messageInput;
    ListView peopleList;
    ListView chatList;
    private ProgressBar loadingProgress;
    RelativeLayout adContainer;
    ImageView bannerImage;
    private ImageView cameraButton;
    private ImageView logoImage;
    private ImageView userInfoButton;
    private TextView userNameText;
    private TextView sendText;
    private ProgressBar toolbarProgress;
    TwoWayView usersInChatList;
    boolean loadedOnce = false;

    /**
     * The crop step writes to this file and buildPostImage reads from it. It stays null if
     * createImageFile returned null in onCreateView, and buildPostImage then returns null.
     */
    private Uri imageUri;

    private LinearLayout arrowContainer;
    private RelativeLayout chatFullContainer;
    private ImageView arrowImage;
    private NetworkStateReceiver chatReceiver;

    /**
     * Only selectUser sets this. While it is null, toggleChatPanel will not expand and
     * refreshHeader skips the per-user work.
     */
    UserListResult selectedUser;
    private View rootView;

    private ChatConnectionManager chatManager;

    /**
     * True while the thread panel is open. toggleChatPanel flips it and collapseIfExpanded reads
     * it.
     */
    public boolean expanded;

    boolean mucJoined;

    /**
     * Both menu items stay null until onCreateOptionsMenu has run.
     */
    MenuItem connectingMenuItem;

    MenuItem onlineMenuItem;

    ChatDataWriter chatDao;

    /**
     * Call the service to join the chat room stored in the session
     */
    final void joinMucRoom() {
        // The token takes the same "token <value>" form as the REST calls in loadAds and
        // sendImageMessage. replace removes every "@inout", not only a trailing one, so
        // "alice@inout" becomes the nickname "alice".
        String token = "token " + sessionPrefs.getToken();
        String username = mucPrefs.getUsername().replace("@inout", "");

        Intent joinRoom = new Intent(getActivity(), ChatService.class);
        joinRoom.setAction("join_muc");
        joinRoom.putExtra("muc_jid", mucPrefs.getRoom());
        joinRoom.putExtra("muc_nickname", username);
        joinRoom.putExtra("token", token);

        getActivity().startService(joinRoom);
    }

    /**
     * Instruct service to update user list
     */
    private void updateUserList() {
        // Runs on every onResume and asks the service to refresh the users of the room stored in
        // mucPrefs.
        Intent getListUsers = new Intent(getActivity(), ChatService.class);
        getListUsers.setAction("update_list_users");
        getListUsers.putExtra("muc_jid", mucPrefs.getRoom());
        getActivity().startService(getListUsers);
    }

    /**
     * Bind views to fields
     */
    private void bindViews() {
        arrowContainer = (LinearLayout) rootView.findViewById(R.id.ll_fragment_in_container_arrow);
        arrowImage = (ImageView) rootView.findViewById(R.id.iv_fragment_in_arrow);

        usersInChatList = (TwoWayView) rootView.findViewById(R.id.hlv_fragment_in_users_in_chat);
        // The adapters start with null cursors, and onLoadFinished swaps in the real ones. Because
        // onLoadFinished and onLoaderReset cast these adapters to CursorAdapter, each adapter must
        // stay a CursorAdapter subclass.
        usersInChatList.setAdapter(new UserListAdapter(getActivity(), null, 0));
        peopleList = (ListView) rootView.findViewById(R.id.lv_fragment_in_list_people);
        peopleList.setAdapter(new UsersCursorAdapter(getActivity(), null, 0));

        chatList = (ListView) rootView.findViewById(R.id.lv_fragment_in_chat);
        chatList.setAdapter(new ChatCursorAdapter(getActivity(), null, 0));

        chatFullContainer = (RelativeLayout) rootView.findViewById(R.id.rl_fragment_in_container_chat_full);
        adContainer = (RelativeLayout) rootView.findViewById(R.id.rl_fragment_in_banner_ad);
        bannerImage = (ImageView) rootView.findViewById(R.id.iv_fragment_in_banner);

        userInfoButton = (ImageView) rootView.findViewById(R.id.iv_fragment_in_info_user);
        sendText = (TextView) rootView.findViewById(R.id.tv_fragment_in_send);
        userNameText = (TextView) rootView.findViewById(R.id.tv_fragment_in_name_user);
        messageInput = (EditText) rootView.findViewById(R.id.et_fragment_in_msg_to_send);
        logoImage = (ImageView) rootView.findViewById(R.id.iv_fragment_in_logo);
        loadingProgress = (ProgressBar) rootView.findViewById(R.id.pb_fragment_in_loading);
        // This view is looked up in the activity, not in rootView, so the activity's own layout
        // must already be inflated when onCreateView runs.
        toolbarProgress = (ProgressBar) getActivity().findViewById(R.id.progressbar_toolbar);
        cameraButton = (ImageView) rootView.findViewById(R.id.iv_fragment_in_cam);

    }

    /**
     * Load ad content for this fragment
     */
    private void loadAds() {
        UserPrefs prefs = new UserPrefs(getActivity());
        String token = "token " + prefs.getToken();
        // With no current event, the ads request goes out with an empty venue id.
        String foursquareId = InOutApplication.getCurrentEvent() != null ?
                InOutApplication.getCurrentEvent().getFoursquare_id() :
                "";

        InOutApplication.getRestApi().getAds(token, foursquareId, new AdsCallback(this));

    }

    /**
     * Upload the cropped photo as an image message
     */
    private void sendImageMessage() {
        UserPrefs userPrefs = new UserPrefs(getActivity());
        String token = "token " + userPrefs.getToken();
        // buildPostImage can return null, either when imageUri is null or when the bitmap fails to
        // load, and that null is passed to the upload unchanged.
        TypedFile file = buildPostImage();

        InOutApplication.getRestApi().sendImageMessage(token, file, new PhotoSendCallback(this));
    }

    /**
     * Set listeners for UI actions
     */
    private void setListeners() {
        // Each listener receives this fragment and calls back into it. This method dereferences
        // the views, so it must run after bindViews.
        messageInput.setOnClickListener(new ScrollToBottomListener(this));
        arrowContainer.setOnClickListener(new ChatOptionClickListener(this));
        peopleList.setOnItemClickListener(new UserItemClickListener(this));
        sendText.setOnClickListener(new SendMessageListener(this));
        userInfoButton.setOnClickListener(new OpenProfileListener(this));
        usersInChatList.setOnItemClickListener(new ContactItemClickListener(this));
        cameraButton.setOnClickListener(new ChatCameraClickListener(this));
    }

    /**
     * Toggles from the current chat to the whole user list and vice versa
     */
    final void toggleChatPanel() {

        // The collapse branch hides the thread and shows the people list again. It also gives the
        // host activity back its tabs, header and paging, and clears the unread count of the
        // conversation being closed.
        if (expanded) {

            chatFullContainer.setVisibility(View.GONE);
            peopleList.setVisibility(View.VISIBLE);
            // A rotation of 360 draws the same as 0, which returns the arrow to its collapsed
            // orientation. The expand branch uses 180.
            arrowImage.setRotation(360);

            ((InOutActivity) getActivity()).tabsView.setVisibility(View.VISIBLE);
            ((InOutActivity) getActivity()).headerView.setVisibility(View.VISIBLE);
            ((InOutActivity) getActivity()).viewPager.setPagingEnabled(true);
            ((InOutActivity) getActivity()).onChatClosed();

            if(selectedUser != null)
                chatDao.setUnreadCount(selectedUser.jid, 0);

            ((UserListAdapter) usersInChatList.getAdapter()).setCurrentUserId(0);
            ((UserListAdapter) usersInChatList.getAdapter()).notifyDataSetChanged();

            expanded = false;
        }
        else {
            // With no selected user this branch does nothing, so expanded stays false.
            if (selectedUser != null) {
                chatFullContainer.setVisibility(View.VISIBLE);
                peopleList.setVisibility(View.GONE);
                arrowImage.setRotation(180);

                ((InOutActivity) getActivity()).tabsView.setVisibility(View.GONE);
                ((InOutActivity) getActivity()).headerView.setVisibility(View.GONE);
                ((InOutActivity) getActivity()).viewPager.setPagingEnabled(false);
                // refreshHeader loads the logo, zeroes the unread count and reloads loader 3 for
                // the selected user.
                refreshHeader();

                expanded = true;
            }
        }
    }

    /**
     * Refresh the header for open conversations
     */
    final void refreshHeader() {
        Event modelEvent = InOutApplication.getCurrentEvent();

        // The logo request is skipped when the logo URL is null or empty.
        if (modelEvent.getLogo() != null && !"".equals(modelEvent.getLogo()))
            ImageLoader.loadInto(
                    getActivity(),
                    modelEvent.getLogo(),
                    logoImage,
                    R.drawable.logo_zippinout);

        if (selectedUser != null) {
            chatDao.setUnreadCount(selectedUser.jid, 0);

            ((UserListAdapter) usersInChatList.getAdapter()).setCurrentUserId(selectedUser.id);
            ((UserListAdapter) usersInChatList.getAdapter()).notifyDataSetChanged();

            userNameText.setText(selectedUser.name);

            // restartLoader is used instead of initLoader because initLoader would reuse the
            // existing loader 3 together with the previous user's message URI.
            getLoaderManager().restartLoader(3, null, this);
        }
    }

    /**
     * Call the service to send a message
     * @param content Message to sent
     * @param to JID to send the message to
     * @param isImage Flag if this is an image message
     */
    void sendMessage(String content, String to, boolean isImage) {
        Intent sendMessage = new Intent(getActivity(), ChatService.class);
        sendMessage.setAction("send_message");
        sendMessage.putExtra("content", content);
        sendMessage.putExtra("to", to);
        if(isImage)
            sendMessage.putExtra("message_type", 2);
        else
            sendMessage.putExtra("message_type", 1);

        getActivity().startService(sendMessage);
    }

    /**
     * Build a loader to get all chats
     */
    private Loader<Cursor> createChatLoader() {
        Uri allChats = ChatUris.summaryUri();
        // Keeps only chats of type 0 that are active and whose user has not blocked me, newest
        // first. selectUser inserts chats with type 0 and marks them active, so a chat opened
        // there matches this query.
        String selection = "chats.chat_type=? AND chats.chat_active=1 AND users.user_has_blocked_me=0";
        String[] selectionArguments = new String[] { String.valueOf(0) };

        return new CursorLoader(getActivity(), allChats,
                ChatListQuery.PROJECTION, selection, selectionArguments, "chats.chat_last_active DESC");
    }

    /**
     * Build a loader to get messages for a specific user
     */
    private Loader<Cursor> createMessagesLoader() {
        // This needs selectedUser to be non-null. Loader 3 is started only from refreshHeader, and
        // only inside its non-null check.
        Uri chatUri = ChatUris.messagesUriForChat(selectedUser.jid);

        return new CursorLoader(getActivity(), chatUri,
                MessageQuery.PROJECTION, null, null, null);
    }

    /**
     * Collapse the fragment if it is opened
     */
    public void collapseIfExpanded() {
        if(expanded)
            toggleChatPanel();
    }

    /**
     * Build a loader to get all users in chat
     */
    public Loader<Cursor> createPeopleLoader() {
        Uri usersInChat = ChatUris.usersUriForChat(mucPrefs.getRoom());

        // Users whose Facebook id appears in the adapter's id list sort first. For example, if
        // getFacebookUserIds returns "11,22", the clause reads "CASE WHEN users.user_facebook IN
        // (11,22) THEN 1 ELSE 0 END DESC". The list is pasted straight into the SQL text.
        String sortOrder = "CASE WHEN users.user_facebook IN (" +
                ((UsersCursorAdapter)peopleList.getAdapter()).getFacebookUserIds() +
                ") THEN 1 ELSE 0 END DESC";

        String selection = "users.user_has_blocked_me=0";

        return new CursorLoader(getActivity(), usersInChat,
                UserColumns.columns, selection, null, sortOrder);
    }

    /**
     * Returns null until onCreateView has created the preferences.
     */
    public AppPreferences getMucPrefs() {
        return mucPrefs;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Any id other than 1, 2 or 3 returns a null loader.
        Loader<Cursor> loader = null;
        switch (id) {
            case 1:
                loader = createPeopleLoader();
                break;
            case 2:
                loader = createChatLoader();
                break;
            case 3:
                loader = createMessagesLoader();
                break;
        }
        return loader;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(
                R.layout.fragment_in, container, false);

        // A fresh file is created for the crop output each time the view is created.
        File photo = BitmapUtils.createImageFile();

        if (photo != null)
            imageUri = Uri.fromFile(photo);

        // Without this call, onCreateOptionsMenu would not be called for this fragment.
        setHasOptionsMenu(true);

        // The order matters. bindViews needs rootView, setListeners needs the bound views, and
        // chatDao must exist before a click can reach selectUser.
        bindViews();

        sessionPrefs = new UserPrefs(getActivity());
        mucPrefs = new AppPreferences(getActivity());

        chatDao = new ChatDataWriter(getActivity().getContentResolver());

        chatManager = InOutApplication.getChatManager();

        setListeners();

        // Registered in onResume() and unregistered and cleared in onDestroyView().
        chatReceiver = new NetworkStateReceiver(this);

        ((UsersCursorAdapter) peopleList.getAdapter()).refreshUsers();

        //Init the people list
        getLoaderManager().initLoader(1, null, this);

        return rootView;
    }

    /**
     * Nothing happens when no app can handle the capture intent or when the image file cannot be
     * created. Otherwise the camera writes to captureUri and the result returns here with request
     * code 1.
     */
    public void launchCamera() {
        Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

        if (cameraIntent.resolveActivity(getActivity().getPackageManager())!= null) {

            File photo = BitmapUtils.createImageFile();

            if (photo != null) {
                captureUri = Uri.fromFile(photo);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
                startActivityForResult(cameraIntent, 1);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);

        // Results other than RESULT_OK are ignored, so a cancelled camera or crop sends nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The crop reads the camera output at captureUri, writes a square image to
                    // imageUri and delivers its result back to this fragment because it is started
                    // with this as the target. A successful result with request code 6709 then
                    // uploads imageUri through sendImageMessage.
                    Crop cropper = Crop.of(captureUri, imageUri);
                    cropper.asSquare().start(getActivity().getApplicationContext(), this);
                    break;
                case 6709:
                    sendImageMessage();
                    break;
            }
        }
    }

    /**
     * Changes state to the clicked contact
     * @param id Contact's user id
     * @param name Contact's alias
     * @param avatar Url to contact's avatar
     * @param hasBlockedMe Flag signalling if target user has blocked current user
     * @param isBlockedByMe Flag signalling if current user has blocked target user
     */
    public void selectUser(int id, String name, String avatar, boolean hasBlockedMe, boolean isBlockedByMe) {
        selectedUser = new UserListResult();
        selectedUser.id = id;
        // The JID is built from the id, so id 42 gives "u.42@inout". The same key is used for the
        // chat rows, the unread counts and the message URI of loader 3.
        selectedUser.jid = "u."+id+"@inout";
        selectedUser.name = name;
        selectedUser.avatar = avatar;
        selectedUser.hasBlockedMe = hasBlockedMe;
        selectedUser.isBlockedByMe = isBlockedByMe;

        // The block flags are stored as integers 1 or 0, which is the form createChatLoader and
        // createPeopleLoader test with user_has_blocked_me=0.
        int otherPersonBlocksMe = selectedUser.hasBlockedMe ? 1 : 0;
        int blocksOtherPerson = selectedUser.isBlockedByMe ? 1 : 0;

        //Add the chat
        chatDao.insertChat(selectedUser.jid, 0);
        //Update user details
        chatDao.insertUserDetails(selectedUser.jid, selectedUser.name, selectedUser.avatar, selectedUser.userFacebook,
                otherPersonBlocksMe, blocksOtherPerson);
        //And mark chat active
        chatDao.markChatActive(selectedUser.jid);

        //Toggle the chat panel for this user
        toggleChatPanel();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        this.activity = activity;
    }
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Each adapter drops its cursor here so that none keeps using a cursor its loader has
        // closed.
        switch(loader.getId()) {
            case 1:
                ((CursorAdapter)peopleList.getAdapter()).swapCursor(null);
                break;
            case 2:
                ((CursorAdapter)usersInChatList.getAdapter()).swapCursor(null);
                break;
            case 3:
                ((CursorAdapter)chatList.getAdapter()).swapCursor(null);
                break;
        }
    }
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        switch(loader.getId()) {
            case 1:
                ((CursorAdapter)peopleList.getAdapter()).swapCursor(data);
                // Every time the people cursor is delivered, loader 2 restarts so the chat summary
                // reloads after user data changes.
                getLoaderManager().restartLoader(2, null, this);
                break;
            case 2:
                ((CursorAdapter)usersInChatList.getAdapter()).swapCursor(data);
                break;
            case 3:
                ((CursorAdapter)chatList.getAdapter()).swapCursor(data);
                break;
        }
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_in, menu);

        onlineMenuItem = menu.findItem(R.id.action_label_online);
        connectingMenuItem = menu.findItem(R.id.action_label_conectando);

        // The menu always starts by showing the online label and hiding the connecting label.
        onlineMenuItem.setVisible(true);
        connectingMenuItem.setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Decodes the bitmap at imageUri, re-encodes it as JPEG at quality 90 into the cache file
     * "postImage", and wraps that file for upload. It returns null when imageUri is null or the
     * bitmap fails to load. If writing throws, the stack trace is printed and the TypedFile for
     * the cache file is still returned.
     */
    public TypedFile buildPostImage() {
        TypedFile result = null;

        //fotografia
        if (imageUri != null) {
            File fileCache = BitmapUtils.createCacheImageFile("postImage");
            Bitmap bitmapResized;

            try {
                bitmapResized = BitmapUtils.loadBitmap(getActivity(), imageUri, false);

                // This return happens before any output stream is opened.
                if (bitmapResized == null)
                    return result;

                FileOutputStream fos = new FileOutputStream (fileCache);
                bitmapResized.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                fos.flush();
                fos.close();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            result = new TypedFile("image/jpeg", fileCache);
        }

        return result;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (chatReceiver != null) {
            // The field is cleared after unregistering, so a later call does not unregister the
            // receiver a second time.
            getActivity().unregisterReceiver(chatReceiver);
            chatReceiver = null;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ads and the user list are requested again each time onResume() runs, before the chat state
        // receiver is registered.
        loadAds();
        // Ads and the user list are requested again on every resume.
        updateUserList();
        IntentFilter intentFilter = new IntentFilter("ACTION_CHAT_STATE");
        // The receiver listens for "ACTION_CHAT_STATE" broadcasts and is registered again on each
        // resume.
        getActivity().registerReceiver(chatReceiver, intentFilter);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disconnects the shared chat connection whenever onDestroy() runs.
        chatManager.disconnect();
    }
}
