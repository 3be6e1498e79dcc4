/*
 * Fills the share sub-menu each time it opens, from ShareIntentFactory.targets, using each
 * target's position as both the item id and its order. RSSContentActivity sets shareSource and
 * availability, and the visibility callback is built around this provider.
 */
package com.mivorio.dev160278.app198107;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.actionbarsherlock.view.ActionProvider;
import com.actionbarsherlock.view.SubMenu;

import java.util.List;

/**
 * The share item's sub-menu: one item for each app that takes a shared text.
 */
final class ShareActionProvider extends ActionProvider {
	final Context context;
	/** The title and the link to share. */
	String[] shareSource;
	Availability availability;
	final VisibilityCallback visibility = new ShareVisibilityCallback(this);

	ShareActionProvider(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View onCreateActionView() {
		// With no action view, the item shows as a plain menu entry that opens the sub-menu.
		return null;
	}

	@Override
	public boolean hasSubMenu() {
		return true;
	}

	@Override
	public void onPrepareSubMenu(SubMenu subMenu) {
		// The sub-menu is cleared first because it is refilled every time it opens.
		subMenu.clear();
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> targets = ShareIntentFactory.targets(context);
		for (int i = 0; i < targets.size(); i++) {
			subMenu.add(0, i, i, targets.get(i).loadLabel(pm)).setIcon(targets.get(i).loadIcon(pm))
					.setOnMenuItemClickListener(new ShareMenuItemClickListener(this));
		}
	}
}
