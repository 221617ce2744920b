/*
 * Opens a SQLite database, builds it on first creation by running the SQL statements of an asset
 * file one at a time, and reads categories and quotes from it into lists. The constructor opens
 * the database straight away, so onCreate runs during construction when the file does not exist
 * yet. The read methods then use the stored db field.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Scanner;

// The quotes database; its tables and data come from assets/quotes.sql.
public class DbHelper extends SQLiteOpenHelper {

    public Context context;
    public SQLiteDatabase db;

    public DbHelper(Context context) {
        super(context, "quotes.db", null, 1);
        this.context = context;
        db = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            Scanner scanner = new Scanner(context.getAssets().open("quotes.sql"), "UTF-8");
            // Splits only at a semicolon followed by optional whitespace and a line break, so a
            // statement spread over several lines stays whole, and a semicolon inside a line of
            // text data does not split it.
            scanner.useDelimiter(";\\s*\\n");
            while (scanner.hasNext()) {
                // execSQL runs a single statement per call, which is why the file is split first.
                db.execSQL(scanner.next());
            }
            scanner.close();
        } catch (IOException e) {
            // A missing or unreadable asset becomes an unchecked exception, so constructing the
            // helper fails.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ArrayList<Category> getCategories() {
        ArrayList<Category> categories = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT id, title FROM categories ORDER BY id", null);
        while (cursor.moveToNext()) {
            categories.add(new Category(cursor.getInt(0), cursor.getString(1)));
        }
        cursor.close();
        return categories;
    }

    public ArrayList<Quote> getContents(int categoryId) {
        return getQuotes("category_id", categoryId);
    }

    /**
     * For example, flag 1 returns the quotes whose favorite column equals 1, in id order.
     */
    public ArrayList<Quote> getContentsByFlag(int flag) {
        return getQuotes("favorite", flag);
    }

    private ArrayList<Quote> getQuotes(String column, int value) {
        ArrayList<Quote> quotes = new ArrayList<>();
        // Only the column name is joined into the SQL, and it comes from the two callers; the
        // value is bound as a parameter, so getContents(3) runs WHERE category_id = ? with "3".
        Cursor cursor = db.rawQuery("SELECT id, content, favorite FROM contents WHERE "
                + column + " = ? ORDER BY id", new String[]{String.valueOf(value)});
        while (cursor.moveToNext()) {
            quotes.add(new Quote(cursor.getInt(0), cursor.getString(1), cursor.getInt(2)));
        }
        cursor.close();
        return quotes;
    }
}
