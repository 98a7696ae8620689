// Stand-in for appcompat's ToolbarWidgetWrapper (the action bar's DecorToolbar): holds the toolbar view.
package android.support.v7.internal.widget;

import android.view.ViewGroup;

public class ToolbarWidgetWrapper {
    private final ViewGroup toolbar;

    public ToolbarWidgetWrapper(ViewGroup toolbar) {
        this.toolbar = toolbar;
    }

    public ViewGroup getViewGroup() {
        return toolbar;
    }
}
