/*
 * Shows one dictionary entry in a transparent full-screen window. The word and its meaning come
 * from the launching Intent, are rendered as HTML, and can be spoken aloud through a TextToSpeech
 * engine. The favourite toggle writes straight to the database through MyDatabase.updateDB, using
 * the entry id from the same Intent. onCreate opens the database and builds the speech engine, and
 * onDestroy releases both, so every listener assumes onCreate has already run.
 */
package com.mivonex.www.einglishurdudicctionary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.sql.SQLException;
import java.util.Locale;

public class ActivityDilogDetail extends Activity {
    private ToggleButton toggleButton_rate;
    private int favorite;
    public TextView resultMeaning;
    public TextView _textTitle;
    private ImageView _buttonClose, iamg_meaning_speak, img_title_speaker;

    public MyDatabase myDatabase;
    public TextToSpeech textToSpeech;
    private String MEANING;
    private int who;
    public int entryId;
    private String key;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar, transparent full-screen window
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // requestWindowFeature above has to run before setContentView, because Android refuses
        // window features once content has been set.
        setContentView(R.layout.activity_dilog);

        // Each instance of this activity has its own engine, shut down in its own onDestroy.
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // The UK English language is set only when initialisation did not report ERROR.
                if (status != TextToSpeech.ERROR) {
                    textToSpeech.setLanguage(Locale.UK);
                }
            }
        });

        Intent intent = getIntent();
        // Each missing int extra falls back to -1 and each missing string to null. A -1 WHO shows
        // the meaning speaker, a -1 FAVORITE leaves the toggle off, and a -1 ID makes the toggle
        // target _id -1.
        entryId = intent.getIntExtra("ID", -1);
        who = intent.getIntExtra("WHO", -1);
        key = intent.getStringExtra("KEY");
        MEANING = intent.getStringExtra("MEANING");
        favorite = intent.getIntExtra("FAVORITE", -1);
        myDatabase = new MyDatabase(this);
        try {
            myDatabase.openDataBase();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        resultMeaning = findViewById(R.id.resultMeaning);
        _textTitle = findViewById(R.id.textView_key);
        _buttonClose = findViewById(R.id.imageView_cancel);
        img_title_speaker = findViewById(R.id.img_title_speaker);
        iamg_meaning_speak = findViewById(R.id.iamg_meaning_speak);
        toggleButton_rate = findViewById(R.id.toggleButton_rate);

        // Exactly one speaker icon is visible. WHO 1 shows the title speaker, and any other value,
        // including the missing -1, shows the meaning speaker.
        if (who == 1) {
            iamg_meaning_speak.setVisibility(View.GONE);
            img_title_speaker.setVisibility(View.VISIBLE);
        } else {
            iamg_meaning_speak.setVisibility(View.VISIBLE);
            img_title_speaker.setVisibility(View.GONE);
        }
        // The Html.fromHtml overload with a mode flag exists from API 24 (N). Older devices use
        // the one-argument form, and both parse in legacy mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            _textTitle.setText(Html.fromHtml((key), Html.FROM_HTML_MODE_LEGACY));
            resultMeaning.setText(Html.fromHtml(MEANING, Html.FROM_HTML_MODE_LEGACY));
        } else {
            _textTitle.setText(Html.fromHtml((key)));
            resultMeaning.setText(Html.fromHtml(MEANING));
        }

        // The initial check state is set before the listener below is attached, so showing a saved
        // favourite does not write it back to the database.
        if (favorite == 1) {
            toggleButton_rate.setChecked(true);
        } else {
            toggleButton_rate.setChecked(false);
        }

        _buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        img_title_speaker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getText returns the already rendered text, so HTML tags are not spoken.
                // QUEUE_FLUSH cuts off anything the engine was still saying.
                textToSpeech.speak(_textTitle.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);

            }
        });
        iamg_meaning_speak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textToSpeech.speak(resultMeaning.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
            }
        });

        toggleButton_rate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A checked toggle stores 1 and an unchecked one stores 0 in the favourite column
                // of the row whose _id is entryId.
                if (isChecked) {
                    myDatabase.updateDB(entryId, 1);
                } else {
                    myDatabase.updateDB(entryId, 0);
                }
            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns true only when an active network exists and reports itself connected;
        // getActiveNetworkInfo gives null when there is none.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stop and then shutdown release the engine; the null check covers a destroy that happens
        // before onCreate has built it. The database opened in onCreate is closed as well.
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        myDatabase.closeDB();
    }
}
