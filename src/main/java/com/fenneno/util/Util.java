package com.fenneno.util;

import com.fenneno.enums.Language;

import java.util.Locale;

public class Util {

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
                return country.equals("TW") || country.equals("HK") ? Language.ZH_TWHK : Language.ZH_CN;
            default:
                return Language.OTHER;
        }
    }
}
