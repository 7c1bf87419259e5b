package obtanix.TreeFiddy350SouthPark;

import android.app.ListActivity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Contacts.People;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

/**
 * Contact picker for API level 4 and below, through the old Contacts.People table. The intent's
 * data is the saved sound's URI; a tap on a contact makes it that contact's ringtone.
 */
public class ChooseContactActivity extends ListActivity {
	private SimpleCursorAdapter adapter;

	/**
	 * The table of contacts. ChooseContactActivity2 reads ContactsContract's instead, whose column
	 * names are the same.
	 */
	protected Uri contactsUri() {
		return People.CONTENT_URI;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_contact);

		adapter = new SimpleCursorAdapter(this, R.layout.contact_row, query(""),
				new String[] {People.CUSTOM_RINGTONE, People.STARRED, People.DISPLAY_NAME},
				new int[] {R.id.row_ringtone, R.id.row_starred, R.id.row_display_name});
		// The two marks show only for a contact with a ringtone of its own or a starred one.
		adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
			public boolean setViewValue(View view, Cursor cursor, int column) {
				if (view.getId() == R.id.row_display_name) {
					return false;
				}
				boolean marked = view.getId() == R.id.row_ringtone ? !cursor.isNull(column) : cursor.getInt(column) != 0;
				view.setVisibility(marked ? View.VISIBLE : View.INVISIBLE);
				return true;
			}
		});
		setListAdapter(adapter);

		EditText searchFilter = (EditText) findViewById(R.id.search_filter);
		searchFilter.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				adapter.changeCursor(query(s.toString()));
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});
	}

	@Override
	protected void onDestroy() {
		adapter.changeCursor(null);
		super.onDestroy();
	}

	/** Contacts whose name holds the filter text, by name. */
	private Cursor query(String filter) {
		return getContentResolver().query(contactsUri(),
				new String[] {People._ID, People.CUSTOM_RINGTONE, People.STARRED, People.DISPLAY_NAME},
				People.DISPLAY_NAME + " LIKE ?", new String[] {"%" + filter + "%"}, People.DISPLAY_NAME);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		ContentValues values = new ContentValues();
		values.put(People.CUSTOM_RINGTONE, getIntent().getData().toString());
		getContentResolver().update(ContentUris.withAppendedId(contactsUri(), id), values, null, null);

		Cursor contact = (Cursor) adapter.getItem(position);
		String name = contact.getString(contact.getColumnIndex(People.DISPLAY_NAME));
		Toast.makeText(this, "Ringer set for " + name, Toast.LENGTH_SHORT).show();
		finish();
	}
}
