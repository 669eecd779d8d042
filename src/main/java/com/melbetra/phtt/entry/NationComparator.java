/*
 * Sorts nations by the first character of sortLetters, placing A to Z before anything else.
 */
package com.melbetra.phtt.entry;

import java.util.Comparator;

public class NationComparator implements Comparator<NationInfoEntity> {

    @Override
    public int compare(NationInfoEntity o1, NationInfoEntity o2) {
        int isLetter1 = 1;
        int isLetter2 = 1;

        // For a one-character String, hashCode equals that character's code, and 65 to 90 spans
        // uppercase A to Z. Example: "b" vs "#" gives 66 and 35, so -1 puts the letter first.
        int prior1 = ("" + o1.sortLetters.charAt(0)).toUpperCase().hashCode();
        int prior2 = ("" + o2.sortLetters.charAt(0)).toUpperCase().hashCode();
        isLetter1 = prior1 >= 65 && prior1 <= 90 ? 0 : 1;
        isLetter2 = prior2 >= 65 && prior2 <= 90 ? 0 : 1;
        if (isLetter1 != 0 && isLetter2 == 0) {
            return 1;
        } else if (isLetter1 == 0 && isLetter2 != 0) {
            return -1;
        }
        return prior1 - prior2;

    }
}
