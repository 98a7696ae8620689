/*
 * Backs a list of a user's timeline entries. Each row shows the creation time, optional text, an
 * optional picture and, for entries that are not check-ins, a like-count button. Rows reuse views
 * through a TimelineViewHolder kept in the view's tag, so getView inflates only when no view is
 * recycled. The list passed in is kept and changed in place by addResults and removeResult, which
 * then notify the list view. Clicks on the picture and the like button go to listeners given this
 * adapter and the row's entry.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.allato.inout.inout.R;
import com.allato.inout.inout.rest.result.TimelineResult;
import com.allato.inout.inout.utils.ImageLoader;

import java.util.List;

public class ProfileTimelineAdapter extends BaseAdapter {

    Activity activity;
    /**
     * Held by reference, so the caller's list and this adapter change together.
     */
    private List<TimelineResult> timeline;
    private LayoutInflater inflater;

    public ProfileTimelineAdapter(Activity activity, List<TimelineResult> timeline) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.timeline = timeline;
    }

    public TimelineResult getResult(int position) {
        return timeline.get(position);
    }

    public void addResults(List<TimelineResult> timeline) {
        this.timeline.addAll(timeline);
        notifyDataSetChanged();
    }

    /**
     * Adds each name in order to a dialog built with CustomDialogTheme and the item_list_likers
     * row layout. Its Ok button is handled by a DialogDismissListener.
     */
    public void showLikers(String[] likers) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity, R.style.CustomDialogTheme);
        builder.setTitle(R.string.likes);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(
                activity,
                R.layout.item_list_likers);

        for (String liker : likers) {
            arrayAdapter.add(liker);
        }

        builder.setPositiveButton("Ok", new DialogDismissListener(this));

        builder.setAdapter(
                arrayAdapter,
                null);
        builder.show();
    }

    /**
     * The position must lie between 0 and getCount() - 1, because List.remove throws otherwise.
     */
    public void removeResult(int position) {
        this.timeline.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return timeline.size();
    }

    @Override
    public Object getItem(int position) {
        return getResult(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when an entry is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TimelineViewHolder holder;
        TimelineResult timelineResult = null;

        // Views are looked up only for freshly inflated rows, and recycled rows get them back from
        // the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_user_profile_comment, parent, false);
            holder = new TimelineViewHolder(this);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_adapter_user_profile_content);
            holder.subtitleText = (TextView) convertView.findViewById(R.id.tv_adapter_user_profile_time);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.iv_adapter_user_profile_image);
            holder.actionButton = (Button) convertView.findViewById(R.id.button_count_likes_profile);
            convertView.setTag(holder);
        } else {
            holder = (TimelineViewHolder) convertView.getTag();
        }
        timelineResult = timeline.get(position);
        holder.subtitleText.setText(timelineResult.createdAt);
        // A new listener is set on every bind so that a recycled row never acts on the entry it
        // showed before.
        holder.thumbnail.setOnClickListener(new ImageClickListener(this, timelineResult));

        // Processing "like" button
        if (!timelineResult.isCheckin) {
            // Check-ins hide the button. Other entries show likesCount in the singular format when
            // it is exactly 1 and in the plural format otherwise, for example for 0 or 2, whether
            // or not the entry is already liked.
            holder.actionButton.setVisibility(View.VISIBLE);
            String stringPost = activity.getString(R.string.format_like_count);

            if (timelineResult.likesCount == 1) {
                stringPost = activity.getString(R.string.format_like_count_singular);
            }

            if (timelineResult.alreadyLiked) {
                String likers = "";
                String oldStringPost = activity.getString(R.string.format_like_count);

                if (timelineResult.likesCount - 1 == 1) {
                    oldStringPost = activity.getString(R.string.format_like_count_singular);
                }

                String oldLikers = String.format(oldStringPost, timelineResult.likesCount - 1);

                likers = String.format(stringPost, timelineResult.likesCount);

                holder.actionButton.setText(likers);
            } else {
                String likers = "";

                String newStringPost = activity.getString(R.string.format_like_count);

                if (timelineResult.likesCount + 1 == 1) {
                    newStringPost = activity.getString(R.string.format_like_count_singular);
                }
                likers = String.format(stringPost, timelineResult.likesCount);


                String newLikers = String.format(newStringPost, timelineResult.likesCount + 1);

                holder.actionButton.setText(likers);
            }

            holder.actionButton.setOnClickListener(new LikeClickListener(this, timelineResult));
        } else {
            holder.actionButton.setVisibility(View.GONE);
        }

        // Processing "title" or message
        if (!TextUtils.isEmpty(timelineResult.text)) {
            // Visibility is set in both branches because a recycled row may still hold another
            // entry's state.
            holder.titleText.setText(timelineResult.text);
            holder.titleText.setVisibility(View.VISIBLE);
        } else {
            holder.titleText.setVisibility(View.GONE);
        }

        // Processing image
        if (!TextUtils.isEmpty(timelineResult.picture)) {
            // Loaded through ImageLoader with R.drawable.ic_launcher as its last argument.
            ImageLoader.loadInto(activity, timelineResult.picture, holder.thumbnail, R.drawable.ic_launcher);
            holder.thumbnail.setVisibility(View.VISIBLE);
        } else {
            holder.thumbnail.setVisibility(View.GONE);
        }

        return convertView;
    }
}
