package provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Stand-in base for a phone's content providers: one in-memory SQLite table with an _id key and
 * the given columns, whatever the URI's path. An insert that the table refuses gives no row (null).
 */
public class TableProvider extends ContentProvider {
	private final String table;
	private final String columns;
	private SQLiteDatabase db;

	protected TableProvider(String table, String columns) {
		this.table = table;
		this.columns = columns;
	}

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY, " + columns + ")");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = db.insert(table, null, values);
		return id == -1 ? null : ContentUris.withAppendedId(uri, id);
	}

	/** Updates the one row whose id ends the URI. */
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return db.update(table, values, "_id = ?", new String[] {uri.getLastPathSegment()});
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
