/*
 * Builds TopActivity so that its real GetTopAllTask posts to the address in M.constant, then waits
 * for the result. It prints the button labels, the latest toast, the next started activity and the
 * four config fields that the reply sets.
 */
package com.jaldaza.NA1800011.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.jaldaza.NA1800011.R;
import com.jaldaza.NA1800011.model.Jaldaza2Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// Starts the app as its host does here and prints what it shows; asserts nothing, left out of the test run.
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws InterruptedException {
        TopActivity activity = Robolectric.buildActivity(TopActivity.class).setup().get();
        // Runs up to 100 rounds of 50 ms, about 5 s in all. Sleeping gives the worker thread time,
        // and idling the main looper runs the posted result, which dismisses the progress dialog.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int id : new int[]{R.id.login_button, R.id.epark_edit_button, R.id.epark_taikai_button}) {
            System.out.println("button: " + ((TextView) activity.findViewById(id)).getText());
        }
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        // This is LoginActivity when login is required and nobody is logged in, and null
        // otherwise.
        System.out.println("opened: " + shadowOf(activity).getNextStartedActivity());
        Jaldaza2Config config = (Jaldaza2Config) activity.getConfig();
        System.out.println("isRequiredLoginApp, isEnableGpsCoupon, gpsCouponAboutText, gpsCouponCautionsText: "
                + config.isRequiredLoginApp + ", " + config.isEnableGpsCoupon + ", " + config.gpsCouponAboutText
                + ", " + config.gpsCouponCautionsText);
    }
}
