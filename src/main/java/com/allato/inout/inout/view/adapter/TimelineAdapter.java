/*
 * Feeds a ListView with timeline entries of two kinds: check-ins, drawn with a compact row, and
 * posts with text, date, picture, like toggle and like count. getView inflates one of two layouts
 * per view type and caches its children in a TimelineViewHolder. Because rows are recycled, it
 * rebinds every field and listener on each call. Liking is optimistic: toggleLike changes the
 * count label at once and sends the request, then LikeCallback or UnlikeCallback either update the
 * cached entry or roll the toggle back.
 */
package com.allato.inout.inout.view.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.allato.inout.inout.InOutApplication;
import com.allato.inout.inout.R;
import com.allato.inout.inout.model.FacebookUser;
import com.allato.inout.inout.preferences.UserPrefs;
import com.allato.inout.inout.rest.result.TimelineResult;
import com.allato.inout.inout.utils.ImageLoader;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TimelineAdapter
    extends BaseAdapter
{
    /**
     * Package-visible so the listener and callback classes in this package can start activities,
     * show toasts and read strings through it.
     */
    Activity activity;
    private List<FacebookUser> facebookUsers = new ArrayList();
    /**
     * Stays false until setFacebookUsers is called. Until then, getView leaves the Facebook badge
     * visibility as the layout or the recycled row had it.
     */
    private boolean friendsLoaded = false;
    private LayoutInflater inflater;
    /**
     * The list passed to the constructor is kept as is, not copied, so clear, addResults and
     * removeResult also change the caller's list.
     */
    private List<TimelineResult> results;

    public TimelineAdapter(Activity activity)
    {
        this(activity, new ArrayList());
    }

    public TimelineAdapter(Activity activity, List<TimelineResult> results)
    {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.results = results;
    }

    /**
     * Linear scan of the friend list by Facebook id. An empty list, or a null or empty id, gives
     * false without scanning.
     */
    private boolean containsFacebookUser(String facebookUser)
    {
        if ((this.facebookUsers != null) && (this.facebookUsers.size() > 0) && (facebookUser != null) && (!facebookUser.equals("")))
        {
            Iterator<FacebookUser> iterator = this.facebookUsers.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getFacebookUser().equals(facebookUser)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Maps the entry kind to a view type, 1 for check-ins and 0 for posts; getViewTypeCount must
     * cover both values.
     */
    private int viewTypeFor(boolean isCheckin)
    {
        if (isCheckin) {
            return 1;
        }
        return 0;
    }

    public void clear()
    {
        this.results.clear();
        notifyDataSetChanged();
    }

    /**
     * Used both when a row is bound and when a failed request restores the toggle, so a rollback
     * reinstalls a listener with the labels computed at bind time.
     */
    public CompoundButton.OnCheckedChangeListener createLikeListener(Button button, long postId, String likeText, String unlikeText)
    {
        return new LikeCheckedListener(this, button, postId, likeText, unlikeText);
    }

    /**
     * Linear scan by post id; the first match wins, and null means no entry matches, which the
     * callbacks treat as nothing to update.
     */
    TimelineResult findResultById(long postId)
    {
        Iterator<TimelineResult> iterator = this.results.iterator();
        while (iterator.hasNext())
        {
            TimelineResult result = iterator.next();
            if (result.postId == postId) {
                return result;
            }
        }
        return null;
    }

    @Override
    public int getCount()
    {
        return this.results.size();
    }

    public TimelineResult getResult(int position)
    {
        return this.results.get(position);
    }

    @Override
    public Object getItem(int position)
    {
        return getResult(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so an entry's id shifts when entries before it are
        // removed.
        return position;
    }

    @Override
    public int getItemViewType(int position)
    {
        return viewTypeFor(this.results.get(position).isCheckin);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        int viewType = getItemViewType(position);
        TimelineViewHolder holder;
        // A new row is inflated only when ListView has none to recycle. A recycled convertView
        // already has the layout for this view type, because getItemViewType keeps the two kinds
        // apart.
        if (convertView == null)
        {
            holder = new TimelineViewHolder(this);
            View itemView;
            if (viewType == 1)
            {
                itemView = this.inflater.inflate(R.layout.adapter_user_in, parent, false);
                holder.nameView = ((TextView)itemView.findViewById(R.id.tv_adapter_user_in_name));
                holder.avatarView = ((ImageView)itemView.findViewById(R.id.iv_adapter_user_in_avatar));
                holder.facebookIcon = ((ImageView)itemView.findViewById(R.id.icon_facebook_user_in));
            }
            else
            {
                itemView = this.inflater.inflate(R.layout.adapter_out, parent, false);
                holder.nameView = ((TextView)itemView.findViewById(R.id.tv_adapter_out_name));
                holder.contentView = ((TextView)itemView.findViewById(R.id.tv_adapter_out_content));
                holder.dateView = ((TextView)itemView.findViewById(R.id.tv_adapter_out_date));
                holder.avatarView = ((ImageView)itemView.findViewById(R.id.iv_adapter_out_avatar));
                holder.imageView = ((ImageView)itemView.findViewById(R.id.iv_adapter_out_image));
                holder.progressBar = ((ProgressBar)itemView.findViewById(R.id.progress));
                holder.likeToggle = ((ToggleButton)itemView.findViewById(R.id.button_adapter_like));
                holder.likesCountButton = ((Button)itemView.findViewById(R.id.button_count_likes));
                holder.facebookOutIcon = ((ImageView)itemView.findViewById(R.id.icon_facebook_out));
            }
            itemView.setTag(holder);
            convertView = itemView;
        }
        else
        {
            holder = (TimelineViewHolder)convertView.getTag();
        }
        TimelineResult result = this.results.get(position);
        if (result.isCheckin)
        {
            holder.nameView.setText(result.userName);
            // Any pending load for this recycled view is cancelled first, so an avatar requested
            // for an earlier entry cannot land on this row after rebinding.
            Picasso.with(this.activity).cancelRequest(holder.avatarView);
            if (!TextUtils.isEmpty(result.userAvatar)) {
                ImageLoader.loadInto(this.activity, result.userAvatar, holder.avatarView, R.drawable.avatar_usuario);
            } else {
                holder.avatarView.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.avatar_usuario));
            }
            if (this.friendsLoaded) {
                holder.facebookIcon.setVisibility(containsFacebookUser(result.userFacebook) ? View.VISIBLE : View.GONE);
            }
            // The whole check-in row opens the user's profile, with no customer case as on post
            // rows.
            convertView.setOnClickListener(new TimelineProfileClickListener(this, result));
        }
        else
        {
            holder.nameView.setText(result.userName);
            holder.dateView.setText(result.createdAt);
            String likeFormat;
            // The singular format is chosen only for exactly one like.
            if (result.likesCount == 1) {
                likeFormat = this.activity.getString(R.string.format_like_count_singular);
            } else {
                likeFormat = this.activity.getString(R.string.format_like_count);
            }
            // labels of the count button when the post is not liked and when it is liked by the user
            String unlikedText;
            String likedText;
            // Example: an already liked post with 3 likes gets unlikedText with 2 in the plural
            // format and likedText with 3. A not-liked post with 0 likes gets unlikedText with 0
            // in the plural format and likedText with 1 in the singular.
            if (result.alreadyLiked)
            {
                unlikedText = String.format(result.likesCount - 1 == 1 ? this.activity.getString(R.string.format_like_count_singular)
                        : this.activity.getString(R.string.format_like_count), Integer.valueOf(result.likesCount - 1));
                likedText = String.format(likeFormat, Integer.valueOf(result.likesCount));
                holder.likesCountButton.setText(likedText);
            }
            else
            {
                String likedFormat = result.likesCount + 1 == 1 ? this.activity.getString(R.string.format_like_count_singular)
                        : this.activity.getString(R.string.format_like_count);
                unlikedText = String.format(likeFormat, Integer.valueOf(result.likesCount));
                likedText = String.format(likedFormat, Integer.valueOf(result.likesCount + 1));
                holder.likesCountButton.setText(unlikedText);
            }
            // The listener is detached before setChecked, so restoring the recycled toggle's state
            // does not send a like or unlike request.
            holder.likeToggle.setOnCheckedChangeListener(null);
            holder.likeToggle.setChecked(result.alreadyLiked);
            // A fresh listener binds this entry's post id and labels, replacing the one left from
            // the row's previous entry.
            holder.likeToggle.setOnCheckedChangeListener(createLikeListener(holder.likesCountButton, result.postId, likedText, unlikedText));
            holder.likesCountButton.setOnClickListener(new LikersClickListener(this, result));
            holder.avatarView.setImageResource(R.drawable.avatar_usuario);
            if (this.friendsLoaded) {
                holder.facebookOutIcon.setVisibility(containsFacebookUser(result.userFacebook) ? View.VISIBLE : View.GONE);
            }
            holder.avatarView.setOnClickListener(new AvatarClickListener(this, result));
            holder.nameView.setOnClickListener(new NameClickListener(this, result));
            holder.imageView.setOnClickListener(new TimelineImageClickListener(this, result));
            // Pending picture and avatar loads for this recycled row are cancelled before new ones
            // start, as in the check-in branch.
            Picasso.with(this.activity).cancelRequest(holder.imageView);
            Picasso.with(this.activity).cancelRequest(holder.avatarView);
            // Null or empty text hides the content view; the text is set only when there is some.
            if (!TextUtils.isEmpty(result.text))
            {
                holder.contentView.setText(result.text);
                holder.contentView.setVisibility(View.VISIBLE);
            } else {
                holder.contentView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(result.userAvatar)) {
                ImageLoader.loadInto(this.activity, result.userAvatar, holder.avatarView, R.drawable.avatar_usuario);
            } else {
                holder.avatarView.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.avatar_usuario));
            }
            // A post without a picture hides the image view. Otherwise
            // ImageLoader.loadWithProgress gets the image view, its progress bar and a transparent
            // color resource.
            if (!TextUtils.isEmpty(result.picture))
            {
                holder.imageView.setVisibility(View.VISIBLE);
                ImageLoader.loadWithProgress(this.activity, result.picture, holder.imageView, holder.progressBar, android.R.color.transparent);
            } else {
                holder.imageView.setVisibility(View.GONE);
            }
        }
        // Long-click handlers go only on post rows, since only the post branch of the inflation
        // code assigns the image and content views.
        if (!result.isCheckin)
        {
            holder.imageView.setOnLongClickListener(new ImageLongClickListener(this));
            holder.contentView.setOnLongClickListener(new NameLongClickListener(this));
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount()
    {
        // Must cover both values returned by viewTypeFor, 0 and 1.
        return 2;
    }

    /**
     * Sets the count label to the state the user just chose, then sends the like or unlike request
     * with a token header built from the stored user. The callback receives everything it needs to
     * roll back the toggle and label on failure.
     */
    final void toggleLike(CompoundButton checkBox, Button countButton, boolean checked, long postId, String likedText, String unlikedText)
    {
        String authorization = "token " + new UserPrefs(this.activity).getUser().getToken();
        if (checked)
        {
            countButton.setText(likedText);
            InOutApplication.getRestApi().likePost(authorization, postId, new LikeCallback(this, postId, checkBox, checked, countButton, likedText, unlikedText));
        }
        else
        {
            countButton.setText(unlikedText);
            InOutApplication.getRestApi().unlikePost(authorization, postId, new UnlikeCallback(this, postId, checkBox, checked, countButton, likedText, unlikedText));
        }
    }

    /**
     * List.remove throws IndexOutOfBoundsException for a position outside the list, before any
     * redraw.
     */
    public void removeResult(int position)
    {
        this.results.remove(position);
        notifyDataSetChanged();
    }

    public void addResults(List<TimelineResult> newResults)
    {
        this.results.addAll(newResults);
        notifyDataSetChanged();
    }

    /**
     * Unlike addResults, this does not call notifyDataSetChanged, so visible rows update their
     * badges only when next bound. A null list is accepted; containsFacebookUser then finds no
     * match, so every badge is hidden.
     */
    public void setFacebookUsers(List<FacebookUser> facebookUsers)
    {
        this.facebookUsers = facebookUsers;
        this.friendsLoaded = true;
    }

    /**
     * Builds a new dialog listing each liker in array order. No item click listener is given, and
     * the positive button closes the dialog.
     */
    public void showLikers(String[] likers)
    {
        android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(this.activity, R.style.CustomDialogTheme);
        dialogBuilder.setTitle(R.string.likes);
        ArrayAdapter<String> likersAdapter = new ArrayAdapter<>(this.activity, R.layout.item_list_likers);
        for (String liker : likers) {
            likersAdapter.add(liker);
        }
        dialogBuilder.setPositiveButton("Ok", new DismissDialogListener(this));
        dialogBuilder.setAdapter(likersAdapter, null);
        dialogBuilder.show();
    }
}
