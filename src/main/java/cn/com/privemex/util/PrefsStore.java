/*
 * Wraps one SharedPreferences file chosen at construction, either the private "zMeRecord" file or
 * the app's default preferences, and offers typed reads and writes on it.
 */
package cn.com.privemex.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsStore {
	private Context context = null;
	private SharedPreferences prefs = null;
	
	/**
	 * With a null context both getters return null, so prefs stays null and every later read or
	 * write throws NullPointerException.
	 */
	public PrefsStore(Context _context, boolean useNamespace) {
		this.context = _context;
		if(useNamespace) {
			this.prefs = getNamedPrefs();
		}
		else {
			this.prefs = getDefaultPrefs();
		}
	}
	
	private SharedPreferences getDefaultPrefs() {
		if(this.context==null) {
			return null;
		}

        return PreferenceManager.getDefaultSharedPreferences(this.context);
	}
	
	private SharedPreferences getNamedPrefs() {
		if(this.context==null) {
			return null;
		}
		
		return this.context.getSharedPreferences("zMeRecord", Context.MODE_PRIVATE);
	}
	
	public SharedPreferences getPrefs() {
		return this.prefs;
	}
	
	public boolean saveString(String key, String value) {
		// commit writes synchronously and returns whether the values reached storage.
		return this.prefs.edit().putString(key, value).commit();
	}
	
	public String getString(String key, String defaultStr) {
		return this.prefs.getString(key, defaultStr);
	}
	
	public boolean saveInt(String key, int value) {
		return this.prefs.edit().putInt(key, value).commit();
	}
	
	public int getInt(String key, int defaultInt) {
		return this.prefs.getInt(key, defaultInt);
	}
}
