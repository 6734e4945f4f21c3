/*
 * Static UI helpers: enabling menu items, choosing a resource-name suffix from screen density and
 * size, orientation and tablet checks, and starting background loads for ids missing from a cache.
 */
package com.obbebex.mateinnmoves.ui.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Display;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.BaseAdapter;

import com.obbebex.mateinnmoves.MateInNMovesApp;
import com.obbebex.mateinnmoves.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public final class UiUtils {

	public static void setItemEnabled(MenuItem menuItem, boolean enabled) {
		if (menuItem != null) {
			menuItem.setEnabled(enabled);
			// Disabled items keep their icon at alpha 130 of 255, roughly half opaque.
			menuItem.getIcon().setAlpha(enabled ? 255 : 130);
		}
	}

	public static String getScreenSizeSuffix() {
		MateInNMovesApp app = MateInNMovesApp.getInstance();
		WindowManager wm = (WindowManager) app.getSystemService(
				Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		
		String suffix;
		int screenSize = (app.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
		
		// Only a density below hdpi on a screen smaller than large gives "_small": an mdpi normal
		// phone gets "_small", while an xhdpi phone or an mdpi large screen gets "_large".
		if ((metrics.densityDpi < DisplayMetrics.DENSITY_HIGH) 
				&& (screenSize < Configuration.SCREENLAYOUT_SIZE_LARGE)) { 
			suffix = "_small";
		} else {
			suffix = "_large";
		}
		
		return suffix;
	}

	public static boolean isLandscape() {
		boolean landscape;
		landscape = MateInNMovesApp.getInstance().getResources().getConfiguration().orientation == 
				Configuration.ORIENTATION_LANDSCAPE;
		return landscape;
	}

	public static boolean isTablet() {
		boolean isTablet;
		isTablet = MateInNMovesApp.getInstance().getResources()
				.getBoolean(R.bool.isTablet);
		return isTablet;
	}
	
	public static void loadMissingItems(Set missingItems, SparseArray cachedItems, BaseAdapter adapter) {
		ArrayList entriesMissingInCache = new ArrayList(missingItems.size());
		
		Iterator i = missingItems.iterator();
		while (i.hasNext()) {
			Integer intValue = ((Integer)i.next()).intValue();
			if(cachedItems.indexOfKey(intValue) < 0) {
				entriesMissingInCache.add(intValue);
			}
		}
		
		// The caller's set is emptied even when every id was already cached.
		missingItems.clear();
		
		// Ids asked for again before a running task finishes are fetched again, because the cache
		// is filled only when that task completes; execute must be called on the UI thread.
		if (!entriesMissingInCache.isEmpty())
			new CacheLoadTask(entriesMissingInCache, cachedItems, adapter).execute(new Void[0]);	
	}
	
}
