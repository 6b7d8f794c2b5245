// Stand-in for the unpublished com.panda.basework library: its SharedPreferences helper.
package com.panda.basework.utils;

import android.content.Context;

public class SharePreferencesUtil {

    /** Name of the SharedPreferences file that this helper writes. */
    public static final String FILE_NAME = "basework_share_data";

    private SharePreferencesUtil() {
    }

    public static void addBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(key, value)
                .commit();
    }
}
