/*
 * Base for the app's activities. Subclasses call setupNavigation from onCreate once their content
 * view is set, and inherit the main menu, whose Home and About items NavigationHelper handles
 * before the default handling. onCreateDialog ignores its id and always builds the About dialog.
 */
package com.mivorio.dev160278.app198107;

import android.app.AlertDialog;
import android.app.Dialog;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * What the app's screens share: the options menu with About, Home, and the About dialog (id 0).
 */
abstract class NewsScreen extends SherlockActivity {

	/** Shows the action bar's list of screens with this one picked. */
	final void setupNavigation() {
		ActionBar actionBar = getSupportActionBar();
		int index = NavigationHelper.getActivityClassIndex(this);
		NavigationHelper.configureActionBar(actionBar, false);
		NavigationHelper.setActionBarTitle(actionBar, NavigationHelper.getActivityTitle(this, index));
		NavigationHelper.setupNavigationList(actionBar, index);
		// The list is set up first, and the current screen's index is then selected in it.
		NavigationHelper.selectNavigationItem(actionBar, index);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return NavigationHelper.handleHomeOrAboutItem(this, item) || super.onOptionsItemSelected(item);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		return new AlertDialog.Builder(this).setTitle(R.string.about).setMessage(R.string.about_text)
				.setPositiveButton(android.R.string.ok, null).create();
	}
}
