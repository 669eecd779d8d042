/*
 * Turns the primary locale of a Context into a language-region tag such as "en-US". getLocaleTag
 * reads the first configured locale, and toLocaleTag joins the normalized language code with the
 * locale's country. When the country is empty, a default region is filled in for a fixed set of
 * languages. A failed lookup or a null locale gives an empty string rather than an exception.
 */
package com.melrinex.phtt.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

public abstract class LocaleUtils {


    public static Locale getLocale(Context context) {
        try {
            // getLocales() returns the ordered locale list, and index 0 is the preferred one; any
            // exception here, including one from a null context, is printed and becomes a null
            // result.
            return context.getResources().getConfiguration().getLocales().get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String toLocaleTag(Locale locale) {

        if (locale == null) return "";

        StringBuilder sb = new StringBuilder();
        // 格式：{language code}-{country/area code}，国家为空时按语言补默认地区
        String langCode = getLanguageCode(locale);
        sb.append(langCode);

        // Example: language "ja" with no country gives "ja-JP", language "fr" with no country
        // matches no case and gives just "fr", and "en" with country "GB" gives "en-GB".
        String country = locale.getCountry();
        if (TextUtils.isEmpty(country)) {
            switch (langCode) {
                case "en":
                    sb.append("-");
                    sb.append("US");
                    break;
                case "ar":
                    sb.append("-");
                    sb.append("SA");
                    break;
                case "in":
                case "id":
                    sb.append("-");
                    sb.append("ID");
                    break;
                case "ms":
                    sb.append("-");
                    sb.append("MY");
                    break;
                case "ja":
                    sb.append("-");
                    sb.append("JP");
                    break;
                case "vi":
                    sb.append("-");
                    sb.append("VN");
                    break;
                case "th":
                    sb.append("-");
                    sb.append("TH");
                    break;
                case "es":
                    sb.append("-");
                    sb.append("ES");
                    break;
                case "zh":
                    sb.append("-");
                    sb.append("CN");
                    break;
                case "ko":
                    sb.append("-");
                    sb.append("KR");
                    break;
            }
        } else {
            sb.append("-");
            sb.append(country);
        }

        return sb.toString();
    }

    public static String getLanguageCode(Locale locale) {
        if (locale == null) return "";
        String langCode = locale.getLanguage();

        // Java reports Indonesian with the legacy code "in", so it is rewritten to "id"; every
        // other code, including an empty one, passes through unchanged.
        if (langCode.length() > 0) {
            if ("in".equals(langCode)) {
                langCode = "id";
            }
        }
        return langCode;
    }

    public static String getLocaleTag(Context context) {
        // Never returns null, because toLocaleTag turns a null locale from getLocale into "".
        return toLocaleTag(getLocale(context));
    }
}
