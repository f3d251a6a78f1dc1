/*
 * Feeds AppInfo entries into a list view, one row per entry with icon, trimmed label, checkbox and
 * a text color that marks hibernated apps. Row views are recycled through a ViewHolder kept in the
 * view's tag, and every bind sets the row height from a fixed base plus the icon's own height. The
 * checkbox state is read from AppInfo.isSelected and written back through a fresh
 * AppCheckListener, so the AppInfo objects, not the views, hold the selection.
 */
package com.miritix.apphibernation;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anzhuodongmiandashi.xt.R;
import com.miritix.apphibernation.entity.AppInfo;

import java.util.List;

final class AppListAdapter extends BaseAdapter {
	final MainActivity activity;
	List items;
	/**
	 * Pixel height shared by all rows before the icon is added, filled once in the constructor.
	 */
	int baseHeight = 0;
	
	public AppListAdapter(MainActivity a, List items) {
		super();
		this.activity = a;
		this.items = items;
		// Two top margins plus two text sizes, cast to int after each addition; with an 8px margin
		// and 14px text this gives 16, then 16 + 28 = 44.
		baseHeight = (int) (baseHeight
				+ activity.getResources().getDimension(
						R.dimen.item_margintop) * 2);
		// 字体高度
		baseHeight = (int) (baseHeight
				+ activity.getResources().getDimension(
						R.dimen.item_textsize) * 2);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		AppInfo appInfo = (AppInfo) items.get(position);
		ViewHolder holder = null;
		// A null convertView means no row to reuse, so a new one is inflated and its child views
		// are looked up once and cached in the tag.
		if (convertView == null) {
			convertView = View.inflate(activity.getApplicationContext(),
					R.layout.item, null);
			holder = new ViewHolder(this);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.checkBox);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String label = appInfo.getLabel();

		// Row height is the base plus the icon's intrinsic height, e.g. 44 + 48 = 92 pixels, so
		// rows with taller icons grow to fit.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, baseHeight
						+ appInfo.getIcon().getIntrinsicHeight());
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		LinearLayout layout = (LinearLayout) holder.title.getParent();
		layout.setLayoutParams(lp);

		// Labels over 19 characters keep only their first 19.
		if (label.length() > 19) {
			label = label.substring(0, 19);
		}

		holder.title.setText(label);
		Drawable icon = appInfo.getIcon();
		holder.icon.setImageDrawable(icon);

		// The new listener must be in place before setChecked below; otherwise setChecked on a
		// recycled row would fire the old listener and write this row's state into the previous
		// row's AppInfo.
		holder.checkBox.setOnCheckedChangeListener(new AppCheckListener(this, appInfo));

		if (appInfo.isSelected()) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}

		// Hibernated apps get the sysapp_textcolor color, all others app_textcolor, and this is
		// reset on every bind because views are reused.
		if (appInfo.isHibernated()) {
			holder.title.setTextColor(activity.getResources().getColor(
					R.color.sysapp_textcolor));
		} else {
			holder.title.setTextColor(activity.getResources().getColor(
					R.color.app_textcolor));
		}
		return convertView;
	}
}
