/*
 * Calls MyDatabase directly against the database that MainActivity copies at start, opening it
 * before each test and closing it after. The tests check writing and clearing history, lookup by
 * id, a prefix cursor, and the English adapter's filter.
 */
package com.mivonex.www.einglishurdudicctionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyDatabaseTest extends AppTest {
    MyDatabase db;

    @Before
    public void openTheCopiedDatabase() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        db = new MyDatabase(activity);
        db.openDB();
    }

    @After
    public void close() {
        db.closeDB();
    }

    /**
     * Overloads AppTest.words, which reads a ListView, for plain row lists.
     */
    static List<String> words(List<GetSetDictionary> rows) {
        List<String> words = new ArrayList<>();
        for (GetSetDictionary row : rows) {
            words.add(row.getWord());
        }
        return words;
    }

    @Test
    public void historyIsListedAndCleared() {
        // APPLE updates the stored apple row, so this history update ignores case.
        db.updateHistory("APPLE", 1);
        db.updateHistory("کتا", 1);
        assertEquals(Arrays.asList("apple", "کتا"), words(db.getHistory()));
        // Passing 0 leaves the history empty.
        db.clearHistory(0);
        assertTrue(db.getHistory().isEmpty());
    }

    @Test
    public void englishToUrduMeaingReturnsTheRowWithThatIdNotALongerOne() {
        assertEquals("apple", db.EnglishToUrduMeaing(1).getWord());
    }

    @Test
    public void fetchItemsByDescReturnsAPrefixCursorOnItsFirstRow() {
        Cursor cursor = db.fetchItemsByDesc("ap");
        // The prefix ap matches apple and apply. The cursor already sits on its first row, so
        // getString works without moveToFirst.
        assertEquals(2, cursor.getCount());
        assertEquals("apple", cursor.getString(cursor.getColumnIndex("enWord")));
        cursor.close();
    }

    @Test
    public void theEnglishAdapterFiltersBySubstringInAnyCaseAndEmptyRestores() {
        // An empty query returns every English word, which is six rows here.
        ArrayList<GetSetDictionary> all = db.findEnglishToUrduWords("");
        EngToUrCustomAdapter adapter = new EngToUrCustomAdapter(activity, all, null);
        // The filter changes the list it was given, so all shrinks to heart alone. An empty filter
        // brings the adapter back to all six rows.
        adapter.getFilter("EA");
        assertEquals(Arrays.asList("heart"), words(all));
        assertEquals(1, adapter.getCount());
        adapter.getFilter("");
        assertEquals(6, adapter.getCount());
    }
}
