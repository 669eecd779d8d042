/*
 * Orders NationInfoEntity values by the upper-cased first character of sortLetters. It compares
 * the hashCode of that one-character string, which equals the character's code.
 */
package com.melrinex.phtt.bean;

import java.util.Comparator;

public class NationComparator implements Comparator<NationInfoEntity> {
    @Override
    public int compare(NationInfoEntity o1, NationInfoEntity o2) {
        // An empty sortLetters makes charAt throw, so every entry being compared needs at least
        // one character.
        String pinyin1 = "" + o1.sortLetters.charAt(0);
        pinyin1 = pinyin1.toUpperCase();
        int code1 = pinyin1.hashCode();
        String pinyin2 = "" + o2.sortLetters.charAt(0);
        pinyin2 = pinyin2.toUpperCase();
        int code2 = pinyin2.hashCode();
        // entries not starting with A-Z are sorted after the lettered ones
        boolean nonLetter1 = code1 < 65 || code1 > 90;
        boolean nonLetter2 = code2 < 65 || code2 > 90;
        if (nonLetter1 && !nonLetter2) {
            return 1;
        } else if (!nonLetter1 && nonLetter2) {
            return -1;
        }
        // Both entries fall in the same group here, so the codes decide the order: 'B' (66) minus
        // 'D' (68) gives -2, which puts B first.
        return code1 - code2;
    }

}
