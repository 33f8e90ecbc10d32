/*
 * Robolectric tests of the app update step that runs during sign-in against a TestHttpsServer.
 * setUp gives the installed package the signature 0102, and archiveSignedBy sets the signer the
 * package manager reports for the downloaded update.apk. Each test fills the server's bodies for
 * the check path and the download path and then signs in. The next started activity, an install
 * intent or the main screen, shows which way the update step went.
 */
package org.evnotro.nike2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.widget.ProgressBar;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * Path and query of the update check; the download request appends &action=get.
     */
    private static final String CHECK = "/update?app=org.evnotro.nike2";
    /**
     * 3000 zero bytes served as the download; only their count is checked.
     */
    private static final byte[] APK = new byte[3000];

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private LoginActivity login;
    private File apk;
    private ShadowPackageManager packages;

    @Before
    public void setUp() throws Exception {
        Fixtures.freshFileProvider();
        Fixtures.server(tmp.newFolder("server"), "anna", "secret", "QUJD", 42);
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Where the download is saved; tests check its length or that it was removed.
        apk = new File(login.getExternalFilesDir(null), "update.apk");
        packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.getInternalMutablePackageInfo("org.evnotro.nike2").signatures = new Signature[] {new Signature("0102")};
    }

    /** What the device's package parser reads from the downloaded file: this package, signed by signer. */
    private void archiveSignedBy(String signer) {
        PackageInfo archive = new PackageInfo();
        archive.packageName = "org.evnotro.nike2";
        archive.signatures = new Signature[] {new Signature(signer)};
        // Registered for the download's path, so the parser reports this signer for whatever file
        // is saved there.
        packages.setPackageArchiveInfo(apk.getAbsolutePath(), archive);
    }

    private Intent signIn() {
        Fixtures.signIn(login, "anna", "secret");
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void newerMatchingApkIsDownloadedAndInstalled() throws Exception {
        archiveSignedBy("0102");
        try (TestHttpsServer server = new TestHttpsServer(tmp.getRoot())) {
            // With this check body the app downloads the file and starts an install intent whose
            // content URI uses the asserted provider authority; the total progress bar ends at the
            // 3000 bytes read.
            server.bodies.put(CHECK, "2504402".getBytes("UTF-8"));
            server.bodies.put(CHECK + "&action=get", APK);
            Intent install = signIn();
            assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
            assertEquals("org.evnotro.nebu.capi.provider", install.getData().getAuthority());
            assertEquals(APK.length, apk.length());
            assertEquals(APK.length, ((ProgressBar) ShadowDialog.getLatestDialog().findViewById(R.id.pTotal)).getProgress());
        }
    }

    @Test
    public void apkOfAnotherSignerIsDeletedAndTheSyncEnds() throws Exception {
        // A signer other than the installed 0102 makes the app delete the download and go on to
        // the main screen.
        archiveSignedBy("0303");
        try (TestHttpsServer server = new TestHttpsServer(tmp.getRoot())) {
            server.bodies.put(CHECK, "2504402".getBytes("UTF-8"));
            server.bodies.put(CHECK + "&action=get", APK);
            assertEquals(NikeActivity.class.getName(), signIn().getComponent().getClassName());
            assertFalse(apk.exists());
        }
    }

    @Test
    public void sameVersionEndsTheSyncWithoutDownload() throws Exception {
        try (TestHttpsServer server = new TestHttpsServer(tmp.getRoot())) {
            // With this check body nothing is fetched from the download path: no file appears, the
            // main screen starts and sign-in is enabled again.
            server.bodies.put(CHECK, "2504401".getBytes("UTF-8"));
            assertEquals(NikeActivity.class.getName(), signIn().getComponent().getClassName());
            assertFalse(apk.exists());
            assertTrue(login.findViewById(R.id.sign_in_button).isEnabled());
        }
    }
}
