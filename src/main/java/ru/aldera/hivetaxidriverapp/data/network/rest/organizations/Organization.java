package ru.aldera.hivetaxidriverapp.data.network.rest.organizations;

/**
 * A fleet organization the central server lists: its app package and its name.
 */
public class Organization {
    /**
     * Gson fills these by field name. packageName is the value setOrganizationPackage saves.
     */
    public String packageName;
    public String orgName;
}
