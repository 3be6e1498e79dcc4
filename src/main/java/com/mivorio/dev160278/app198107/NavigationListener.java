/*
 * Turns a pick in the action bar list into a start of the activity named at that position in
 * activity_classes, then puts the list's selection back on the current screen.
 */
package com.mivorio.dev160278.app198107;

import android.content.Context;
import android.content.Intent;

import com.actionbarsherlock.app.ActionBar;

/**
 * Starts the activity picked in the action bar's navigation list.
 */
final class NavigationListener implements ActionBar.OnNavigationListener {
	final Context context;
	final int activityIndex;
	final ActionBar actionBar;

	NavigationListener(Context context, int activityIndex, ActionBar actionBar) {
		this.context = context;
		this.activityIndex = activityIndex;
		this.actionBar = actionBar;
	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		// Picking the current screen starts nothing and reports the event as unhandled.
		if (itemPosition == activityIndex) return false;
		String[] classes = context.getResources().getStringArray(R.array.activity_classes);
		Intent intent = new Intent();
		intent.setClassName(context, NavigationHelper.getActivityClassName(context, classes[itemPosition]));
		context.startActivity(intent);
		// The list shows this activity again when it comes back.
		NavigationHelper.selectNavigationItem(actionBar, activityIndex);
		return true;
	}
}
