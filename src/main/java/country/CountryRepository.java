/*
 * Provides one shared list of countries read from the countries.json asset, loaded on the first
 * getCountries call and cached afterwards. getDefaultCountry searches that list by the SIM's
 * region, then the device's region, and falls back to the first entry.
 */
package country;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.Country;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.DeviceUtils;
import app.util.GsonUtils;

/**
 * The countries offered for phone login, read once from the app's assets (countries.json, a JSON
 * array of Country).
 */
public final class CountryRepository {

    private static final Logger logger = LoggerFactory.getLogger(CountryRepository.class);
    private static final String ASSET = "countries.json";
    /**
     * Created lazily in getInstance; the class lock keeps two threads from each making an
     * instance.
     */
    private static CountryRepository instance;

    /**
     * This is null until the first getCountries call, and never null afterwards.
     */
    private List<Country> countries;

    private CountryRepository() {
    }

    public static synchronized CountryRepository getInstance() {
        if (instance == null) {
            instance = new CountryRepository();
        }
        return instance;
    }

    public synchronized List<Country> getCountries() {
        if (countries == null) {
            // The list is assigned before the read. If parsing fails, an empty list stays cached
            // and is returned on later calls without another read.
            countries = new ArrayList<>();
            // try-with-resources closes the reader, and with it the asset stream, even when
            // parsing throws. Text is decoded as UTF-8.
            try (Reader reader = new InputStreamReader(CCApplication.getInstance().getAssets().open(ASSET), "UTF-8")) {
                List<Country> read = GsonUtils.fromJsonType(readAll(reader), new TypeToken<List<Country>>() {}.getType());
                // A null parse result adds nothing, leaving the list empty.
                if (read != null) {
                    countries.addAll(read);
                }
            } catch (Exception e) {
                logger.error("cannot read {}", ASSET, e);
            }
        }
        // Returns the cached list itself, so every caller shares one mutable instance.
        return countries;
    }

    /** The country of the SIM, else of the device locale, else the first one listed; null if none. */
    public Country getDefaultCountry() {
        List<Country> all = getCountries();
        // The SIM region is checked before the device's; TextUtils.isEmpty skips a region that is
        // null or empty.
        for (String region : new String[]{DeviceUtils.getSimCountryCode(), DeviceUtils.getCountryCode()}) {
            if (TextUtils.isEmpty(region)) {
                continue;
            }
            for (Country country : all) {
                // Matching ignores case, so a region "us" matches a locale "US".
                if (region.equalsIgnoreCase(country.getLocale())) {
                    return country;
                }
            }
        }
        // For example, if neither region matches any entry, the first listed country is returned;
        // an empty list gives null.
        return all.isEmpty() ? null : all.get(0);
    }

    private static String readAll(Reader reader) throws java.io.IOException {
        StringBuilder sb = new StringBuilder();
        char[] buf = new char[4096];
        int n;
        // read returns -1 at the end of the stream, which ends the loop. Each pass appends up to
        // 4096 characters.
        while ((n = reader.read(buf)) > 0) {
            sb.append(buf, 0, n);
        }
        return sb.toString();
    }
}
