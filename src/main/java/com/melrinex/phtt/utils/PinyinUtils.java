/*
 * Produces an uppercase pinyin key from the first character of a string using the pinyin4j
 * library. A non-Chinese first character is simply returned uppercased, and Chinese detection
 * covers only U+4E00 to U+9FA5. Before the lookup, surnames with several readings are swapped
 * through charReplacements for a character with the same reading, so that the first reading
 * pinyin4j returns is the surname one.
 */
package com.melrinex.phtt.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class PinyinUtils {

    //多音字姓氏替换为读音相同的字
    public static Map charReplacements = new HashMap();

    static {
        // Keys and values are single characters; the map is public and mutable, so entries added
        // elsewhere change the result for every caller.
        charReplacements.put("重", "虫");
        charReplacements.put("贾", "甲");
        charReplacements.put("瞿", "渠");
        charReplacements.put("单", "擅");
        charReplacements.put("沈", "审");
        charReplacements.put("解", "谢");
        charReplacements.put("俞", "于");
        charReplacements.put("曾", "增");
    }

    public static String toPinyinInitial(String cha) {

        // Null or empty input returns null, not ""; this check also keeps isChinese from seeing an
        // empty string.
        if (cha == null) return null;
        if (cha.length() < 1) return null;

        if (!isChinese(cha)) {
            // Example: "abc" returns "A", and "3x" returns "3".
            return cha.substring(0, 1).toUpperCase();
        }

        //提取首字
        String firstChar = cha.substring(0, 1);

        //转换多音字
        if (charReplacements.containsKey(firstChar)) {
            firstChar = (String) charReplacements.get(firstChar);
        }

        char[] hanyuPinyinStringArray = firstChar.toCharArray();

        //设置格式
        net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat format = new net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat();
        // Lowercase without tones gives plain syllables, and WITH_V writes ü as v; the whole
        // result is uppercased at the end anyway.
        format.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(net.sourceforge.pinyin4j.format.HanyuPinyinVCharType.WITH_V);

        String pinyinStr = "";

        int appendInt = 0;

        try {

            //遍历字符数组
            for (int i = 0, len = hanyuPinyinStringArray.length; i < len; i++) {

                // With the replacements above, the array holds a single character, so the loop
                // runs once.
                if (java.lang.Character.toString(hanyuPinyinStringArray[i]).matches("[\\u4E00-\\u9FA5]+")) {
                    //如果字符是中文,则将中文转为拼音   会返回多个读音，自行处理，这里只取第一个
                    String[] pinyin = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(hanyuPinyinStringArray[i], format);

                    // Only the first returned reading is kept; for example, a leading '沈' has
                    // already become '审', so this appends that character's syllable, which is
                    // uppercased below.
                    pinyinStr += pinyin[0];

                } else {
                    //如果字符不是中文,则不转换
                    pinyinStr += java.lang.Character.toString(hanyuPinyinStringArray[i]);
                }


            }


        } catch (net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination e) {
            // On a bad format combination, the error is printed and whatever was built so far
            // (possibly "") is returned uppercased.
            e.printStackTrace();
        }

        pinyinStr = pinyinStr.toUpperCase();

        return pinyinStr;
    }

    //判断首字符是否为中文字符
    public static boolean isChinese(String chineseStr) {

        // Only the first character is tested, and an empty string would throw here;
        // toPinyinInitial rules that out with its length check.
        char firstChar = chineseStr.charAt(0);

        String regex = "[\\u4E00-\\u9FA5]+";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher("" + firstChar);
        if (matcher.matches()) {
            return true;
        }
        return false;
    }

}
