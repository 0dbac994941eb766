package dalvevo.ETAppLock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.ixvivel.AdHelper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Executor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.db.DBManager;
import dalvevo.ETAppLock.plug.PlugBean;
import plugserver.PlugCatalogServer;

@RunWith(RobolectricTestRunner.class)
public class PlugActivityTest {
	private HttpServer server;

	@Before
	public void startCatalogueServer() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			@Override
			public void execute(Runnable command) {
				command.run();
			}
		});
		server = PlugCatalogServer.start(new File("stubs/plugserver/plugs"), 0);
		MainApplication.getInstance().sp_data.edit().putString("params_plug_url",
				"http://127.0.0.1:" + server.getAddress().getPort() + "/xml/lock/plug.jsp").commit();
	}

	@After
	public void stopCatalogueServer() {
		server.stop(0);
	}

	private PlugActivity openPlugList() {
		PlugActivity activity = Robolectric.buildActivity(PlugActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private int plugRows() {
		SQLiteDatabase db = new DBManager(MainApplication.getInstance()).getDatabase(true);
		Cursor c = db.rawQuery("SELECT COUNT(*) FROM plug WHERE image IS NOT NULL", null);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		db.close();
		return n;
	}

	@Test
	public void catalogueFromServerFillsPlugTableAndList() {
		PlugActivity activity = openPlugList();

		assertEquals(2, plugRows());
		assertEquals(1, MainApplication.getInstance().sp_data.getInt("params_plug_ver", 0));
		GridView grid = (GridView) activity.findViewById(R.id.main_plugList);
		assertEquals(4, grid.getAdapter().getCount());
		PlugBean plug = (PlugBean) grid.getAdapter().getItem(3);
		assertEquals("dalvevo.ETClockLock", plug.getPackageName());
		assertEquals("dalvevo.ETClockLock.ClockLockActivity", plug.getClassName());
		assertEquals("时钟锁", plug.getName());
		assertNotNull(plug.getImage());
		assertEquals(true, ((PlugBean) grid.getAdapter().getItem(0)).isUnlocked());
	}

	@Test
	public void catalogueNotNewerThanStoredVersionChangesNothing() {
		MainApplication.getInstance().sp_data.edit().putInt("params_plug_ver", 1).commit();
		PlugActivity activity = openPlugList();

		assertEquals(0, plugRows());
		assertEquals(2, ((GridView) activity.findViewById(R.id.main_plugList)).getAdapter().getCount());
	}

	@Test
	public void catalogueBrokenOffMidwayKeepsThePlugTable() throws Exception {
		openPlugList();
		File plugs = Files.createTempDirectory("plugs").toFile();
		for (File f : new File("stubs/plugserver/plugs").listFiles())
			Files.copy(f.toPath(), new File(plugs, f.getName()).toPath());
		Files.write(new File(plugs, "catalog.properties").toPath(), "verId=2\n".getBytes("UTF-8"));
		// A control character is not allowed in XML, so the parse stops at the second plug.
		Files.write(new File(plugs, "2.properties").toPath(), "name=\\u0001\n".getBytes("UTF-8"));
		HttpServer broken = PlugCatalogServer.start(plugs, 0);
		try {
			MainApplication.getInstance().sp_data.edit().putString("params_plug_url",
					"http://127.0.0.1:" + broken.getAddress().getPort() + "/xml/lock/plug.jsp").commit();
			openPlugList();
		} finally {
			broken.stop(0);
		}

		assertEquals(2, plugRows());
		assertEquals(1, MainApplication.getInstance().sp_data.getInt("params_plug_ver", 0));
	}

	@Test
	public void outsidePlugIsUsedFromTheListForFivePoints() {
		PackageInfo info = new PackageInfo();
		info.packageName = "dalvevo.ETClockLock";
		shadowOf(MainApplication.getInstance().getPackageManager()).installPackage(info);
		AdHelper.setBalance(5);
		PlugActivity activity = openPlugList();
		pickOption(activity, 3, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		MainApplication app = MainApplication.getInstance();
		assertEquals(0, AdHelper.getBalance());
		assertEquals("dalvevo.ETClockLock", app.sp_data.getString("params_password_type", null));
		assertEquals("dalvevo.ETClockLock/dalvevo.ETClockLock.ClockLockActivity", app.lockServiceStatus.subtitle);
		GridView grid = (GridView) activity.findViewById(R.id.main_plugList);
		assertEquals(true, ((PlugBean) grid.getAdapter().getItem(3)).isUnlocked());
	}

	@Test
	public void plugNotInstalledOffersItsDownloadAndItsInfo() {
		PlugActivity activity = openPlugList();
		Intent download = pickOption(activity, 3, 0);
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("/xml/lock/2.apk", download.getData().getPath());
		Intent info = pickOption(activity, 3, 1);
		assertEquals("dalvevo.ETClockLock", ((PlugBean) info.getSerializableExtra("plug")).getPackageName());
	}

	private static Intent pickOption(PlugActivity activity, int position, int option) {
		GridView grid = (GridView) activity.findViewById(R.id.main_plugList);
		grid.performItemClick(grid.getChildAt(position), position, position);
		((LinearLayout) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(option)
				.performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void installingAPlugReListsItAsInstalled() {
		PlugActivity activity = openPlugList();
		GridView grid = (GridView) activity.findViewById(R.id.main_plugList);
		assertEquals(false, ((PlugBean) grid.getAdapter().getItem(3)).isSecured());

		PackageInfo info = new PackageInfo();
		info.packageName = "dalvevo.ETClockLock";
		shadowOf(activity.getPackageManager()).installPackage(info);
		activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:dalvevo.ETClockLock")));
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(true, ((PlugBean) grid.getAdapter().getItem(3)).isSecured());
	}
}
