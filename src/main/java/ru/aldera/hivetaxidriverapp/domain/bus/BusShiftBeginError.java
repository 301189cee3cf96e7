package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The server refused to begin the shift; the data is the JSON of WSShiftBegin.ShiftBeginErrorData.
 */
public final class BusShiftBeginError {
    /**
     * The String.valueOf of the error data, so "null" when the refusal carried none.
     */
    private final String data;

    public BusShiftBeginError(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
