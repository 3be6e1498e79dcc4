package com.mivorio.dev160278.app198107;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ArrayAdapter;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;

import junit.framework.Assert;

/**
 * Static helpers that tie the activity_classes and activity_titles arrays to the action bar. Index
 * i in one array is taken to mean the same activity as index i in the other.
 */
final class NavigationHelper {

	/**
	 * Finds the class index in list of Activity class names.
	 *
	 * @param activity Activity instance to search for.
	 * @return The array index for the specified class or -1 if not found.
	 */
	static int getActivityClassIndex(Context activity) {
		// Entries are class names relative to the app package, so each gets the package name and a
		// dot in front before it is compared with the full runtime class name.
		String[] classes = activity.getResources().getStringArray(R.array.activity_classes);
		String activityName = activity.getClass().getName();
		String packageName = activity.getPackageName() + ".";
		for (int i = 0, n = classes.length; i < n; ++i) {
			// The match is exact and case sensitive.
			if (activityName.equals(packageName + classes[i])) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Retrieves the title corresponding to the specified index.
	 *
	 * @param context Application context.
	 * @param index Zero based index into the activity titles string array.
	 * @return Title of the corresponding activity or an empty string.
	 */
	static String getActivityTitle(Context context, int index) {
		String[] titles = context.getResources().getStringArray(R.array.activity_titles);
		if (titles != null && index >= 0 && index < titles.length) {
			return titles[index];
		}
		return "";
	}

	/**
	 * Finds the activity class name in the list of Activity class names.
	 *
	 * @param context Application context.
	 * @param partialActivityName Base name of the activity class without
	 * the app package.
	 * @return The class name of the corresponding activity.
	 */
	static String getActivityClassName(Context context, String partialActivityName) {
		String[] classes = context.getResources().getStringArray(R.array.activity_classes);
		String packageName = context.getPackageName() + ".";
		String className = "";
		for (int i = 0, n = classes.length; i < n; ++i) {
			// The match ignores case and the loop keeps scanning, so with several matches the last
			// one wins. With no match the result is an empty string.
			if (partialActivityName.equalsIgnoreCase(classes[i])) {
				className = packageName + classes[i];
			}
		}
		return className;
	}

	/**
	 * Sets the active navigation item in the selection list.
	 *
	 * @param actionBar Local action bar instance. Should not be <code>null</code>.
	 * @param activityIndex Index of the activity to be selected.
	 */
	static void selectNavigationItem(ActionBar actionBar, int activityIndex) {
		if (actionBar != null) {
			actionBar.setSelectedNavigationItem(activityIndex);
		}
	}

	/**
	 * Sets the action bar title.
	 * 
	 * @param actionBar Local action bar instance. Should not be <code>null</code>.
	 * @param title Action bar title.
	 */
	static void setActionBarTitle(ActionBar actionBar, String title) {
		if (actionBar != null) {
			actionBar.setTitle(title);
		}
	}

	/**
	 * Configures the action bar.
	 * 
	 * @param actionBar Local action bar instance. Should not be <code>null</code>.
	 * @param showTitle Whether the action bar title is shown.
	 */
	static void configureActionBar(ActionBar actionBar, boolean showTitle) {
		if (actionBar != null) {
			actionBar.setDisplayShowHomeEnabled(true);
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayShowCustomEnabled(false);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(false);
			actionBar.setDisplayShowTitleEnabled(showTitle);
		}
	}

	/**
	 * Performs default / no action for an item within the
	 * options menu.
	 * 
	 * @param activity Activity instance.
	 * @param item Options menu instance.
	 * @return <code>true</code> if the action was taken,
	 * otherwise <code>false</code>.
	 */
	static boolean handleHomeOrAboutItem(Activity activity, MenuItem item) {
		// Home goes to the launcher activity. When no launcher intent can be built, the switch
		// falls through to return false so the caller can handle the item.
		switch (item.getItemId()) {
			case android.R.id.home: {
				Intent launcherIntent = createLauncherIntent(activity);
				if (launcherIntent != null) {
					activity.startActivity(launcherIntent);
					return true;
				}
				break;
			}
			case R.id.about:
				// Dialog id 0 has to be created by the activity's onCreateDialog.
				activity.showDialog(0);
				return true;
		}
		return false;
	}
	
	/**
	 * Returns null when activity_launcher_name is empty, the class is missing or is not an
	 * Activity, or the caller already is the launcher.
	 */
	private static Intent createLauncherIntent(Context context) {
		String packageName = context.getPackageName();
		String activityName = context.getClass().getName();
		String className = context.getResources().getString(R.string.activity_launcher_name);
		if (!className.equals("")) {
			className = packageName + "." + className;
			try {
				Class<?> launcherClass = Class.forName(className);
				if (Activity.class.isAssignableFrom(launcherClass)) {
					if (!activityName.equals(launcherClass.getName())) {
						Intent launchIntent = new Intent(context, launcherClass);
						// CLEAR_TOP closes the activities above an existing launcher instance in
						// the task, so Home goes back down the stack instead of adding a copy.
						launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						return launchIntent;
					}
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * Sets up a navigation list using the activity titles
	 * in activity_titles string array. It is expected that the
	 * corresponding class exist in the activity_classes array.
	 * 
	 * @param actionBar Local action bar instance. Should not be <code>null</code>.
	 * This method relies on the actionBar getThemedContext() method to resolve
	 * the correct drop down list item layout.
	 * @param activityIndex Index of the currently selected and active activity
	 * in the activity_classes string array.
	 */
	static void setupNavigationList(ActionBar actionBar, int activityIndex) {
		// JUnit's Assert throws AssertionFailedError on a negative index in every build, because
		// it is a plain method call.
		Assert.assertTrue(activityIndex >= 0);
		if (actionBar != null) {
			Context context = actionBar.getThemedContext();
			int layout = R.layout.sherlock_spinner_dropdown_item;
			ArrayAdapter<CharSequence> navigationListAdapter = ArrayAdapter.createFromResource(
					context,
					R.array.activity_titles,
					layout);
			// The same row layout serves both the closed spinner and the opened drop-down.
			navigationListAdapter.setDropDownViewResource(layout);
			actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
			actionBar.setListNavigationCallbacks(
					navigationListAdapter,
					new NavigationListener(context, activityIndex, actionBar));
		}
	}
}
