/*
 * Tests rules in the util classes that need only the app context and the local stores, not the
 * server. Before each test UserDbManager is emptied, and after each one the csc.CountryISO system
 * property is cleared. setCscCountry must set the property before re-running DeviceInfoUtil.init,
 * because the tests read the new country only after that.
 */
package com.samsung.android.wearable.samsungaccount.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import com.samsung.android.wearable.samsungaccount.database.manager.UserDbManager;
import com.samsung.android.wearable.samsungaccount.preference.AppPref;
import com.samsung.android.wearable.samsungaccount.server.common.jwstoken.JwsToken;
import com.samsung.android.wearable.samsungaccount.util.TimeIntervalUtil.TimeCheckEnum;
import com.samsung.android.wearable.samsungaccount.util.countrycode.CountryCodeUtil;
import com.samsung.android.wearable.samsungaccount.util.countrycode.CountryInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {
    private final Context mContext = RuntimeEnvironment.getApplication();

    @Before
    public void clearDatabaseCaches() {
        // Clears MCC, name-check and other user values that an earlier test saved, since the
        // stores outlive a single test.
        UserDbManager.removeAll(mContext);
    }

    @After
    public void clearCsc() {
        // System properties are JVM-wide, so a country left set here would carry into later tests.
        System.clearProperty("csc.CountryISO");
    }

    private void setCscCountry(String iso) {
        System.setProperty("csc.CountryISO", iso);
        DeviceInfoUtil.getInstance().init(mContext);
    }

    @Test
    public void base32OfKnownInputs() {
        // These are the standard Base32 test values. Six bytes are 48 bits, which give 10
        // characters plus 6 of padding; four bytes are 32 bits, which give 7 characters plus 1 of
        // padding.
        assertEquals("MZXW6YTBOI======", new String(Base32.getInstance().encode("foobar".getBytes(StandardCharsets.UTF_8))));
        assertEquals("MZXW6YQ=", new String(Base32.getInstance().encode("foob".getBytes(StandardCharsets.UTF_8))));
        assertEquals("foobar", new String(Base32.getInstance().decode("MZXW6YTBOI======".getBytes(StandardCharsets.UTF_8))));
        // The 15-digit IMEI gives a 13-character DUID, and the MEID path given the same number in
        // hex gives the same DUID.
        assertEquals(13, DUIDUtil.getInstance().getDUIDfromIMEI("356938035643809").length());
        assertEquals(DUIDUtil.getInstance().getDUIDfromMEID(Long.toHexString(356938035643809L)),
                DUIDUtil.getInstance().getDUIDfromIMEI("356938035643809"));
    }

    @Test
    public void regionMccComesFromTheServersZoneThenTheAccount() {
        // With no stored MCC and no country set, the result is empty.
        assertEquals("", CountryCodeUtil.getMccForRegion(mContext));
        setCscCountry("KR");
        assertTrue(SupportBenefitUtil.isSupportBenefit(mContext));

        // A saved account MCC of 310 becomes the region MCC with calling code "1", and benefit
        // support turns off even though the country is still KR.
        UserDbManager.saveMcc(mContext, "310");
        assertEquals("310", CountryCodeUtil.getMccForRegion(mContext));
        assertEquals("1", CountryCodeUtil.getCountryCallingCodeByMcc(mContext, null));
        assertFalse(SupportBenefitUtil.isSupportBenefit(mContext));

        // An MCC saved to preferences replaces the account's 310. isMccChina with null checks the
        // stored 460, while an explicit "450" is checked as given.
        CountryCodeUtil.saveMccToPreference(mContext, "460");
        assertEquals("460", CountryCodeUtil.getMccForRegion(mContext));
        assertTrue(CountryCodeUtil.isMccChina(mContext, null));
        assertEquals("CN", CountryInfo.getCountryCodeISO2(mContext, "460"));
        assertFalse(CountryCodeUtil.isMccChina(mContext, "450"));
    }

    @Test
    public void chinaSwitchesBothServerDomains() {
        // A country of CN switches the auth domain to the cn- prefixed host; changing the country
        // to US gives back the us- prefixed API domain.
        setCscCountry("CN");
        assertTrue(CountryCodeUtil.isChinaCountryCode(mContext));
        assertTrue(DomainUtil.isChinaServerAndChangeDomainIfNeeded(mContext));
        assertEquals("cn-auth2.account-server.example", DomainUtil.getAuthDomainForInterface(mContext));

        setCscCountry("US");
        assertFalse(DomainUtil.isChinaServerAndChangeDomainIfNeeded(mContext));
        assertEquals("us-auth2.account-server.example", DomainUtil.getApiDomainForInterface(mContext));
    }

    @Test
    public void nameCheckIsSkippedOutsideKoreaOnly() {
        // Name validation is skipped for account MCC 310 but not for 450.
        UserDbManager.saveMcc(mContext, "450");
        assertFalse(CountryCodeUtil.isSupportSkipNameValidationByAccountMcc(mContext));
        UserDbManager.saveMcc(mContext, "310");
        assertTrue(CountryCodeUtil.isSupportSkipNameValidationByAccountMcc(mContext));
        UserDbManager.saveRequireNameCheck(mContext, true);
        assertFalse(UserDbManager.getRequireNameCheck(mContext));
    }

    @Test
    public void intervalIsOverOnlyADayAfterItsStamp() {
        // Before any stamp the interval is not over. Right after stamping it is not over either,
        // and once the stamp is set one millisecond more than Config.DAY in the past, it is.
        assertFalse(TimeIntervalUtil.isOverIntervalTime(mContext, TimeCheckEnum.AuthWithTncMandatory, false));
        TimeIntervalUtil.setTimeForCheckInterval(mContext, TimeCheckEnum.AuthWithTncMandatory);
        assertFalse(TimeIntervalUtil.isOverIntervalTime(mContext, TimeCheckEnum.AuthWithTncMandatory, true));
        new AppPref().setLong(mContext, AppPref.KEY_AUTH_WITH_TNCMANDATORY_FOR_ACCESSTOKEN_TIME,
                System.currentTimeMillis() - Config.DAY - 1);
        assertTrue(TimeIntervalUtil.isOverIntervalTime(mContext, TimeCheckEnum.AuthWithTncMandatory, false));
    }

    @Test
    public void jwsTokenIsValidUntilItsOwnExpiry() {
        // The JWS expiry is in seconds. A token 60 s ahead is returned unchanged, one that expired
        // 1 s ago gives "", and a string that is not a token also gives "".
        long now = System.currentTimeMillis() / 1000;
        String valid = jws(now + 60);
        JwsToken.getInstance().setJwsTokenInPref(mContext, valid);
        assertEquals(valid, JwsToken.getInstance().getValidJwsToken(mContext));
        JwsToken.getInstance().setJwsTokenInPref(mContext, jws(now - 1));
        assertEquals("", JwsToken.getInstance().getValidJwsToken(mContext));
        JwsToken.getInstance().setJwsTokenInPref(mContext, "not-a-token");
        assertEquals("", JwsToken.getInstance().getValidJwsToken(mContext));
    }

    /**
     * Fixed first and last parts around a payload that carries only the exp claim, Base64-encoded
     * URL-safe without padding or wrapping.
     */
    private static String jws(long exp) {
        return "e30." + Base64.encodeToString(("{\"exp\":" + exp + "}").getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP) + ".c2ln";
    }
}
