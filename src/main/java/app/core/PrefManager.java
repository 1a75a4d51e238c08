/*
 * Reads and writes string values in one private SharedPreferences file, named from the app_name
 * string resource, through static methods. getInstance must run before putString, because it
 * stores the context and file name that both accessors use; each later call replaces them with the
 * newest context.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.wang.avi.R;

public final class PrefManager {

	private static Context appContext;
	private static PrefManager instance;
	public static String appName;

	public static PrefManager getInstance(Context context) {
		appContext = context;
		appName = appContext.getString(R.string.app_name);

		if (PrefManager.instance == null)
		{
			PrefManager.instance = new PrefManager();
		}
		return PrefManager.instance;
	}

	/**
	 * Returns an empty string both when no context has been stored yet and when the key is absent.
	 */
	public static String getString(String key) {
		if (PrefManager.appContext != null) {
			return PrefManager.appContext.getSharedPreferences(appName,
					Context.MODE_PRIVATE).getString(key, "");
		}
		return "";

	}

	public static void putString(String key, String value) {
		SharedPreferences pref = PrefManager.appContext.getSharedPreferences(
				appName, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putString(key, value);
		// commit writes synchronously on the calling thread.
		edit.commit();
	}

}
