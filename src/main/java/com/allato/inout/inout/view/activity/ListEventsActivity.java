/*
 * Lists the venues passed as a serialized list in the "event" extra and opens one through
 * ListEventsItemClickListener, which reads the events field by row position.
 */
package com.allato.inout.inout.view.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.allato.inout.inout.R;
import com.allato.inout.inout.model.Event;
import com.allato.inout.inout.view.adapter.EventAdapter;

import java.util.ArrayList;

/**
 * The venues found near the user; a row opens it.
 */
public class ListEventsActivity extends android.support.v7.app.ActionBarActivity {

    ArrayList<Event> events;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_events);

        // The extra holds a whole ArrayList under the "event" key, so the cast is unchecked. A
        // missing extra becomes an empty list, so the adapter never gets null.
        events = (ArrayList<Event>) getIntent().getSerializableExtra("event");
        if (events == null)
            events = new ArrayList<>();

        ListView list = (ListView) findViewById(R.id.lv_list_events);
        list.setAdapter(new EventAdapter(this, events));
        list.setOnItemClickListener(new ListEventsItemClickListener(this));
    }
}
