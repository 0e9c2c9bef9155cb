/*
 * Copies the bundled database each time the activity is created, then inflates the layout and
 * routes all three tab buttons to one click handler. The handler builds a new fragment for the
 * tapped tab and swaps it into the container. A failed copy is only logged, and the screen still
 * comes up.
 */
package com.mivonex.www.einglishurdudicctionary;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.mivonex.www.einglishurdudicctionary.fragment.EnglishToUrduFragment;
import com.mivonex.www.einglishurdudicctionary.fragment.FavouriteFragment;
import com.mivonex.www.einglishurdudicctionary.fragment.UrduToEnglishFragment;

import java.io.IOException;

/**
 * The launcher: copies the prebuilt database on first start, then shows one screen at a time in
 * the container, chosen by the three buttons above it.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The copy runs before the first fragment is added, so that screen's queries have a
        // database to read.
        MyDatabase myDatabase = new MyDatabase(this);
        try {
            myDatabase.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_main);
        findViewById(R.id.englishToUrdu).setOnClickListener(this);
        findViewById(R.id.urduToEnglish).setOnClickListener(this);
        findViewById(R.id.favourites).setOnClickListener(this);
        // On re-creation the fragment manager restores the previous screen, and replacing it here
        // would throw that restored screen away.
        if (savedInstanceState == null) {
            showFragment(new EnglishToUrduFragment());
        }
    }

    @Override
    public void onClick(View v) {
        // Any id other than the two listed falls through to the English-to-Urdu screen, the
        // English tab included.
        switch (v.getId()) {
            case R.id.urduToEnglish:
                showFragment(new UrduToEnglishFragment());
                break;
            case R.id.favourites:
                showFragment(new FavouriteFragment());
                break;
            default:
                showFragment(new EnglishToUrduFragment());
                break;
        }
    }

    /**
     * replace drops whatever fragment is in the container. Nothing is put on the back stack, so
     * Back leaves the activity instead of returning to the earlier tab. The commit runs later on
     * the main looper, which is why the tests call idle after a click.
     */
    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
