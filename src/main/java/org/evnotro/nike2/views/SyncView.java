/*
 * Drives a background sync through Wrapper and shows its progress in an optional dialog, then may
 * check for, download and install an app update. Builder creates the SyncView, registers it with
 * Wrapper and passes it paths, scope and credentials. show marks the sync busy and starts SyncRun,
 * which calls Wrapper.syncStart off the UI thread. The public onHandle, onLinkList,
 * onSaveCredentials and onResult methods take progress and results back, and they post UI work
 * with runOnUiThread. When onResult reports done, checkForAppUpdate may chain GetAppUpdate and
 * DownloadUpdateFile, and that chain ends either in sendDone or in an install intent.
 */
package org.evnotro.nike2.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.material.snackbar.Snackbar;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.HashSet;

import org.evnotro.nike2.NikeActivity;
import org.evnotro.nike2.R;
import org.evnotro.nike2.addons.Wrapper;

public class SyncView implements DialogInterface.OnCancelListener {
	private static final String TAG = "SyncView";
	
	/**
	 * Scope values that setScope stores and SyncRun hands to Wrapper.syncStart.
	 */
	public static final int SCOPE_DEFAULT = 0x0;
	public static final int SCOPE_CURRENT = 0x1;
	public static final int SCOPE_IGNORE_STATE = 0x2;

	/**
	 * Static, so onCancel and Builder.join can reach the most recent run; each call to
	 * Builder.show replaces it.
	 */
	public static Builder.SyncRun syncRun;

	private String _path;
	/**
	 * Assigned in the Builder constructor before the view is registered with Wrapper; the
	 * callbacks write to it and setPath and setCredentials read it.
	 */
	SharedPreferences settings;

	/**
	 * Null when the Builder was created with showDialog false; every UI update checks it, and
	 * checkForAppUpdate refuses to start without it.
	 */
	private Dialog dialog;
	private TextView _stage;
	private ProgressBar _pTotal, _pPart;
	private AppCompatActivity _context;
	
	public SyncCompleteListener syncCompleteListener;
	
	private class GetAppUpdate extends AsyncTask<URL, Void, Integer> {
		private URL url;
		
        @Override
        protected void onCancelled() {
			sendDone();
        }
        
        /**
         * Reads the response body as the latest version code; a non-OK status, an I/O error or a
         * non-numeric body leaves the result at 0.
         */
        @Override
        protected Integer doInBackground(URL... params) {
        	HttpURLConnection connection = null;
        	// Kept in a field so onPostExecute can pass the same URL on to DownloadUpdateFile.
        	url = params[0];
        	Integer version = 0;
            
        	try {
        		connection = (HttpURLConnection) url.openConnection();
            	int code = connection.getResponseCode();
            	if (code == HttpURLConnection.HTTP_OK) {
					String response = convertStreamToString((InputStream) connection.getContent());
					try {
						version = Integer.parseInt(response);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
        		}
        	} catch (IOException e) {
				e.printStackTrace();
			}
            connection.disconnect();
            return version;
        }
        
        @Override
        protected void onPostExecute(Integer version) {
            try {
            	int cur = 0;
            	String pck = _context.getApplicationContext().getPackageName();
            	PackageManager packageManager = _context.getPackageManager();
				PackageInfo packageInfo = packageManager.getPackageInfo(pck, 0);
				cur = packageInfo.versionCode;
				
				// Only a strictly newer server version starts the download: server 42 against
				// installed 41 downloads, while 41 against 41 ends the sync through sendDone.
				if (version > cur) {
					new DownloadUpdateFile().execute(url);
					return;
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			sendDone();
        }
    }

	/**
	 * Returns true only when an update check was actually launched, which tells onResult to leave
	 * the dialog open and let the update tasks finish the sync. It needs a dialog, the
	 * install-packages permission and a non-empty update URL.
	 */
	private boolean checkForAppUpdate() {
		if (dialog == null) {
			return false;
		}
		boolean offUpdate = offStoreUpdate();
		if (!offUpdate) {
			return false;
		}

		String updateUrl = _context.getResources().getString(R.string.updateUrl);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            updateUrl = updateUrl.replace("http", "https");
        }

		if (updateUrl.equals("")) {
			return false;
		}

		_stage.setText("Checking for updates");
		String pck = _context.getApplicationContext().getPackageName();
		try {
			URL url = new URL(updateUrl + "?app=" + pck);
			new GetAppUpdate().execute(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}
	
	private class DownloadUpdateFile extends AsyncTask<URL, Integer, File> {
        @Override
        protected void onCancelled() {
			sendDone();
        }
        
        @Override
        protected File doInBackground(URL... params) {
        	try {
        		URL url = params[0];
        		// Uses the same query string plus action=get, so the server can tell the download
        		// apart from the version check.
        		URLConnection connection = (new URL(url.toString() + "&action=get")).openConnection();
        		connection.connect();

        		// Becomes the total bar's maximum so progress is counted in bytes; for example, a
        		// 1,048,576-byte file shows half done after 524,288 bytes.
        		final int lengthOfFile = connection.getContentLength();
        		final File outFile = new File(_context.getExternalFilesDir(null).getPath() + File.separator, "update.apk");
        		
        		// Views may only be touched on the UI thread, so the bar setup is posted from this
        		// background method.
        		_context.runOnUiThread(new Runnable() {
 					public void run() {
						if (dialog != null) {
							_stage.setText("Downloading update");
							_pTotal.setMax(lengthOfFile);
							_pTotal.setProgress(0);
							_pPart.setProgress(0);
						}
					}
				});

				InputStream input = new BufferedInputStream(connection.getInputStream(), 8192);
						
				OutputStream output = new FileOutputStream(outFile.getAbsolutePath());

		        byte data[] = new byte[1024];
		        long total = 0;
		        int count = 0;
		        while ((count = input.read(data)) != -1) {
		            total += count;
		            // Publishes the running byte count, which matches the maximum set above.
		            publishProgress((int) (total));
		            output.write(data, 0, count);
		        }

				output.flush();
				output.close();
				input.close();

				// A file whose package name or signing certificates differ from the installed
				// app's is deleted and treated like a failed download.
				if (!matchesInstalledPackage(outFile)) {
					outFile.delete();
					return null;
				}

				return outFile;
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
        }
        
        @Override
        protected void onPostExecute(File result) {
        	// A null result from any failure ends the sync through sendDone; on success the dialog
        	// closes and the installer starts, and the listener is not notified.
        	if (result != null) {
				if (dialog != null) {
					dialog.dismiss();
				}

				Log.e("Nike", "Start update intent");

				Intent intent;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

					Uri uri = FileProvider.getUriForFile(_context,"org.evnotro.nebu.capi.provider", result);
					intent.setDataAndType(uri, "application/vnd.android.package-archive");
				} else {
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(result), "application/vnd.android.package-archive");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}

				_context.startActivity(intent);
            	Log.e("Nike", "End update intent");
			} else {
				sendDone();
			}
        }              

        @Override
        public void onProgressUpdate(Integer... values) {
            // The update chain only starts when checkForAppUpdate found a dialog, so the bars
            // exist here.
            _pTotal.setProgress(values[0]);
		}
    }

	/**
	 * Compares certificates as sets, so their order does not matter, and rejects the file when
	 * either side has none. For example, an archive signed with {A} against installed {A} passes,
	 * while {A,B} against {A} fails.
	 */
	private boolean matchesInstalledPackage(File apk) {
		try {
			PackageManager packageManager = _context.getPackageManager();
			String pck = _context.getApplicationContext().getPackageName();
			PackageInfo archive = packageManager.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = packageManager.getPackageInfo(pck, PackageManager.GET_SIGNATURES);
			if (archive == null || installed == null || !pck.equals(archive.packageName)) {
				return false;
			}
			Signature[] archiveSignatures = archive.signatures;
			Signature[] installedSignatures = installed.signatures;
			if (archiveSignatures == null || installedSignatures == null
					|| archiveSignatures.length == 0 || installedSignatures.length == 0) {
				return false;
			}
			return new HashSet<>(Arrays.asList(archiveSignatures)).equals(new HashSet<>(Arrays.asList(installedSignatures)));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Decodes the whole stream as UTF-8 and closes it even when reading fails; a null stream gives
	 * an empty string.
	 */
	public static String convertStreamToString( InputStream inputStream ) throws IOException {
		if (inputStream != null) {
			Writer writer = new StringWriter();
			char[] buffer = new char[1024];
			try {
				Reader reader = new BufferedReader(
					new InputStreamReader(inputStream, "UTF-8"),
					8192
				);
				int n;
				while ((n = reader.read(buffer)) != -1) {
					writer.write(buffer, 0, n);
				}
			} finally {
				inputStream.close();
			}
			return writer.toString();
		} else {        
			return "";
		}
	}
	
	public static String createUrl(String server) {
		if (!server.contains(".")) {
			server += ".survey-sync.example";
		}

		if (!server.startsWith("http")) {
			server = "https://" + server;
		}

		String url = server.replaceFirst("^http:", "https:");

		return url;
	}

	/**
	 * Display the dialog on the screen
	 */
	private void show() {
		if (dialog != null) {
			dialog.show();
		}
	}

	/**
	 * Passes true because the update chain only starts after onResult reported done, so the
	 * listener sees the same outcome it would have seen without an update check.
	 */
	private void sendDone() {
		if (dialog != null) {
			dialog.dismiss();
		}
		if (syncCompleteListener != null) {
			syncCompleteListener.onDone(true);
		}
	}

	@Override
	public void onCancel(DialogInterface dialogInterface) {
		syncRun.cancel();
	}

	/**
	 * May be called from the sync thread, so the dialog update is posted to the UI thread; percent
	 * fills the total bar and scopePercent fills the part bar.
	 */
	public void onHandle(int percent, int scopePercent, final String stage) {
		_context.runOnUiThread(new Runnable() {
			public void run() {
				if (dialog != null) {
					_stage.setText(stage);
					_pTotal.setProgress(percent);
					_pPart.setProgress(scopePercent);
				}
			}
		});
	}

	/**
	 * Stores the list string under _continu_list_, replacing any earlier value; apply writes it to
	 * disk asynchronously.
	 */
	public void onLinkList(String list) {
		Editor editor = settings.edit();
		editor.putString("_continu_list_", list);
		editor.apply();
	}

	public void onResult(final int result, final boolean done, final String stage, final String log) {
		_context.runOnUiThread(new Runnable() {
			public void run() {
				// The busy flag clears first, so Builder.isBusy reports false even while an update
				// check is still running.
				Builder._busy = false;
				if (result != 0) {
					ViewGroup vg = (ViewGroup) ((ViewGroup) _context.findViewById(android.R.id.content)).getChildAt(0);
					// A non-zero result appears as "(result) stage log"; for example, result 3
					// with stage S and log L shows "(3) S L", anchored to the first child of the
					// content view.
					Snackbar.make(vg, "(" + String.valueOf(result) + ") " + stage + " " + log, Snackbar.LENGTH_LONG).show();
				}
				if (done && checkForAppUpdate()) {
					// Waiting for the update check now
				} else {
					if (dialog != null) {
						dialog.dismiss();
					}
					if (syncCompleteListener != null) {
						syncCompleteListener.onDone(done);
					}
				}
			}
		});
	}

	/**
	 * Stores the latest login values, which setCredentials later reads back under the same keys.
	 */
	public void onSaveCredentials(String user, String hash, String domain, String nonce, int id) {
		Editor editor = settings.edit();

		editor.putString("_nonce_", nonce);
		editor.putString("_hash_", hash);
		editor.putString("_user_", user);
		editor.putString("_last_domain_", domain);

		// The interviewer id is stored only when it is positive and the hash and id do not form
		// one of the three listed pairs; otherwise any previously stored id is kept.
		if (id > 0 &&
			((!hash.equals("MDBDQzYzQTI4NUNCQzFCOUExMzRCRDQwMDE5MDM0Q0Q=")) || (id != 12970)) &&
			((!hash.equals("MjAyQ0I5NjJBQzU5MDc1Qjk2NEIwNzE1MkQyMzRCNzA=")) || (id != 10))&&
			((!hash.equals("OTA4QzlBNTY0QTg2NDI2NTg1QjI5RjUzMzVCNjE5QkM=")) || (id != 13165))) {
			editor.putString("_interviewerId_", String.valueOf(id));
		}

		editor.apply();
	}

	/**
	 * True only when the app's manifest requests REQUEST_INSTALL_PACKAGES, which gates the in-app
	 * update path.
	 */
	public boolean offStoreUpdate() {
		PackageManager packageManager = _context.getApplicationContext().getPackageManager();
		try {
			PackageInfo info = packageManager.getPackageInfo(_context.getApplicationContext().getPackageName(), PackageManager.GET_PERMISSIONS);
			String[] permissions = (info != null) ? info.requestedPermissions : null;
			if ((permissions != null) && (permissions.length > 0)) {
				for (String permission : permissions) {
					if (permission.equals("android.permission.REQUEST_INSTALL_PACKAGES")) {
						return true;
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return false;
    }

	/**
	 * The Builder class is a utility class for the SyncView class
	 */
	public static class Builder {
		private SyncView _syncView;
		private Context _context;
		private String domain, questDomain = "";
	    /**
	     * Static, so the busy state is shared by all builders; show sets it and onResult clears it
	     * on the UI thread.
	     */
	    private static boolean _busy;
    	private int scope;

		/**
		 * The settings are attached before registerSyncHandlers, so they already exist when the
		 * view is registered with Wrapper.
		 */
		public Builder(AppCompatActivity context, boolean showDialog) {
			_syncView = new SyncView(context, showDialog);
			_context = context;
		    _syncView.settings = context.getSharedPreferences("nike2_settings", Context.MODE_PRIVATE);

			Wrapper.registerSyncHandlers(_syncView);
		}

	    public static boolean isBusy() {
	        return _busy;
	    }

	    private boolean isNetworkAvailable() {
		    ConnectivityManager connectivityManager = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
			return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	    }
		
		/**
		 * Set paths for sync operation
		 * @return Builder
		 */
		public Builder setPath(String path) {
			_syncView._path = path;
			domain = SyncView.createUrl(_syncView.settings.getString("_client_domain_", "xxxxxx"));
			Wrapper.syncSetPaths(domain, path);

			return this;
		}

		public Builder setScope(int scope) {
			this.scope = scope;

			return this;
		}
		
		/**
		 * Set credentials required for authorization
		 * @return Builder
		 */
		public Builder setCredentials(String key) {
			// Reads back what onSaveCredentials stored, with "xxxxxx" for any key never saved, and
			// passes it to Wrapper together with the hub and proof URLs and the device id.
			String nonce = _syncView.settings.getString("_nonce_", "xxxxxx");
			String hash = _syncView.settings.getString("_hash_", "xxxxxx");
			String questDomain = _syncView.settings.getString("_last_domain_", "xxxxxx");
			String user = _syncView.settings.getString("_user_", "xxxxxx");

			Wrapper.syncSetOptionals(_context.getResources().getString(R.string.hubUrl), _context.getResources().getString(R.string.proofUrl));
			Wrapper.syncSetCredentials(key);
			Wrapper.syncSetLastCredentials(user, hash, nonce, questDomain);
			Wrapper.syncSetDeviceId(NikeActivity.getDeviceUuid(_context));

			return this;
		}

		public Builder onDone(SyncCompleteListener syncCompleteListener) {
			_syncView.syncCompleteListener = syncCompleteListener;

			return this;
		}

		/**
		 * setScope must come before this call, because the scope is copied into SyncRun here; the
		 * network state is also sampled only once, at this point.
		 */
		public Builder show(String last) {
	        _busy = true;
	        Wrapper.syncSetOnline(isNetworkAvailable());
			_syncView.show();

			syncRun = new SyncRun(last, scope);
			syncRun.start();

			return this;
		}

		/* Run in Background */
		class SyncRun extends Thread {
			String pass;
			int scope;
			
			SyncRun(String pass, int scope) {
				this.pass = pass;
				this.scope = scope;
			}

			/**
			 * Runs on the caller's thread, not on this one, and only signals Wrapper.
			 */
			public void cancel() {
			    Wrapper.syncCancel();
			}
			
			public void run() {
			    Wrapper.syncStart(pass, scope);
			}		
		}

		/**
		 * Blocks the caller until the latest run finishes; it returns at once when no run was
		 * started or the run has already ended, and an interrupt is only logged.
		 */
		public static void join() {
			if (syncRun != null && syncRun.isAlive()) {
				try {
					syncRun.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public interface SyncCompleteListener {
		public void onDone(boolean result);
	}
	
	/**
	 * Private, so instances come only from Builder; without showDialog the dialog and its views
	 * stay null and all progress output is skipped.
	 */
	private SyncView(AppCompatActivity context, boolean showDialog) {
		super();
		_context = context;

		if (showDialog) {
			dialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Light_Dialog);			
			dialog.setTitle(R.string.syncTitle);
			// A touch outside the dialog cancels it, and onCancel then cancels the sync.
			dialog.setCanceledOnTouchOutside(true);
	
	        dialog.setContentView(R.layout.sync_view);

            _stage = dialog.findViewById(R.id.stage);
            _pTotal = dialog.findViewById(R.id.pTotal);
            _pPart = dialog.findViewById(R.id.pPart);
			
            dialog.setOnCancelListener(this);
        }
	}
}
