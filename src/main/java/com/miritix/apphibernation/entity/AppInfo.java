/*
 * Plain data holder for one app's names, version, label, icon and two flags: whether it is
 * hibernated and whether it is selected. Values exist only once a caller sets them; apart from
 * selected, every field starts at the Java default.
 */
package com.miritix.apphibernation.entity;

import android.graphics.drawable.Drawable;

/**
 * Entity mapping local app info
 */
public final class AppInfo {
	private String appName;
	private String packageName;
	private String versionName;
	private String label;
	
	private Drawable icon;
	
	private boolean hibernated;
	/**
	 * Starts false. Only setSelected changes it, and it is independent of hibernated.
	 */
	private boolean selected = false;

	public final String getPackageName() {
		return packageName;
	}

	public final void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public final void setHibernated(boolean hibernated) {
		this.hibernated = hibernated;
	}

	public final String getLabel() {
		return label;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final void setSelected(boolean selected) {
		this.selected = selected;
	}

	public final Drawable getIcon() {
		return icon;
	}

	public final void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public final void setAppName(String appName) {
		this.appName = appName;
	}

	public final boolean isHibernated() {
		return hibernated;
	}

	public final boolean isSelected() {
		return selected;
	}

	public final String getAppName() {
		return appName;
	}

	
}
