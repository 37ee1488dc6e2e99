/*
 * Holds one country record that the Simple XML framework binds from the attributes of a
 * countryInfo element. mcc is the only required attribute, and the other fields stay null when
 * their attribute is absent. The empty constructor serves the parser, while the four-argument
 * constructor builds entries in code.
 */
package com.samsung.android.wearable.samsungaccount.util.countrycode;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * One country of the country data asset: its ISO codes, name, mobile country code and calling
 * code.
 */
@Root(name = "countryInfo")
public class CountryInfoEntry {
    @Attribute(name = "iso2", required = false)
    private String mCountryCodeISO2;
    @Attribute(name = "iso3", required = false)
    private String mCountryCodeISO3;
    @Attribute(name = "name", required = false)
    private String mCountryName;
    @Attribute(name = "mcc")
    private String mMobileCountryCode;
    @Attribute(name = "callingCode", required = false)
    private String mCountryCallingCode;

    public CountryInfoEntry() {
    }

    /**
     * An entry built here never sets a calling code, so getCountryCallingCode returns null for it.
     */
    public CountryInfoEntry(String countryCodeISO2, String countryCodeISO3, String countryName,
            String mobileCountryCode) {
        mCountryCodeISO2 = countryCodeISO2;
        mCountryCodeISO3 = countryCodeISO3;
        mCountryName = countryName;
        mMobileCountryCode = mobileCountryCode;
    }

    public String getCountryCodeISO2() {
        return mCountryCodeISO2;
    }

    public String getCountryCodeISO3() {
        return mCountryCodeISO3;
    }

    public String getMobileCountryCode() {
        return mMobileCountryCode;
    }

    public String getCountryCallingCode() {
        return mCountryCallingCode;
    }
}
