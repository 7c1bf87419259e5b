package media;

import provider.TableProvider;

/**
 * Stand-in for a phone's media provider: one SQLite table of audio rows with the columns that
 * home.saveas writes. As on a phone, a file is registered once: inserting a _data that is already
 * there gives no row (null). Tests register it under MediaStore.AUTHORITY ("media").
 */
public class MediaProvider extends TableProvider {
	public MediaProvider() {
		super("audio", "_data TEXT UNIQUE, title TEXT, mime_type TEXT, _size INTEGER, artist TEXT,"
				+ " is_ringtone INTEGER, is_notification INTEGER, is_alarm INTEGER, is_music INTEGER");
	}
}
