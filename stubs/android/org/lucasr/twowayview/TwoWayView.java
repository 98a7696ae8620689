// Stand-in for TwoWayView: a horizontal strip of an adapter's views that scrolls and reports item clicks.
package org.lucasr.twowayview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class TwoWayView extends HorizontalScrollView {
    private final LinearLayout strip;
    private ListAdapter adapter;
    private AdapterView.OnItemClickListener itemClickListener;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public TwoWayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new LinearLayout(context);
        addView(strip);
    }

    /**
     * A null adapter throws here, while the library's view accepts one.
     */
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        fill();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void smoothScrollToPosition(int position) {
        if (position < strip.getChildCount()) {
            smoothScrollTo(strip.getChildAt(position).getLeft(), 0);
        }
    }

    // Rebuilds the strip, handing the old views back to the adapter for reuse. The listener gets no AdapterView.
    private void fill() {
        // Every item's view is built and kept at once; the library builds and recycles only the
        // visible ones.
        int count = adapter.getCount();
        for (int position = 0; position < count; position++) {
            View old = position < strip.getChildCount() ? strip.getChildAt(position) : null;
            View view = adapter.getView(position, old, strip);
            if (view != old) {
                if (old != null) {
                    strip.removeViewAt(position);
                }
                strip.addView(view, position);
            }
            final int clicked = position;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(null, v, clicked, adapter.getItemId(clicked));
                    }
                }
            });
        }
        if (strip.getChildCount() > count) {
            strip.removeViews(count, strip.getChildCount() - count);
        }
    }
}
