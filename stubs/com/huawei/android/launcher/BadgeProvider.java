// Stand-in for the Huawei launcher's badge provider (part of a phone's launcher, a host program):
// "change_badge" keeps the number given for each package and class. A run or test registers it for
// the authority com.huawei.android.launcher.settings; the app's manifest does not.
package com.huawei.android.launcher;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class BadgeProvider extends ContentProvider {
    /** The badge number for each "package/class". */
    public final Map<String, Integer> badges = new HashMap<>();

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"change_badge".equals(method)) {
            return null;
        }
        badges.put(extras.getString("package") + "/" + extras.getString("class"), extras.getInt("badgenumber"));
        return Bundle.EMPTY;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
