/*
 * Checks NumericInputFilter by simulating one keystroke appended to existing text. A leading zero
 * or decimal separator is refused, at most two digits may follow a dot or comma, and the field
 * stops at seven characters.
 */
package app.input

import android.text.SpannedString
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NumericInputFilterTest {
    private val filter = NumericInputFilter()

    /**
     * Returns the filter's answer as text: the typed string when kept, empty when refused.
     */
    private fun typed(source: String, dest: String) =
        filter.filter(source, 0, source.length, SpannedString(dest), dest.length, dest.length).toString()

    @Test
    fun rejectsLeadingZeroOrSeparator() {
        assertEquals("", typed("0", ""))
        assertEquals("", typed(".", ""))
        assertEquals("", typed(",", ""))
        assertEquals("5", typed("5", ""))
        assertEquals("0", typed("0", "1"))
    }

    @Test
    fun allowsTwoDecimalsAndSevenCharacters() {
        assertEquals("4", typed("4", "12.3"))
        assertEquals("", typed("5", "12.34"))
        assertEquals("", typed("5", "12,34"))
        assertEquals("7", typed("7", "123456"))
        assertEquals("", typed("8", "1234567"))
    }
}
