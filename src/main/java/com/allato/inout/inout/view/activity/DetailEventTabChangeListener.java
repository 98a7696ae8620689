/*
 * Mirrors a tab selection onto DetailEventActivity's ViewPager by moving the pager to the page
 * whose index equals the current tab.
 */
package com.allato.inout.inout.view.activity;

import android.widget.TabHost;

class DetailEventTabChangeListener implements TabHost.OnTabChangeListener {
	final DetailEventActivity activity;

	DetailEventTabChangeListener(final DetailEventActivity detailEventActivity) {
		this.activity = detailEventActivity;
	}

	@Override
	public void onTabChanged(String tabId) {
		// The tab index is read from the tab host instead of tabId, so the mapping relies on the
		// same order of tabs and pages.
		activity.pager.setCurrentItem(activity.tabHost.getCurrentTab());
	}
}
