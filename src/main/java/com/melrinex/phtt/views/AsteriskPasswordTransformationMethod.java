/*
 * A password transformation that shows each character as a bullet (U+2022) while keeping the
 * source's length. getTransformation wraps the source in a view that reads its length from the
 * source live. subSequence returns the real source characters, not bullets.
 */
package com.melrinex.phtt.views;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class AsteriskPasswordTransformationMethod extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new PasswordCharSequence(source);
    }

    private class PasswordCharSequence implements CharSequence {
        private CharSequence mSource;

        public PasswordCharSequence(CharSequence source) {
            mSource = source; // Store char sequence
        }

        /**
         * The index is ignored, and every position shows the same bullet.
         */
        public char charAt(int index) {
            return '\u2022';
        }

        /**
         * The length tracks the wrapped source, so edits to it change the number of bullets shown.
         */
        public int length() {
            return mSource.length();
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            return mSource.subSequence(start, end);
        }
    }
}
