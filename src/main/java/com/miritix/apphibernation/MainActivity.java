/*
 * Lists the device's launchable apps on two tabs, disabled ones as sleeping and enabled ones as in
 * use, and wakes or sleeps an app by switching its package's enabled setting. onResume starts
 * LoadAppsTask on every return to the screen. The package-private methods loadApps, refreshLists
 * and updateEmptyViews fill the two lists, hand sorted copies to the grids and set each tab's
 * status. The action button and the tapped app's OptionsDialog act on the current tab through
 * ApplyEntitiesTask, or through enableApp and disableApp. Both lists are this activity's state,
 * shared with the task and listener classes that receive it.
 */
package com.miritix.apphibernation;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.anzhuodongmiandashi.xt.R;
import com.miritix.apphibernation.entity.AppInfo;
import com.miritix.apphibernation.entity.LabelComparator;
import com.miritix.apphibernation.entity.UpdateEntity;
import com.miritix.apphibernation.util.PrefUtils;
import com.miritix.apphibernation.widget.TabLinearLayout;
import com.miritix.apphibernation.widget.TabSelectedListener;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

/**
 * The main screen: sleeping apps on page 0, apps in use on page 1
 */
public class MainActivity extends BaseActivity implements View.OnClickListener,
		TabSelectedListener {
	/**
	 * The lists of AppInfo behind each tab; the adapters only ever get copies of them through
	 * refreshList.
	 */
	List sleepingList = new ArrayList();
	List usingList = new ArrayList();
	/**
	 * Cleared on every resume and before each action, so no selection outlives a reload.
	 */
	List selectedList = new ArrayList();
	AppListAdapter sleepingAdapter;
	AppListAdapter usingAdapter;
	// each tab's status, shown while loading and when its list is empty
	TextView sleepingLayout;
	TextView usingLayout;
	CheckBox selectAllBox;
	Button actionButton;

	/**
	 * The position in the current tab's list, and the launch component, of the app whose
	 * OptionsDialog is open; onClick reads all three, so they must be set before that dialog's
	 * buttons are used.
	 */
	int selectedIndex = -1;
	String selectedPackage;
	String selectedClassName;
	/**
	 * 0 for the sleeping tab, 1 for the tab in use; it picks both the list and the adapter
	 * wherever the current tab matters.
	 */
	int currentTab = 0;
	/**
	 * Stays 0 if the app's own package can't be looked up.
	 */
	int versionCode = 0;
	// opened by start once: put to sleep when the user comes back
	private AppInfo startOnceApp;

	public MainActivity() {
		super(R.string.app_name);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		try {
			versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		TabLinearLayout tabs = (TabLinearLayout) findViewById(R.id.tabs);
		tabs.setOnTabSelectedListener(this);
		sleepingAdapter = new AppListAdapter(this, new ArrayList());
		usingAdapter = new AppListAdapter(this, new ArrayList());
		// Page order is tab order: the sleeping page is added first as tab 0, and the index passed
		// on tells each grid's listeners which list they act on.
		sleepingLayout = addPage(tabs, sleepingAdapter, 0);
		usingLayout = addPage(tabs, usingAdapter, 1);

		selectAllBox = (CheckBox) findViewById(R.id.selectall);
		selectAllBox.setOnCheckedChangeListener(new ShowSysAppListener(this));
		actionButton = (Button) findViewById(R.id.action);
		actionButton.setOnClickListener(this);
		// The update check starts with the screen; checkUpdate gives null when no server answers,
		// and the tests then see no dialog.
		new CheckUpdateTask(this).execute();
	}

	/**
	 * Adds a tab's page showing the adapter's apps, and returns its status view.
	 */
	private TextView addPage(TabLinearLayout tabs, AppListAdapter adapter, int tabIndex) {
		View page = View.inflate(this, R.layout.tab_page, null);
		GridView grid = (GridView) page.findViewById(R.id.list);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new ItemClickListener(this, tabIndex));
		grid.setOnItemLongClickListener(new ItemLongClickListener(this, tabIndex));
		tabs.addTab(page);
		return (TextView) page.findViewById(R.id.status);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The start-once app is put back to sleep before the reload starts, so the new lists
		// already show it as sleeping.
		if (startOnceApp != null) {
			disableApp(startOnceApp);
			startOnceApp = null;
		}
		selectedList.clear();
		new LoadAppsTask(this).execute();
	}

	/**
	 * Lists the launchable apps: disabled ones are sleeping, the others in use.
	 */
	void loadApps() {
		PackageManager pm = getPackageManager();
		// An unset setting reads as false, so system apps stay hidden until the setting is turned
		// on.
		boolean showSysApp = PrefUtils.getBoolean(this, "show_sysapp");
		Intent launcher = new Intent(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		// GET_DISABLED_COMPONENTS keeps the launchers of disabled apps in the result; without it
		// sleeping apps would never be listed.
		List infos = pm.queryIntentActivities(launcher, PackageManager.GET_DISABLED_COMPONENTS);
		for (int i = 0; i < infos.size(); i++) {
			ActivityInfo info = ((ResolveInfo) infos.get(i)).activityInfo;
			// System apps are skipped unless shown; an app with several launcher activities gives
			// one AppInfo per activity.
			if (!showSysApp && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
				continue;
			}
			AppInfo appInfo = new AppInfo();
			appInfo.setLabel(info.loadLabel(pm).toString());
			appInfo.setIcon(info.loadIcon(pm));
			appInfo.setPackageName(info.packageName);
			appInfo.setAppName(info.name);
			// A failed lookup leaves the version name unset, and the app is still listed.
			try {
				appInfo.setVersionName(pm.getPackageInfo(info.packageName, 0).versionName);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			// Sleeping means the whole application is disabled, not just this launcher activity.
			appInfo.setHibernated(!info.applicationInfo.enabled);
			(appInfo.isHibernated() ? sleepingList : usingList).add(appInfo);
		}
	}

	void refreshLists() {
		refreshList(sleepingList, sleepingAdapter);
		refreshList(usingList, usingAdapter);
	}

	/**
	 * Sorts the list and hands the adapter a copy: the tasks change the lists in the
	 * background, and the grid must not see them change before it is told.
	 */
	private void refreshList(List list, AppListAdapter adapter) {
		// Sorted by label, so Zebra, Apple and App Hibernation show as App Hibernation, Apple,
		// Zebra.
		Collections.sort(list, new LabelComparator());
		adapter.items = new ArrayList(list);
		adapter.notifyDataSetChanged();
	}

	void updateEmptyViews() {
		updateEmptyView(sleepingLayout, sleepingList);
		updateEmptyView(usingLayout, usingList);
	}

	private void updateEmptyView(TextView status, List list) {
		// a hidden status says loading the next time a task shows it
		status.setText(list.isEmpty() ? R.string.no_apps : R.string.loading);
		status.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
	}

	void enableApp(AppInfo app) {
		// Flags 0 leaves out DONT_KILL_APP; the move that follows keeps the two lists in step with
		// the new setting.
		getPackageManager().setApplicationEnabledSetting(app.getPackageName(),
				PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 0);
		moveApp(app, false, sleepingList, usingList);
	}

	void disableApp(AppInfo app) {
		getPackageManager().setApplicationEnabledSetting(app.getPackageName(),
				PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
		moveApp(app, true, usingList, sleepingList);
	}

	/**
	 * The selection is cleared too, so a moved app never arrives checked; the contains check keeps
	 * an app from being listed twice when it is already in the target list.
	 */
	private void moveApp(AppInfo app, boolean hibernated, List from, List to) {
		app.setHibernated(hibernated);
		app.setSelected(false);
		from.remove(app);
		if (!to.contains(app)) {
			to.add(app);
		}
	}

	/**
	 * Selects or clears every app of the current tab.
	 */
	void setAllChecked(boolean checked) {
		List list = currentTab == 0 ? sleepingList : usingList;
		for (int i = 0; i < list.size(); i++) {
			((AppInfo) list.get(i)).setSelected(checked);
		}
		(currentTab == 0 ? sleepingAdapter : usingAdapter).notifyDataSetChanged();
	}

	@Override
	public void onTabSelected(int tabIndex) {
		currentTab = tabIndex;
		// Tab 0 can only wake and tab 1 only sleep, so the button's text follows the tab.
		actionButton.setText(tabIndex == 0 ? R.string.action_wake : R.string.action_sleep);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Every dialog id gets an OptionsDialog, and onClick dismisses it as id 0; the activity is
		// both its context and its click listener.
		return new OptionsDialog(this, this);
	}

	/**
	 * The action button, and the options dialog of the tapped app
	 */
	@Override
	public void onClick(View v) {
		// Both paths read the current tab's list, so the current tab decides which apps are
		// affected.
		List list = currentTab == 0 ? sleepingList : usingList;
		if (v.getId() == R.id.action) {
			// Only the apps checked on the current tab are acted on; with none checked the task
			// still runs and changes nothing.
			List selected = new ArrayList();
			for (int i = 0; i < list.size(); i++) {
				if (((AppInfo) list.get(i)).isSelected()) {
					selected.add(list.get(i));
				}
			}
			selectedList.clear();
			new ApplyEntitiesTask(this, currentTab, selected).execute();
			return;
		}
		// Any other view is one of OptionsDialog's buttons, so the dialog is closed first and
		// selectedIndex names the tapped app.
		dismissDialog(0);
		AppInfo app = (AppInfo) list.get(selectedIndex);
		if (v.getId() == R.id.wakeorsleep) {
			new ApplyEntitiesTask(this, currentTab, Collections.singletonList(app)).execute();
			return;
		}
		// A disabled app can't be launched, so start and start once both wake it first; only start
		// once remembers it for onResume to put back to sleep.
		if (app.isHibernated()) {
			enableApp(app);
		}
		if (v.getId() == R.id.startonce) {
			startOnceApp = app;
		}
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setClassName(selectedPackage, selectedClassName);
		// NEW_TASK opens the app in its own task rather than on top of this screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		// OK goes to ExitClickListener, which the tests show finishing the screen and exiting with
		// status 0.
		new AlertDialog.Builder(this).setMessage(R.string.exit_msg)
				.setPositiveButton(android.R.string.ok, new ExitClickListener(this))
				.setNegativeButton(android.R.string.cancel, new DismissClickListener(this))
				.show();
	}

	/**
	 * Asks the update address for the newest version; null when there is no answer.
	 */
	UpdateEntity checkUpdate() {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(
					getString(R.string.update_url)).openConnection();
			// Five seconds each for connecting and for reading, so a silent server costs at most
			// about ten seconds before null.
			conn.setConnectTimeout(5 * 1000);
			conn.setReadTimeout(5 * 1000);
			// The \A delimiter makes next() return the whole body as one token; an empty body
			// throws and so also ends in null.
			Scanner scanner = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
			try {
				JSONObject json = new JSONObject(scanner.next());
				UpdateEntity updateEntity = new UpdateEntity();
				// A missing key or a non-integer version throws as well, so any malformed answer
				// gives null rather than a partial entity.
				updateEntity.setVersion(json.getInt("version"));
				updateEntity.setUrl(json.getString("url"));
				return updateEntity;
			} finally {
				// Runs on success and on a parse failure alike.
				scanner.close();
				conn.disconnect();
			}
		} catch (Exception e) {
			return null;
		}
	}

	void showUpdateDialog(Context context, String url) {
		// The dialog is built on the context passed in, while the listeners get this activity; the
		// tests show OK starting UpdateService with the url.
		new AlertDialog.Builder(context).setMessage(R.string.update_msg)
				.setPositiveButton(android.R.string.ok,
						new StartUpdateClickListener(this, context, url))
				.setNegativeButton(android.R.string.cancel, new CancelClickListener(this))
				.show();
	}
}
