package com.allato.inout.inout.rest;

import android.widget.AbsListView;

public abstract class EndlessScrollListener implements AbsListView.OnScrollListener {
    private int visibleThreshold = 2;
    private int currentPage = 0;
    private boolean loading = false;
    private boolean shouldLoadMore = true;

    public EndlessScrollListener() {
    }

    public EndlessScrollListener(int visibleThreshold) {
        this.visibleThreshold = visibleThreshold;
    }

    public EndlessScrollListener(int visibleThreshold, int startPage) {
        this.visibleThreshold = visibleThreshold;
        this.currentPage = startPage;
    }


    public void loadFailed(){
        loading = false;
    }

    public void loadFinished(boolean shouldLoadMore){
        loading = false;
        this.shouldLoadMore = shouldLoadMore;
        this.currentPage++;
    }

    public abstract void onLoadMore(int page);

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // If it isn't currently loading, we check to see if we have breached
        // the visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute onLoadMore to fetch the data.
        if (!loading && shouldLoadMore && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
            loading = true;
            onLoadMore(currentPage + 1);
        }
    }
    public void reset(){
        currentPage = 0;
        this.loading = false;
        this.shouldLoadMore = false;
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
