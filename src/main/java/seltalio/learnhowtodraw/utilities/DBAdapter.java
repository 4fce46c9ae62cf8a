/*
 * SQLite helper for favorites.db at schema version 1, whose single tattoo table records favourite
 * lessons. Callers open the database through getReadableDatabase or getWritableDatabase, and the
 * first open of a missing file runs onCreate to build the table.
 */
package seltalio.learnhowtodraw.utilities;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;

public class DBAdapter extends SQLiteOpenHelper {

    private static final String DB_NAME = "favorites.db";

    public DBAdapter(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is filled automatically, and every other column is TEXT, so a lesson's position is
        // stored as text.
        db.execSQL("CREATE TABLE tattoo (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, step TEXT, position TEXT, level TEXT, main_img TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // the schema is made in onCreate, so creating the database is opening it once
    public void createDataBase() throws IOException {
        getWritableDatabase();
    }

    public void openDataBase() throws SQLException {
        getReadableDatabase();
    }
}
