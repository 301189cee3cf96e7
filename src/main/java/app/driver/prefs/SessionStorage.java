package app.driver.prefs;

import java.util.List;

import countries.CountryList;
import ru.aldera.hivetaxidriverapp.data.network.rest.organizations.Organization;

/**
 * What this process has loaded from the servers: the organizations and the countries.
 */
public final class SessionStorage {
    /**
     * Null until loaded.
     */
    public List<Organization> organizations;
    private List<CountryList.Country> countries;

    /**
     * Null until saveCountries runs; the list is kept as given, not copied.
     */
    public List<CountryList.Country> countries() {
        return countries;
    }

    public void saveCountries(List<CountryList.Country> countries) {
        this.countries = countries;
    }
}
