/*
 * Supplies the two pages of an event screen to a ViewPager: page 0 is a chat fragment, and page 1
 * is an event fragment that receives the event as a serialized argument. Each fragment built is
 * kept in a field so callers can reach the chat page, and instantiateItem records the
 * FragmentManager tag of each page by position.
 */
package com.allato.inout.inout.view.adapter;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.allato.inout.inout.model.Event;
import com.allato.inout.inout.view.event.ChatFragment;
import com.allato.inout.inout.view.event.EventFragment;

public class EventPagerAdapter
    extends android.support.v4.app.FragmentPagerAdapter
{
    /**
     * Set each time getItem builds page 0, and null until then.
     */
    public ChatFragment chatFragment;
    private Event event;
    private SparseArray<String> pageTags = new SparseArray();
    private EventFragment timelineFragment;

    public EventPagerAdapter(android.support.v4.app.FragmentManager fragmentManager, Event event)
    {
        super(fragmentManager);
        this.event = event;
    }

    // page count
    @Override
    public int getCount()
    {
        return 2;
    }

    // creates the fragment shown on the given page
    @Override
    public android.support.v4.app.Fragment getItem(int position)
    {
        android.support.v4.app.Fragment fragment;
        // FragmentPagerAdapter calls getItem only when its FragmentManager holds no fragment for
        // that page yet, so these fields hold whichever instance was built last.
        switch (position)
        {
        case 0:
            this.chatFragment = new ChatFragment();
            fragment = this.chatFragment;
            break;
        case 1:
        {
            this.timelineFragment = new EventFragment();
            Bundle arguments = new Bundle();
            arguments.putSerializable("event", this.event);
            this.timelineFragment.setArguments(arguments);
            fragment = this.timelineFragment;
            break;
        }
        default:
            fragment = null;
            break;
        }
        return fragment;
    }

    // instantiates the page and remembers the tag of its fragment
    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        Object item = super.instantiateItem(container, position);
        if ((item instanceof android.support.v4.app.Fragment)) {
            this.pageTags.put(position, ((android.support.v4.app.Fragment)item).getTag());
        }
        return item;
    }
}
