/*
 * Keeps a static registry of one activity per class key. Registering a class again finishes the
 * instance held before. Callers can look an activity up, check it is still alive, finish one
 * class, or finish everything, optionally keeping one class.
 */
package com.vallavo.refuseapp.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ActivityCollector {

	/**
	 * A LinkedHashMap, so iteration follows registration order.
	 */
	public static HashMap<Class<?>, Activity> activities = new LinkedHashMap<Class<?>, Activity>();

	public static void addActivity(Activity activity, Class<?> clazz) {
		// The older instance is finished and replaced, and any exception from finishing it is
		// swallowed.
		if (activities.containsKey(clazz)) {
			try {
				Activity activityOlder = activities.get(clazz);
				activityOlder.finish();
			} catch (Exception e) {
			}
		}
		activities.put(clazz, activity);
	}

	public static <T extends Activity> void finishActivity(Class<T> clazz) {
		if (activities.containsKey(clazz)) {
			try {
				Activity activityOlder = activities.get(clazz);
				activityOlder.finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The entry is removed even if finishing threw.
			activities.remove(clazz);
		}
	}

	public static <T extends Activity> T getActivity(Class<T> clazz) {
		// Unchecked cast; returns null when the class is not registered.
		return (T) activities.get(clazz);
	}

	/**
	 * isDestroyed needs API 17, which this annotation marks.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public static <T extends Activity> boolean isActivityExist(Class<T> clazz) {
		T activity = getActivity(clazz);
		if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
			return true;
		}
		return false;
	}

	public static void removeActivity(Activity activity) {
		// Removal uses the activity's runtime class, so an activity registered under a different
		// key stays in the map.
		if (activities.containsValue(activity)) {
			activities.remove(activity.getClass());
		}
	}

	public static void removeAllActivity() {
		if (activities != null && activities.size() > 0) {
			for (Map.Entry<Class<?>, Activity> entry : activities.entrySet()) {
				if (!entry.getValue().isFinishing()) {
					entry.getValue().finish();
				}
			}
		}
		// Entries already finishing are not finished again, but are dropped here along with the
		// rest.
		activities.clear();
	}

	public static <T extends Activity> void removeAllActivity(Class<T> clazz) {
		try {
			if (activities != null && activities.size() > 0) {
				for (Map.Entry<Class<?>, Activity> entry : activities.entrySet()) {
					// Classes are matched by name; only the given class is left running.
					if (!entry.getKey().getName().equals(clazz.getName())
							&& !entry.getValue().isFinishing()) {
						entry.getValue().finish();
					}
				}

				// The kept instance is saved, the map is cleared, and the instance is re-added.
				// Because the map is empty, addActivity finishes nothing.
				Activity activity = ActivityCollector.getActivity(clazz);
				ActivityCollector.activities.clear();
				if (activity != null) ActivityCollector.addActivity(activity, clazz);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
