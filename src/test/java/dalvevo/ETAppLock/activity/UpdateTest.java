/*
 * Checks the update offer on the main screen, from the manual check button and in
 * CheckUpdateService, against a local HttpServer that serves a fixed byte body. Each test sets the
 * offered version through LicenseManager.setVersionInfo, and tearDown resets it to null so no
 * offer leaks into later tests. AsyncTask work runs inline, so the download finishes within the
 * click before the installer intent or the toast is checked.
 */
package dalvevo.ETAppLock.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.ixvivel.LicenseManager;
import com.ixvivel.VersionInfo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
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
import org.robolectric.shadows.ShadowToast;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.service.CheckUpdateService;

/** Issue 14: the update check on the main screen and in the daily service. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	/**
	 * The body the server returns; the downloaded file must match it byte for byte.
	 */
	private static final byte[] APK = "PK-new-version".getBytes();
	private HttpServer server;
	private String url;

	@Before
	public void setUp() throws IOException {
		// Runs each task at once on the calling thread, like a direct executor.
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			@Override
			public void execute(Runnable command) {
				command.run();
			}
		});
		// Port 0 lets the system pick a free port, and the url is built from the real port once
		// the server has started.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/ETAppLock.apk", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				// The declared length equals the body length, so the response is complete when the
				// exchange closes.
				exchange.sendResponseHeaders(200, APK.length);
				exchange.getResponseBody().write(APK);
				exchange.close();
			}
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ETAppLock.apk";
	}

	@After
	public void tearDown() {
		server.stop(0);
		LicenseManager.setVersionInfo(null);
	}

	private MainActivity start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Idling lets the startup update check show its dialog before the test looks for it.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void offeredVersionIsShownAndItsPackageDownloadedForTheInstaller() throws IOException {
		// The description contains "(br/)", which the dialog shows as a line break.
		LicenseManager.setVersionInfo(new VersionInfo("隐私锁 2.0", "修复问题(br/)更省电", url));
		start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("隐私锁 2.0", shadowOf(dialog).getTitle().toString());
		assertEquals("修复问题\n更省电", shadowOf(dialog).getMessage().toString());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The installer is started from the application context; its data path points to the
		// downloaded file.
		Intent install = shadowOf(MainApplication.getInstance()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertArrayEquals(APK, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}

	@Test
	public void failedDownloadToastsAndOpensNoInstaller() {
		// Renaming the path leaves a url that no server context matches, so the download fails.
		LicenseManager.setVersionInfo(new VersionInfo("隐私锁 2.0", "修复问题", url.replace("ETAppLock", "missing")));
		start();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MainApplication.getInstance().getString(R.string.update_download_failed), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(MainApplication.getInstance()).getNextStartedActivity());
	}

	@Test
	public void withAutoUpdateOffOnlyTheManualCheckOffersTheVersion() {
		// Auto update off and a last check time of now mean start() offers nothing on its own; the
		// manual button must then show a new dialog, not the one shown before.
		MainApplication.getInstance().sp_data.edit().putBoolean("params_auto_update", false)
				.putLong("params_last_check_update", System.currentTimeMillis()).commit();
		LicenseManager.setVersionInfo(new VersionInfo("隐私锁 2.0", "修复问题", url));
		MainActivity activity = start();
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		activity.findViewById(R.id.main_check_update_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(before, offer);
		assertEquals("隐私锁 2.0", shadowOf(offer).getTitle().toString());
	}

	@Test
	public void manualCheckWithNothingOfferedToasts() {
		MainActivity activity = start();
		// With nothing offered, start-up shows no toast; only the manual check produces one.
		assertNull(ShadowToast.getLatestToast());
		activity.findViewById(R.id.main_check_update_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(activity.getString(R.string.no_version_update), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void dailyServiceAnnouncesAnOfferedVersion() {
		NotificationManager nm = (NotificationManager) MainApplication.getInstance()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// With no offer the first service run posts nothing under R.string.update_title; after an
		// offer is set, a second run posts a notification whose ticker is the version title.
		Robolectric.buildService(CheckUpdateService.class).create().startCommand(0, 1);
		assertNull(shadowOf(nm).getNotification(R.string.update_title));

		LicenseManager.setVersionInfo(new VersionInfo("隐私锁 2.0", "修复问题", url));
		Robolectric.buildService(CheckUpdateService.class).create().startCommand(0, 2);
		assertEquals("隐私锁 2.0", shadowOf(nm).getNotification(R.string.update_title).tickerText.toString());
	}
}
