package contacts;

import provider.TableProvider;

/**
 * Stand-in for a phone's contacts provider: one SQLite table with the columns that the contact
 * picker reads (_id, display_name, starred, custom_ringtone). Tests register it under the
 * authority they need, "contacts" (Contacts.People) or "com.android.contacts" (ContactsContract).
 */
public class ContactsProvider extends TableProvider {
	public ContactsProvider() {
		super("contacts", "display_name TEXT, starred INTEGER NOT NULL DEFAULT 0, custom_ringtone TEXT");
	}
}
