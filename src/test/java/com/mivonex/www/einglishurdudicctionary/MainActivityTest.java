/*
 * Checks start-up and tab switching. MainActivity copies dictionay_db.db, a submit query can read
 * it, the English-to-Urdu screen fills the container first, and each tab swaps in its own
 * fragment.
 */
package com.mivonex.www.einglishurdudicctionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mivonex.www.einglishurdudicctionary.fragment.EnglishToUrduFragment;
import com.mivonex.www.einglishurdudicctionary.fragment.FavouriteFragment;
import com.mivonex.www.einglishurdudicctionary.fragment.UrduToEnglishFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

    @Test
    public void startCopiesTheDatabaseAndTheTabsSwitchScreens() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.getDatabasePath("dictionay_db.db").exists());
        MyDatabase db = new MyDatabase(activity);
        db.openDB();
        // A submit for boo returns book as its first row.
        assertEquals("book", db.EnglishToUrduSubmit("boo").get(0).getWord());
        db.closeDB();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof EnglishToUrduFragment);

        // The tabs are ordered so that every click replaces a different screen. Ending on the
        // English tab then checks that its search box is back on screen.
        int[] tabs = {R.id.urduToEnglish, R.id.favourites, R.id.englishToUrdu};
        Class<?>[] screens = {UrduToEnglishFragment.class, FavouriteFragment.class, EnglishToUrduFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            click(view(tabs[i]));
            assertTrue(screens[i].isInstance(activity.getSupportFragmentManager().findFragmentById(R.id.container)));
        }
        assertTrue(view(R.id.searchView).isShown());
    }
}
