/*
 * Runs home's search box against a local HTTP server that stands in for the site. tap types text
 * and presses OK. search waits until home shows a dialog or starts Search_Results. results builds
 * that Search_Results from home's intent and waits for its list to fill. The last two tests call
 * home's JSON readers directly with hand-made answers.
 */
package obtanix.TreeFiddy350SouthPark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import site.SiteServer;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	private HttpServer site;

	@After
	public void stopSite() {
		if (site != null) {
			site.stop(0);
		}
	}

	/** Types the text into home's search box and taps OK. */
	private static Activity tap(String text) {
		Activity activity = Robolectric.buildActivity(home.class).setup().get();
		((EditText) activity.findViewById(R.id.entry)).setText(text);
		activity.findViewById(R.id.ok).performClick();
		return activity;
	}

	/** Runs the main looper until done holds, for up to two seconds. */
	private static void await(BooleanSupplier done) throws InterruptedException {
		// 200 rounds of 10 ms come to about two seconds. On timeout the helper returns without
		// failing, and the test's own assertions then fail.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			// Idling runs whatever the background request has posted to the main looper.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Searches for the text and waits until home answers with a dialog or with the results. */
	private static Activity search(String text) throws InterruptedException {
		Activity activity = tap(text);
		// A dialog or a started activity both end the wait, so the same helper serves the error
		// tests and the ones that succeed.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				|| shadowOf(activity).peekNextStartedActivity() != null);
		return activity;
	}

	private static String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Opens the Search_Results that home started and waits for its list to fill. */
	private static ListView results(Activity home) throws InterruptedException {
		Intent started = shadowOf(home).getNextStartedActivity();
		// The intent that home started carries the site's answer, so the list fills from it
		// without another request.
		ListView list = (ListView) Robolectric.buildActivity(Search_Results.class, started).setup().get()
				.findViewById(R.id.categoriesList);
		await(() -> list.getAdapter() != null);
		return list;
	}

	@Test
	public void searchListsTheMatchingSoundboards() throws Exception {
		site = SiteServer.start();
		ListView list = results(search("cartoon"));

		List<Object> names = new ArrayList<Object>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(list.getAdapter().getItem(i));
		}
		assertEquals(List.of("Acme Cartoon Soundboard", "Acme Cartoon Villains Soundboard"), names);
	}

	@Test
	public void searchBoxAnswersTapsWhileTheSiteIsAsked() throws Exception {
		CountDownLatch tapReturned = new CountDownLatch(1);
		AtomicBoolean answered = new AtomicBoolean();
		// This handler holds its answer until tap has returned, or for at most two seconds, so a
		// tap that waited on the site would leave answered set.
		site = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		site.createContext("/search.php", exchange -> {
			try {
				tapReturned.await(2, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
			answered.set(true);
			new SiteServer().handle(exchange);
		});
		site.start();

		Activity activity = tap("cartoon");
		// answered is still false here, so tap came back before the site replied.
		assertFalse(answered.get());
		tapReturned.countDown();
		await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		// Two boards match "cartoon", the same two that searchListsTheMatchingSoundboards lists.
		assertEquals(2, results(activity).getCount());
	}

	@Test
	public void leavingTheResultsWhileTheyLoadClosesThePleaseWaitDialog() {
		// The "value" extra holds an answer with no boards, so create shows the please-wait dialog
		// without touching the network.
		Intent started = new Intent().putExtra("value", "{\"soundboards\":[]}");
		ActivityController<Search_Results> results = Robolectric.buildActivity(Search_Results.class, started).create();
		Dialog wait = ShadowDialog.getLatestDialog();

		results.destroy();
		assertFalse(wait.isShowing());
	}

	@Test
	public void tapOnAResultOpensItInTheMarket() throws Exception {
		site = SiteServer.start();
		// Every word must appear in the name, so only the villains board matches and it sits at
		// position 0.
		ListView list = results(search("cartoon villains"));

		list.performItemClick(null, 0, 0);

		Intent market = shadowOf((Activity) list.getContext()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		// The market URI is built from the board's package_name.
		assertEquals(Uri.parse("market://search?q=pname:example.acme.villains"), market.getData());
	}

	@Test
	public void searchWithNoMatchSaysSo() throws Exception {
		site = SiteServer.start();
		search("zebra");

		assertEquals("No result found!  Please search again!", dialogMessage());
	}

	@Test
	public void emptyBoxAsksForTextAndSendsNothing() throws Exception {
		Activity activity = search("");

		assertEquals("Please enter something to search!", dialogMessage());
		// No Search_Results was started, so an empty box sends no request.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void unreachableSiteGivesInvalidSearch() throws Exception {
		// No server is started, so the connection fails and home shows its error dialog.
		search("cartoon");

		assertEquals("Invalid search!", dialogMessage());
	}

	@Test
	public void answersThatAreNotTheExpectedJsonGiveNoBoards() {
		// A null answer gives null. HTML gives an empty list, and so does JSON without the
		// soundboards key.
		assertNull(home.getAppNames(null));
		assertEquals(List.of(), home.getAppNames("<html>Not found</html>"));
		assertEquals(List.of(), home.getPackageNames("{\"boards\":[]}"));
	}

	@Test
	public void entriesReadStopAtTheFirstThatLacksTheKey() {
		String answer = "{\"soundboards\":[{\"application_name\":\"A\",\"package_name\":\"a\"},"
				+ "{\"application_name\":\"B\"},{\"application_name\":\"C\",\"package_name\":\"c\"}]}";

		// Every entry has application_name, so all three names come back. The second entry lacks
		// package_name, so the package list stops after "a".
		assertEquals(List.of("A", "B", "C"), home.getAppNames(answer));
		assertEquals(List.of("a"), home.getPackageNames(answer));
	}
}
