/*
 * Checks two ad behaviours under Robolectric. A click on a view tagged with an openType 1 PushInfo
 * starts AdActivity carrying that info. The ad-free button shows its dialog, while the hide button
 * starts an animation.
 */
package com.ixvivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The full-screen ad's click and the ad-free button. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdClickTest {

    @Test
    public void adOfOpenTypeOneOpensItsDetailScreen() {
        AdActivity ad = Robolectric.buildActivity(AdActivity.class).setup().get();
        PushInfo info = new PushInfo();
        info.openType = 1;
        info.downloadLink = "http://127.0.0.1/app.apk";
        View view = new View(ad);
        // The click listener finds the ad through the view's tag.
        view.setTag(info);
        new AdClickListener(ad).onClick(view);

        Intent detail = shadowOf(ad).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the ad serialized under the data extra; the matching
        // downloadLink shows it is the same ad.
        assertEquals(info.downloadLink, ((PushInfo) detail.getSerializableExtra("data")).downloadLink);
    }

    @Test
    public void adFreeButtonOffersAdRemovalAndTheOtherHidesTheAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdFreeButton free = new AdFreeButton(activity, AdButtonType.AdFree_Button);
        free.refresh();
        free.performClick();
        assertEquals("去广告", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        AdFreeButton hide = new AdFreeButton(activity, AdButtonType.AdHide_Button);
        hide.performClick();
        // A non-null animation shows the hide click started one; the test does not wait for it to
        // end.
        assertNotNull(hide.getAnimation());
    }
}
