/*
 * Keeps the server address in the app-private preferences file portalbiz; the dialogs append a
 * path such as /components to it.
 */
package com.lorvoza.portalbiz.hlp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings: the portal server's address, without a trailing slash.
 */
public class PrefManager {

    private final SharedPreferences pref;

    public PrefManager(Context context) {
        pref = context.getSharedPreferences("portalbiz", Context.MODE_PRIVATE);
    }

    public String getServerUrl() {
        return pref.getString("server_url", "http://localhost:8080");
    }

    public void setServerUrl(String url) {
        // apply writes to disk later, but getServerUrl sees the new value at once.
        pref.edit().putString("server_url", url).apply();
    }
}
