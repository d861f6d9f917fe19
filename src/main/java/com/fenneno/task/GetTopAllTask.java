/*
 * Request task for the app's top screen data: the constructor sets the services/app/get_top_all
 * path and a language code, the Builder adds optional device details, and mainProcess parses the
 * response into lists and values that the getters expose. Lists, app_info and the online shop pair
 * are parsed once in mainProcess and kept in fields, while most other getters read straight from
 * the response through the inherited getString and getInt. copyTask carries the parsed fields over
 * from another instance, so this task then returns the same results without reparsing.
 */
package com.fenneno.task;

import android.support.annotation.CallSuper;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenneno.model.GPSCouponShop;
import com.fenneno.model.Image_Top;
import com.fenneno.model.News;
import com.fenneno.model.RecommendItem;
import com.fenneno.model.RecommendMenu;
import com.fenneno.util.Util;

import java.util.ArrayList;

import org.json.JSONObject;

public class GetTopAllTask extends JSONTask {

    /**
     * Holds the app_info object; the URL getters below read from it, so they only have data after
     * mainProcess has run.
     */
    protected JSONObject appInfo;
    private ArrayList<RecommendItem> recommendItemList;
    private ArrayList<RecommendMenu> recommendMenuList;
    private ArrayList<News> newsList;
    private ArrayList<Image_Top> imageTopList;
    private ArrayList<GPSCouponShop> gpsCouponShopList;
    private String onlineShopType;
    private String onlineShopUrl;

    /**
     * Collects optional request details; build adds each non-empty one as a request parameter.
     */
    public static class Builder {
        private ApiListener listener;
        /**
         * Fields start as empty strings so build can call isEmpty on them; passing null to a
         * setter makes build throw a NullPointerException.
         */
        private String deviceName = "";
        private String osVersion = "";
        private String appVersion = "";
        private String deviceUUID = "";
        private String otherText = "";

        public Builder(ApiListener listener) {
            this.listener = listener;
        }

        public Builder setDeviceName(String name) {
            deviceName = name;
            return this;
        }

        public Builder setOsVersion(String version) {
            osVersion = version;
            return this;
        }

        public Builder setAppVersion(String version) {
            appVersion = version;
            return this;
        }

        public Builder setDeviceUUID(String uuid) {
            deviceUUID = uuid;
            return this;
        }

        public Builder setOtherText(String text) {
            otherText = text;
            return this;
        }

        public GetTopAllTask build() {
            GetTopAllTask task = new GetTopAllTask(listener);
            if (!deviceName.isEmpty()) {
                task.param("device_name", deviceName);
            }

            if (!osVersion.isEmpty()) {
                task.param("os_version", osVersion);
            }

            if (!appVersion.isEmpty()) {
                task.param("app_version", appVersion);
            }

            if (!otherText.isEmpty()) {
                task.param("other_text", otherText);
            }

            // All four values are logged to Crashlytics even when empty, whereas empty values are
            // left out of the request.
            Crashlytics.log("deviceName: " + deviceName);
            Crashlytics.log("osVersion: " + osVersion);
            Crashlytics.log("appVersion: " + appVersion);
            Crashlytics.log("otherText: " + otherText);
            return task;
        }
    }

    public GetTopAllTask(ApiListener listener) {
        super(listener);
        segment("services").segment("app").segment("get_top_all");

        // Maps the locale to a numeric language_setting: JA 1, EN 2, ZH_CN 3, ZH_TWHK 4; a locale
        // matching none of these cases sends no language_setting.
        switch (Util.getLocale()) {
            case JA:
                param("language_setting", 1);
                break;
            case EN:
                param("language_setting", 2);
                break;
            case ZH_CN:
                param("language_setting", 3);

                break;
            case ZH_TWHK:
                param("language_setting", 4);
                break;
        }

    }

    @Override
    protected void mainProcess() throws Exception {
        Gson gson = new Gson();

        // Each optional array is turned back into JSON text and handed to Gson with a TypeToken so
        // the generic list type is kept; an absent key leaves the field as it was, null on a fresh
        // task.
        if (has("recommend_item")) {
            recommendItemList = gson.fromJson(getDataObject().getJSONArray("recommend_item").toString(),
                    new TypeToken<ArrayList<RecommendItem>>() {
                    }.getType());
        }

        if (has("recommend_menu")) {
            recommendMenuList = gson.fromJson(getDataObject().getJSONArray("recommend_menu").toString(),
                    new TypeToken<ArrayList<RecommendMenu>>() {
                    }.getType());
        }

        if (has("message")) {
            newsList = gson.fromJson(getDataObject().getJSONArray("message").toString(),
                    new TypeToken<ArrayList<News>>() {
                    }.getType());
        }

        if (has("gps_coupon_shop_list")) {
            gpsCouponShopList = gson.fromJson(getDataObject().getJSONArray("gps_coupon_shop_list").toString(),
                    new TypeToken<ArrayList<GPSCouponShop>>() {
                    }.getType());
        }

        // app_info is not guarded by has: org.json's getJSONObject throws when it is missing,
        // which ends mainProcess before top_image and online_shop are read.
        appInfo = getDataObject().getJSONObject("app_info");

        if (has("top_image")) {
            imageTopList = gson.fromJson(getDataObject().getJSONArray("top_image").toString(),
                    new TypeToken<ArrayList<Image_Top>>() {
                    }.getType());
        }

        // Once online_shop exists both of its keys are required; getString throws if either is
        // missing.
        if (has("online_shop")) {
            onlineShopType = getDataObject().getJSONObject("online_shop").getString("online_shop_type");
            onlineShopUrl = getDataObject().getJSONObject("online_shop").getString("online_shop_url");
        }
    }

    public String getBlogUrl() {
        return getString(appInfo, "blog_url");
    }

    public String getSideMenuFacebookUrl() {
        return getString(appInfo, "side_menu_facebook_url");
    }

    public String getSideMenuInstagramUrl() {
        return getString(appInfo, "side_menu_instagram_url");
    }

    public String getSideMenuTwitterUrl() {
        return getString(appInfo, "side_menu_twitter_url");
    }

    public String getSideMenuWebUrl() {
        return getString(appInfo, "side_menu_web_url");
    }

    public String getWebLink() {
        return getString(appInfo, "web_link1");
    }

    public String getUserName() {
        return getString(appInfo, "user_name");
    }

    public String getImage() {
        return getString(appInfo, "image");
    }

    public ArrayList<RecommendItem> getRecommendItemList() {
        return recommendItemList;
    }

    public ArrayList<RecommendMenu> getRecommendMenuList() {
        return recommendMenuList;
    }

    public ArrayList<News> getNewsList() {
        return newsList;
    }

    public ArrayList<Image_Top> getImageTopList() {
        return imageTopList;
    }

    public String getNewMemberRejectedFlag() {
        return getString("new_member_rejected_flag");
    }

    public String getNewMemberRejectedAndroidVersion() {
        return getString("new_member_rejected_android_version");
    }

    public String getOnlineShopType() {
        return onlineShopType;
    }

    public String getOnlineShopUrl() {
        return onlineShopUrl;
    }

    public String getEparkRerakuAppFlag() {
        // String.valueOf turns a null result into the text "null" instead of returning null.
        return String.valueOf(getString("epark_reraku_app_flag"));
    }

    public String getLoginPageMessage() {
        return String.valueOf(getString("login_page_message"));
    }

    public String getNewMemberBannerImage() {
        return String.valueOf(getString("new_member_banner_image"));
    }

    public boolean isEnableKonzatuJoukyou() {
        // Flags here count as on only when exactly 1; 0, 2 or any other value reads as off.
        return getInt("congested_status_disply_flag") == 1;
    }

    public KonzatuLevel getKonzatuLevel() {
        // Values 1 to 3 map to LEVEL1 to LEVEL3; 4 and anything else, such as 0 or 7, map to
        // LEVEL4.
        switch (getInt("congested_status_select", 4)) {
            case 1:
                return KonzatuLevel.LEVEL1;
            case 2:
                return KonzatuLevel.LEVEL2;
            case 3:
                return KonzatuLevel.LEVEL3;
            default:
                return KonzatuLevel.LEVEL4;
        }
    }

    public String getKonzatuLevel1Text() {
        return getString("congested_status_title_1");
    }

    public String getKonzatuLevel2Text() {
        return getString("congested_status_title_2");
    }

    public String getKonzatuLevel3Text() {
        return getString("congested_status_title_3");
    }

    public String getKonzatuLevel4Text() {
        return getString("congested_status_title_4");
    }

    public boolean isEnableKonzatuMatininzu() {
        return getInt("congested_waiting_count_display_flag") == 1;
    }

    public int getKonzatuMatininzu() {
        return getInt("congested_waiting_count");
    }

    public String getKonzatuTimeStamp() {
        return getString("congested_display_time");
    }

    public boolean isVisibleKonzatuNotify() {
        return getInt("congested_notification_display_flag") == 1;
    }

    public boolean isOnKonzatuNotify() {
        return getInt("congested_notification_sutatus") == 1;
    }

    public boolean isEnableGPSCoupon() {
        return getInt("gps_coupon_status") == 1;
    }

    public int getGPSCouponRangeMeters() {
        return getInt("gps_coupon_range");
    }

    public ArrayList<GPSCouponShop> getGpsCouponShopList() {
        return gpsCouponShopList;
    }

    public String getRerakuReminderUrl() {
        return getString("epark_reraku_reminder_url");
    }

    public String getEparkReminderUrl() {
        return getString("epark_reminder_url");
    }

    /**
     * Unlike the other flags, any non-zero value counts as on, so 2 also means login is required.
     */
    public boolean isRequiredLoginApp() {
        return getInt("required_login_app_flag") != 0;
    }

    public String getGpsCouponAboutText() {
        return getString("gps_coupon_about_text");
    }

    public String getGpsCouponCautionsText() {
        return getString("gps_coupon_cautions_text");
    }

    @Override
    @CallSuper
    protected void copyTask(ApiTask copy) {
        super.copyTask(copy);
        // The cast throws ClassCastException if copy is not a GetTopAllTask.
        GetTopAllTask task = (GetTopAllTask) copy;
        // References are copied, not contents: this task and copy then share the same list objects
        // and app_info.
        appInfo = task.appInfo;
        recommendItemList = task.recommendItemList;
        recommendMenuList = task.recommendMenuList;
        newsList = task.newsList;
        imageTopList = task.imageTopList;
        gpsCouponShopList = task.gpsCouponShopList;
        onlineShopType = task.onlineShopType;
        onlineShopUrl = task.onlineShopUrl;
    }

    public enum KonzatuLevel {LEVEL1, LEVEL2, LEVEL3, LEVEL4}
}
