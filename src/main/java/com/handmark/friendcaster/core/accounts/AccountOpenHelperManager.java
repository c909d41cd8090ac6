/*
 * Static wrappers that fix the helper class passed to ORMLite's OpenHelperManager, so callers get
 * the account database helper without naming its class.
 */
package com.handmark.friendcaster.core.accounts;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;

/**
 * Hands out the one AccountDatabaseHelper that ORMLite's OpenHelperManager shares and counts:
 * every getHelper is matched by a releaseHelper, and the last release closes it.
 */
public class AccountOpenHelperManager {

    public static AccountDatabaseHelper getHelper(Context context) {
        return OpenHelperManager.getHelper(context, AccountDatabaseHelper.class);
    }

    public static void releaseHelper() {
        // Takes neither a context nor a class; it releases whichever helper OpenHelperManager is
        // currently sharing.
        OpenHelperManager.releaseHelper();
    }
}
