// Stand-in for ParallaxListView's scroll event under its shortened name.
package com.poliveira.apps.parallaxlistview;

import android.view.View;

public interface c_2 {
    void a(double scrollX, double scrollY, View rootView);
}
