/*
 * Serves canned get_top_all replies from a local HttpServer on M.constant's port. It checks the
 * form GetTopAllTask posts, the values it reads back, that a failed run keeps earlier values, and
 * that TopActivity copies the reply into the config and opens login. The test class itself is the
 * listener, recording which task reported back and whether it succeeded.
 */
package com.jaldaza.NA1800011.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenneno.m.M;
import com.fenneno.task.ApiListener;
import com.fenneno.task.ApiTask;
import com.fenneno.task.GetTopAllTask;
import com.fenneno.task.GetTopAllTask.KonzatuLevel;
import com.jaldaza.NA1800011.model.Jaldaza2Config;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TopDataTest implements ApiListener {

    private HttpServer server;
    /**
     * org.json accepts single-quoted strings, so the reply needs no escaped double quotes.
     */
    private String reply = "{'data': {'recommend_item': [{}, {}], 'app_info': {'blog_url': 'b'}, 'congested_status_select': '2',"
            + " 'online_shop': {'online_shop_type': '1', 'online_shop_url': 'u'}, 'required_login_app_flag': 2,"
            + " 'gps_coupon_status': 1, 'gps_coupon_about_text': 'about'}}";
    private String form;
    private ApiTask heard;
    private boolean success;

    @Before
    public void startServer() throws Exception {
        // Splitting "localhost:8765" at ':' gives port 8765, the port ApiTask connects to.
        server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(M.constant.HOST.split(":")[1])), 0);
        server.createContext("/index.php/services/app/get_top_all", exchange -> {
            // Keeps the last posted form body for the assertions.
            form = new String(exchange.getRequestBody().readAllBytes());
            // reply.length() equals the byte count only because the reply is all ASCII.
            exchange.sendResponseHeaders(200, reply.length());
            exchange.getResponseBody().write(reply.getBytes());
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Override
    public void onSuccess(ApiTask task) {
        // Fails unless ApiTask delivered the callback on the main thread.
        assertSame(Looper.getMainLooper(), Looper.myLooper());
        heard = task;
        success = true;
    }

    @Override
    public void onFailure(ApiTask task) {
        heard = task;
        success = false;
    }

    private void idle(boolean waiting) throws InterruptedException {
        // With waiting true it waits for a callback; with false it waits for the progress dialog
        // to close. Either way it stops after at most 100 rounds of 50 ms each.
        for (int i = 0; i < 100 && (waiting ? heard == null : ShadowDialog.getLatestDialog().isShowing()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private boolean run(GetTopAllTask task) throws InterruptedException {
        heard = null;
        task.execute();
        idle(true);
        assertSame(task, heard);
        return success;
    }

    @Test
    public void getTopAllPostsFormAndReadsReply() throws Exception {
        Locale[] locales = {Locale.JAPAN, Locale.US, Locale.CHINA, new Locale("zh", "HK"), Locale.FRANCE};
        // JA gives 1, US gives 2, CHINA gives 3 and zh_HK gives 4, while FRANCE (OTHER) sends no
        // language_setting at all.
        String[] languages = {"language_setting=1&", "language_setting=2&", "language_setting=3&", "language_setting=4&", ""};
        GetTopAllTask task = null;
        for (int i = 0; i < locales.length; i++) {
            Locale.setDefault(locales[i]);
            task = new GetTopAllTask.Builder(this).setDeviceName("Pixel").setAppVersion("1.0").build();
            assertTrue(run(task));
            // Builder fields left unset, such as OS version and UUID, are absent from the form.
            assertEquals(languages[i] + "device_name=Pixel&app_version=1.0", form);
        }
        assertEquals(2, task.getRecommendItemList().size());
        assertNull(task.getNewsList());
        assertEquals("b", task.getBlogUrl());
        assertNull(task.getUserName());
        // The string '2' in congested_status_select maps to LEVEL2.
        assertEquals(KonzatuLevel.LEVEL2, task.getKonzatuLevel());
        assertEquals("u", task.getOnlineShopUrl());
        // A required_login_app_flag of 2 reads as true.
        assertTrue(task.isRequiredLoginApp());

        reply = "{'data': {'app_info': {}}}";
        assertTrue(run(task));
        // Without congested_status_select, the level is LEVEL4.
        assertEquals(KonzatuLevel.LEVEL4, task.getKonzatuLevel());
        assertEquals("null", task.getLoginPageMessage());

        // A reply without app_info fails, and the task keeps its last results.
        reply = "{'data': {'congested_status_select': 1}}";
        // The clone's parse throws, so copyTask never runs and the original keeps LEVEL4 from the
        // previous run.
        assertFalse(run(task));
        assertEquals(KonzatuLevel.LEVEL4, task.getKonzatuLevel());
    }

    @Test
    public void startCopiesTopDataAndAsksForLogin() throws Exception {
        TopActivity activity = Robolectric.buildActivity(TopActivity.class).setup().get();
        idle(false);
        Jaldaza2Config config = (Jaldaza2Config) activity.getConfig();
        assertTrue(config.isRequiredLoginApp);
        assertTrue(config.isEnableGpsCoupon);
        assertEquals("about", config.gpsCouponAboutText);
        // A reply with no gps_coupon_cautions_text gives null.
        assertNull(config.gpsCouponCautionsText);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Robolectric reports Build.MODEL as robolectric, which TopActivity sends as device_name.
        assertTrue(form.contains("device_name=robolectric"));
    }
}
