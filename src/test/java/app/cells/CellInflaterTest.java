/*
 * Robolectric tests for the pay and attach form inflaters. Each test builds a form from an array
 * of cell codes, inflates it into a FrameLayout, and checks the rows under ll_container_layout:
 * how many there are, their view types, and their text or hint. The last test expects an
 * IllegalArgumentException from create or inflate when a required cell is absent or repeated, with
 * a message naming the cell type and cell.
 */
package app.cells;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.cells.attach.AttachCellInflater;
import app.cells.pay.PayCellInflater;
import uz.onlinetaxi.driver.R;

@RunWith(RobolectricTestRunner.class)
public class CellInflaterTest {
    private final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
    private final FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

    /**
     * Both forms put their rows in the same container id.
     */
    private static ViewGroup rows(View form) {
        return form.findViewById(R.id.ll_container_layout);
    }

    @Test
    public void payFormRowsInOrder() {
        // Five codes give five rows, in the order the codes are listed.
        ViewGroup rows = rows(PayCellInflater.create(inflater, new int[]{1, 3, 4, 6, 7}).inflate(parent));
        assertEquals(5, rows.getChildCount());
        assertEquals("Top-up", ((TextView) rows.getChildAt(0)).getText().toString());
        assertEquals("Amount", ((TextView) rows.getChildAt(1)).getText().toString());
        assertTrue(rows.getChildAt(2) instanceof EditText);
        assertEquals("Pay", ((Button) rows.getChildAt(3)).getText().toString());
        assertTrue(rows.getChildAt(4) instanceof ImageView);
    }

    @Test
    public void attachFormRowsInOrder() {
        // Only rows 1 and 2 are checked, and the count shows one row per code.
        ViewGroup rows = rows(AttachCellInflater.create(inflater, new int[]{3, 4, 5, 6}).inflate(parent));
        assertEquals(4, rows.getChildCount());
        assertEquals("E-mail", ((EditText) rows.getChildAt(1)).getHint().toString());
        assertEquals("Attach card", ((Button) rows.getChildAt(2)).getText().toString());
    }

    @Test
    public void missingOrRepeatedRequiredCellThrowsWithItsName() {
        // The message for an absent cell names PAY_BUTTON, with the same wording used for a
        // repeated one.
        IllegalArgumentException missing = assertThrows(IllegalArgumentException.class,
                () -> PayCellInflater.create(inflater, new int[]{4, 7}).inflate(parent));
        assertEquals("PayCellType: PAY_BUTTON must contains only once", missing.getMessage());
        IllegalArgumentException repeated = assertThrows(IllegalArgumentException.class,
                () -> AttachCellInflater.create(inflater, new int[]{3, 3, 5, 6}).inflate(parent));
        assertEquals("AttachCellType: PAYMENT_CARD_REQUISITES must contains only once", repeated.getMessage());
    }
}
