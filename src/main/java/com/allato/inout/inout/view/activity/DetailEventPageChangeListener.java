/*
 * Keeps DetailEventActivity's tab host in step with its ViewPager by selecting the tab whose index
 * matches the page that was swiped to.
 */
package com.allato.inout.inout.view.activity;

import android.support.v4.view.ViewPager;

class DetailEventPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final DetailEventActivity activity;

	DetailEventPageChangeListener(final DetailEventActivity detailEventActivity) {
		this.activity = detailEventActivity;
	}

	@Override
	public void onPageSelected(int position) {
		// Page position is used directly as the tab index, so pages and tabs must be in the same
		// order.
		activity.tabHost.setCurrentTab(position);
	}
}
