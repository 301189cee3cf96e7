/*
 * Keeps the driver app's settings in one SharedPreferences file: theme and text size, locale,
 * order-list sort, geolocation mode, map and navigator choice, taximeter mode and radar templates.
 * The constructor runs one-time migrations, each guarded by a boolean marker key, so migrated
 * values are in place before any getter reads them. Most getters return a default when their key
 * is absent. The navigator index and the radar model instead write their computed default back, so
 * later reads agree. The radar model is also cached in a field that getRadarModel and
 * saveRadarModel share, so reads after a save come from memory rather than from the stored JSON.
 */
package app.driver.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import locale.LocaleSupport;
import maps.MapAvailability;
import radar.RadarModel;
import uz.onlinetaxi.driver.R;
import config.AppConstants;

public final class DriverSettings {
    private final Context context;
    private final SharedPreferences sharedPrefs;
    /**
     * System language code captured once, at construction. getResolvedLocale returns it when the
     * stored locale is "sys", so it does not follow later changes to the default locale.
     */
    public final String ld;
    public String lastLanguage;
    /**
     * Cache for the radar model. It stays null until the first getRadarModel or saveRadarModel
     * call on this instance.
     */
    private RadarModel radarModelFromSettings;

    public DriverSettings(Context context) {
        this.context = context;
        this.ld = Locale.getDefault().getLanguage();
        this.sharedPrefs = context.getSharedPreferences("preferences_drivers", 0);

        // A stored navigator index of 11 is reset to 0. Because 0 is then stored, getNaviVersion
        // returns it as is instead of searching for a default.
        if (getNaviVersion() == 11) {
            setNaviVersion(0);
        }

        // Runs once per preferences file. It drops any stored sort and writes the first entry of
        // AppConstants.ordersSorts, and the marker keeps later constructions from overwriting the
        // user's choice.
        if (!this.sharedPrefs.getBoolean("is_orders_sort_migrated", false)) {
            this.sharedPrefs.edit().remove("currentOrdersListSort").putBoolean("is_orders_sort_migrated", true).apply();
            setOrdersListSort(AppConstants.ordersSorts[0]);
        }

        // The old theme value is remapped: 0 becomes 1, and anything else, including the default
        // 1, becomes 2. The same edit sets is_ui_theme_fixed, so the next block skips a freshly
        // migrated install.
        boolean isThemeMigrated = this.sharedPrefs.getBoolean("is_ui_theme_migrated", false);
        if (!isThemeMigrated) {
            int currentTheme = this.sharedPrefs.getInt("theme_drivers_screen_item", 1);
            this.sharedPrefs.edit()
                    .putBoolean("is_ui_theme_fixed", true)
                    .putBoolean("is_ui_theme_migrated", true)
                    .putInt("theme_drivers_screen_item", currentTheme == 0 ? 1 : 2)
                    .apply();
        }

        // Applies only to installs already migrated but never marked fixed. It forces the theme
        // item to 1 once.
        boolean isThemeFixed = this.sharedPrefs.getBoolean("is_ui_theme_fixed", false);
        if (isThemeMigrated && !isThemeFixed) {
            this.sharedPrefs.edit()
                    .putBoolean("is_ui_theme_fixed", true)
                    .putInt("theme_drivers_screen_item", 1)
                    .apply();
        }
    }

    /**
     * Returns AppConstants.locales without its first "sys" entry, or the same array if none of the
     * first 13 entries is "sys". The loop reads indexes 0 to 12, so the array needs at least 13
     * entries.
     */
    public static String[] getLocaleOptions() {
        String[] locs = AppConstants.locales;
        for (int i = 0; i < 13; i++) {
            if ("sys".equals(locs[i])) {
                List<String> list = new ArrayList<>(Arrays.asList(locs));
                list.remove(i);
                String[] arr = new String[list.size()];
                return list.toArray(arr);
            }
        }
        return locs;
    }

    /**
     * Default used when no locale is stored: the first selectable option, except that "iq" is
     * replaced by "en" and "bl" by "be".
     */
    private static String getDefaultLocale() {
        String[] locales = getLocaleOptions();
        if ("iq".equals(locales[0])) {
            return "en";
        }
        if ("bl".equals(locales[0])) {
            return "be";
        }
        return locales[0];
    }

    /**
     * Builds three numbered starter templates. Masking with Long.MAX_VALUE clears the sign bit, so
     * each random id is non-negative. saveRadarModel both stores the model and fills the cache.
     */
    private RadarModel buildDefaultRadarModel() {
        ArrayList<RadarModel.RadarTemplate> list = new ArrayList<>();
        list.add(new RadarModel.RadarTemplate(UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE, this.context.getString(R.string.radar_template_name) + " \u21161", true, true, 0, true, 0.5d, true, "cash"));
        list.add(new RadarModel.RadarTemplate(UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE, this.context.getString(R.string.radar_template_name) + " \u21162", false, false, 250, false, 2.5d, true, "cashless"));
        list.add(new RadarModel.RadarTemplate(UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE, this.context.getString(R.string.radar_template_name) + " \u21163", false, true, 300, true, 1.0d, false, "cash"));
        RadarModel model = new RadarModel(list, false);
        saveRadarModel(model);
        return model;
    }

    public final void setTextSize(float scale) {
        this.sharedPrefs.edit().putFloat("DefTextSize", scale).apply();
    }

    public final void setLocaleConfig(String locale) {
        this.sharedPrefs.edit().putString("locale_config", locale).apply();
    }

    public final void setOrdersListSort(String sort) {
        this.sharedPrefs.edit().putString("currentOrdersListSort", sort).apply();
    }

    public final void setGeolocation(int mode) {
        this.sharedPrefs.edit().putInt("selected_geolocation", mode).apply();
    }

    /**
     * Stores the map's name rather than its index, so getMapIndex has to search to recover the
     * index. An index outside mapNames throws.
     */
    public final void setMap(int index) {
        String[] maps = AppConstants.mapNames;
        this.sharedPrefs.edit().putString("selected_map", maps[index]).apply();
    }

    public final void setNaviVersion(int version) {
        this.sharedPrefs.edit().putInt("driversNaviVER1", version).apply();
    }

    public final void setShowBoxOrder(boolean show) {
        this.sharedPrefs.edit().putBoolean("is_show_box_order", show).apply();
    }

    public final void setTaximeterMode(int mode) {
        this.sharedPrefs.edit().putInt("taximeter_mode", mode).apply();
    }

    /**
     * Position 0 turns the automatic theme on and leaves the stored theme item untouched. Any
     * other position turns auto off and stores the position as the theme item. For example, 2
     * stores auto false and item 2, which getScreenTheme later returns.
     */
    public final void setAutoScreen(int position) {
        if (position == 0) {
            this.sharedPrefs.edit().putBoolean("key_auto_screen", true).apply();
        } else {
            this.sharedPrefs.edit()
                    .putBoolean("key_auto_screen", false)
                    .putInt("theme_drivers_screen_item", position)
                    .apply();
        }
    }

    /**
     * Also erases the migration markers, so the next construction reruns every migration on the
     * empty file.
     */
    public final void clearPreferences() {
        this.sharedPrefs.edit().clear().apply();
    }

    public final int getThemeScreenItem() {
        return this.sharedPrefs.getInt("theme_drivers_screen_item", 1);
    }

    /**
     * Only item 1 maps to the light style. 0, 2 or any other value gives the dark style.
     */
    public final int getThemeItem() {
        int theme = this.sharedPrefs.getInt("theme_drivers_screen_item", 1);
        if (theme == 1) {
            return R.style.AppTheme_Light;
        }
        return R.style.AppTheme_Dark;
    }

    @NotNull
    public final String getResolvedLocale() {
        // A stored "sys" returns the system language even if LocaleSupport does not list it. Any
        // other unsupported code falls back to "en".
        String locale = this.sharedPrefs.getString("locale_config", getDefaultLocale());
        if (locale.equals("sys")) {
            return this.ld;
        }
        return LocaleSupport.isSupported(locale) ? locale : "en";
    }

    /**
     * Returns the cached model if there is one; otherwise it parses the stored JSON. The id, a8
     * and a9 keys are optional and default to a random id, false and "cash". The keys a6, a7, a4,
     * a2, a5 and a3 are required, so a missing one raises JSONException. A missing key, a
     * JSONException or an empty template array all end with the default model being built and
     * saved.
     */
    public final RadarModel getRadarModel() {
        RadarModel cached = this.radarModelFromSettings;
        if (cached != null) {
            return cached;
        }

        String raw = this.sharedPrefs.getString("RadarModelSettings", null);
        RadarModel model = null;

        if (raw == null) {
            model = buildDefaultRadarModel();
        } else {
            try {
                try {
                    JSONObject json = new JSONObject(raw);
                    JSONArray templatesJson = json.getJSONArray("a1");
                    if (templatesJson.length() > 0) {
                        ArrayList<RadarModel.RadarTemplate> templates = new ArrayList<>();
                        for (int i = 0; i < templatesJson.length(); i++) {
                            // A non-object element raises ClassCastException. The Throwable
                            // handler catches it, stores the defaults and rethrows it to the
                            // caller.
                            JSONObject item = (JSONObject) templatesJson.get(i);
                            // An entry without "a1" gets a new random id on every fresh parse,
                            // because the parsed model is not saved back.
                            long id = item.has("a1") ? item.getLong("a1") : UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE;
                            boolean isFlagged = item.has("a8") ? item.getBoolean("a8") : false;
                            String paymentType = item.has("a9") ? item.getString("a9") : "cash";
                            templates.add(new RadarModel.RadarTemplate(id, item.getString("a6"), item.getBoolean("a7"), item.getBoolean("a4"), item.getInt("a2"), item.getBoolean("a5"), item.getDouble("a3"), isFlagged, paymentType));
                        }
                        model = new RadarModel(templates, json.getBoolean("a2"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (Throwable t) {
                // store the default templates before passing the failure on
                buildDefaultRadarModel();
                throw t;
            }
            // Reached when the template array was empty or a JSONException was caught.
            if (model == null) {
                model = buildDefaultRadarModel();
            }
        }
        this.radarModelFromSettings = model;
        return model;
    }

    public final float getTextSize() {
        return this.sharedPrefs.getFloat("DefTextSize", 1.0f);
    }

    @NotNull
    public final String[] getGeolocationNames() {
        return new String[]{
                this.context.getString(R.string.view_geolocation_settings_gps),
                this.context.getString(R.string.view_geolocation_settings_google),
                this.context.getString(R.string.view_geolocation_settings_auto)
        };
    }

    /**
     * Returns the subset of the given package names that getApplicationInfo finds on the device.
     * Names it can't find are skipped, and duplicates collapse in the set.
     */
    public final HashSet<String> getInstalledPackages(List<String> packages) {
        HashSet<String> result = new HashSet<>();
        PackageManager pm = this.context.getPackageManager();
        Iterator it = packages.iterator();
        while (it.hasNext()) {
            String pkg = (String) it.next();
            try {
                pm.getApplicationInfo(pkg, 0);
                result.add(pkg);
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return result;
    }

    @NotNull
    public final String getLocaleConfig() {
        return this.sharedPrefs.getString("locale_config", getDefaultLocale());
    }

    @NotNull
    public final ArrayList getNaviItems() {
        // Labels and ids are parallel resource arrays, so ids must be at least as long as labels.
        // Each item's index i is the value getNaviVersion and setNaviVersion use.
        String[] labels = this.context.getResources().getStringArray(R.array.navilist);
        String[] ids = this.context.getResources().getStringArray(R.array.navilistId);
        ArrayList<NaviItem> items = new ArrayList<>();
        for (int i = 0; i < labels.length; i++) {
            String id = ids[i];
            String label = labels[i];
            items.add(new NaviItem(i, id, label, MapAvailability.isAvailable(id)));
        }
        return items;
    }

    public final String getOrdersListSort() {
        String[] defaults = AppConstants.ordersSorts;
        return this.sharedPrefs.getString("currentOrdersListSort", defaults[0]);
    }

    /**
     * Default 2 is auto. getGeolocationName treats any value other than 0 or 1 as auto too.
     */
    public final int getGeolocation() {
        return this.sharedPrefs.getInt("selected_geolocation", 2);
    }

    @NotNull
    public final String getGeolocationName() {
        int mode = getGeolocation();
        if (mode == 0) {
            return this.context.getString(R.string.view_geolocation_settings_gps);
        }
        if (mode == 1) {
            return this.context.getString(R.string.view_geolocation_settings_google);
        }
        return this.context.getString(R.string.view_geolocation_settings_auto);
    }

    /**
     * Only the first three map names are checked. A stored name not among them gives index 0, just
     * as getMapName then gives the first name.
     */
    public final int getMapIndex() {
        String[] maps = AppConstants.mapNames;
        String selected = this.sharedPrefs.getString("selected_map", maps[0]);
        for (int i = 0; i < 3; i++) {
            if (maps[i].equals(selected)) {
                return i;
            }
        }
        return 0;
    }

    @NotNull
    public final String getMapName() {
        String[] maps = AppConstants.mapNames;
        String selected = this.sharedPrefs.getString("selected_map", maps[0]);
        for (int i = 0; i < 3; i++) {
            if (maps[i].equals(selected)) {
                return selected;
            }
        }
        return maps[0];
    }

    /**
     * When unset (-1), picks the position of the "net.osmand" id in navilistId, or 0 if it is
     * absent. The choice is stored, so it stays fixed afterwards.
     */
    public final int getNaviVersion() {
        int version = this.sharedPrefs.getInt("driversNaviVER1", -1);
        if (version != -1) {
            return version;
        }
        String[] ids = this.context.getResources().getStringArray(R.array.navilistId);
        for (int i = 0; i < ids.length; i++) {
            if ("net.osmand".equals(ids[i])) {
                this.sharedPrefs.edit().putInt("driversNaviVER1", i).apply();
                return i;
            }
        }
        this.sharedPrefs.edit().putInt("driversNaviVER1", 0).apply();
        return 0;
    }

    @NotNull
    public final NaviItem getNaviItem() {
        int version = getNaviVersion();
        String[] labels = this.context.getResources().getStringArray(R.array.navilist);
        String[] ids = this.context.getResources().getStringArray(R.array.navilistId);
        String id = ids[version];
        boolean available = MapAvailability.isAvailable(id);
        if (available) {
            return new NaviItem(version, id, labels[version], available);
        }
        String defaultId = ids[0];
        return new NaviItem(0, defaultId, labels[0], MapAvailability.isAvailable(defaultId));
    }

    public final String getSystemLocalName() {
        return this.context.getResources().getString(R.string.dc_system_local);
    }

    public final int getDriverStatus() {
        return this.sharedPrefs.getInt("driver_status", 0);
    }

    /** The screen the floating taximeter window returns to; read once, then cleared. */
    public final String getAppIdParent() {
        return this.sharedPrefs.getString("app_id_parent", null);
    }

    public final void setAppIdParent(String appIdParent) {
        this.sharedPrefs.edit().putString("app_id_parent", appIdParent).apply();
    }

    public final int getTaximeterMode() {
        return this.sharedPrefs.getInt("taximeter_mode", 0);
    }

    public final int getScreenTheme() {
        // key_auto_screen defaults to true, so a fresh install reports 0 (automatic). Otherwise
        // the stored theme item is returned, with 1 as its default.
        boolean autoMode = this.sharedPrefs.getBoolean("key_auto_screen", true);
        if (autoMode) {
            return 0;
        }
        return this.sharedPrefs.getInt("theme_drivers_screen_item", 1);
    }

    public final boolean isShowBoxOrder() {
        return this.sharedPrefs.getBoolean("is_show_box_order", true);
    }

    public final void setThemeItem(int theme) {
        this.sharedPrefs.edit().putInt("theme_drivers_screen_item", theme).apply();
    }

    /**
     * The short keys mirror the ones getRadarModel parses: the root "a1" holds the template array
     * and the root "a2" the auto-switch flag.
     */
    public final void saveRadarModel(RadarModel model) {
        String jsonString = null;
        try {
            JSONObject root = new JSONObject();
            JSONArray array = new JSONArray();
            for (RadarModel.RadarTemplate t : model.getTemplates()) {
                JSONObject obj = new JSONObject();
                obj.put("a1", t.getId());
                obj.put("a6", t.getTitle());
                obj.put("a7", t.isEnabled());
                obj.put("a2", t.getLimit());
                obj.put("a3", t.getRate());
                obj.put("a4", t.isActive());
                obj.put("a5", t.isVisible());
                obj.put("a8", t.isFlagged());
                obj.put("a9", t.getPaymentType());
                array.put(obj);
            }
            root.put("a1", array);
            root.put("a2", model.isAutoSwitch());
            jsonString = root.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The cache is set before the write, so getRadarModel on this instance returns this same
        // object without reparsing.
        this.radarModelFromSettings = model;
        this.sharedPrefs.edit().putString("RadarModelSettings", jsonString).apply();
    }
}
