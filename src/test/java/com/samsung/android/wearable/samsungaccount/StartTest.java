package com.samsung.android.wearable.samsungaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.samsung.android.wearable.samsungaccount.preference.AppSecurePref;
import com.samsung.android.wearable.samsungaccount.server.volley.RequestQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void appStartsFromManifestAndKeepsSecurePreferences() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context instanceof SamsungService);

        AppSecurePref pref = new AppSecurePref();
        pref.setString(context, "secret", "value");
        assertNotEquals("value", pref.getSharedPref(context).getString("secret", ""));
        assertEquals("value", pref.getString(context, "secret", ""));
        assertTrue(RequestQueue.getInstance().getVolleyQueue() != null);
    }
}
