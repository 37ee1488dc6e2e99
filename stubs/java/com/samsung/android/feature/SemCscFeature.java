/*
 * Stand-in for the device framework's CSC (country-specific configuration) feature store, which
 * only the vendor's firmware has. A feature is read from the Java system property "csc.<name>";
 * an unset feature reads as "", as on a device whose CSC does not set it.
 */
package com.samsung.android.feature;

public class SemCscFeature {
    private static final SemCscFeature INSTANCE = new SemCscFeature();

    public static SemCscFeature getInstance() {
        return INSTANCE;
    }

    public String getString(String name) {
        return System.getProperty("csc." + name, "");
    }
}
