package com.miritix.apphibernation;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one row's icon, title and checkbox views so a recycled row can be rebound without looking
 * them up again.
 */
final class ViewHolder {

	final AppListAdapter adapter;
	
	ViewHolder(AppListAdapter a) {
		super();
		adapter = a;
	}

	ImageView icon;
	TextView title;
	CheckBox checkBox;

	
}
