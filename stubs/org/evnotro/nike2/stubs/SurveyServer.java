package org.evnotro.nike2.stubs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.nio.file.Files;
import java.util.Properties;
import java.util.UUID;

/**
 * Stand-in for the survey server, which can't be had here: a folder tree on this machine whose
 * root is the system property "nike2.server". Each domain is a folder named by the host of its
 * URL, holding accounts.properties (user.password, user.code, user.id), an optional links.json,
 * the questionnaires it hands out in questionnaires/, and the results it received in results/.
 */
public class SurveyServer {
    public final File dir;
    private final Properties accounts = new Properties();
    private final Properties nonces = new Properties();

    private SurveyServer(File dir) throws IOException {
        this.dir = dir;
        load(accounts, new File(dir, "accounts.properties"));
        load(nonces, new File(dir, "nonces.properties"));
    }

    /** The domain's server, or null when the root holds no folder for the URL's host. */
    public static SurveyServer forUrl(String url) {
        String root = System.getProperty("nike2.server");
        try {
            File dir = new File(root, new URI(url).getHost());
            return root != null && dir.isDirectory() ? new SurveyServer(dir) : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static void load(Properties properties, File file) throws IOException {
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            }
        }
    }

    public boolean hasUser(String user) {
        return accounts.containsKey(user + ".password");
    }

    /** A typed password must match the account; an empty one needs the nonce of the last sign-in. */
    public boolean accepts(String user, String password, String nonce) {
        if (!password.isEmpty()) {
            return password.equals(accounts.getProperty(user + ".password"));
        }
        return nonce != null && nonce.equals(nonces.getProperty(user));
    }

    public String code(String user) {
        return accounts.getProperty(user + ".code", "");
    }

    public int interviewerId(String user) {
        return Integer.parseInt(accounts.getProperty(user + ".id", "0"));
    }

    /** Issues a new nonce for the user's next sign-in without a password. */
    public String issueNonce(String user) throws IOException {
        String nonce = UUID.randomUUID().toString();
        nonces.setProperty(user, nonce);
        try (OutputStream out = new FileOutputStream(new File(dir, "nonces.properties"))) {
            nonces.store(out, null);
        }
        return nonce;
    }

    /** The link list of the domain, or null when it has none. */
    public String links() throws IOException {
        File file = new File(dir, "links.json");
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), "UTF-8") : null;
    }

    public File[] questionnaires() {
        File[] files = new File(dir, "questionnaires").listFiles();
        return files == null ? new File[0] : files;
    }

    /** Stores a result that a device sent, under the device id and the questionnaire code. */
    public void receive(String deviceId, String code, File result) throws IOException {
        File target = new File(dir, "results" + File.separator + deviceId + File.separator + code);
        target.mkdirs();
        Files.copy(result.toPath(), new File(target, result.getName()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }
}
