/*
 * Shows one event's timeline in a parallax list, with a header holding the event's name and logo.
 * onCreateView reads the optional event from the arguments, wires views and listeners, then fills
 * the header. Loading always goes through loadTimeline, which is reached from pull-to-refresh,
 * from the load-more scroll listener and after a post is created; it requests the promotions and
 * one page of the timeline with callbacks that keep a reference to this fragment. onScroll moves
 * the header pieces as the list scrolls, and messageOptionsDialog offers delete or report actions
 * that end in deleteMessage or reportMessage.
 */
package com.allato.inout.inout.view.event;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.util.math.MathUtils;
import com.poliveira.apps.parallaxlistview.ParallaxListView;
import com.poliveira.apps.parallaxlistview.ParallaxScrollEvent;
import com.allato.inout.inout.InOutApplication;
import com.allato.inout.inout.R;
import com.allato.inout.inout.model.Event;
import com.allato.inout.inout.model.Promotion;
import com.allato.inout.inout.preferences.UserPrefs;
import com.allato.inout.inout.rest.EndlessScrollListener;
import com.allato.inout.inout.utils.ImageLoader;
import com.allato.inout.inout.view.activity.CreatePostActivity;
import com.allato.inout.inout.view.adapter.TimelineAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class EventFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, ParallaxScrollEvent {
    private boolean paused;
    private UserPrefs session;

    ParallaxListView listView;
    private SwipeRefreshLayout swipeRefresh;
    private int headerImageHeight;

    private TextView eventNameView;
    private ImageView logoView;
    View promoContainer;
    private View overlayView;
    private RelativeLayout headerPad;
    private Event event;

    TimelineAdapter adapter;
    EndlessScrollListener loadMoreListener;
    RelativeLayout listBackground;
    ProgressBar loadMoreProgress;

    public EventFragment() {
        paused = false;
    }

    @Override
    public void onRefresh() {
        // The scroll listener is reset before page 1 is requested, the same order used after a new
        // post is saved.
        loadMoreListener.reset();
        this.loadTimeline(1);
    }

    // Moves the header views along with the list scroll.
    @Override
    public void onScroll(double scrollX, double scrollY, View rootView) {
        // Negative, so the overlay can slide up by at most its own height. Example with
        // headerImageHeight 300 and scrollY 100: the overlay moves up 100 (if it is at least that
        // tall), the logo moves up 50 at half speed, the promo box moves up 100, the list
        // background sits at max(0, -200 + 300) = 100, and the overlay alpha is 100 / 300, about
        // 0.33. At scrollY 300 the background reaches 0 and the alpha reaches 1.
        int overlayHeight = -this.overlayView.getHeight();
        this.overlayView.setTranslationY(MathUtils.clamp((float)(-scrollY), overlayHeight, 0.0F));
        this.logoView.setTranslationY(MathUtils.clamp((float)(-scrollY) / 2.0F, -this.headerImageHeight, 0.0F));
        this.promoContainer.setTranslationY(MathUtils.clamp((float)(-scrollY), -this.headerImageHeight, 0.0F));
        this.listBackground.setTranslationY(Math.max(0.0F, (float)(-scrollY * 2.0) + this.headerImageHeight));
        this.overlayView.setAlpha(MathUtils.clamp(((float)scrollY) / this.headerImageHeight, 0.0F, 1.0F));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the create-post launch in the menu handler. Only a post that was actually saved reloads the list from page 1.
        if(requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // The spinner is turned on by hand because this reload does not come from the user's
            // pull gesture.
            swipeRefresh.setRefreshing(true);
            loadMoreListener.reset();
            loadTimeline(1);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false; the fragment system adds the returned root to the container
        // itself.
        View root = inflater.inflate(com.allato.inout.inout.R.layout.fragment_out, container, false);
        this.session = new UserPrefs(getActivity());
        Bundle bundle;
        // Arguments are optional; without them event stays null, and bindHeader, the create-post
        // handler and loadTimeline each check for that.
        if((bundle = this.getArguments()) != null) {
            this.event = (Event)bundle.get("event");
        }

        this.setHasOptionsMenu(true);
        this.headerImageHeight = this.getResources().getDimensionPixelSize(com.allato.inout.inout.R.dimen.parallax_image_height);
        // Order matters: initListViews finds the views that setupHeaderViews and
        // setupRefreshListener use, and setupHeaderViews creates the header views that bindHeader
        // then fills.
        this.initListViews(root);
        this.setupHeaderViews();
        this.setupRefreshListener();
        this.bindHeader();
        return root;
    }

    public void stopRefreshing() {
        this.swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(com.allato.inout.inout.R.menu.menu_out, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch(item.getItemId()) {
            case com.allato.inout.inout.R.id.action_create_post:
                Intent intent = new Intent(this.getActivity(), CreatePostActivity.class);
                // The event is passed along only when there is one; request code 1 is the value
                // onActivityResult checks for.
                if (event != null)
                    intent.putExtra("event", event);
                this.startActivityForResult(intent, 1);
                break;
            default:
                // Any other item goes to the base handler, and its result is returned.
                ret = super.onOptionsItemSelected(item);
        }

        return ret;
    }

    private void initListViews(View root) {
        this.listView = (ParallaxListView) root.findViewById(R.id.parallaxListview);
        this.listBackground = (RelativeLayout) root.findViewById(R.id.list_background);
        this.swipeRefresh = (SwipeRefreshLayout) root.findViewById(R.id.swipeRefreshList);
        this.loadMoreProgress = (ProgressBar) root.findViewById(R.id.load_more_progress);
    }

    private void setupHeaderViews() {
        this.loadMoreListener = new TimelineLoadMoreListener(this);
        this.listView.setOnScrollListener(this.loadMoreListener);
        this.listView.setScrollEvent(this);
        LayoutInflater inflater = getLayoutInflater(getArguments());
        // Inflated against the list only for layout parameters, not attached; setParallaxView then
        // takes it as the list's header.
        ViewGroup header = (ViewGroup) inflater.inflate(R.layout.header_listview_out, this.listView, false);

        this.eventNameView = (TextView)header.findViewById(R.id.iv_fragment_out_name);
        this.logoView = (ImageView)header.findViewById(R.id.iv_fragment_out_logo);
        this.promoContainer = header.findViewById(R.id.ll_fragment_out_promo_container);
        this.overlayView = header.findViewById(R.id.overlay);
        this.headerPad = (RelativeLayout)header.findViewById(R.id.pad);

        this.listView.setParallaxView(header);
        // Making the overlay clickable lets a tap anywhere on it open the event detail screen.
        this.overlayView.setClickable(true);
        this.overlayView.setOnClickListener(new EventHeaderClickListener(this));
        this.listView.setAdapter(new TimelineAdapter(this.getActivity()));
        View decorView = this.getActivity().getWindow().getDecorView();
        View rootView = decorView.findViewById(android.R.id.content);
        // View.post runs the runnable later on the UI thread, after the current layout pass, so
        // the root view has its size by then.
        rootView.post(new ListBackgroundHeightRunnable(this, rootView));
        this.listView.setOnItemLongClickListener(new MessageLongClickListener(this));
    }

    private void setupRefreshListener() {
        this.swipeRefresh.setOnRefreshListener(this);
    }

    private void bindHeader() {
        // With no event, or a null or empty logo URL, the bundled logo is shown; the same drawable
        // is also handed to ImageLoader.
        if(event != null && event.getLogo() != null && !event.getLogo().equals(""))
            ImageLoader.loadInto(this.getActivity(), event.getLogo(), this.logoView, R.drawable.logo_zippinout);
        else
            this.logoView.setImageDrawable(getResources().getDrawable(R.drawable.logo_zippinout));

        // A missing name leaves the text the layout already has.
        if(event != null && event.getName() != null) {
            this.eventNameView.setText(event.getName());
        }
    }

     final boolean isRefreshing() {
        return this.swipeRefresh.isRefreshing();
    }

    final void refreshAdapterUser() {
        // Friends are only passed on when the session holds a list.
        if(this.session.getFacebookFriends() != null) {
            this.adapter.setFacebookUsers(this.session.getFacebookFriends());
        }

    }

    public void loadTimeline(int page) {
        // The API's token argument carries the prefix "token " before the stored session token.
        String token = "token " + this.session.getToken();
        // Without an event (no arguments bundle) there is no timeline to load.
        if (event == null) return;
        String foursquareId = event.getFoursquare_id();
        // Both requests start together and each has its own callback; only the timeline request
        // uses the page number, while the promotions are fetched again for every page.
        InOutApplication.getRestApi().getPromotions(token, foursquareId, new PromotionsCallback(this));
        InOutApplication.getRestApi().getTimeline(token, foursquareId, page, new TimelineCallback(this));
    }

    void reportMessage(long postId) {
        // The token is read through a fresh UserPrefs and its user, not through the session field.
        String token = "token " + (new UserPrefs(getActivity())).getUser().getToken();
        InOutApplication.getRestApi().complaintPost(token, postId, new ReportCallback(this));
    }

    void deleteMessage(long postId, int position) {
        String token = "token " + (new UserPrefs(getActivity())).getUser().getToken();
        // The row position goes to the callback so that it knows which list row held the deleted
        // post.
        InOutApplication.getRestApi().deletePost(token, postId, new DeleteMessageCallback(this, position));
    }

    void messageOptionsDialog(long messageId, long userId, int position) {
        CharSequence[] items;
        // Only the message's author gets the delete option, and everyone else gets report; in both
        // lists Cancel is second. The same array goes to the listener so that it can map the
        // chosen index to an action.
        if(this.session != null && this.session.getUser().getId() == userId) {
            items = new CharSequence[] {this.getString(com.allato.inout.inout.R.string.action_exclude), this.getString(com.allato.inout.inout.R.string.action_cancel)};
        } else {
            items = new CharSequence[] {this.getString(com.allato.inout.inout.R.string.action_report_message), this.getString(com.allato.inout.inout.R.string.action_cancel)};
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        builder.setTitle(this.getString(com.allato.inout.inout.R.string.action_actions));
        builder.setItems(items, new MessageOptionsListener(this, items, messageId, position));
        builder.show();
    }

    // Returns the index of the promotion running now, or 404 if there is none.
    public int findActivePromotion(ArrayList<Promotion> promotions) {
        int activeIndex = 404;
        try {
            // The pattern is day/month/year with a 24-hour HH field. Parsing uses the default time
            // zone.
            SimpleDateFormat format = new SimpleDateFormat("dd/M/yyyy HH:mm:ss");

            // Returns the first promotion in list order whose window strictly contains now; a
            // start or end equal to now does not count. A parse failure on any entry stops the
            // whole search, so later entries are not checked.
            for(int i = 0; i < promotions.size(); ++i) {
                String startDate = promotions.get(i).getPromotionStartAt();
                String endDate = promotions.get(i).getPromotionEndAt();
                Date dateStart = format.parse(startDate);
                Date dateEnd = format.parse(endDate);
                // The current time is read again on each pass.
                Calendar now = Calendar.getInstance();
                long timeStart = dateStart.getTime();
                long timeNow = now.getTimeInMillis();
                if(timeNow > timeStart) {
                    long timeEnd = dateEnd.getTime();
                    if(timeNow < timeEnd) {
                        activeIndex = i;
                        return activeIndex;
                    }
                }
            }
        } catch (ParseException ex) {
            // After a parse failure the method falls through and returns 404.
            ex.printStackTrace();
        }

        return activeIndex;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(this.paused) {
            this.paused = false;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // paused is set here and cleared again in onResume().
        this.paused = true;
    }
}
