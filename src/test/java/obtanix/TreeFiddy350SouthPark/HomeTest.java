/*
 * Starts the app through the launcher activity that the manifest names, then checks home: its
 * sound buttons, playback through its mp field, the site link and the long-press "Set As..."
 * dialog. setAs long-presses sound4 and picks an item. assertSavedAndInserted checks the copy
 * under MEDIA and the first MediaStore insert. assertSetAsDefault adds the flag, the system
 * setting and the toast on top of those checks.
 */
package obtanix.TreeFiddy350SouthPark;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver.InsertStatement;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;

import media.MediaProvider;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	private static final String MEDIA = "/sdcard/acmeboards/media/";

	/** The app's start: the launcher that the manifest names, set up as the system would. */
	static Activity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The class is resolved from the launch intent rather than named, so these tests follow
		// whatever activity the manifest makes the launcher.
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> activity = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(activity, launcher).setup().get();
	}

	@Test
	public void launcherOpensHomeOnItsMainScreen() throws Exception {
		Activity activity = launch();

		assertTrue(activity instanceof home);
		// The buttons are found through R.id fields named sound1 to sound36. getField throws if
		// any of those ids is missing.
		for (int i = 1; i <= 36; i++) {
			Button sound = (Button) activity.findViewById(R.id.class.getField("sound" + i).getInt(null));
			assertEquals("Sound " + i, sound.getText().toString());
		}
		assertEquals("OK", ((Button) activity.findViewById(R.id.ok)).getText().toString());
		assertTrue(activity.findViewById(R.id.entry).isShown());
		assertEquals("www.acmeboards.example", ((TextView) activity.findViewById(R.id.weblink)).getText().toString());
	}

	/**
	 * ShadowMediaPlayer cannot read the raw resources, so every source is given 400 ms of sound
	 * and no preparation delay, which lets the players reach STARTED.
	 */
	@Test
	public void tapPlaysItsOwnSoundAndStopsThePreviousOne() throws Exception {
		// Media info for a data source is the host's part.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(400, 0));
		home activity = (home) launch();

		activity.findViewById(R.id.sound1).performClick();
		MediaPlayer first = activity.mp;
		assertEquals(R.raw.sound1, shadowOf(first).getSourceResId());
		assertEquals(State.STARTED, shadowOf(first).getState());

		activity.findViewById(R.id.sound2).performClick();
		// END means home released the first player before it created the next one.
		assertEquals(State.END, shadowOf(first).getState());
		assertNotSame(first, activity.mp);
		assertEquals(R.raw.sound2, shadowOf(activity.mp).getSourceResId());
		assertEquals(State.STARTED, shadowOf(activity.mp).getState());
	}

	@Test
	public void siteLinkOpensTheSite() throws Exception {
		Activity activity = launch();

		activity.findViewById(R.id.weblink).performClick();

		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("http://www.acmeboards.example/"), view.getData());
	}

	@Test
	public void longPressOffersSetAsWithoutPlaying() throws Exception {
		home activity = (home) launch();
		// This is the player home holds before any tap. It must still be the same after the long
		// press.
		MediaPlayer idle = activity.mp;

		assertTrue(activity.findViewById(R.id.sound3).performLongClick());
		// The dialog's show is posted, so the main looper has to run before getLatestAlertDialog
		// can see it.
		shadowOf(Looper.getMainLooper()).idle();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Set As...", shadowOf(dialog).getTitle().toString());
		assertArrayEquals(new CharSequence[] {"Default Ringer", "Default Notification", "Contact Ringer"},
				shadowOf(dialog).getItems());
		assertEquals(idle, activity.mp);
	}

	/** Long-presses sound4 and picks the given "Set As..." item. */
	private static home setAs(int item) throws Exception {
		// The copy that an earlier test left behind is deleted, so the byte compare below checks
		// what this run wrote.
		new File(MEDIA + "Tree Fiddy - Sound 4.mp3").delete();
		home activity = (home) launch();
		activity.findViewById(R.id.sound4).performLongClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The item index follows the dialog's order: 0 is Default Ringer, 1 is Default
		// Notification and 2 is Contact Ringer.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		return activity;
	}

	/** The saved copy holds the raw sound byte for byte, and MediaStore got a row for it. */
	private static ContentValues assertSavedAndInserted(home activity) throws Exception {
		File saved = new File(MEDIA + "Tree Fiddy - Sound 4.mp3");
		try (InputStream raw = activity.getResources().openRawResource(R.raw.sound4)) {
			assertArrayEquals(raw.readAllBytes(), Files.readAllBytes(saved.toPath()));
		}
		// get(0) is the first insert this test's resolver recorded, which is the MediaStore row
		// for the saved copy.
		InsertStatement insert = shadowOf(activity.getContentResolver()).getInsertStatements().get(0);
		assertEquals(MediaStore.AUTHORITY, insert.getUri().getAuthority());
		ContentValues values = insert.getContentValues();
		assertEquals(saved.getAbsolutePath(), values.getAsString(MediaStore.MediaColumns.DATA));
		// The title is the file name without its ".mp3".
		assertEquals("Tree Fiddy - Sound 4", values.getAsString(MediaStore.MediaColumns.TITLE));
		return values;
	}

	/** The item saves the sound, flags its row, points the setting at that row and says so. */
	private static void assertSetAsDefault(int item, String flag, String setting, String message) throws Exception {
		home activity = setAs(item);

		assertTrue(assertSavedAndInserted(activity).getAsBoolean(flag));
		// home's result intent carries the MediaStore row it flagged, and the system setting must
		// hold that row's URI as a string.
		Uri row = shadowOf(activity).getResultIntent().getData();
		assertEquals(row.toString(), Settings.System.getString(activity.getContentResolver(), setting));
		assertEquals(message, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void defaultRingerSavesTheSoundAndSetsIt() throws Exception {
		assertSetAsDefault(0, MediaStore.Audio.Media.IS_RINGTONE, Settings.System.RINGTONE, "Default ringer set");
	}

	@Test
	public void defaultNotificationSavesTheSoundAndSetsIt() throws Exception {
		assertSetAsDefault(1, MediaStore.Audio.Media.IS_NOTIFICATION, Settings.System.NOTIFICATION_SOUND,
				"Default notification set");
	}

	@Test
	public void savingTheSameSoundAsRingerAgainSetsItAgain() throws Exception {
		// With MediaProvider registered, _data is UNIQUE. The first setAs registers the file, so
		// when the second run inserts the same path it gets null back, and the setting must still
		// be made.
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		setAs(0);

		assertSetAsDefault(0, MediaStore.Audio.Media.IS_RINGTONE, Settings.System.RINGTONE, "Default ringer set");
	}

	@Test
	public void contactRingerSavesTheSoundAndStartsThePicker() throws Exception {
		home activity = setAs(2);

		assertTrue(assertSavedAndInserted(activity).getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
		IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(98833, picker.requestCode);
		assertEquals(ChooseContactActivity2.class.getName(), picker.intent.getComponent().getClassName());
		// The picker is given the copy's file: URI, which it then writes into the chosen contact's
		// custom_ringtone.
		assertEquals(Uri.parse("file://" + MEDIA + "Tree Fiddy - Sound 4.mp3"), picker.intent.getData());
	}
}
