// Stand-in for the unpublished com.panda.basework library: app icon, name and version helpers.
package com.panda.basework.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class AppUtils {

    private static final int DEFAULT_ICON_SIZE = 96;

    private AppUtils() {
    }

    /** The app's launcher icon drawn into a Bitmap. */
    public static Bitmap getBitmap(Context context) {
        PackageManager pm = context.getPackageManager();
        Drawable icon = pm.getApplicationIcon(context.getApplicationInfo());
        if (icon instanceof BitmapDrawable && ((BitmapDrawable) icon).getBitmap() != null) {
            return ((BitmapDrawable) icon).getBitmap();
        }
        int width = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : DEFAULT_ICON_SIZE;
        int height = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : DEFAULT_ICON_SIZE;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, width, height);
        icon.draw(canvas);
        return bitmap;
    }

    /** The application label. */
    public static String getAppName(Context context) {
        PackageManager pm = context.getPackageManager();
        CharSequence label = context.getApplicationInfo().loadLabel(pm);
        return label == null ? "" : label.toString();
    }

    /** PackageInfo.versionName, or "" when it is not set. */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
