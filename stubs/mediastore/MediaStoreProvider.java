/* Stand-in: the device's media store, keeping the rows inserted into it per URI. */
package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaStoreProvider extends ContentProvider {
    private final Map<Uri, List<ContentValues>> tables = new HashMap<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        row.put("_id", nextId++);
        rows(uri).add(row);
        return ContentUris.withAppendedId(uri, row.getAsLong("_id"));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Selection, its arguments and sort order are ignored here, unlike the device's media
        // store, which filters and sorts rows by them.
        MatrixCursor cursor = new MatrixCursor(projection);
        Uri table = Uri.parse(uri.toString().replaceFirst("/\\d+$", ""));
        for (ContentValues row : rows(table)) {
            if (table.equals(uri) || uri.getLastPathSegment().equals(row.getAsString("_id"))) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < values.length; i++) {
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
        }
        return cursor;
    }

    private List<ContentValues> rows(Uri uri) {
        return tables.computeIfAbsent(uri, key -> new ArrayList<>());
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Removes nothing and returns 0, unlike the device's media store.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
