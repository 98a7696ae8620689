// Stand-in for appcompat's ActionBarContextView: the bar an action mode shows its title, subtitle and
// custom view in.
package android.support.v7.internal.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActionBarContextView extends LinearLayout {
    private final TextView title;
    private final TextView subtitle;
    private View customView;
    private boolean titleOptional;

    public ActionBarContextView(Context context) {
        super(context);
        title = new TextView(context);
        subtitle = new TextView(context);
        addView(title);
        addView(subtitle);
        setVisibility(GONE);
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public CharSequence getTitle() {
        return title.getText();
    }

    public void setSubtitle(CharSequence text) {
        subtitle.setText(text);
    }

    public CharSequence getSubtitle() {
        return subtitle.getText();
    }

    public void setCustomView(View view) {
        if (customView != null) removeView(customView);
        customView = view;
        if (view != null) addView(view);
    }

    public void setTitleOptional(boolean titleOptional) {
        this.titleOptional = titleOptional;
    }

    public boolean isTitleOptional() {
        return titleOptional;
    }

    // Shows the overflow menu; this bar has none.
    public boolean showOverflowMenu() {
        return false;
    }

    // Closes the mode: drops its custom view and hides.
    public void closeMode() {
        setCustomView(null);
        setVisibility(GONE);
    }
}
