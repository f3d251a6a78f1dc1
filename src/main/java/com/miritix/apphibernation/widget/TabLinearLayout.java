/*
 * Joins two radio buttons to a ViewPager found among this layout's children once inflation
 * finishes. Checking a button moves the pager to page 0 or 1. A page change checks the matching
 * button through TabPageChangeListener, then informs the TabSelectedListener. Pages come from
 * tabViews, a list shared with TabPagerAdapter.
 */
package com.miritix.apphibernation.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.anzhuodongmiandashi.xt.R;

import java.util.ArrayList;

public class TabLinearLayout extends LinearLayout implements
		CompoundButton.OnCheckedChangeListener {
	RadioButton tab1Button;
	RadioButton tab2Button;

	private final int noneIndex = -2;
	private final int defaultIndex = -1;

	private ViewPager pager;
	private Context context;
	private TabPagerAdapter adapter;
	
	/**
	 * The adapter reads this same list, so anything added here becomes a pager page.
	 */
	private ArrayList tabViews = new ArrayList();
	TabSelectedListener listener;

	public TabLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public TabLinearLayout(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Needs the adapter, which exists only after onFinishInflate. notifyDataSetChanged makes the
	 * pager re-read getCount and show the new page.
	 */
	public final void addTab(View tabView) {
		tabViews.add(tabView);
		
		adapter.notifyDataSetChanged();
	}

	public final void setOnTabSelectedListener(TabSelectedListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecked events are ignored. Only the button that becomes checked moves the pager:
		// button 1 goes to page 0 and button 2 goes to page 1.
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.rbtn_tab1:
				pager.setCurrentItem(0);
				break;
			case R.id.rbtn_tab2:
				pager.setCurrentItem(1);
				break;
			default:
				// Nothing to do
			}
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		tab1Button = (RadioButton) this.findViewById(R.id.rbtn_tab1);
		tab2Button = (RadioButton) this.findViewById(R.id.rbtn_tab2);
		tab1Button.setOnCheckedChangeListener(this);
		tab2Button.setOnCheckedChangeListener(this);
		
		pager = (ViewPager) this.findViewById(R.id.vpager);
		pager.setOnPageChangeListener(new TabPageChangeListener(this));
		
		// The adapter gets the live tabViews list, not a copy, so later addTab calls reach it.
		adapter = new TabPagerAdapter(this, tabViews);

		pager.setAdapter(adapter);
	}
}
