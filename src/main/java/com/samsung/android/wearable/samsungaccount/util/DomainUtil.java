/*
 * Stores the API and auth server domains in app preferences under "api_server_url" and
 * "auth_server_url". Plain readers fall back to a caller default. The ForInterface readers instead
 * run isChinaServerAndChangeDomainIfNeeded, which writes domains chosen from the country code and
 * MCC, and then read the key again.
 */
package com.samsung.android.wearable.samsungaccount.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.wearable.samsungaccount.preference.AppPref;
import com.samsung.android.wearable.samsungaccount.util.countrycode.CountryCodeUtil;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

public class DomainUtil {
    private static final String TAG = "DomainUtil";

    /**
     * Returns the saved API server domain, or the given default if none is saved.
     */
    @Nullable
    public static String getApiDomain(@NonNull Context context, @Nullable String region) {
        return getDomain(context, "api_server_url", region);
    }

    /**
     * An empty key always makes the region check save both domains, so the second read sees a
     * freshly saved value.
     */
    @Nullable
    public static String getApiDomainForInterface(@NonNull Context context) {
        String apiServerUrl = getDomain(context, "api_server_url");

        if (TextUtils.isEmpty(apiServerUrl)) {
            DomainUtil.isChinaServerAndChangeDomainIfNeeded(context);
            apiServerUrl = getDomain(context, "api_server_url");
        }

        return apiServerUrl;
    }

    /**
     * Returns the saved auth server domain, or the given default if none is saved.
     */
    @Nullable
    public static String getAuthDomain(@NonNull Context context, @Nullable String region) {
        return getDomain(context, "auth_server_url", region);
    }

    @Nullable
    public static String getAuthDomainForInterface(@NonNull Context context) {
        String authServerUrl = getDomain(context, "auth_server_url");

        if (TextUtils.isEmpty(authServerUrl)) {
            DomainUtil.isChinaServerAndChangeDomainIfNeeded(context);
            authServerUrl = getDomain(context, "auth_server_url");
        }

        return authServerUrl;
    }

    /**
     * An absent key reads as "".
     */
    @Nullable
    private static String getDomain(@NonNull Context context, String key) {
        String region = new AppPref().getString(context, key, "");

        return region;
    }

    /**
     * An empty saved string counts as unset and yields defaultDomain, which may itself be null.
     */
    @Nullable
    private static String getDomain(@NonNull Context context, String key, @Nullable String defaultDomain) {
        String region = new AppPref().getString(context, key, "");

        if (!TextUtils.isEmpty(region)) {
            return region;
        } else {
            return defaultDomain;
        }
    }

    /**
     * Returns true when CountryCodeUtil reports a China country code or MCC; in that case both
     * keys are rewritten to the cn- domain unless both already hold it. Otherwise a cn- value in
     * either key resets both to the us- domain, and an empty key also saves it. Two non-empty,
     * non-cn- values are left as they are.
     */
    public static boolean isChinaServerAndChangeDomainIfNeeded(@NonNull Context context) {
        AppPref appPref = new AppPref();
        String apiServerRegion = appPref.getString(context, "api_server_url", null);
        String authServerRegion = appPref.getString(context, "auth_server_url", null);

        if (CountryCodeUtil.isChinaCountryCode(context) || CountryCodeUtil.isMccChina(context, null)) {
            SALog.d(TAG, "isChinaServer - apiServerRegion: " + apiServerRegion + ", authServerRegion: " + authServerRegion);

            // Both keys must already match; if only one does, both are rewritten so they stay
            // equal.
            if ("cn-auth2.account-server.example".equals(authServerRegion) &&
                    "cn-auth2.account-server.example".equals(apiServerRegion)) {
                // do nothing
            } else {
                DomainUtil.saveRegionDomain(context, "cn-auth2.account-server.example",
                        "cn-auth2.account-server.example");
            }

            return true;
        } else {
            // Outside China, one key holding the cn- domain is enough to reset both.
            if ("cn-auth2.account-server.example".equals(authServerRegion) ||
                    "cn-auth2.account-server.example".equals(apiServerRegion)) {

                DomainUtil.saveRegionDomain(context, "us-auth2.account-server.example",
                        "us-auth2.account-server.example");
            } else {
                if (TextUtils.isEmpty(apiServerRegion) || TextUtils.isEmpty(authServerRegion)) {
                    SALog.i(TAG, "api or auth url is empty, save default");
                    DomainUtil.saveRegionDomain(context, "us-auth2.account-server.example",
                            "us-auth2.account-server.example");
                }
            }

            return false;
        }
    }

    /**
     * After removal, the next ForInterface read finds the keys empty and runs the region check
     * again.
     */
    public static void removeRegionDomain(@NonNull Context context) {
        AppPref appPref = new AppPref();
        appPref.removeKey(context, "api_server_url");
        appPref.removeKey(context, "auth_server_url");
        SALog.i(TAG, "removeRegionDomain end");
    }

    /**
     * Parameters are auth first, then API; the callers in this class pass the same domain for
     * both.
     */
    public static void saveRegionDomain(@NonNull Context context, @NonNull String authServerRegion,
                                        @NonNull String apiServerRegion) {
        AppPref appPref = new AppPref();
        appPref.setString(context, "auth_server_url", authServerRegion);
        appPref.setString(context, "api_server_url", apiServerRegion);
        SALog.i(TAG, "saveRegionDomain end");
    }
}
