/*
 * Holds country entries, filled either by Simple XML binding of inline elements under a
 * countryInfoList root or by addCountryInfo, and answers lookups by mobile country code or by the
 * getCountryCodeISO2 value. Each lookup scans the list in order and returns the first match, or
 * null when none matches. Every lookup calls equals on its argument, so passing null throws
 * NullPointerException.
 */
package com.samsung.android.wearable.samsungaccount.util.countrycode;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "countryInfoList")
public class CountryInfoList {
    @ElementList(inline = true, type = CountryInfoEntry.class)
    private List<CountryInfoEntry> mCountryInfoList = new ArrayList<>();

    public synchronized void addCountryInfo(CountryInfoEntry countryInfoElement) {
        this.mCountryInfoList.add(countryInfoElement);
    }

    /**
     * Appends three fixed entries whose first two constructor arguments are empty; calling it
     * twice adds duplicates, but first-match lookups still return the earlier copies.
     */
    public void addExceptionalCases() {
        addCountryInfo(new CountryInfoEntry("", "", "Test", "001"));
        addCountryInfo(new CountryInfoEntry("", "", "Test", "999"));
        addCountryInfo(new CountryInfoEntry("", "", "International", "991"));
    }

    /**
     * Returns null both when no entry has this code and when the matched entry's ISO2 value is
     * null, because Optional.map turns a null result into an empty Optional.
     */
    public String getCountryCodeISO2(String mcc) {
        return this.mCountryInfoList.stream()
                .filter(item -> mcc.equals(item.getMobileCountryCode())).findFirst()
                .map(CountryInfoEntry::getCountryCodeISO2).orElse(null);
    }

    public String getCountryCodeISO3(String mcc) {
        return this.mCountryInfoList.stream()
                .filter(item -> mcc.equals(item.getMobileCountryCode())).findFirst()
                .map(CountryInfoEntry::getCountryCodeISO3).orElse(null);
    }

    public CountryInfoEntry getCountryInfo(String mcc) {
        return this.mCountryInfoList.stream()
                .filter(item -> mcc.equals(item.getMobileCountryCode())).findFirst().orElse(null);
    }

    public CountryInfoEntry getCountryInfoByCountryCodeISO2(String countryCodeISO2) {
        return this.mCountryInfoList.stream()
                .filter(item -> countryCodeISO2.equals(item.getCountryCodeISO2())).findFirst()
                .orElse(null);
    }

    /**
     * Returns the internal list itself as a raw List, so changes made through it change what later
     * lookups see.
     */
    public List getCountryInfoList() {
        return this.mCountryInfoList;
    }

    public String getMobileCountryCodeByCountryCodeISO2(String countryCodeISO2) {
        return this.mCountryInfoList.stream()
                .filter(item -> countryCodeISO2.equals(item.getCountryCodeISO2())).findFirst()
                .map(CountryInfoEntry::getMobileCountryCode).orElse(null);
    }
}
