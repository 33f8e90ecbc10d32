/*
 * The app's main screen. It lists the questionnaires found under a content directory, chosen by
 * storage permission, and shows the picked one in an overview. It starts QuestionnaireActivity,
 * either fresh or from a restore point, and runs syncs through SyncView. Public static fields hold
 * the user, the content path and the loaded questionnaire. onCreate installs the list adapter
 * before onResume calls checkBasePath. That call sets basepath, then either rebuilds the list or
 * only refreshes results. updateResults then matches the saved questionnaire code against the
 * adapter's list.
 */
package org.evnotro.nike2;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.evnotro.nike2.addons.DeviceUuidFactory;
import org.evnotro.nike2.addons.OverviewLayout;
import org.evnotro.nike2.addons.QuestionnaireAdapter;
import org.evnotro.nike2.addons.Wrapper;
import org.evnotro.nike2.structures.Questionnaire;
import org.evnotro.nike2.structures.RestorePoint;
import org.evnotro.nike2.views.SyncView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * The activity is also the LocationListener that getGPS registers for updates, but its location
 * callbacks ignore what they receive.
 */
public class NikeActivity extends AppCompatActivity
		implements ActivityCompat.OnRequestPermissionsResultCallback, LocationListener
{

	/**
	 * Taken in onCreate from the USER intent extra, or empty when that extra is absent, and passed
	 * to every sync as credentials.
	 */
	public static String user;
	/**
	 * Refreshed from Wrapper.isSelfCompletion each time a questionnaire is loaded.
	 */
	public static boolean selfCompletion = false;

	/**
	 * Content directory: the internal or external files dir with CONTENT_PATH appended, set by
	 * checkBasePath or by the storage permission result.
	 */
	public static String basepath;
	/**
	 * Path from the previous check or saved state; when basepath differs from it, the
	 * questionnaire list is rebuilt rather than just refreshed.
	 */
	public String oldBasePath;
	// Storage is asked for once per screen, so a lasting denial does not ask again on each resume.
	private boolean storageAsked = false;

	// Receives the location updates requested from the static getGPS
	private static NikeActivity that = null;

	public static String hash;
	public static int ProtocolVersion;
	/**
	 * Appended to both candidate storage directories; it is not assigned in this class.
	 */
	public static String CONTENT_PATH;

	/**
	 * When set before onCreate, a new linkedItems map is created there and the weblink menu item
	 * is shown.
	 */
	public static boolean useLinks = false;
	public static Map<String, String> linkedItems = null;
	/**
	 * Cleared when the content path changes or when its file no longer exists under the current
	 * path.
	 */
	public static Questionnaire loadedQuestionnaire = null;
	/**
	 * Refreshed by updateResults; it backs the resume list and decides whether the summary menu
	 * item is visible.
	 */
	private RestorePoint[] restorePoints;

	/**
	 * Kept as a field so a click in its list can dismiss it.
	 */
	private androidx.appcompat.app.AlertDialog resumeDialog;

	private OverviewLayout overviewLayout;

	private ListView _questList;

	/**
	 * Code of the selected questionnaire, with empty meaning none; saved and restored under the
	 * key "currentIndex".
	 */
	private String currentQuest;

	/**
	 * Created lazily from the first context passed to getDeviceUuid, then reused for the rest of
	 * the process.
	 */
	public static DeviceUuidFactory deviceUuidFactory = null;

	/**
	 * Shows one row per restore point with its name and timestamp; getItem and getItemId both just
	 * return the position.
	 */
	public class ResumeListAdapter extends BaseAdapter
	{
		private RestorePoint[] restorePoints;
		private Context mContext;
		private LayoutInflater inflator;

		public ResumeListAdapter(Context context, RestorePoint[] r)
		{
			super();
			restorePoints = r;
			mContext = context;
			inflator = (LayoutInflater)mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount()
		{
			return restorePoints.length;
		}

		@Override
		public Object getItem(int i)
		{
			// Returns the position rather than the restore point, so click handlers index the
			// restore point array directly.
			return i;
		}

		@Override
		public long getItemId(int i)
		{
			return i;
		}

		@Override
		public View getView(final int index, View view, ViewGroup parent)
		{
			MainListHolder holder;
			// Reuses a recycled row through its tag holder and only inflates list_resume when no
			// row is offered.
			if (view == null)
			{
				holder = new MainListHolder();
				view = inflator.inflate(R.layout.list_resume, parent, false);
				holder.name = view.findViewById(R.id.name);
				holder.stamp = view.findViewById(R.id.stamp);
				view.setTag(holder);
			}
			else
				holder = (MainListHolder)view.getTag();
			
			holder.name.setText(restorePoints[index].name);
			// Padding is applied again on every bind, recycled rows included.
			holder.name.setPadding(20, 20, 20, 20);
			holder.stamp.setText(restorePoints[index].timeStamp);
			return view;
		}

		class MainListHolder
		{ 
			private TextView name;
			private TextView stamp;
		}
	}

	/**
	 * For example, SDK 33 with release "13" gives "Android: 33 (13)".
	 */
	public static String getAndroidVersion()
	{
		String v = Build.VERSION.RELEASE;
		int version = Build.VERSION.SDK_INT;
		String versionName =  "Android: " + version + " (" + v + ")";
		return versionName;
	}

	/**
	 * Returns latitude, longitude and accuracy as strings; "-1000" in all three means no fix. That
	 * happens without a GPS feature, without fine location permission, or when no enabled provider
	 * has a last known location.
	 */
	public static String[] getGPS(final Activity activity)
	{
		String[] ret =new String[3];
		
		if (!activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS))
		{
			ret[2] = "-1000";
			ret[1] = "-1000";
			ret[0] = "-1000";
			return ret;
		}
		LocationManager mlocManager = (LocationManager)
				activity.getSystemService(Context.LOCATION_SERVICE);
		// Only enabled providers are listed, so a disabled one is never queried.
		List<String> providers = mlocManager.getProviders(true);
		
		if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
		{	
			// The permission is requested only when no rationale is due; in both cases this call
			// returns no fix.
			if (!ActivityCompat.shouldShowRequestPermissionRationale(activity,   
								   Manifest.permission.ACCESS_FINE_LOCATION))
			{ 
				ActivityCompat.requestPermissions(activity,
										  new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
										  ASK_PERMISSIONS_GPS);
			}
				ret[2] = "-1000";
				ret[1] = "-1000";
				ret[0] = "-1000";
				return ret;
		}
				
		Location location = null;
			
		// Walks the enabled providers from last to first and stops at the first one with a cached
		// fix.
		for (int i = providers.size() - 1;i >= 0; i--)
		{
			location = mlocManager.getLastKnownLocation(providers.get(i));
			if (location != null) 	
				break;
		}

		if (location != null) 
		{
			ret[0] = String.valueOf(location.getLatitude());
			ret[1] = String.valueOf(location.getLongitude());	
			ret[2] = String.valueOf(location.getAccuracy());
			return ret;
		}
		else
		if (providers.size() > 0)
			mlocManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, that);
		ret[2] = "-1000";
		ret[1] = "-1000";
		ret[0] = "-1000";
		return ret;
	}

	/**
	 * Every caller shares the one factory, so the UUID comes from the context of the first call.
	 */
	public static String getDeviceUuid(final Context context)
	{
		if (deviceUuidFactory == null)
			deviceUuidFactory = new DeviceUuidFactory(context);
		return deviceUuidFactory.getDeviceUuid().toString();
	}

	/**
	 * Closes the native questionnaire only when a different code was loaded before, so picking the
	 * same one again skips the close. The Runnable is run directly, so loading happens on the
	 * calling thread before the drawer closes. The title and overview are then set, and getGPS may
	 * request permission or updates.
	 */
	private void loadQuestionnaire(final Questionnaire q)
	{
		androidx.appcompat.app.ActionBar a = getSupportActionBar();
		if (loadedQuestionnaire != null && !loadedQuestionnaire.code.equals(q.code))
			Wrapper.closeQuestionnaire();
		loadedQuestionnaire = q;
		new Runnable()
		{

			@Override
			public void run()
			{
				Wrapper.loadQuestionnaire(loadedQuestionnaire.fileName);
				selfCompletion = Wrapper.isSelfCompletion();
			}
		}.run();
		((DrawerLayout)findViewById(R.id.drawer_layout)).closeDrawer(findViewById(R.id.left_drawer));
		if (a != null)
			a.setTitle(loadedQuestionnaire.title);
		overviewLayout.setQuestionnaire(loadedQuestionnaire);
		getGPS(this);
	}

	/**
	 * A declared READ_MEDIA_IMAGES permission in the manifest marks the alternative external path
	 * as usable. When a storage request is made, the method returns early and
	 * onRequestPermissionsResult finishes the path change.
	 */
	private void checkBasePath()
	{
		PackageManager pm = getPackageManager();
		PackageInfo pi;
		Boolean versionAllowsAlternative = false;
		
		try {
			pi = pm.getPackageInfo(this.getPackageName(), PackageManager.GET_PERMISSIONS);
			String[] permissions = pi != null ? pi.requestedPermissions : null;
			if (permissions != null && permissions.length > 0) 
				for (String permission : permissions)
					if (permission.equals("android.permission.READ_MEDIA_IMAGES")) 
					{
						versionAllowsAlternative = true;
						break;
					}
		}
		catch (PackageManager.NameNotFoundException e)
		{
			// If the package lookup fails, the method goes on as if READ_MEDIA_IMAGES were not
			// declared.
			e.printStackTrace();
		}



		// Without write permission, the internal files dir is used when READ_MEDIA_IMAGES is not
		// declared, the permission was asked for already or a rationale is due; otherwise the
		// request is made below API 30, and from API 30 the external files dir is used.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
		{
			if (!versionAllowsAlternative || storageAsked ||
					ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
			{
				basepath = getFilesDir().getAbsolutePath() + File.separator + CONTENT_PATH;
			}
			else
			{
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
				{
					// The path is set once the permission result arrives
					storageAsked = true;
					ActivityCompat.requestPermissions(this,
											  new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
											  ASK_PERMISSIONS_EXTERNAL_STORAGE);
					return;
				}
				else
					basepath = getExternalFilesDir(null).getPath() + File.separator + CONTENT_PATH;
			}
		}
		else
			basepath = getExternalFilesDir(null).getPath() + File.separator + CONTENT_PATH;


		// The first check always rebuilds the list, because oldBasePath starts empty unless it was
		// restored from saved state.
		onPathChanged(!basepath.equals(oldBasePath));
		oldBasePath = basepath;
		// Drops the selection if its file is gone under the current path, for example after a sync
		// removed it.
		if (loadedQuestionnaire != null
				&& !Wrapper.exists(loadedQuestionnaire.fileName))
			loadedQuestionnaire = null;
	}

	/**
	 * With reinit, rebuilds the list, clears the selection and title, and closes the native
	 * questionnaire; otherwise it only refreshes restore points and the overview.
	 */
	private void onPathChanged(boolean reinit)
	{
		if (reinit)
		{
			updateQuestionnaires(basepath);
			currentQuest = "";
			loadedQuestionnaire = null;
			Wrapper.closeQuestionnaire();
			androidx.appcompat.app.ActionBar a = getSupportActionBar();
			if (a != null)
				a.setTitle("");
		}
		else
			updateResults();
	}

	/**
	 * Request codes that tell the permission callbacks apart; the GPS result has no case and goes
	 * to the default branch.
	 */
	private static final int ASK_PERMISSIONS_EXTERNAL_STORAGE = 1001;
	private static final int ASK_PERMISSIONS_GPS = 1002;

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		switch (requestCode)
		{
			case ASK_PERMISSIONS_EXTERNAL_STORAGE:
				// An empty result array, as on a cancelled request, counts as a denial and selects
				// internal storage.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
					basepath = getExternalFilesDir(null).getPath() + File.separator + CONTENT_PATH;
				}
				else
				{
					basepath = getFilesDir().getAbsolutePath() + File.separator + CONTENT_PATH;
				}
				onPathChanged(!basepath.equals(oldBasePath));
				break;			
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}


	/**
	 * Recursively hands every file under the path to the media scanner so the files become visible
	 * through the media store. The completion callback does nothing, and subfolders are visited
	 * only when the first listing succeeded.
	 */
	public static void rescanFolder(final String path,
									final Context context)
	{
		File[] files = new File(path).listFiles(new FileFilter()
		{
			@Override
			public boolean accept(File pathname)
			{
				return pathname.isFile();
			}
		});
		if (files != null)
		{
			String[] p = new String[files.length];
			for (int i = 0; i < files.length;i++)
				p[i] = files[i].getAbsolutePath();
			MediaScannerConnection.scanFile(context.getApplicationContext(),
											p,
											null,
											new MediaScannerConnection.OnScanCompletedListener()
			{
				@Override
				public void onScanCompleted(String scannedPath, Uri uri)
				{
				}
				
			});
			File[] folders = new File(path).listFiles(new FileFilter()
			{
				@Override
				public boolean accept(File pathname)
				{
					return pathname.isDirectory();
				}
			});
			for (int i = 0;i < folders.length;i++)
			{
				String folder = folders[i].getAbsolutePath();
				rescanFolder(folder, context);
			}
		}
	}

	/**
	 * When a sync is already running, only the refresh spinner is stopped. On success the content
	 * folder is rescanned, and the list and results are refreshed whenever the swipe layout
	 * exists.
	 */
	private void startSync()
	{
		Wrapper.nativeLog("Start Sync");
		if (!SyncView.Builder.isBusy())
			new SyncView.Builder(this, false)
		.setCredentials(user)
		.onDone(new SyncView.SyncCompleteListener()
		{

			@Override
			public void onDone(boolean success)
			{
				if (success)
					rescanFolder(basepath, NikeActivity.this);
				SwipeRefreshLayout srl = findViewById(R.id.swiperefresh);
				if (srl != null)
				{
					updateQuestionnaires(basepath);
					srl.setRefreshing(false);
					updateResults();
				}
			}
		})
		.setScope(SyncView.SCOPE_DEFAULT)
		.setPath(basepath)
		.show("");
		else
		{
			SwipeRefreshLayout srl = findViewById(R.id.swiperefresh);
			if (srl != null)
				srl.setRefreshing(false);
		}
	}

	/**
	 * Replaces the adapter's list with what Wrapper finds under the given path and redraws it.
	 */
	private void updateQuestionnaires(String path)
	{
		((QuestionnaireAdapter)_questList.getAdapter()).questionnaires =
				Wrapper.getQuestionnaires(path);
		((QuestionnaireAdapter)_questList.getAdapter()).notifyDataSetChanged();
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// Wrapper.uninit runs after the default back handling.
		Wrapper.uninit();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nike);
		// Stored before any getGPS call, so there is a listener to register for location updates.
		that = this;
		if (useLinks)
			linkedItems = new HashMap<>();
		Intent intent = getIntent(); 
		user  = intent.hasExtra("USER") ? 
					intent.getStringExtra("USER") : "";
		// Picks the background for each orientation on every layout pass; the direct call below
		// covers the first draw.
		getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener()
		{
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
			{
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
					getWindow().getDecorView().setBackgroundResource(R.drawable.background_l);
				else
					getWindow().getDecorView().setBackgroundResource(R.drawable.background);
			}
		});
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			getWindow().getDecorView().setBackgroundResource(R.drawable.background_l);
		else
			getWindow().getDecorView().setBackgroundResource(R.drawable.background);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		_questList = findViewById(R.id.questionnaire_list);
		_questList.setAdapter(new QuestionnaireAdapter(this,
												   R.layout.list_questionnaire,
												   new 
												   ArrayList<Questionnaire>()));
		// Loads the tapped questionnaire and records its code, so updateResults can find it again
		// by code.
		_questList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				if (position != ListView.INVALID_POSITION)
				{
					loadQuestionnaire(((QuestionnaireAdapter)_questList.getAdapter()).questionnaires.get(position));
					currentQuest = ((QuestionnaireAdapter)_questList.getAdapter()).questionnaires.get(position).code;
				}
				else
					currentQuest = "";
				updateResults();
			}
		});
		overviewLayout = findViewById(R.id.Overview);
		FloatingActionButton fb = findViewById(R.id.startquestionnaire);
		fb.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// The button does nothing until a questionnaire is selected.
				if (loadedQuestionnaire == null)
					return;
				// A positive id marks a restore point left by a crash. OK resumes from it, No
				// deletes it and starts fresh, and cancelling starts nothing.
				int id = Wrapper.getRestoreFromCrashId();
				if (id > 0)
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(NikeActivity.this)
						.setMessage(R.string.RestoreLastQuest)
						.setPositiveButton(R.string.ok,
										   new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							Intent intent = new Intent(NikeActivity.this, QuestionnaireActivity.class);
							intent.putExtra("restoreId", String.valueOf(id));
							startActivity(intent);
						}
					});
					builder.setNegativeButton(R.string.no,
											  new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							Wrapper.removeRestorePoint(String.valueOf(id));
							Intent intent = new Intent(NikeActivity.this, QuestionnaireActivity.class);
							startActivity(intent);
						}
					});
					builder.setOnCancelListener(new DialogInterface.OnCancelListener()
					{

						@Override
						public void onCancel(DialogInterface dialog)
						{}
						
					});
					builder.show();
				}
				else
				{
					Intent intent = new Intent(NikeActivity.this, QuestionnaireActivity.class);
					startActivity(intent);
				}

			}
		});
		DrawerLayout dl = findViewById(R.id.drawer_layout);
		ActionBarDrawerToggle  actionBarDrawerToggle =
			new ActionBarDrawerToggle(this, 
				dl, toolbar, 
				R.string.drawer_open, R.string.drawer_close);

		dl.addDrawerListener(actionBarDrawerToggle);
		actionBarDrawerToggle.syncState();

		// Defaults used on a fresh start; saved state overrides both.
		currentQuest = "";
		oldBasePath = "";
		if (savedInstanceState != null)
		{
			currentQuest = savedInstanceState.getString("currentIndex", "");
			oldBasePath = savedInstanceState.getString("basePath", "");
		}

		// Pull-to-refresh starts the same default-scope sync as the load menu item.
		SwipeRefreshLayout srl = findViewById(R.id.swiperefresh);
		if (srl != null)
			srl.setOnRefreshListener(
				new SwipeRefreshLayout.OnRefreshListener()
			{
				@Override
				public void onRefresh()
				{
					startSync();
				}
			});
	}

	/**
	 * Fills the list from the saved path before checkBasePath. That way updateResults can match
	 * currentQuest even when the path is unchanged and the list is not rebuilt.
	 */
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		oldBasePath = savedInstanceState.getString("basePath");
		updateQuestionnaires(oldBasePath);
		currentQuest = savedInstanceState.getString("currentIndex", "");
		checkBasePath();
		rescanFolder(basepath, this);
		updateResults();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// The path is checked on every resume, so a storage permission change while away takes
		// effect here.
		checkBasePath();
		updateResults();
	}

	@Override
	public void onDestroy()
	{
		// getGPS registers this activity for location updates, so they end with it.
		((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		// Both keys are read back in onCreate and onRestoreInstanceState.
		outState.putString("currentIndex", currentQuest);
		outState.putString("basePath", basepath);
		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.nike, menu);
		return true;
	}

	/**
	 * When currentQuest is set, loadedQuestionnaire is looked up by code in the adapter's list,
	 * with the last match winning, or becomes null if none matches. An empty currentQuest leaves
	 * it unchanged.
	 */
	public void updateResults()
	{
		restorePoints = Wrapper.enumRestorePoints();
		if (!currentQuest.equals(""))
		{
			loadedQuestionnaire = null;
			for (Questionnaire q : ((QuestionnaireAdapter)_questList.getAdapter()).questionnaires)
			{
				if (q.code.equals(currentQuest))
					loadedQuestionnaire = q;
			}
			if (loadedQuestionnaire != null)
			{
				androidx.appcompat.app.ActionBar a = getSupportActionBar();
				if (a != null)
					a.setTitle(loadedQuestionnaire.title);
				overviewLayout.setQuestionnaire(loadedQuestionnaire);
			}
		}
		overviewLayout.updateResults();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Handle item selection
		switch (item.getItemId())
		{
			case R.id.menu_upload:
				// Asks for confirmation first, then syncs with SCOPE_IGNORE_STATE instead of the
				// default scope. Unlike startSync, it does not rebuild the questionnaire list
				// afterwards.
				androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
				builder.setMessage(R.string.dosync)
					.setPositiveButton(R.string.ok,
										   new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int id)
						{ 
							final SwipeRefreshLayout srl = findViewById(R.id.swiperefresh);
							if (srl != null)
								srl.setRefreshing(true);
							if (!SyncView.Builder.isBusy())
							{
								new SyncView.Builder(NikeActivity.this, false)
									 .setCredentials(user)
									 .onDone(new SyncView.SyncCompleteListener()
								{

									@Override
									public void onDone(boolean success)
									{
										if (success)
											rescanFolder(basepath, NikeActivity.this);
										if (srl != null)
										{
											srl.setRefreshing(false);
											updateResults();
										}
									}
								})
								.setScope(SyncView.SCOPE_IGNORE_STATE)
								.setPath(basepath)
								.show("");
							}
							else
							{
								if (srl != null)
									srl.setRefreshing(false);
							}
						}
					})
					.setNegativeButton(R.string.cancel, 
										   new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int id)
						{}
					}).show();
				return true;
			case R.id.menu_load:
				// The spinner is started by hand because a menu tap does not trigger the swipe
				// gesture.
				SwipeRefreshLayout refreshLayout = findViewById(R.id.swiperefresh);
				if (refreshLayout != null)
					refreshLayout.setRefreshing(true);
				startSync();
				return true;
			case R.id.menu_testmode:
				// Flips the current test mode; its menu item is always hidden in
				// onPrepareOptionsMenu.
				Wrapper.setTestMode(!Wrapper.inTestMode());
				return true;
			case R.id.menu_summary:
				androidx.appcompat.app.AlertDialog.Builder builder2 = new androidx.appcompat.app.AlertDialog.Builder(this);
				builder2.setTitle(R.string.ListResume);
				// A bare ListView in a dialog; a tap opens QuestionnaireActivity with that restore
				// point's id.
				ListView modeList = new ListView(this);
				modeList.setAdapter(new ResumeListAdapter(this, restorePoints));
				modeList.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{
					public void onItemClick(AdapterView<?> parent, View view, int position, long id)
					{
						if (resumeDialog.isShowing())
							resumeDialog.dismiss();
						Intent intent = new Intent(NikeActivity.this, QuestionnaireActivity.class);
						intent.putExtra("restoreId", restorePoints[position].id);
						startActivity(intent);
					}
				});
				builder2.setView(modeList);
				resumeDialog = builder2.create();
				resumeDialog.show();
				return true;
			case R.id.menu_weblink:
				startActivity(new Intent(this, LinkActivity.class));
				return true;
			case R.id.menu_info:
				startActivity(new Intent(this, InfoActivity.class));
				return true;
			case R.id.menu_close:
				finish();
				return true;
			case R.id.menu_online:
				// Toggles the "online" flag in the private "nike2_settings" preferences, which
				// onPrepareOptionsMenu shows as the item's check state.
				SharedPreferences p = getSharedPreferences("nike2_settings", MODE_PRIVATE);
				SharedPreferences.Editor e = p.edit();
				Boolean v = !p.getBoolean("online", false);
				e.putBoolean("online", v);
				e.apply();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		SharedPreferences p = getSharedPreferences("nike2_settings", MODE_PRIVATE);
		// Summary needs at least one restore point, and upload needs a loaded questionnaire.
		menu.findItem(R.id.menu_summary).setVisible(restorePoints != null && restorePoints.length > 0);
		menu.findItem(R.id.menu_upload).setVisible(loadedQuestionnaire != null);
		menu.findItem(R.id.menu_online).setChecked(p.getBoolean("online", false));
		menu.findItem(R.id.menu_weblink).setVisible(useLinks);
		menu.findItem(R.id.menu_testmode).setChecked(Wrapper.inTestMode());
		// Hidden on every prepare, even though its check state still mirrors Wrapper.inTestMode.
		menu.findItem(R.id.menu_testmode).setVisible(false);
		return true;
	}

	/**
	 * Updates are received but ignored; getGPS reads fixes through getLastKnownLocation instead.
	 */
	@Override
	public void onLocationChanged(Location location)
	{
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras)
	{
	}

	@Override
	public void onProviderEnabled(String provider)
	{
	}

	@Override
	public void onProviderDisabled(String provider)
	{
	}

}
