// Stand-in for ParallaxListView: a ListView whose header's scroll is reported to a ParallaxScrollEvent.
package com.poliveira.apps.parallaxlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class ParallaxListView extends ListView {
    private View parallaxView;
    private ParallaxScrollEvent scrollEvent;

    public ParallaxListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // The header is added before the adapter is set, so the list keeps the adapter wrapped.
    public void setParallaxView(View view) {
        parallaxView = view;
        addHeaderView(view);
    }

    public void setScrollEvent(ParallaxScrollEvent event) {
        scrollEvent = event;
    }

    // The list calls this after every scroll; once the header has left, it counts as scrolled by its height.
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollEvent == null || parallaxView == null) {
            return;
        }
        double scrollY = getFirstVisiblePosition() == 0 ? -parallaxView.getTop() : parallaxView.getHeight();
        scrollEvent.onScroll(0, scrollY, parallaxView);
    }
}
