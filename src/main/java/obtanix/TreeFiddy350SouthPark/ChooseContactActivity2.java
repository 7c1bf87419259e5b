package obtanix.TreeFiddy350SouthPark;

import android.net.Uri;
import android.provider.ContactsContract.Contacts;

/**
 * Contact picker for API level 5 and up, through ContactsContract.Contacts.
 */
public class ChooseContactActivity2 extends ChooseContactActivity {
	@Override
	protected Uri contactsUri() {
		return Contacts.CONTENT_URI;
	}
}
