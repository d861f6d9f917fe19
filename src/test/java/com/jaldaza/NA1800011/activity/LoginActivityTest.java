/*
 * Checks that LoginActivity's back key depends on the shared login-required flag, the visible pane
 * and whether a member is logged in. It also checks that the signup button opens
 * EparkWebViewActivity for registration.
 */
package com.jaldaza.NA1800011.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fenneno.BaseApplication;
import com.jaldaza.NA1800011.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * The flag is set on the app's config before the activity is built, so the new activity
     * already sees it.
     */
    private LoginActivity start(boolean required) {
        ((BaseApplication) RuntimeEnvironment.getApplication()).getConfig().isRequiredLoginApp = required;
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void backThenYes(LoginActivity activity, int message) {
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(message), shadowOf(dialog).getMessage().toString());
        // AlertDialog sends button clicks through a Handler, so the yes listener runs only when
        // the main looper is next idled.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int visibility(LoginActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void backFollowsLoginRequirementModeAndLogin() {
        LoginActivity activity = start(true);
        assertEquals(activity.getString(R.string.login_caution_required_app),
                ((TextView) activity.findViewById(R.id.caution_require_signin)).getText().toString());
        // When login is required, the close button is INVISIBLE.
        assertEquals(View.INVISIBLE, visibility(activity, R.id.login_close));

        activity.findViewById(R.id.signup_page_button).performClick();
        assertEquals(View.VISIBLE, visibility(activity, R.id.signup_page));
        // From the signup pane, back asks whether to clear data, and yes returns to the login pane
        // without finishing.
        backThenYes(activity, R.string.caution_clear_data);
        assertEquals(View.VISIBLE, visibility(activity, R.id.login_page));
        assertFalse(activity.isFinishing());
        // From the login pane, back asks whether to exit, and yes finishes the app.
        backThenYes(activity, R.string.caution_exit_app);
        assertTrue(activity.isFinishing());

        activity = start(false);
        assertEquals(View.VISIBLE, visibility(activity, R.id.login_close));
        // Without the login requirement, back finishes at once with no prompt.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        activity = start(true);
        // Member 7 makes isLogin true, so back finishes even from the signup pane while login is
        // required.
        activity.getBaseApplication().setMemberNo(7);
        activity.findViewById(R.id.signup_page_button).performClick();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        activity.findViewById(R.id.signup_button).performClick();
        assertEquals(EparkWebViewActivity.TYPE_REGISTER, shadowOf(activity).getNextStartedActivity().getIntExtra("type", 0));
    }
}
