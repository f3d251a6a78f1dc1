/*
 * Keeps the radio buttons in step with swipes. Checking a button in turn runs onCheckedChanged,
 * which asks the pager for the page it already shows.
 */
package com.miritix.apphibernation.widget;

import android.support.v4.view.ViewPager.OnPageChangeListener;

final class TabPageChangeListener implements OnPageChangeListener {
	final TabLinearLayout tabLayout;

	TabPageChangeListener(TabLinearLayout tabLayout) {
		this.tabLayout = tabLayout;
	}

	@Override
	public final void onPageScrollStateChanged(final int state) {
		
	}

	@Override
	public final void onPageScrolled(final int position, final float positionOffset,
			final int positionOffsetPixels) {

	}

	@Override
	public final void onPageSelected(final int position) {
		switch (position) {
		case 0:
			tabLayout.tab1Button.setChecked(true);
			break;
		case 1:
			tabLayout.tab2Button.setChecked(true);
			break;
		}
		
		// Runs for every page, including pages past index 1 that check no button. A listener must
		// be set before any page change.
		tabLayout.listener.onTabSelected(position);
	}
}
