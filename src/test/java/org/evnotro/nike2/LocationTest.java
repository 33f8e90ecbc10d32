/*
 * Checks NikeActivity.getGPS: with permission, a GPS feature and a fix it returns latitude,
 * longitude and accuracy as strings, and in each other case tested the three -1000 placeholders.
 * Without a fix it asks the GPS provider for updates, and that request ends when the screen is
 * destroyed.
 */
package org.evnotro.nike2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    private static final String[] NONE = {"-1000", "-1000", "-1000"};

    private ActivityController<NikeActivity> main() {
        // The GPS feature is switched on before the activity is built; one test switches it off
        // later.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION_GPS, true);
        return Robolectric.buildActivity(NikeActivity.class).setup();
    }

    private static ShadowLocationManager locations() {
        return shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
    }

    @Test
    public void lastKnownFixGivesLatitudeLongitudeAndAccuracy() {
        NikeActivity main = main().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.5);
        fix.setLongitude(4.25);
        fix.setAccuracy(12);
        locations().setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locations().simulateLocation(fix);
        // Accuracy is a float, so 12 comes back as 12.0. The version text puts the SDK level first
        // and the release in brackets, here for the SDK Robolectric runs.
        assertArrayEquals(new String[] {"52.5", "4.25", "12.0"}, NikeActivity.getGPS(main));
        assertEquals("Android: 35 (15)", NikeActivity.getAndroidVersion());
    }

    @Test
    public void withoutAFixUpdatesAreAskedOfTheGpsProviderUntilTheScreenCloses() {
        ActivityController<NikeActivity> controller = main();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locations().setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        assertArrayEquals(NONE, NikeActivity.getGPS(controller.get()));
        assertEquals(1, locations().getLocationRequests(LocationManager.GPS_PROVIDER).size());
        // Pausing, stopping and destroying the screen removes that request, so none remains.
        controller.pause().stop().destroy();
        assertEquals(0, locations().getLocationRequests(LocationManager.GPS_PROVIDER).size());
    }

    @Test
    public void withoutPermissionItIsRequestedAndPlaceholdersReturned() {
        NikeActivity main = main().get();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertArrayEquals(NONE, NikeActivity.getGPS(main));
        // The denied permission is asked for, with fine location alone.
        assertArrayEquals(new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, shadowOf(main).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void withoutGpsPlaceholdersAreReturned() {
        NikeActivity main = main().get();
        // The feature is turned off after the activity starts, so getGPS must read it at call time
        // to give placeholders.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION_GPS, false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertArrayEquals(NONE, NikeActivity.getGPS(main));
    }
}
