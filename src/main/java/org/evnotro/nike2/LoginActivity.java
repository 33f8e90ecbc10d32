/*
 * Runs the login screen. On creation it picks the content folder stored in NikeActivity.basepath
 * from the storage permission, the app's requested permissions and the SDK level, passes that
 * folder to Wrapper.init, and copies the bundled certificate and data file out of the assets.
 * Sign-in clears the password field and starts a SyncView sync with the entered or remembered
 * user. On success, onReady opens NikeActivity in a fresh task, but for four fixed code and name
 * pairs it first asks for an interviewer ID. A second button edits the stored client domain, which
 * is locked once a domain is stored and Wrapper reports results. These steps share the private
 * preferences opened in onCreate.
 */
package org.evnotro.nike2;

import android.Manifest;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import org.evnotro.nike2.addons.Wrapper;
import org.evnotro.nike2.views.SyncView;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

public class LoginActivity extends AppCompatActivity {
    /**
     * Opened in onCreate before any listener is set, because attemptLogin, onReady and the domain
     * dialog all read keys such as _user_, _hash_, _interviewerId_ and _client_domain_ from it.
     */
    private SharedPreferences settings;
    private EditText mUserId;
    private EditText mPasswordView;
    private ScrollView fScreenView;
    private Button signInButton = null;
    private Button domainButton;
    /**
     * Request code sent with the storage permission request and matched in
     * onRequestPermissionsResult.
     */
    private static final int ASK_PERMISSIONS_EXTERNAL_STORAGE = 1001;

    private PendingIntent pendingIntent;

    /**
     * Copies one asset to the absolute file path given in dir, creating the file first. Returns 1
     * on success and 0 after any exception, which is printed rather than thrown; saveCertPemFile
     * uses the 1 to decide whether to return the path.
     */
    private int CopyAssets(Context context, String assetName, String dir) {
        AssetManager assetManager = context.getAssets();
        try {
            File aroot = new File(dir);
            aroot.createNewFile();
            copyFile(assetManager.open(assetName), aroot);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return 1;
    }


    /**
     * Lists only the top level of the assets (an empty path means the root), so a name inside a
     * subfolder is not found. An IOException while listing counts as absent.
     */
    private boolean FileExistInAssets(String fileName, Context context){
        String[] fileNames;
        try{
            fileNames = context.getResources().getAssets().list("");
            return Arrays.asList(fileNames).contains(fileName);
        }catch(IOException e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Starts a sync with the entered credentials and continues once it succeeds.
     */
    private void attemptLogin() {
        // An empty user field falls back to the hint, which onCreate sets to the stored _user_ or
        // "guest".
        String user = mUserId.getText().toString().equals("") ? mUserId.getHint().toString() : mUserId.getText().toString();
        String password = mPasswordView.getText().toString();
        // The field is cleared before the sync starts, so a retry needs the password typed again.
        mPasswordView.setText("");
        Wrapper.nativeLog("Start Sync");
        // A tap while a sync is already running is ignored without a message. Otherwise both
        // buttons stay disabled until onDone re-enables them, whatever the result.
        if (!SyncView.Builder.isBusy()) {
            domainButton.setEnabled(false);
            signInButton.setEnabled(false);
            new SyncView.Builder(this, true).setCredentials(user).onDone(new SyncView.SyncCompleteListener() {
                @Override
                public void onDone(boolean result) {
                    domainButton.setEnabled(true);
                    signInButton.setEnabled(true);
                    if (result) {
                        // Read only after a successful sync. Missing keys give empty strings,
                        // which match none of the pairs below.
                        String domain_code = settings.getString("_hash_", "");
                        String domain_name = settings.getString("_user_", "");

                        // check for special domain
                        NikeActivity.useLinks = (!getResources().getString(R.string.config_links).equals("") && domain_code.equals("MjAyQ0I5NjJBQzU5MDc1Qjk2NEIwNzE1MkQyMzRCNzA=") && domain_name.equalsIgnoreCase("schiphol"));
                        // Names compare without case and codes compare exactly. Only these four
                        // pairs get the interviewer prompt; any other login goes straight to
                        // onReady.
                        if ((domain_code.equals("MDBDQzYzQTI4NUNCQzFCOUExMzRCRDQwMDE5MDM0Q0Q=") && domain_name.equalsIgnoreCase("mcm"))
                                || (domain_code.equals("MjAyQ0I5NjJBQzU5MDc1Qjk2NEIwNzE1MkQyMzRCNzA=") && domain_name.equalsIgnoreCase("schiphol"))
                                || (domain_code.equals("OTA4QzlBNTY0QTg2NDI2NTg1QjI5RjUzMzVCNjE5QkM=") && domain_name.equalsIgnoreCase("mcmresearch"))
                                || (domain_code.equals("MkJFOUJEN0EzNDM0RjcwMzhDQTI3RDE5MThERTU4QkQ=") && domain_name.equalsIgnoreCase("mcmfr"))
                                ) {

                            AlertDialog.Builder _b = new AlertDialog.Builder(LoginActivity.this);
                            _b.setTitle(R.string.interviewerId);
                            final EditText input = new EditText(LoginActivity.this);
                            // Digits only. The hint shows the value that is stored when the field
                            // is left blank.
                            input.setInputType(InputType.TYPE_CLASS_NUMBER);
                            input.setHint("999");
                            _b.setView(input);

                            _b.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    SharedPreferences.Editor editor = settings.edit();
                                    // Blank input is stored as "999". commit writes synchronously,
                                    // so the value is saved before onReady starts NikeActivity.
                                    editor.putString("_interviewerId_", input.getText().toString().equals("") ? "999" : input.getText().toString());
                                    editor.commit();
                                    onReady();
                                }
                            });
                            // The dialog has no negative button. Dismissing it with back or an
                            // outside tap skips onReady and leaves the user on the login screen
                            // with the buttons enabled.
                            _b.show();
                            // Returning here keeps onReady from running before the dialog is
                            // answered.
                            return;
                        }
                        onReady();
                    }
                }
            }).setScope(SyncView.SCOPE_DEFAULT).setPath(NikeActivity.basepath).show(password);
        }
    }

    /**
     * Mirrors a tree recursively: missing directories are created with mkdirs and each file goes
     * through copyFile, which overwrites a target of the same name. Example: a source holding
     * b.txt and c/d.txt yields target/b.txt and target/c/d.txt.
     */
    public static void copyDirectory(File sourceLocation, File targetLocation)
            throws IOException {

        if (sourceLocation.isDirectory()) {
            if (!targetLocation.exists()) {
                targetLocation.mkdirs();
            }

            String[] children = sourceLocation.list();
            for (int i = 0; i < children.length; i++) {
                copyDirectory(new File(sourceLocation, children[i]),
                        new File(targetLocation, children[i]));
            }
        } else {
            copyFile(sourceLocation, targetLocation);
        }
    }


    public static void copyFile (File src, File dst) throws IOException {
        // The stream opened here is closed by the InputStream overload.
        copyFile(new FileInputStream(src), dst);
    }

    /**
     * try-with-resources closes both the caller's stream and the output, even when read or write
     * throws, so the given stream is consumed and closed. FileOutputStream truncates an existing
     * dst.
     */
    public static void copyFile (InputStream in, File dst) throws IOException {
        try (in; OutputStream out = new FileOutputStream(dst)) {
            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at end of stream, which ends the loop. Data moves in chunks of up to
            // 1024 bytes.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        }
    }

    /**
     * Deletes files and subfolders depth first, then the path itself. Only the final delete
     * decides the result, so a failed inner delete shows up as false because the folder is then
     * not empty; a path that does not exist also returns false.
     */
    public static boolean deleteDirectory(File path) {
        if( path.exists() ) {
            File[] files = path.listFiles();
            for(int i=0; i<files.length; i++) {
                if(files[i].isDirectory()) {
                    deleteDirectory(files[i]);
                } else {
                    files[i].delete();
                }
            }
        }
        return( path.delete() );
    }

    /**
     * Moves content from the old shared-storage folder into the app-specific external folder. The
     * copy runs only when the new folder is absent and the old one exists, so an existing new
     * folder is never overwritten. Afterwards the old folder is renamed with a leading underscore,
     * so a later start has nothing to copy once the rename succeeds. onCreate calls this only when
     * the storage permission is granted.
     */
    private void fixFileLocation() {
        String basepath = Environment.getExternalStorageDirectory().getPath() + File.separator + NikeActivity.CONTENT_PATH;
        String newbasepath = getExternalFilesDir(null).getPath() + File.separator + NikeActivity.CONTENT_PATH;
        File dir = new File(basepath);
        File newdir = new File(newbasepath);

        Log.w("Nike", "Source: " + basepath + " Dest: " + newbasepath);

        try
        {
            // copy old directory to new one
            if (!newdir.exists() && dir.exists())
                copyDirectory(dir,newdir);
            // Runs even when no copy was needed because the new folder already existed.
            if (dir.exists()) // rename old one
                dir.renameTo(new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "_" + NikeActivity.CONTENT_PATH));
        }
        catch(IOException ex)
        {
            ex.printStackTrace();
            // A partial copy is removed, so the next start copies again.
            deleteDirectory(newdir);
        }
    }

    /**
     * Copies the bundled cacert.pem into the app data directory, deleting any old copy first so
     * the asset always replaces it, and returns that path. It returns null when the asset is
     * absent or the copy fails, and onCreate passes that null unchanged to Wrapper.setCAPath.
     */
    private String saveCertPemFile(){
        String dir;
        String _cacert, _dest;
        Context context = getApplicationContext();
        if ((context != null) && FileExistInAssets("cacert.pem", context)) {
            dir = context.getApplicationInfo().dataDir;
            _cacert = "cacert.pem";
            _dest = dir + "/" + _cacert;
            File f = new File(_dest);
            if (f.exists())
                f.delete();
            if (CopyAssets(context, _cacert, _dest) == 1)
                return _dest;
        }
        return null;
    }

    /**
     * Installs the bundled data.sqlite under NikeActivity.basepath, so it must run after basepath
     * is set. With a non-empty config_datafile and an existing file, the asset goes to
     * tempdata.sqlite for the wrapper. In every other case the asset overwrites data.sqlite
     * directly, and when config_datafile is empty that happens on every call.
     */
    private void saveDataFile() {
        String dir;
        String _data, _dest,_tmpdata;
        Context context = getApplicationContext();
        if ((context != null) && FileExistInAssets("data.sqlite", context)) {
            dir = NikeActivity.basepath;
            _data = "data.sqlite";
            _dest = dir + "/" + _data;
            _tmpdata = dir + "/tempdata.sqlite";
            File f = new File(_dest);
            if (!context.getResources().getString(R.string.config_datafile).equals("") && f.exists()) {
                // keep the existing data file: copy the bundled one to a temporary file and let the wrapper move it into place
                CopyAssets(context, _data, _tmpdata);
                Wrapper.moveDatabaseIntoPlace(dir);
            } else {
                CopyAssets(context, _data, _dest);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String _cacert;
        // Set first, because every path built below appends CONTENT_PATH.
        NikeActivity.CONTENT_PATH = getResources().getString(R.string.config_content_rootpath);
        setContentView(R.layout.activity_login);
        settings = getSharedPreferences("nike2_settings", MODE_PRIVATE);
        // The certificate goes to the app data directory and does not depend on basepath, so it
        // can be copied before the folder is chosen.
        _cacert = saveCertPemFile();
        Wrapper.setCAPath(_cacert);
        // The background is swapped on each layout change, which covers rotations handled without
        // recreating the activity. The block after the listener sets the initial background.
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    getWindow().getDecorView().setBackgroundResource(R.drawable.background_landscape);
                } else {
                    getWindow().getDecorView().setBackgroundResource(R.drawable.background_portrait);
                }
            }
        });
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().getDecorView().setBackgroundResource(R.drawable.background_landscape);
        } else {
            getWindow().getDecorView().setBackgroundResource(R.drawable.background_portrait);
        }

        // allowMediaFolder becomes true only when the app's requested permissions include
        // READ_MEDIA_IMAGES. A NameNotFoundException leaves it false.
        String[] requestedPermissions = null;
        boolean allowMediaFolder = false;
        PackageManager pm = getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
            requestedPermissions = packageInfo != null ? packageInfo.requestedPermissions : null;

            if (requestedPermissions != null && requestedPermissions.length > 0) {
                for (String permission : requestedPermissions) {
                    if (permission.equals(Manifest.permission.READ_MEDIA_IMAGES))
                        allowMediaFolder = true;
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Log.e("Nike", "No permission");
            // Without the permission, the internal files directory is used when the app does not
            // request READ_MEDIA_IMAGES or when shouldShowRequestPermissionRationale returns true;
            // otherwise the choice depends on the SDK level below.
            if (!allowMediaFolder || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Log.e("Nike", "should get normal folder");

                // Internal storage needs no permission. Each branch below sets basepath, creates
                // the folder, then calls Wrapper.init and saveDataFile in that order.
                NikeActivity.basepath = getFilesDir().getAbsolutePath() + File.separator + NikeActivity.CONTENT_PATH;
                Log.e("Nike", NikeActivity.basepath);
                File dir = new File(NikeActivity.basepath);
                if (!dir.exists())
                    dir.mkdirs();
                Wrapper.init(NikeActivity.basepath);
                saveDataFile();
            } else {

                Log.e("Nike", "can request");
                // On R and later the app-specific external folder is used without asking. Below R
                // the folder is chosen only in onRequestPermissionsResult, so basepath keeps its
                // previous value and Wrapper.init is not called until the reply arrives, while the
                // form below is still wired.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                {
                    // own subfolder
                    NikeActivity.basepath = getExternalFilesDir(null).getPath() + File.separator + NikeActivity.CONTENT_PATH;
                    File dir = new File(NikeActivity.basepath);
                    if (!dir.exists())
                        dir.mkdirs();
                    Log.e("Nike", NikeActivity.basepath);
                    Wrapper.init(NikeActivity.basepath);
                    saveDataFile();
                } else {
                    // older versions: ask for the storage permission
                    ActivityCompat.requestPermissions(
                            this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            ASK_PERMISSIONS_EXTERNAL_STORAGE
                    );
                }
            }
        } else {
            // permission granted: move files from the old location into the app's own folder
            fixFileLocation();
            // fixFileLocation runs first, so old content is copied in before Wrapper.init is given
            // the new folder.
            NikeActivity.basepath = getExternalFilesDir(null).getPath() + File.separator + NikeActivity.CONTENT_PATH;
            File dir = new File(NikeActivity.basepath);
            if (!dir.exists())
                dir.mkdirs();
            Wrapper.init(NikeActivity.basepath);
            saveDataFile();
        }

        // Set up the login form.
        mUserId = findViewById(R.id.user);
        mPasswordView = findViewById(R.id.password);
        // The hint also serves as the default user in attemptLogin.
        mUserId.setHint(settings.getString("_user_", "guest"));

        mPasswordView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Only the Done action starts login. Returning false for other actions leaves them
                // to default handling.
                if (id == EditorInfo.IME_ACTION_DONE) {
                    attemptLogin();
                    return true;
                }
                return false;
            }
        });

        signInButton = findViewById(R.id.sign_in_button);
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptLogin();
            }
        });

        domainButton = findViewById(R.id.domain_button);
        domainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "xxxxxx" is the default that marks no stored domain. Once a domain is stored and
                // Wrapper.hasResults reports results under basepath, the user only sees an
                // informational dialog and cannot change the domain.
                if (!settings.getString("_client_domain_", "xxxxxx").equals("xxxxxx") && Wrapper.hasResults(NikeActivity.basepath)) {
                    androidx.appcompat.app.AlertDialog.Builder _b = new androidx.appcompat.app.AlertDialog.Builder(LoginActivity.this);
                    _b.setTitle(R.string.noChange);
                    _b.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {}
                    });
                    _b.show();
                } else {
                    // setup alert dialog
                    androidx.appcompat.app.AlertDialog.Builder _b = new androidx.appcompat.app.AlertDialog.Builder(LoginActivity.this);
                    _b.setTitle(R.string.clientDomain);
                    // setup text view for user response
                    final EditText input = new EditText(LoginActivity.this);
                    // Adds the email-address variation and turns off suggestions on top of the
                    // default input type.
                    input.setInputType(input.getInputType() | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                    String cd = settings.getString("_client_domain_", "xxxxxx");
                    // With no stored domain the placeholder is shown as a hint, so it is never
                    // submitted as text.
                    if (cd.equals("xxxxxx"))
                        input.setHint(cd);
                    else
                        input.setText(cd);
                    _b.setView(input);
                    _b.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // An empty entry closes the dialog without a message.
                            if (!input.getText().toString().equals("")) {
                                // Line breaks and all whitespace are removed and the text is
                                // lowercased before validation, so " My Domain " becomes
                                // "mydomain". The same normalization is repeated for storage, so
                                // the saved value matches the checked one.
                                if (Wrapper.isDomainValid(SyncView.createUrl(input.getText().toString().toLowerCase().replaceAll("(?:\\n|\\r|\\s)", "")))) {
                                    SharedPreferences.Editor editor = settings.edit();
                                    editor.putString("_client_domain_", input.getText().toString().toLowerCase().replaceAll("(?:\\n|\\r|\\s)", ""));
                                    editor.commit();
                                } else {
                                    // The snackbar is anchored to the first child of the content
                                    // view, which is the root of the activity layout.
                                    ViewGroup layout = (ViewGroup) ((ViewGroup)(findViewById(android.R.id.content))).getChildAt(0);
                                    Snackbar snackbar = Snackbar
                                            .make(layout, R.string.wrongDomain, Snackbar.LENGTH_LONG);
                                    snackbar.show();
                                }
                            }
                        }
                    });
                    _b.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    _b.show();
                }
            }
        });
    }

    /**
     * NEW_TASK with CLEAR_TASK starts NikeActivity in a task that replaces this one, so back does
     * not return to login. The stored user is passed as the USER extra.
     */
    public void onReady() {
        Intent intent = new Intent(getApplicationContext(), NikeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("USER", settings.getString("_user_", ""));
        startActivity(intent);
    }

    /**
     * Handles only the storage request from onCreate. A grant picks the app-specific external
     * folder; a denial or a cancelled request (empty grantResults) picks the internal folder. Both
     * then create the folder, call Wrapper.init and install the data file as onCreate does, but
     * fixFileLocation is not called here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case ASK_PERMISSIONS_EXTERNAL_STORAGE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    NikeActivity.basepath = getExternalFilesDir(null).getPath() + File.separator + NikeActivity.CONTENT_PATH;
                } else
                    NikeActivity.basepath = getFilesDir().getAbsolutePath() + File.separator + NikeActivity.CONTENT_PATH;
                File dir = new File(NikeActivity.basepath);
                if (!dir.exists())
                    dir.mkdirs();
                Wrapper.init(NikeActivity.basepath);
                saveDataFile();
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
