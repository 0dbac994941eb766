/*
 * Checks the manifest-declared package receiver. After ACTION_PACKAGE_ADDED for a package with a
 * download record in the Config preferences, the package is marked in the applist_ preferences,
 * its record is zeroed and a toast is shown. deliver resolves the receiver from the manifest,
 * calls it directly, then runs the main looper.
 */
package com.ixvivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushReceiverTest {

    @Test
    public void packageAddedMarksTheAppAndResetsItsDownloadRecord() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences config = context.getSharedPreferences("Config", Context.MODE_PRIVATE);
        // A download record for com.example.game: the keys are the package name plus _id, _t, _p
        // and _n, with _t set ten seconds in the past.
        config.edit().putInt("com.example.game_id", 7).putLong("com.example.game_t", System.currentTimeMillis() - 10000)
                .putInt("com.example.game_p", 5).putInt("com.example.game_n", 3).commit();

        Intent intent = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game"));
        deliver(context, intent);

        SharedPreferences marks = context.getSharedPreferences("applist_" + context.getPackageName(),
                Context.MODE_PRIVATE);
        assertTrue(marks.getBoolean("com.example.game", false));
        // -1 as the default tells a zeroed value from a removed key: these must read exactly 0.
        assertEquals(0, config.getInt("com.example.game_id", -1));
        assertEquals(0L, config.getLong("com.example.game_t", -1));
        assertEquals(0, config.getInt("com.example.game_p", -1));
        // The expected text contains 5, the value seeded under _p.
        assertEquals("获得5积分", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Delivers the broadcast as Android does: the receivers that the manifest declares for it are
     * resolved, created and called. (Robolectric's own sendBroadcast drops the manifest filters'
     * data schemes, so it never matches a package broadcast.)
     */
    private static void deliver(Context context, Intent intent) throws Exception {
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        // Exactly one manifest receiver must match, or the test fails here rather than calling the
        // wrong class.
        assertEquals(1, receivers.size());
        BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name)
                .newInstance();
        receiver.onReceive(context, intent);
        // Runs what onReceive posted to the main looper, such as the toast, before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
