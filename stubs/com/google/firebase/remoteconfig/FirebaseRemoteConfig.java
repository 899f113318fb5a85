// Stand-in for com.google.firebase:firebase-config's FirebaseRemoteConfig (not served here, not used):
// the app's defaults, plus "fetched" values read from the local properties file named by the system
// property remoteconfig.file (absent: none) or given by a test. No network; no Task: setDefaultsAsync
// returns nothing and fetchAndActivate answers at once.
package com.google.firebase.remoteconfig;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Pattern;

public class FirebaseRemoteConfig {
    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static final Pattern FALSE = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);
    private static FirebaseRemoteConfig instance;

    private Map<String, String> defaults = new HashMap<>();
    private Map<String, String> active = new HashMap<>();
    private Map<String, String> testValues;

    private FirebaseRemoteConfig() {
    }

    /**
     * Needs no FirebaseApp here; the real getInstance throws IllegalStateException when the
     * default app is not initialized.
     */
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** Replaces the defaults, as the real setDefaultsAsync does (done at once here). */
    public synchronized void setDefaultsAsync(Map<String, Object> defaults) {
        this.defaults = strings(defaults);
    }

    /**
     * Fetches the values of the remoteconfig.file properties file, overlaid with a test's values, and
     * makes them active. False when there is nothing fetched or it is already active.
     */
    public synchronized boolean fetchAndActivate() {
        Map<String, String> fetched = new HashMap<>();
        String file = System.getProperty("remoteconfig.file");
        boolean found = testValues != null;
        if (file != null) {
            Properties properties = new Properties();
            try (Reader reader = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
                properties.load(reader);
                found = true;
            } catch (IOException e) {
                // an unreadable file is a failed fetch: nothing fetched from it
            }
            for (String key : properties.stringPropertyNames()) {
                fetched.put(key, properties.getProperty(key));
            }
        }
        if (testValues != null) {
            fetched.putAll(testValues);
        }
        // A failed or absent fetch answers false here, where the real fetchAndActivate's Task
        // fails on a fetch error.
        if (!found || fetched.equals(active)) {
            return false;
        }
        active = fetched;
        return true;
    }

    /** Test hook (not in the real library): values the next fetchAndActivate() fetches; they win over the file's. */
    public synchronized void setFetchedValuesForTest(Map<String, Object> values) {
        testValues = strings(values);
    }

    /** The active value if it reads as a long, else the default if it does, else 0. */
    public synchronized long getLong(String key) {
        for (Map<String, String> source : sources()) {
            String value = source.get(key);
            if (value != null) {
                try {
                    return Long.parseLong(value.trim());
                } catch (NumberFormatException e) {
                    // not a long: try the next source
                }
            }
        }
        return 0L;
    }

    /** The active value if it reads as a boolean ("true", "1", "yes", "on", ...), else the default if it does, else false. */
    public synchronized boolean getBoolean(String key) {
        for (Map<String, String> source : sources()) {
            String value = source.get(key);
            if (value != null) {
                if (TRUE.matcher(value).matches()) {
                    return true;
                }
                if (FALSE.matcher(value).matches()) {
                    return false;
                }
            }
        }
        return false;
    }

    private Iterable<Map<String, String>> sources() {
        return Arrays.asList(active, defaults);
    }

    private static Map<String, String> strings(Map<String, Object> values) {
        Map<String, String> copy = new HashMap<>();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            copy.put(entry.getKey(), value instanceof byte[] ? new String((byte[]) value, StandardCharsets.UTF_8) : String.valueOf(value));
        }
        return copy;
    }
}
