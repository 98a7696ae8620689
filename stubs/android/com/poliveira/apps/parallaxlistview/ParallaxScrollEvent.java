// Stand-in for ParallaxListView's scroll event: told of the header's scroll.
package com.poliveira.apps.parallaxlistview;

import android.view.View;

public interface ParallaxScrollEvent {
    // The app reads only the offset; this stand-in passes 0 as the percentage.
    void onScroll(double percentage, double offset, View parallaxView);
}
