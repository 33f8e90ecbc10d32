package org.evnotro.nike2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void startShowsGuestHintAndCreatesBasePath() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("guest", ((EditText) activity.findViewById(R.id.user)).getHint().toString());
        assertEquals(activity.getFilesDir().getAbsolutePath() + File.separator + "nike2", NikeActivity.basepath);
        assertTrue(new File(NikeActivity.basepath).isDirectory());
    }
}
