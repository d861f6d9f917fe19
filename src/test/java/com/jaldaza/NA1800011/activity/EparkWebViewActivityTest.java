/*
 * Runs EparkWebViewActivity under Robolectric with a WebView shadow that records posted pages
 * instead of loading them. For each of the four types it checks the posted address and form,
 * whether the cookie is cleared and whether a JavaScript answer is awaited. It then feeds in login
 * answers and finally a tel: link.
 */
package com.jaldaza.NA1800011.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.jaldaza.NA1800011.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = EparkWebViewActivityTest.PostingWebView.class)
public class EparkWebViewActivityTest {

    /**
     * Scheme and host taken from M.constant.
     */
    private static final String HOST = "http://localhost:8765";

    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        String posted;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            // Keeps the address and body as one string, such as .../open_login_page?app_id=..., so
            // one assertEquals covers both.
            posted = url + "?" + new String(postData);
        }
    }

    private EparkWebViewActivity activity;
    private WebView view;
    private PostingWebView web;

    private void start(int type) {
        // A cookie is set before each start, so a later null shows that the activity cleared it.
        CookieManager.getInstance().setCookie(HOST, "session=1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EparkWebViewActivity.class).putExtra("type", type);
        activity = Robolectric.buildActivity(EparkWebViewActivity.class, intent).setup().get();
        view = activity.findViewById(R.id.webView);
        web = Shadow.extract(view);
        // Calls the page-finished hook by hand to run the activity's after-load step.
        web.getWebViewClient().onPageFinished(view, HOST);
    }

    @Test
    public void postsEachPageAndReadsTheLoginAnswer() {
        String[] pages = {"login_page", "new_member_page", "taikai_page", "user_edit_page"};
        for (int type = 1; type <= 4; type++) {
            start(type);
            // Types 1 to 4 map to the login, new member, taikai and user edit pages; app_member_id
            // is 0 because nobody has logged in.
            assertEquals(HOST + "/index.php/services/epark/open_" + pages[type - 1] + "?app_id=NA1800011&device_id="
                    + activity.getAndroidId() + "&app_member_id=0", web.posted);
            // Only types 1 and 2 clear the cookie and evaluate JavaScript to wait for an answer.
            assertEquals(type <= 2, CookieManager.getInstance().getCookie(HOST) == null);
            assertEquals(type <= 2, web.getLastEvaluatedJavascriptCallback() != null);
        }

        start(EparkWebViewActivity.TYPE_LOGIN);
        // The answer "null" leaves the screen open and shows no toast.
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        assertFalse(activity.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
        // The answer "1,0" shows the failure toast, reopens LoginActivity and finishes the screen.
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("\"1,0\"");
        assertEquals("ログインできませんでした", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        start(EparkWebViewActivity.TYPE_REGISTER);
        // The answer "0,123" shows the success toast, stores member 123 in BaseApplication, opens
        // nothing and finishes the screen.
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("\"0,123\"");
        assertEquals("ログインしました", ShadowToast.getTextOfLatestToast());
        assertEquals(123, activity.getMemberNo());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());

        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "tel:0312345678"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("tel:0312345678", intent.getDataString());
        // With this on, Robolectric throws ActivityNotFoundException when nothing handles a
        // started intent; the link must still be reported as handled.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "tel:0312345678"));
    }
}
