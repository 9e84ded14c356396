package me.miritix.libs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's settings and lists, kept in one SharedPreferences file.
 */
public class Preferences {
    private final SharedPreferences prefs;

    public Preferences(Context context) {
        prefs = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    /**
     * Gives 0 when nothing is stored under key.
     */
    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /**
     * The list is a set, so adding a value twice keeps one copy.
     */
    public void addToList(String key, String value) {
        Set<String> list = new HashSet<>(prefs.getStringSet(key, new HashSet<String>()));
        list.add(value);
        prefs.edit().putStringSet(key, list).apply();
    }

    public void removeFromList(String key, String value) {
        Set<String> list = new HashSet<>(prefs.getStringSet(key, new HashSet<String>()));
        list.remove(value);
        prefs.edit().putStringSet(key, list).apply();
    }
}
