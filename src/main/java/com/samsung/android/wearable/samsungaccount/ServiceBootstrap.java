/*
 * Static entry points that forward a SamsungService's prepare and create steps to the service
 * itself and to ServiceStarter.
 */
package com.samsung.android.wearable.samsungaccount;

public class ServiceBootstrap {
    public static void prepareService(SamsungService service) {
        service.prepareService();
    }

    public static void onCreate(SamsungService service) {
        ServiceStarter.onCreate(service);
    }
}
