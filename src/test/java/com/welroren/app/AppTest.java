/*
 * Shared Robolectric base: helpers open activities, type and click by view id, read toasts and
 * started activities, lay out list rows, and seed accounts directly in the app's database. open
 * and click drain the main looper so posted work finishes before assertions.
 */
package com.welroren.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welroren.app.base.MyApplication;
import com.welroren.app.dao.AccountInfo;
import com.welroren.app.utils.PasswordUtils;
import com.welroren.app.utils.PreferenceUtil;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What the tests share: the app, its started activities, its toasts and a logged-in account. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected final Application app = RuntimeEnvironment.getApplication();

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <A extends Activity> A open(Class<A> cls, Intent intent) {
        A activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    protected static <A extends Activity> A open(Class<A> cls) {
        return open(cls, null);
    }

    /** The next activity the app started, checked to be of the given class. */
    protected Intent started(Class<?> cls) {
        // Pops the next recorded start, so each start can be checked once; if none is left the
        // intent is null and the test fails with an exception.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * setText fires the view's TextWatchers, so TextInputHelper updates as if the text were typed.
     */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The list row at position, laid out. */
    protected static View row(View list, int position) {
        RecyclerView rv = (RecyclerView) list;
        // Measuring and laying out a fixed 1080 by 1920 area makes the RecyclerView bind its
        // visible rows; a row outside that area has no holder.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        // Returns the latest toast of the test, so a step that shows none still sees the previous
        // text.
        return ShadowToast.getTextOfLatestToast();
    }

    /** An active account stored in the app's database. */
    protected static AccountInfo account(String name, String pwd) {
        AccountInfo info = new AccountInfo();
        info.setAccount(name);
        info.setPwd(PasswordUtils.hash(pwd));
        info.setStatus(1);
        MyApplication.daoSession.getAccountInfoDao().insert(info);
        return info;
    }

    protected static AccountInfo login(String name) {
        // Sets the token before the account exists, giving callers a logged-in user whose password
        // is "secret".
        PreferenceUtil.put("token", name);
        return account(name, "secret");
    }
}
