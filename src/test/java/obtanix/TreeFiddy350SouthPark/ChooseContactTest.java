/*
 * Drives both contact pickers in Robolectric against an in-memory contacts table. pick seeds three
 * contacts and then starts a picker whose intent data is the saved sound's URI. rows turns each
 * list row back into text, and tap clicks a row and reads that contact's ringtone back from the
 * provider. The provider has to be registered before the picker is built, because the picker's
 * onCreate queries it at once.
 */
package obtanix.TreeFiddy350SouthPark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import contacts.ContactsProvider;

@RunWith(RobolectricTestRunner.class)
public class ChooseContactTest {
	private static final Uri SOUND = Uri.parse("file:///sdcard/acmeboards/media/Tree Fiddy - Sound 5.mp3");

	/** The phone's contacts under the given authority, then the picker as home starts it. */
	private static Activity pick(Class<? extends ChooseContactActivity> picker, String authority, Uri contacts) {
		// ChooseContactActivity2 reads ContactsContract.Contacts.CONTENT_URI, whose authority is
		// ContactsContract.AUTHORITY, and the old picker reads People.CONTENT_URI under
		// Contacts.AUTHORITY. The stub table ignores the URI path, so either URI reaches the same
		// table.
		ContactsProvider provider = Robolectric.setupContentProvider(ContactsProvider.class, authority);
		// The contacts go in out of name order, so the list's order can only come from the
		// picker's sort by display_name.
		add(provider, contacts, "Carol", 0, null);
		// Bob is the only contact that is starred and has a ringtone, so his row is the only one
		// that shows marks.
		add(provider, contacts, "Bob O'Neil", 1, "content://media/internal/audio/media/7");
		add(provider, contacts, "Alice", 0, null);
		// setup runs create, start and resume, so the list is already bound to the first,
		// unfiltered query when the activity comes back.
		return Robolectric.buildActivity(picker, new Intent(Intent.ACTION_DEFAULT, SOUND)).setup().get();
	}

	private static void add(ContactsProvider provider, Uri contacts, String name, int starred, String ringtone) {
		ContentValues values = new ContentValues();
		values.put("display_name", name);
		values.put("starred", starred);
		values.put("custom_ringtone", ringtone);
		provider.insert(contacts, values);
	}

	private static Activity pickThroughContactsContract() {
		return pick(ChooseContactActivity2.class, ContactsContract.AUTHORITY, ContactsContract.Contacts.CONTENT_URI);
	}

	/** The rows as the list shows them: name, then * when starred, then R when it has a ringtone. */
	private static List<String> rows(Activity activity) {
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A null convertView makes the adapter build a fresh row, which goes through the
			// picker's view binder and so sets the marks' visibility.
			View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.row_display_name)).getText()
					+ (row.findViewById(R.id.row_starred).getVisibility() == View.VISIBLE ? " *" : "")
					+ (row.findViewById(R.id.row_ringtone).getVisibility() == View.VISIBLE ? " R" : ""));
		}
		return rows;
	}

	@Test
	public void listsContactsByNameWithTheirMarks() {
		Activity activity = pickThroughContactsContract();

		// Bob has starred 1, which adds " *", and a non-null custom_ringtone, which adds " R".
		// Alice and Carol have neither.
		assertEquals(List.of("Alice", "Bob O'Neil * R", "Carol"), rows(activity));
	}

	@Test
	public void filterNarrowsTheListByName() {
		Activity activity = pickThroughContactsContract();
		EditText filter = (EditText) activity.findViewById(R.id.search_filter);

		// The picker's LIKE '%o%' matches the "o" in Bob O'Neil and in Carol but nothing in Alice.
		filter.setText("o");
		assertEquals(List.of("Bob O'Neil * R", "Carol"), rows(activity));
		// The apostrophe reaches SQLite as a bound argument, so it matches as plain text.
		filter.setText("O'N");
		assertEquals(List.of("Bob O'Neil * R"), rows(activity));
		// No name holds "zz", so the new cursor is empty and the list shows no rows.
		filter.setText("zz");
		assertEquals(List.of(), rows(activity));
	}

	/** Taps the named contact and returns its custom ringtone as the provider then holds it. */
	private static String tap(Activity activity, Uri contacts, String name) {
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		// indexOf compares whole row strings, marks included, so the name given must belong to a
		// contact that has no marks.
		int position = rows(activity).indexOf(name);
		// The item id is the row's _id from the cursor. onListItemClick appends it to the contacts
		// URI to pick the row to update, and it never reads the view, so null is enough here.
		list.performItemClick(null, position, list.getAdapter().getItemId(position));
		try (Cursor c = activity.getContentResolver().query(contacts, new String[] {"custom_ringtone"},
				"display_name = ?", new String[] {name}, null)) {
			c.moveToFirst();
			return c.getString(0);
		}
	}

	@Test
	public void tapSetsTheContactsRingerAndCloses() {
		Activity activity = pickThroughContactsContract();

		assertEquals(SOUND.toString(), tap(activity, ContactsContract.Contacts.CONTENT_URI, "Alice"));
		assertEquals("Ringer set for Alice", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void oldPickerSetsTheRingerThroughPeople() {
		// The old picker goes through the Contacts.People URI, so the provider is registered under
		// Contacts.AUTHORITY instead.
		Activity activity = pick(ChooseContactActivity.class, Contacts.AUTHORITY, Contacts.People.CONTENT_URI);

		assertEquals(SOUND.toString(), tap(activity, Contacts.People.CONTENT_URI, "Alice"));
		assertEquals("Ringer set for Alice", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}
}
