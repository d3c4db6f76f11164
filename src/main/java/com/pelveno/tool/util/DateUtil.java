/*
 * Formats dates with a pattern chosen from the device's first locale. A static block fills a map
 * from pattern text to SimpleDateFormat instances, all built with Locale.US. formatDate maps
 * language and country to a pattern through getLocalePattern, looks the pattern up in that map,
 * and formats while holding the instance's lock. Without an application context it uses the
 * day-only yyyy-MM-dd pattern.
 */
package com.pelveno.tool.util;

import android.content.Context;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import com.pelveno.tool.PdfApplication;

public final class DateUtil {

    public static final int ZERO = 0;
    private final static String DefaultDateFormat = "yyyy-MM-dd HH:mm";

    //: store DateFormat instance
    private static final SimpleDateFormat smDefaultDateFormat =
        new SimpleDateFormat(DefaultDateFormat, Locale.US);
    /**
     * The map is keyed by the pattern string, and putting a pattern that is already present
     * replaces its formatter.
     */
    private static final HashMap<String, DateFormat> smDateFormatMap = new HashMap<>();

    static {
        // The default formatter goes in first under its own pattern, but the later registration of
        // the same pattern puts a new instance in its place. From then on, map lookups and
        // smDefaultDateFormat hold different objects.
        smDateFormatMap.put(DefaultDateFormat, smDefaultDateFormat);

        // Register default date format
        registerDateFormat("yyyyMMdd");
        registerDateFormat("yyyy-MM-dd");
        //: add default date format
        registerDateFormat("yyyy.MM.dd");
        registerDateFormat("MM-dd HH:mm");
        registerDateFormat("MM/dd/yyyy HH:mm");
        registerDateFormat("dd/MM/yyyy HH:mm");
        registerDateFormat("yyyy-MM-dd HH:mm");
        registerDateFormat("yyyy_MM_dd_HH_mm_ss");
        //: 多语言
        registerDateFormat("yyyy年MM月dd日 HH:mm");        // 中文（简体中文、繁体中文）
        registerDateFormat("yyyy년 MM월 dd일 HH:mm");          // 韩语
        registerDateFormat("dd.MM.yyyy HH:mm");             // 德语
        // This pattern repeats the Chinese one, so the call only replaces that entry and both
        // languages share one formatter.
        registerDateFormat("yyyy年MM月dd日 HH:mm");        // 日语
    }

    public static String formatDate(Date date) {
        // 尝试获取系统locale
        Context context = PdfApplication.getAppContext();
        if (context != null) {
            // Only the first entry of the locale list decides the pattern.
            Locale systemLocale = context.getResources().getConfiguration().getLocales().get(0);
            String language = systemLocale.getLanguage();
            String country = systemLocale.getCountry();

            // 根据语言环境选择日期格式
            String pattern = getLocalePattern(language, country);
            DateFormat dateFormat = smDateFormatMap.get(pattern);
            // Every pattern getLocalePattern returns is registered above, so this fallback is
            // reached only for a returned pattern with no entry.
            if (dateFormat == null) {
                // 如果没有找到特定格式，使用默认格式
                dateFormat = smDefaultDateFormat;
            }
            // SimpleDateFormat keeps mutable state while formatting, so calls sharing an instance
            // are serialized on it.
            synchronized (dateFormat) {
                return dateFormat.format(date);
            }
        } else {
            // Context不可用，使用yyyy-MM-dd格式
            DateFormat dateFormat = smDateFormatMap.get("yyyy-MM-dd");
            if (dateFormat == null) {
                dateFormat = smDefaultDateFormat;
            }
            synchronized (dateFormat) {
                return dateFormat.format(date);
            }
        }
    }

    /**
     * 根据语言环境返回合适的日期格式模式
     * @param language 语言代码
     * @param country 国家代码
     * @return 日期格式模式
     */
    private static String getLocalePattern(String language, String country) {
        // 中文环境
        if ("zh".equals(language)) {
            // Both branches return the same pattern, so for zh the country has no effect.
            if ("TW".equals(country) || "HK".equals(country) || "MO".equals(country)) {
                // 繁体中文
                return "yyyy年MM月dd日 HH:mm";
            } else {
                // 简体中文
                return "yyyy年MM月dd日 HH:mm";
            }
        }
        // 日语
        else if ("ja".equals(language)) {
            return "yyyy年MM月dd日 HH:mm";
        }
        // 韩语
        else if ("ko".equals(language)) {
            return "yyyy년 MM월 dd일 HH:mm";
        }
        // 美国英语 - MM/DD/YYYY
        else if ("en".equals(language) && ("US".equals(country) || "CA".equals(country) || "PH".equals(country))) {
            // Country matters only for English: en_US, en_CA and en_PH put the month first, and
            // the six countries listed next put the day first. Any other English country, such as
            // en_SG, falls through to yyyy-MM-dd HH:mm.
            return "MM/dd/yyyy HH:mm";
        }
        // 其他英语国家 - DD/MM/YYYY
        else if ("en".equals(language) && ("GB".equals(country) || "IN".equals(country) || "AU".equals(country) || 
                  "NZ".equals(country) || "ZA".equals(country) || "IE".equals(country))) {
            return "dd/MM/yyyy HH:mm";
        }
        // 德语
        else if ("de".equals(language)) {
            // German alone uses dots as separators.
            return "dd.MM.yyyy HH:mm";
        }
        // 俄语和其他斯拉夫语 - DD/MM/YYYY
        else if ("ru".equals(language) || "uk".equals(language) || "be".equals(language)) {
            return "dd/MM/yyyy HH:mm";
        }
        // 法语
        else if ("fr".equals(language)) {
            return "dd/MM/yyyy HH:mm";
        }
        // 西班牙语 - DD/MM/YYYY
        else if ("es".equals(language)) {
            return "dd/MM/yyyy HH:mm";
        }
        // 意大利语
        else if ("it".equals(language)) {
            return "dd/MM/yyyy HH:mm";
        }
        // 荷兰语
        else if ("nl".equals(language)) {
            return "dd/MM/yyyy HH:mm";
        }
        // 波兰语 - DD/MM/YYYY
        else if ("pl".equals(language)) {
            return "dd/MM/yyyy HH:mm";
        }
        // 葡萄牙语 - DD/MM/YYYY
        else if ("pt".equals(language)) {
            return "dd/MM/yyyy HH:mm";
        }
        // 北欧语言 - DD/MM/YYYY
        else if ("sv".equals(language) || "da".equals(language) || "fi".equals(language) || "no".equals(language)) {
            return "dd/MM/yyyy HH:mm";
        }
        // 其他欧洲语言 - DD/MM/YYYY
        else if ("cs".equals(language) || "el".equals(language) || "ro".equals(language) || 
                 "hu".equals(language) || "sk".equals(language) || "bg".equals(language) ||
                 "hr".equals(language) || "sr".equals(language) || "sl".equals(language) ||
                 "et".equals(language) || "lv".equals(language) || "lt".equals(language)) {
            return "dd/MM/yyyy HH:mm";
        }
        // 阿拉伯语 - DD/MM/YYYY
        else if ("ar".equals(language)) {
            return "dd/MM/yyyy HH:mm";
        }
        // 土耳其语 - DD/MM/YYYY
        else if ("tr".equals(language)) {
            return "dd/MM/yyyy HH:mm";
        }
        // 波斯语 - DD/MM/YYYY
        else if ("fa".equals(language)) {
            return "dd/MM/yyyy HH:mm";
        }
        // 希伯来语 - DD/MM/YYYY
        else if ("he".equals(language) || "iw".equals(language)) {
            return "dd/MM/yyyy HH:mm";
        }
        // 泰语等其他亚洲语言
        else if ("th".equals(language) || "vi".equals(language) || "id".equals(language) || "in".equals(language) || 
                 "ms".equals(language) || "my".equals(language) || "km".equals(language) ||
                 "lo".equals(language)) {
            // in is Java's legacy code for Indonesian and iw its legacy code for Hebrew, so each
            // is checked alongside the current code.
            return "dd/MM/yyyy HH:mm";
        }
        // 南亚语言 - DD/MM/YYYY
        else if ("hi".equals(language) || "bn".equals(language) || "ta".equals(language) || 
                 "te".equals(language) || "mr".equals(language) || "ur".equals(language)) {
            return "dd/MM/yyyy HH:mm";
        }
        // 默认使用通用格式
        else {
            // Languages not listed, and a null or empty language, end here with the year-first
            // pattern.
            return "yyyy-MM-dd HH:mm";
        }
    }

    public static void registerDateFormat(String dateFormat) {
        // Locale.US keeps numerals and symbols independent of the device locale, while the field
        // order and any CJK literal text come from the pattern itself.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat, Locale.US);
        smDateFormatMap.put(dateFormat, simpleDateFormat);
    }

}
