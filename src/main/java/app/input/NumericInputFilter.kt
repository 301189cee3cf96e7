package app.input

import android.text.InputFilter
import android.text.Spanned

/**
 * Rejects a typed chunk by returning an empty string, which Android treats as "insert nothing";
 * returning the source keeps it unchanged.
 */
internal class NumericInputFilter : InputFilter {
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence {
        // the value may not start with a zero or a decimal separator
        if (dest.isNullOrEmpty() && ("0" == source?.toString()
                    || "." == source?.toString()
                    || "," == source?.toString())
        ) {
            return ""
        }
        if (!dest.isNullOrEmpty()) {
            // at most two digits after the separator and at most seven characters in total
            var index = dest.length - 3
            var dotSymbol: Char? = null
            // For a dest of length 1 or 2 the index is negative, so no separator is checked.
            if (index >= 0 && index <= dest.lastIndex) {
                dotSymbol = dest[index]
            }
            // A separator third from the end means two digits already follow it, e.g. "12.34"
            // blocks further input.
            if (dotSymbol == '.' || dotSymbol == ',') {
                return ""
            }
            // Seven characters already present blocks the next one, wherever the cursor is.
            if (dest.length > 6) {
                return ""
            }
        }
        return source ?: ""
    }
}
