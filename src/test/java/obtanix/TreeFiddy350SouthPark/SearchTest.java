package obtanix.TreeFiddy350SouthPark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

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
	private static Activity search(String text) {
		Activity activity = Robolectric.buildActivity(home.class).setup().get();
		((EditText) activity.findViewById(R.id.entry)).setText(text);
		activity.findViewById(R.id.ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Opens the Search_Results that home started and waits for its list to fill. */
	private static ListView results(Activity home) throws InterruptedException {
		Intent started = shadowOf(home).getNextStartedActivity();
		ListView list = (ListView) Robolectric.buildActivity(Search_Results.class, started).setup().get()
				.findViewById(R.id.categoriesList);
		for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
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
	public void tapOnAResultOpensItInTheMarket() throws Exception {
		site = SiteServer.start();
		ListView list = results(search("cartoon villains"));

		list.performItemClick(null, 0, 0);

		Intent market = shadowOf((Activity) list.getContext()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals(Uri.parse("market://search?q=pname:example.acme.villains"), market.getData());
	}

	@Test
	public void searchWithNoMatchSaysSo() throws Exception {
		site = SiteServer.start();
		search("zebra");

		assertEquals("No result found!  Please search again!", dialogMessage());
	}

	@Test
	public void emptyBoxAsksForTextAndSendsNothing() {
		Activity activity = search("");

		assertEquals("Please enter something to search!", dialogMessage());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void unreachableSiteGivesInvalidSearch() {
		search("cartoon");

		assertEquals("Invalid search!", dialogMessage());
	}

	@Test
	public void answersThatAreNotTheExpectedJsonGiveNoBoards() {
		assertNull(home.getarray(null));
		assertEquals(List.of(), home.getarray("<html>Not found</html>"));
		assertEquals(List.of(), home.getarray1("{\"boards\":[]}"));
	}

	@Test
	public void entriesReadStopAtTheFirstThatLacksTheKey() {
		String answer = "{\"soundboards\":[{\"application_name\":\"A\",\"package_name\":\"a\"},"
				+ "{\"application_name\":\"B\"},{\"application_name\":\"C\",\"package_name\":\"c\"}]}";

		assertEquals(List.of("A", "B", "C"), home.getarray(answer));
		assertEquals(List.of("a"), home.getarray1(answer));
	}
}
