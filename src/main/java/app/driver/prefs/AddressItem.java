package app.driver.prefs;

import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address;

/**
 * One stop of an order as a row shows it: its name, the address text unless a place name replaces
 * it.
 */
public class AddressItem {
    public String name;

    public AddressItem(WS_Address address) {
        // A null address gives a row with a null name.
        name = address == null ? null : address.stringAddressSearch;
    }
}
