/*
 * Checks that clicking a view tagged with an openType 1 offer starts OffersActivity again with
 * that offer under the data extra. This is the same path AdClickTest checks for AdActivity.
 */
package com.ixvivel.offers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.ixvivel.PushInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OfferClickListenerTest {

    @Test
    public void offerOfOpenTypeOneOpensItsDetailScreen() throws Exception {
        OffersActivity offers = Robolectric.buildActivity(OffersActivity.class).setup().get();
        // getDeclaredConstructor with setAccessible reaches PushInfo's no-argument constructor
        // whatever its access from this package.
        java.lang.reflect.Constructor<PushInfo> create = PushInfo.class.getDeclaredConstructor();
        create.setAccessible(true);
        PushInfo offer = create.newInstance();
        offer.openType = 1;
        offer.downloadLink = "http://127.0.0.1/app.apk";
        View view = new View(offers);
        view.setTag(offer);
        new OfferClickListener(offers).onClick(view);

        Intent detail = shadowOf(offers).getNextStartedActivity();
        // The same activity class serves as the detail screen; downloadLink ties the extra to this
        // offer.
        assertEquals(OffersActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(offer.downloadLink, ((PushInfo) detail.getSerializableExtra("data")).downloadLink);
    }
}
