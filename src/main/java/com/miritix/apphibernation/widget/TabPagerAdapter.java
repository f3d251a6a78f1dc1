/*
 * Shows the views from TabLinearLayout's shared list as pager pages. Each page's key object is the
 * view itself, so isViewFromObject compares identity.
 */
package com.miritix.apphibernation.widget;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

final class TabPagerAdapter extends PagerAdapter {
    final TabLinearLayout tabLayout;
    ArrayList views;

	public TabPagerAdapter(TabLinearLayout tabLayout, ArrayList views) {
        this.tabLayout = tabLayout;
        this.views = views;
    }
	
	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the same view that instantiateItem added for this position.
		container.removeView((View) views.get(position));
	}

	@Override
	public final int getCount() {
		return views.size();
	}

	/**
	 * Inserts the view at child index 0 and returns it as the page key.
	 */
	@Override
	public final Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) views.get(position), 0);
		
		return views.get(position);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
