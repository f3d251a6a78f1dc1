/*
 * Receives the index of the page the pager has just selected.
 */
package com.miritix.apphibernation.widget;

public interface TabSelectedListener {
	public void onTabSelected(int tabIndex);
}
