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

    private static final String HOST = "http://localhost:8765";

    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        String url;
        String body;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            this.url = url;
            body = new String(postData);
        }
    }

    private EparkWebViewActivity start(int type) {
        CookieManager.getInstance().setCookie(HOST, "session=1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EparkWebViewActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(EparkWebViewActivity.class, intent).setup().get();
    }

    private PostingWebView web(EparkWebViewActivity activity) {
        return Shadow.extract(activity.findViewById(R.id.webView));
    }

    private void answer(EparkWebViewActivity activity, String value) {
        PostingWebView web = web(activity);
        web.getWebViewClient().onPageFinished(activity.findViewById(R.id.webView), web.url);
        web.getLastEvaluatedJavascriptCallback().onReceiveValue(value);
    }

    @Test
    public void postsEachPageAndReadsTheLoginAnswer() {
        String[] pages = {"open_login_page", "open_new_member_page", "open_taikai_page", "open_user_edit_page"};
        for (int type = 1; type <= 4; type++) {
            EparkWebViewActivity activity = start(type);
            PostingWebView web = web(activity);
            assertEquals(HOST + "/index.php/services/epark/" + pages[type - 1], web.url);
            assertEquals("app_id=NA1800011&device_id=" + activity.getAndroidId() + "&app_member_id=0", web.body);
            assertEquals(type <= 2, CookieManager.getInstance().getCookie(HOST) == null);
            web.getWebViewClient().onPageFinished(activity.findViewById(R.id.webView), web.url);
            assertEquals(type <= 2, web.getLastEvaluatedJavascriptCallback() != null);
        }

        EparkWebViewActivity activity = start(EparkWebViewActivity.TYPE_LOGIN);
        answer(activity, "null");
        assertFalse(activity.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());

        answer(activity, "\"1,0\"");
        assertEquals("ログインできませんでした", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        activity = start(EparkWebViewActivity.TYPE_REGISTER);
        answer(activity, "\"0,123\"");
        assertEquals("ログインしました", ShadowToast.getTextOfLatestToast());
        assertEquals(123, activity.getMemberNo());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());

        WebView view = activity.findViewById(R.id.webView);
        assertFalse(web(activity).getWebViewClient().shouldOverrideUrlLoading(view, HOST));
        assertTrue(web(activity).getWebViewClient().shouldOverrideUrlLoading(view, "tel:0312345678"));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("tel:0312345678", intent.getDataString());
    }
}
