/*
 * Shows the session's countries in a list and narrows it as the filter field changes. A tap hands
 * the country at that row to ActivityRegistration. FilterHandler keeps the shown countries in step
 * with the adapter's names, so one row position indexes both.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import countries.CountryList;
import ru.aldera.hivetaxidriverapp.App;
import uz.onlinetaxi.driver.R;

/**
 * Picks the driver's country from the list the server gave; the field above the list filters it by
 * name.
 */
public final class FRegListData extends BaseProgressFragment {

    EditText regEditFilter;
    private final FilterHandler filterHandler = new FilterHandler();

    /** Shows the countries whose names contain the filter text. */
    final class FilterHandler {
        private final List<CountryList.Country> shown = new ArrayList<>();
        private ArrayAdapter<String> adapter;

        void applyFilter(String text) {
            List<CountryList.Country> countries = App.instance.getComponent().sessionStorage().countries();
            // Case is ignored on both sides, using the root locale, and an empty filter matches
            // every name: "uz" and "UZ" both keep a country named Uzbekistan.
            String needle = text.toLowerCase(Locale.ROOT);
            shown.clear();
            adapter.clear();
            // Without a country list the list stays empty after the clear.
            if (countries == null) return;
            for (CountryList.Country country : countries) {
                if (country.name.toLowerCase(Locale.ROOT).contains(needle)) {
                    shown.add(country);
                    adapter.add(country.name);
                }
            }
        }
    }

    /**
     * A static way to reach a fragment's handler from code that holds only the fragment.
     */
    static FilterHandler getFilterHandler(FRegListData data) {
        return data.filterHandler;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_reg_list_data, container, false);
        regEditFilter = view.findViewById(R.id.reg_edit_filter);
        ListView list = view.findViewById(R.id.reg_list);
        // The adapter must exist before the first applyFilter, which uses it.
        filterHandler.adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(filterHandler.adapter);
        // The cast needs ActivityRegistration as the host, and the position indexes shown, which
        // is kept in step with the adapter.
        list.setOnItemClickListener((parent, row, position, id) ->
                ((ActivityRegistration) requireActivity()).onCountryPicked(filterHandler.shown.get(position)));
        regEditFilter.addTextChangedListener(new RegTextWatcher(this));
        // Fills the list before any typing.
        filterHandler.applyFilter("");
        return view;
    }
}
