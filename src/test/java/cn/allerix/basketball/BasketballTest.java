/*
 * Robolectric tests that launch Basketball against the stub SDKs and check what it shows on
 * screen, which dialogs, toasts and activity starts it makes, and what reaches the game library,
 * read back by game() from log entries under the tag "game". Basketball, the Downjoy stub, the
 * Umeng update agent and the shared share service all keep static state, so device() resets each
 * before every test; otherwise a sign-in or a published update would carry into the next test.
 * Work posted to the main looper, such as the update answer and the delayed dialogs, only runs
 * when a test calls later().
 */
package cn.allerix.basketball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Toast;

import com.downjoy.Downjoy;
import com.umeng.update.UmengUpdateAgent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BasketballTest {

	/**
	 * The Robolectric application whose content resolver and telephony service give the device ids
	 * that each launch reads.
	 */
	private Application app;

	// each test starts as a fresh process would: the device has its ids, no one is signed in
	@Before
	public void device() {
		app = RuntimeEnvironment.getApplication();
		// A non-empty ANDROID_ID and a device id are needed for a normal launch;
		// anEmulatorIsKilled changes each of them in turn.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("860123456789012");
		Basketball.isLogin = false;
		Downjoy.setAccount(null, null);
		UmengUpdateAgent.publish(0, null);
		Basketball.mController.setPlatformAccount(false);
		later();
	}

	private static Basketball launch() {
		// setup() runs create, start, postCreate, resume and visible, as a real start would.
		return Robolectric.buildActivity(Basketball.class).setup().get();
	}

	private static void later() {
		// Moves the paused main looper clock on by one second and runs everything due by then; the
		// second also puts later clicks outside the 500 ms double-click window of the Util stub.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private static List<String> game() {
		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("game")) {
			// Trimmed so that comparisons do not depend on whitespace around a logged call.
			calls.add(item.msg.trim());
		}
		return calls;
	}

	@Test
	public void startShowsTheFullScreenGameAndHandsItTheDeviceId() {
		Basketball game = launch();
		assertEquals("3.0.16", game.getTitle());
		assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		ViewGroup content = game.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertEquals("cn.allerix.basketball", game.getPackageName());
		// The device id set in device() has to reach the library unchanged.
		assertTrue(game().contains("NativeGetImei 860123456789012"));
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void anEmulatorIsKilled() {
		// Two launches, each of which has to kill the process: first with ANDROID_ID changed, then
		// with it restored and the device id changed. ShadowProcess.reset clears the first kill,
		// so the second assertion really checks the second launch.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "");
		launch();
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		ShadowProcess.reset();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("000000000000000");
		launch();
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void withNoNetworkThePlayerIsSentToTheSettings() {
		// With no active network, NetworkState.isConn is false and the launch has to show the
		// settings prompt, whose positive button starts ACTION_WIRELESS_SETTINGS.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		Basketball game = launch();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		later();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(game).getNextStartedActivity().getAction());
	}

	@Test
	public void aNewerVersionAsksToUpdateAndEitherAnswerFinishes() {
		// device() published version 0, which is not newer than the installed one, so no dialog
		// appears; after publish(17, ...), the next launch gets a dialog naming 3.0.17.
		launch();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		UmengUpdateAgent.publish(17, "3.0.17");
		Basketball game = launch();
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(update).getMessage().toString().contains("3.0.17"));
		// The positive answer (status 5 to the dialog listener) does not finish at once: a second
		// alert follows, and only its positive button finishes. On a new launch, the negative
		// answer (7) finishes directly.
		update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		later();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(update, alert);
		assertFalse(game.isFinishing());
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		later();
		assertTrue(game.isFinishing());
		game = launch();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		later();
		assertTrue(game.isFinishing());
	}

	@Test
	public void loginHandsTheGameTheMemberIdOrTellsItToShowTheWebView() {
		Basketball game = launch();
		// With no account set, the Downjoy stub fails the login, so isLogin stays false and the
		// last call the library gets is webView.
		game.sendGouMaiMsg(0, 1);
		assertFalse(Basketball.isLogin);
		assertEquals("webView", game().get(game().size() - 1));
		// Now the stub's login succeeds with dj_mid 4242, so DangLe marks the player as signed in
		// and passes SendUid 4242.
		Downjoy.setAccount("4242", "player");
		later();
		game.DangLe();
		assertTrue(Basketball.isLogin);
		assertTrue(game().contains("SendUid 4242"));
	}

	@Test
	public void onlyAPaidPurchaseReachesTheGameAndAFastSecondClickIsIgnored() {
		Basketball game = launch();
		Downjoy.setAccount("4242", "player");
		game.DangLe();
		later();
		game.sendGouMaiMsg(5, 4242);
		// The first click is not a double click, but its payment is unpaid, so nothing is added:
		// still the two entries NativeGetImei and SendUid.
		assertEquals(2, game().size());
		later();
		Downjoy.payNext();
		// One second later and with payNext set, the click gets through and the paid order adds a
		// third entry, ReadRechargeData, in the form that the pattern checks.
		game.sendGouMaiMsg(5, 4242);
		assertTrue(game().get(2).matches("ReadRechargeData 5 \\d{14}_5_00004242"));
		Downjoy.payNext();
		// No later() since the last click, so less than 500 ms have passed and isFastDoubleClick
		// drops it even though payNext is set; the size stays 3.
		game.sendGouMaiMsg(5, 4242);
		assertEquals(3, game().size());
	}

	@Test
	public void shareTellsTheGameOrShowsTheFailure() {
		launch();
		// With no platform account, the share stub ends with status -101, which the toast has to
		// begin with; once the account is set, the status is 200 and the game is told
		// ShareSucceed.
		MyHandler.UMShare();
		later();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("-101]"));
		Basketball.mController.setPlatformAccount(true);
		MyHandler.UMShare();
		later();
		assertTrue(game().contains("ShareSucceed"));
	}

	@Test
	public void promitShowsTheTextInALongToast() {
		launch();
		MyHandler.Promit("hello");
		later();
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
	}

	@Test
	public void theBrowserIsPlacedOnTheScaledDesignLoadsAndGoes() {
		// At mdpi on a 320x480 dp screen, every design value is halved: 100, 200, 400 and 600
		// become a left margin of 50, a top margin of 100, a width of 200 and a height of 300.
		RuntimeEnvironment.setQualifiers("w320dp-h480dp-mdpi");
		Basketball game = launch();
		game.displayWebView(100, 200, 400, 600, false);
		// Child 0 of content is the GL view, so the layout that holds the browser is child 1.
		ViewGroup layout = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(1);
		WebView web = (WebView) layout.getChildAt(0);
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) web.getLayoutParams();
		assertEquals(50, params.leftMargin);
		assertEquals(100, params.topMargin);
		assertEquals(200, params.width);
		assertEquals(300, params.height);
		game.SetUrl("http://localhost/page");
		assertEquals("http://localhost/page", shadowOf(web).getLastLoadedUrl());
		game.removeWebView();
		assertEquals(0, layout.getChildCount());
	}

	@Test
	public void theLotteryPageOpensWithTheDeviceId() throws InterruptedException {
		Basketball game = launch();
		Basketball.CreateEplorer();
		Intent page = null;
		// Polls for the started Intent up to 100 times, 20 ms apart (about two seconds), instead
		// of idling the looper, since the page may be opened off the test thread.
		for (int i = 0; i < 100 && page == null; i++) {
			Thread.sleep(20);
			page = shadowOf(game).getNextStartedActivity();
		}
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertTrue(page.getDataString().endsWith("/checkUser.php?imei=860123456789012"));
	}

	@Test
	public void theLoadingIndicatorShowsAndHides() {
		Basketball game = launch();
		game.showProgressDialog();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		game.dismissProgressDialog();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void destroyLogsOutForgetsDownjoyAndStopsListeningToShares() {
		ActivityController<Basketball> controller = Robolectric.buildActivity(Basketball.class).setup();
		// Destroy has to log out (the stub logout makes the game show "logout ok"), clear both the
		// Downjoy stub instance and Basketball.downjoy, and unregister the share listener, so a
		// later successful share no longer reaches the game.
		controller.pause().resume().pause().stop().destroy();
		assertEquals("logout ok", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(Downjoy.getInstance());
		assertNull(Basketball.downjoy);
		Basketball.mController.setPlatformAccount(true);
		MyHandler.UMShare();
		later();
		assertFalse(game().contains("ShareSucceed"));
	}

	@Test
	public void basketballActivityIsFullScreenWithTheGamesDownjoy() {
		// Basketball is launched first so that a Downjoy instance exists; BasketballActivity has
		// to hold that same instance rather than a new one.
		launch();
		ActivityController<BasketballActivity> controller = Robolectric.buildActivity(BasketballActivity.class).setup();
		BasketballActivity screen = controller.get();
		assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertSame(Downjoy.getInstance(), ReflectionHelpers.getField(screen, "downjoy"));
		controller.pause();
	}
}
