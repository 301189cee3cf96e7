package ru.aldera.hivetaxidriverapp.ribs.registration;

import java.util.ArrayList;

import util.ListHelper;

/**
 * Selection state for the registration number picker; items hold regnumber.RegNumberItem entries.
 */
public final class RegNumberState {
    final ListHelper helper = new ListHelper();
    regnumber.RegNumberItem selectedItem;
    ArrayList items;
    int selectedIndex;
    int mode;

    public RegNumberState() {
        items = new ArrayList<>();
    }

}
