/*
 * Checks what LoginActivity and InfoActivity set up at start: the user hint, where
 * NikeActivity.basepath points, the move of an older content folder, and that the shown device id
 * is the one kept in preferences.
 */
package org.evnotro.nike2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.evnotro.nike2.addons.DeviceUuidFactory;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void startShowsGuestHintAndCreatesBasePath() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("guest", ((EditText) activity.findViewById(R.id.user)).getHint().toString());
        // Without storage permission the base path is nike2 under the app's internal files folder,
        // and it exists after start.
        assertEquals(activity.getFilesDir().getAbsolutePath() + File.separator + "nike2", NikeActivity.basepath);
        assertTrue(new File(NikeActivity.basepath).isDirectory());
    }

    @Test
    public void grantedStorageMovesOldContentFolder() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File old = new File(Environment.getExternalStorageDirectory(), "nike2");
        Fixtures.write(new File(old, "results/HH/1.json"), "{}");

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // With the permission, the base path is nike2 under the app's external files folder; the
        // old folder's files move there, the old folder is gone, and a copy is left as _nike2 on
        // external storage.
        File moved = new File(activity.getExternalFilesDir(null), "nike2");
        assertEquals(moved.getPath(), NikeActivity.basepath);
        assertTrue(new File(moved, "results/HH/1.json").exists());
        assertFalse(old.exists());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "_nike2/results/HH/1.json").exists());
    }

    @Test
    public void infoShowsTheDeviceIdKeptInPreferences() {
        // Clearing the static factory makes InfoActivity create one, so the id must come from
        // preferences rather than from an earlier test.
        NikeActivity.deviceUuidFactory = null;
        Context context = RuntimeEnvironment.getApplication();
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();

        String kept = context.getSharedPreferences("nike2_settings", 0).getString("_device_id_", null);
        assertEquals(kept, ((TextView) info.findViewById(R.id.id_deviceid)).getText().toString());
        assertEquals(kept, new DeviceUuidFactory(context).getDeviceUuid().toString());
    }
}
