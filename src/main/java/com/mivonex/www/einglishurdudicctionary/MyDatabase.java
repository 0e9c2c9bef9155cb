/*
 * Ships a prebuilt SQLite file from the app's assets and serves the dictionary queries on it.
 * createDataBase copies the asset into the helper's databases folder when no openable file is
 * there. openDataBase then opens that file read-only into the shared database field, and every
 * query method reads through that field, so openDataBase or openDB must run before any query. The
 * update methods swap the field to the helper's writable handle, and closeDB closes whichever
 * handle the field holds. onCreate and onUpgrade do nothing, so the schema comes only from the
 * copied file.
 */
package com.mivonex.www.einglishurdudicctionary;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MyDatabase extends SQLiteOpenHelper {

    private static final String ENG_TABLE = "engWords";
    private static final String ENG_WORD = "enWord";
    private static final String UR_TABLE = "urWords";
    private static final String UR_WORD = "urWord";
    private static final String TABLE_NAME = "dictionary";
    private static final String idColumn = "_id";
    private static final String WORD = "word";
    private static final String MEANING = "meaning";
    private static final String FAVOURITE = "favourite";
    private static final String HISTORY = "history";
    private static final String DIRECTION = "direction";

    private static String DB_NAME = "dictionay_db.db";
    /**
     * The helper's own databases folder, so the copy, the direct opens and the helper's writable
     * handle all use one file.
     */
    private String DB_PATH;
    private SQLiteDatabase database;
    private final Context context;

    public MyDatabase(Context parent) {
        // The helper is given version 3, but onUpgrade is empty, so a version change through the
        // helper alters no table.
        super(parent, DB_NAME, null, 3);
        this.context = parent;
        // getDatabasePath returns the full file path. Taking its parent and adding a slash leaves
        // the folder, and each method appends DB_NAME to it.
        DB_PATH = parent.getDatabasePath(DB_NAME).getParent() + "/";
    }

    // Returns true if the database already existed, false if it had to be copied
    public boolean createDataBase() throws IOException {
        // Returns false on first run. getReadableDatabase makes the helper create an empty
        // database file at that path, and copyDataBase then overwrites it with the asset. An
        // IOException during the copy is rethrown as an Error.
        boolean dbExist = checkDataBase();
        if (!dbExist) {
            this.getReadableDatabase();
            try {
                copyDataBase();
            } catch (IOException e) {
                throw new Error("Error copying database");
            }
        }
        return dbExist;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    // Check if database already exist to avoid re-copying the file each time you
    // open the application.
    // return true if it exists, false if it doesn't
    private boolean checkDataBase() {

        // Existence is tested by trying to open the file read-write. Any SQLiteException, such as
        // a missing file, leaves checkDB null and counts as absent. The handle is closed at once,
        // since only the test matters.
        SQLiteDatabase checkDB = null;
        try {
            String myPath = DB_PATH + DB_NAME;
            checkDB = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.OPEN_READWRITE);

        } catch (SQLiteException e) {
            // database doesn't exist yet.
        }
        if (checkDB != null) {

            checkDB.close();

        }
        return checkDB != null;
    }

    // Copies your database from your local assets-folder to the just created
    // empty database in the system folder, from where it can be accessed and
    // handled. This is done by transferring byte stream.
    private void copyDataBase() throws IOException {

        InputStream myInput = context.getAssets().open(DB_NAME);
        String outFileName = DB_PATH + DB_NAME;

        // FileOutputStream replaces any file already at this path.
        OutputStream myOutput = new FileOutputStream(outFileName);
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at the end of the asset, which ends the loop. A 2500-byte asset is
        // written in chunks of 1024, 1024 and 452 bytes.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        myOutput.flush();
        myOutput.close();
        myInput.close();

    }

    public void openDataBase() throws SQLException {
        String myPath = DB_PATH + DB_NAME;
        // Opens read-only. The query methods work on this handle, and the update methods replace
        // it before writing.
        database = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);

    }

    /**
     * Matches enWord values that start with inputText, used without lowercasing. The cursor comes
     * back already moved to its first row, if there is one, and stays open, so the caller must
     * close it.
     */
    public Cursor fetchItemsByDesc(String inputText) throws android.database.SQLException {
        String myQuery = "SELECT  * FROM  englishwords WHERE enWord LIKE ?";
        Cursor mCursor = database.rawQuery(myQuery, new String[]{inputText + "%"});
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    public ArrayList<GetSetDictionary> findEnglishToUrduWords(String word) {
        String sql = "Select * FROM englishwords WHERE enWord LIKE ?";
        // Lowercasing with the default locale turns "Appl" into the pattern "appl%", a prefix
        // match on enWord. Each result holds only the id and the word.
        String pattern = word.toLowerCase(Locale.getDefault()) + "%";
        ArrayList<GetSetDictionary> dataList = new ArrayList<>();
        Cursor cursor = database.rawQuery(sql, new String[]{pattern});
        if (cursor.moveToFirst()) {
            do {
                GetSetDictionary dict = new GetSetDictionary();
                dict.setId(cursor.getInt(cursor.getColumnIndex(idColumn)));
                dict.setWord(cursor.getString(cursor.getColumnIndex(ENG_WORD)));
                dataList.add(dict);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return dataList;
    }

    public ArrayList<GetSetDictionary> EnglishToUrduGetAll(int sno) {
        ArrayList<GetSetDictionary> dictionaryListItems = new ArrayList<>();
        // sno is written into the SQL as a quoted literal, so 7 gives WHERE _id = '7'. Each
        // matching row becomes one entry with id, flags, word and meaning, but no direction.
        String myQuery = "Select * FROM dictionary WHERE _id = '" + sno
                + "'";
        Cursor cursor = database.rawQuery(myQuery, null);
        if (cursor.moveToFirst()) {
            do {
                GetSetDictionary dict = new GetSetDictionary();
                dict.setId(cursor.getInt(cursor.getColumnIndex(idColumn)));
                dict.setFavourite(cursor.getInt(cursor.getColumnIndex(FAVOURITE)));
                dict.setHistory(cursor.getInt(cursor.getColumnIndex(HISTORY)));
                dict.setWord(cursor.getString(cursor.getColumnIndex(WORD)));
                dict.setMeaning(cursor.getString(cursor.getColumnIndex(MEANING)));
                dictionaryListItems.add(dict);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return dictionaryListItems;
    }

    public GetSetDictionary EnglishToUrduMeaing(int sno) {
        // Exact match on the id, so sno 1 never returns row 10 or 12.
        String myQuery = "Select * FROM dictionary WHERE _id = ?";
        GetSetDictionary dict = new GetSetDictionary();
        Cursor cursor = database.rawQuery(myQuery, new String[]{String.valueOf(sno)});
        // Every matching row overwrites the same object, so with several rows the last one wins.
        // With no match the caller gets an empty object with id 0 and a null word and meaning.
        if (cursor.moveToFirst()) {
            do {
                dict.setId(cursor.getInt(cursor.getColumnIndex(idColumn)));
                dict.setFavourite(cursor.getInt(cursor.getColumnIndex(FAVOURITE)));
                dict.setHistory(cursor.getInt(cursor.getColumnIndex(HISTORY)));
                dict.setWord(cursor.getString(cursor.getColumnIndex(WORD)));
                dict.setMeaning(cursor.getString(cursor.getColumnIndex(MEANING)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return dict;
    }

    public List<GetSetDictionary> EnglishToUrduSubmit(String learnWord) {
        // Prefix match on the word column, with learnWord used as given, so "ab" gives "ab%".
        // Direction is not read.
        String myQuery = "Select * FROM dictionary WHERE word LIKE ?";
        ArrayList<GetSetDictionary> dictionaryListItems = new ArrayList<>();
        Cursor cursor = database.rawQuery(myQuery, new String[]{learnWord + "%"});
        if (cursor.moveToFirst()) {
            do {
                GetSetDictionary dict = new GetSetDictionary();
                dict.setId(cursor.getInt(cursor.getColumnIndex(idColumn)));
                dict.setFavourite(cursor.getInt(cursor.getColumnIndex(FAVOURITE)));
                dict.setHistory(cursor.getInt(cursor.getColumnIndex(HISTORY)));
                dict.setWord(cursor.getString(cursor.getColumnIndex(WORD)));
                dict.setMeaning(cursor.getString(cursor.getColumnIndex(MEANING)));
                dictionaryListItems.add(dict);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return dictionaryListItems;
    }


    public ArrayList<GetSetDictionary> findUrduWordsToEngMeanings(String word) {

        String sql = "Select * FROM urduwords WHERE urWord LIKE ?";

        ArrayList<GetSetDictionary> dataList = new ArrayList<>();
        // Prefix match on urWord, with the input used as given. As in findEnglishToUrduWords, each
        // result holds only the id and the word.
        Cursor cursor = database.rawQuery(sql, new String[]{word + "%"});
        if (cursor.moveToFirst()) {
            do {
                GetSetDictionary dict = new GetSetDictionary();
                dict.setId(cursor.getInt(cursor.getColumnIndex(idColumn)));
                dict.setWord(cursor.getString(cursor.getColumnIndex(UR_WORD)));
                dataList.add(dict);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return dataList;
    }

    public ArrayList<GetSetDictionary> UrduToEngGetAll(int sno) {
        // Same lookup as EnglishToUrduGetAll, but each entry also carries direction.
        String myQuery = "Select * FROM dictionary WHERE _id = '" + sno
                + "'";
        ArrayList<GetSetDictionary> dictionaryListItems = new ArrayList<>();
        Cursor cursor = database.rawQuery(myQuery, null);
        if (cursor.moveToFirst()) {
            do {
                GetSetDictionary dict = new GetSetDictionary();
                dict.setId(cursor.getInt(cursor.getColumnIndex(idColumn)));
                dict.setFavourite(cursor.getInt(cursor.getColumnIndex(FAVOURITE)));
                dict.setHistory(cursor.getInt(cursor.getColumnIndex(HISTORY)));
                dict.setWord(cursor.getString(cursor.getColumnIndex(WORD)));
                dict.setMeaning(cursor.getString(cursor.getColumnIndex(MEANING)));
                dict.setDirection(cursor.getInt(cursor.getColumnIndex(DIRECTION)));
                dictionaryListItems.add(dict);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return dictionaryListItems;
    }


    public ArrayList<GetSetDictionary> getFavouriteWords() {
        ArrayList<GetSetDictionary> dictionaryListItems = new ArrayList<>();
        // Returns the rows with favourite 1, which updateDB sets. Every field is read, including
        // direction.
        String myQuery = "Select * FROM dictionary WHERE favourite = 1";
        Cursor cursor = database.rawQuery(myQuery, null);
        if (cursor.moveToFirst()) {
            do {
                GetSetDictionary dict = new GetSetDictionary();
                dict.setId(cursor.getInt(cursor.getColumnIndex(idColumn)));
                dict.setFavourite(cursor.getInt(cursor.getColumnIndex(FAVOURITE)));
                dict.setHistory(cursor.getInt(cursor.getColumnIndex(HISTORY)));
                dict.setWord(cursor.getString(cursor.getColumnIndex(WORD)));
                dict.setMeaning(cursor.getString(cursor.getColumnIndex(MEANING)));
                dict.setDirection(cursor.getInt(cursor.getColumnIndex(DIRECTION)));
                dictionaryListItems.add(dict);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return dictionaryListItems;
    }


    public ArrayList<GetSetDictionary> getHistory() {
        ArrayList<GetSetDictionary> dictionaryListItems = new ArrayList<>();
        // Returns the rows with history 1, which updateHistory sets and clearHistory resets.
        String myQuery = "Select * FROM dictionary WHERE history = 1";
        Cursor cursor = database.rawQuery(myQuery, null);
        if (cursor.moveToFirst()) {
            do {
                GetSetDictionary dict = new GetSetDictionary();
                dict.setId(cursor.getInt(cursor.getColumnIndex(idColumn)));
                dict.setFavourite(cursor.getInt(cursor.getColumnIndex(FAVOURITE)));
                dict.setHistory(cursor.getInt(cursor.getColumnIndex(HISTORY)));
                dict.setWord(cursor.getString(cursor.getColumnIndex(WORD)));
                dict.setMeaning(cursor.getString(cursor.getColumnIndex(MEANING)));
                dict.setDirection(cursor.getInt(cursor.getColumnIndex(DIRECTION)));
                dictionaryListItems.add(dict);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return dictionaryListItems;
    }

    public int updateDB(int sno, int itemFav) {
        // Closes a read-only handle from openDataBase and swaps in the helper's writable one; later
        // reads through this object then use the writable handle.
        if (database != null && database.isReadOnly()) database.close();
        database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(FAVOURITE, itemFav);
        // Returns the number of rows changed. For example, updateDB(42, 1) builds "_id = 42", sets
        // favourite to 1, and returns 1 if that row exists or 0 if it does not.
        return database.update(TABLE_NAME, values, idColumn + " = " + sno, null);
    }

    public void updateHistory(String item, int hist) {
        if (database != null && database.isReadOnly()) database.close();
        database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(HISTORY, hist);
        // LIKE with no wildcard in the pattern matches words equal to item, ignoring ASCII case by
        // SQLite's default, so "Apple" also updates "apple". A % or _ inside item still acts as a
        // wildcard.
        database.update(TABLE_NAME, values, "word LIKE ? ", new String[]{item});
    }

    public void clearHistory(int hist) {
        if (database != null && database.isReadOnly()) database.close();
        database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(HISTORY, hist);
        // Only rows with history 1 are rewritten, so clearHistory(0) empties the list that
        // getHistory returns.
        database.update(TABLE_NAME, values, "history = 1", null);
    }


    public void openDB() {
        try {
            // Catches both the declared java.sql.SQLException and SQLiteException, the runtime
            // exception Android's open call raises. The failure is shown in a long Toast instead
            // of being thrown.
            this.openDataBase();
        } catch (SQLException | SQLiteException e) {
            Toast.makeText(context, "Data Base are not opened" + e, Toast.LENGTH_LONG).show();
        }
    }

    public void closeDB() {
        // Closes whichever handle an earlier call last left in database, read-only or writable.
        this.database.close();
    }

}
