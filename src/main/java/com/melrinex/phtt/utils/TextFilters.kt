/*
 * Builds Android InputFilters that drop characters chosen by a predicate as text is entered.
 * createInputFilter wraps a (Char) -> Boolean in an InputFilter whose callback calls
 * filterOutChars. That method copies the source range, keeps only the characters the predicate
 * rejects, and carries spans over when the source is Spanned. The companion holds three predicate
 * objects, and newlineStrippingFilter builds a new InputFilter around the newline predicate on
 * each access.
 */
package com.melrinex.phtt.utils

import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils

/**
 * 输入文本过滤工具。
 */
abstract class TextFilters {

    companion object Companion {

        // 字符过滤：NUL、Tab、LF、CR 之外且不在合法字符区间内的字符返回 true
        private val printableFilter = PrintableCharFilter()

        // 换行符过滤
        private val newlineFilter = NewlineCharFilter()

        // 字母数字判断：中文、英文大小写、数字返回 true
        private val allowedCharFilter = AllowedCharFilter()

        /** 剔除换行字符 */
        val newlineStrippingFilter: InputFilter
            get() = createInputFilter(newlineFilter)

        /**
         * The predicate returns true for characters to remove. The result is built only from
         * source between srcBegin and srcEnd. A new sequence is returned even when nothing is
         * dropped, so Android replaces the whole inserted range with it.
         */
        private fun filterOutChars(
            charFilter: (Char) -> Boolean,
            source: CharSequence,
            srcBegin: Int,
            srcEnd: Int,
            dest: Spanned?,
            destBegin: Int,
            destEnd: Int
        ): CharSequence {
            val buffer = StringBuffer()
            var result: CharSequence = buffer
            for (i in srcBegin until srcEnd) {
                val c = source[i]
                if (!charFilter(c)) {
                    buffer.append(c)
                }
            }

            // 保持 Spanned 信息 (within the kept text's length, which is shorter once characters are dropped)
            if (source is Spanned) {
                val spannedResult = SpannableString(result)
                TextUtils.copySpansFrom(source, srcBegin, srcBegin + buffer.length, null, spannedResult, 0)
                result = spannedResult
            }

            return result
        }

        /**
         * Each call creates a new filter, but the lambda captures the same predicate object.
         */
        private fun createInputFilter(
            charFilter: (Char) -> Boolean
        ): InputFilter = InputFilter { source, srcBegin, srcEnd, dest, destBegin, destEnd ->
            filterOutChars(charFilter, source, srcBegin, srcEnd, dest, destBegin, destEnd)
        }

        // -- lambda 实现 --

        private class PrintableCharFilter : (Char) -> Boolean {
            override fun invoke(c: Char): Boolean = isPrintableChar(c)
        }

        private class NewlineCharFilter : (Char) -> Boolean {
            override fun invoke(c: Char): Boolean = isNewlineChar(c)
        }

        private class AllowedCharFilter : (Char) -> Boolean {
            override fun invoke(c: Char): Boolean = isAllowedChar(c)
        }

        private fun isPrintableChar(c: Char): Boolean {
            return c != '\u0000' && c != '\t' && c != '\n' && c != '\r' &&
                    c !in ' ' until '\ud800' &&
                    c !in '\ue000' until '\ufffe' &&
                    c.code !in 0x10000 until 0x110000
        }

        private fun isNewlineChar(c: Char): Boolean {
            // Only LF and CR count, so a CRLF pair loses both characters.
            val newlines = charArrayOf('\n', '\r')
            return newlines.any { it == c }
        }

        private fun isAllowedChar(c: Char): Boolean {
            // The ranges are inclusive, and only CJK U+4E00 to U+9FA5 and ASCII digits and letters
            // match, so full-width digits or accented letters return false.
            return c in '\u4e00'..'\u9fa5' || // 中文
                    c in '0'..'9' ||           // 数字
                    c in 'A'..'Z' ||           // 大写字母
                    c in 'a'..'z'             // 小写字母
        }
    }
}
