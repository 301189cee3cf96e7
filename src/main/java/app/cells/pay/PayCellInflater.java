/*
 * Builds the card-entry payment screen body from an ordered array of cell type codes. A static
 * factory stores the inflater and the array. inflate throws unless each of three codes appears
 * exactly once, then inflates a base layout and appends one child layout per code, in array order,
 * to its inner container. Unlike the attach screen's table, this one includes an amount cell and a
 * pay button.
 */
package app.cells.pay;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import enums.EnumOrdinals;

import uz.onlinetaxi.driver.R;

public final class PayCellInflater {

    private final LayoutInflater inflater;
    /**
     * Cells are appended in this order. Codes other than the three required ones may repeat or be
     * absent.
     */
    private final int[] cellTypes;

    private PayCellInflater(LayoutInflater inflater, int[] cellTypes) {
        this.inflater = inflater;
        this.cellTypes = cellTypes;
    }

    public static PayCellInflater create(LayoutInflater inflater, int[] cellTypes) {
        return new PayCellInflater(inflater, cellTypes);
    }

    public final View inflate(ViewGroup parent) {
        // Each of these cell types must be present exactly once
        int[] requiredTypes = {4, 6, 7};
        // Validation finishes before anything is inflated. It matches raw values, while the switch
        // maps each value through EnumOrdinals.ordinal. For example, {0, 4, 6, 7, 7} fails on 7
        // with count 2, and {4, 6} fails on 7 with count 0.
        for (int requiredType : requiredTypes) {
            int count = 0;
            for (int cellType : cellTypes) {
                if (cellType == requiredType) {
                    count++;
                }
            }
            if (count != 1) {
                throw new IllegalArgumentException(new StringBuilder("PayCellType: ")
                        .append(PayCellType.name(requiredType)).append(" must contains only once").toString());
            }
        }

        // The base view is not attached to parent, so the caller decides where it goes. Parent is
        // used only for layout params.
        final View cellView = inflater.inflate(R.layout.acq_fragment_enter_card_base, parent, false);
        final ViewGroup container = cellView.findViewById(R.id.ll_container_layout);
        // Children go into container with attachToRoot true, so the return values of these inner
        // calls can be ignored.
        for (int cellType : cellTypes) {
            switch (EnumOrdinals.ordinal(cellType)) {
                case 0:
                    inflater.inflate(R.layout.acq_cell_product_title, container, true);
                    break;
                case 1:
                    inflater.inflate(R.layout.acq_cell_product_description, container, true);
                    break;
                case 2:
                    inflater.inflate(R.layout.acq_cell_amount, container, true);
                    break;
                case 3:
                    inflater.inflate(R.layout.acq_cell_payment_card_requisites, container, true);
                    break;
                case 4:
                    inflater.inflate(R.layout.acq_cell_email, container, true);
                    break;
                case 5:
                    inflater.inflate(R.layout.acq_cell_pay_button, container, true);
                    break;
                case 6:
                    inflater.inflate(R.layout.acq_cell_secure_logs, container, true);
                    break;
                case 7:
                    inflater.inflate(R.layout.acq_cell_flexible_space, container, true);
                    break;
                case 8:
                    inflater.inflate(R.layout.acq_cell_empty_16, container, true);
                    break;
                case 9:
                    inflater.inflate(R.layout.acq_cell_empty_8, container, true);
                    break;
                // Ordinals beyond 9 add no cell and raise no error.
                default:
                    break;
            }
        }

        return cellView;
    }
}
