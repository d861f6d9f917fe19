/*
 * Maps the JVM default locale to a Language by its language code, and uses the country only for
 * Chinese.
 */
package com.fenneno.util;

import java.util.Locale;

public class Util {

    public enum Language {JA, EN, ZH_CN, ZH_TWHK, OTHER}

    public static Language getLocale() {
        Locale locale = Locale.getDefault();
        switch (locale.getLanguage()) {
            case "ja":
                return Language.JA;
            case "en":
                return Language.EN;
            case "zh":
                // 台湾・香港は繁体字
                String country = locale.getCountry();
                // For example, zh_HK gives ZH_TWHK, while zh_CN, or zh with no country, gives
                // ZH_CN.
                return country.equals("TW") || country.equals("HK") ? Language.ZH_TWHK : Language.ZH_CN;
            default:
                return Language.OTHER;
        }
    }
}
