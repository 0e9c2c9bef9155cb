/*
 * Runs an English-to-Urdu word lookup screen on top of MyDatabase. Typing in the search view fills
 * a suggestion list from the database. Tapping a suggestion or submitting a query opens a dialog
 * that shows the word and its meaning, speaks the word aloud and toggles its favourite flag. The
 * microphone button starts speech recognition, and choosing one of the recognized phrases places
 * it in the search view. onCreateView opens the database and the text-to-speech engine, and
 * onDestroy closes both.
 */
package com.mivonex.www.einglishurdudicctionary.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivonex.www.einglishurdudicctionary.EngToUrCustomAdapter;
import com.mivonex.www.einglishurdudicctionary.GetSetDictionary;
import com.mivonex.www.einglishurdudicctionary.MyDatabase;
import com.mivonex.www.einglishurdudicctionary.R;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EnglishToUrduFragment extends Fragment  implements TextToSpeech.OnInitListener {
    Activity activity;
    Context context;
    MyDatabase myDatabase;
    /**
     * Filled with the complete row fetched by id when a suggestion is tapped; only its first
     * element is read.
     */
    public static ArrayList<GetSetDictionary> EnToUrAll;
    public static List<GetSetDictionary> list;
    public static EnglishToUrduFragment obj_EngToUrFragment;
    /**
     * Rows behind the suggestion list; onItemClick indexes it by list position, so it is replaced
     * together with the adapter on every text change.
     */
    public static ArrayList<GetSetDictionary> dicArrayList;
    public static EngToUrCustomAdapter engToUrCustomAdapter;
    /**
     * Request code that onActivityResult matches to recognize results from the speech recognizer.
     */
    protected static final int RESULT_SPEECH = 1;
    ImageButton speak;
    SearchView searchView;
    ListView lv;
    TextToSpeech speeked;
    /**
     * Set by ShowMeaningDialog and read by its speak button and favourite toasts, so the most
     * recently opened dialog's word wins.
     */
    String wordToSpeak;
    String meaningToSpeak;
    /**
     * Favourite state of the open dialog (0 or 1), flipped by each tap of its favourite button.
     */
    int forfav;
    String result;
    String pr1,part1;
    String pr2,part2;
    String pr3,part3;
    String[] prts;
    private static String editSearch;
    String[] partss;
    @SuppressLint("WrongConstant")
    @Override
    public void onPause() {
        super.onPause();
        // getCurrentFocus can be null when no view has focus, and then there is no window token
        // for hiding the keyboard.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the database and shuts down the speech engine made in onCreateView.
        myDatabase.closeDB();
        speeked.shutdown();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

@Nullable
@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v=inflater.inflate(R.layout.fragment_english_to_urdu,container,false);
    lv=v.findViewById(R.id.listView);
    // Engine setup is asynchronous; this fragment receives onInit when it finishes, and the
    // language is chosen there.
    speeked = new TextToSpeech(getActivity(), this);
    prts=new String[3];
    obj_EngToUrFragment =this;
    dicArrayList = new ArrayList<>();
    list = new ArrayList<>();
    myDatabase = new MyDatabase(getActivity());
    // A failure to open is only printed; the view is still built and returned.
    try {
        myDatabase.openDataBase();
    } catch (SQLException sqle) {
        sqle.printStackTrace();
    }

    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Position i matches dicArrayList because the adapter was built from that same list in
            // onQueryTextChange.
            GetSetDictionary dic = dicArrayList.get(i);
            int id = dic.getId();
            String word = dic.getWord();
            // The lookup by id must return at least one row, because get(0) on an empty list
            // throws.
            EnToUrAll = myDatabase.EnglishToUrduGetAll(id);
            dic = EnToUrAll.get(0);
            int idd = dic.getId();
            String wordd = dic.getWord();
            String meand = dic.getMeaning();
            int favd = dic.getFavourite();
            // History is recorded only for taps on a suggestion, not for submitted queries.
            myDatabase.updateHistory(word, 1);
            ShowMeaningDialog(idd, wordd, meand, favd);

        }
    });
    searchView = v.findViewById(R.id.searchView);
    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // Only the first matching row is shown; any further matches are ignored.
            list = myDatabase.EnglishToUrduSubmit(query);

            if(!list.isEmpty()){
                GetSetDictionary dcs = list.get(0);
                int idz =dcs.getId();
                String wordz=dcs.getWord();
                String meanz=dcs.getMeaning();
                int favz=dcs.getFavourite();
                ShowMeaningDialog(idz, wordz, meanz, favz);
            }else {
                Toast.makeText(getActivity(), query+" Not Found in DataBase", Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        @Override
        public boolean onQueryTextChange(String newText) {
            // Empty text hides the list instead of querying the database.
            if (newText.length() > 0)    {
                dicArrayList = myDatabase.findEnglishToUrduWords(newText);
                engToUrCustomAdapter = new EngToUrCustomAdapter(getActivity(), dicArrayList,lv);
                lv.setAdapter(engToUrCustomAdapter);
                lv.setVisibility(View.VISIBLE);
                // The empty list stays visible while the toast reports that nothing matched.
                if (engToUrCustomAdapter.getCount() <= 0)
                    Toast.makeText(getActivity(),"No Suggestion for " + newText, Toast.LENGTH_SHORT).show();
            }else
                lv.setVisibility(View.GONE);
            return true;
        }

    });
    speak = v.findViewById(R.id.speakbtn);
    speak.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Asks for free-form US English recognition; the phrases come back through
                // onActivityResult under RESULT_SPEECH.
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");

                try {
                    // Devices without a recognizer throw ActivityNotFoundException, which is
                    // caught here and shown as a toast.
                    startActivityForResult(intent, RESULT_SPEECH);
                } catch (ActivityNotFoundException a) {
                    Toast t = Toast.makeText(getActivity(), "Sorry! Your device doesn't support Speech to Text", Toast.LENGTH_SHORT);
                    t.show();
                }
            }
        }
    );
    return v;
}
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            // A failure to set the UK locale is only logged; speakOut can still be called
            // afterwards.
            int result = speeked.setLanguage(Locale.UK);
            if (result == TextToSpeech.LANG_MISSING_DATA|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "This Language is not supported");
            }
        } else {
            Log.e("TTS", "Initilization Failed!");
        }
    }
    public void speakOut(String word) {
        System.out.println("Speaking");
        // QUEUE_FLUSH drops any utterance still playing, so repeated taps restart the word.
        speeked.speak(word, TextToSpeech.QUEUE_FLUSH, null);
    }
    public void ShowMeaningDialog(int serial, String word, String mean, int fav) {
        // The meaning is stored as ':'-separated parts; the third part may hold up to three lines joined by <br>
        partss=mean.split(":");
        part1=partss[0];
        part2=partss[1];
        part3=partss[2];
        if(part3.contains("<br>")) {
            prts=part3.split("<br>");
            // Each pass rebuilds result from pr1..pr3, so result holds all segments seen so far.
            // For "a<br>" the split yields just ["a"] (trailing empties are dropped), giving "a".
            for (int g=0;prts.length>g;g++) {
                if (g==0) {
                    pr1 = prts[g];
                        result=pr1;
                }
                if (g==1&&prts[g]!=null){
                    pr2=prts[g];
                        result=pr1+"\n"+pr2;
                }
                if (g==2&&prts[g]!=null) {
                    pr3 = prts[g];
                        result=pr1+"\n"+pr2+"\n"+pr3;
                }
            }
        }else {result=part3;}
        final Dialog dialog = new Dialog(getActivity());
        // requestFeature must run before setContentView, or the window throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.engtour_dialog);
        TextView wordDialogText = dialog.findViewById(R.id.wordEnToUr);
        wordDialogText.setText(word);
        TextView meansDialogText = dialog.findViewById(R.id.meansEnToUr);
        meansDialogText.setText(result);
        // Stored in fields so the click listeners below can read the word after this method
        // returns.
        wordToSpeak = word;
        meaningToSpeak = mean;
        Button speakbtn = dialog.findViewById(R.id.speakWordEnToUr);
        speakbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speakOut(wordToSpeak);
            }
        });
        Button cancelbtn = dialog.findViewById(R.id.cancelEnToUr);
        cancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        final ImageButton favbutton = dialog.findViewById(R.id.favEnToUr);
        // Only 0 and 1 choose an icon; any other value keeps the layout's default background, and
        // the toggle below then matches no case.
        switch (fav) {
            case 0:
                favbutton.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_favourite_white));
                break;
            case 1:
                favbutton.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_favourite_yellow));
                break;
        }
        // Copied into a field so the listener can flip the state across repeated clicks; opening
        // another dialog overwrites it.
        forfav = fav;
        favbutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                switch (forfav){
                    case 0:
                        // Writes the flag for this dialog's row id, then flips the icon and forfav
                        // so the next tap reverses the change.
                        myDatabase.updateDB(serial,1);
                        favbutton.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_favourite_yellow));
                        Toast.makeText(getActivity(), wordToSpeak +" Are Added to favourite list", Toast.LENGTH_SHORT).show();
                        forfav=1;
                        break;
                    case 1:
                        myDatabase.updateDB(serial,0);
                        favbutton.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_favourite_white));
                        Toast.makeText(getActivity(), wordToSpeak +" Are Removed to favourite list", Toast.LENGTH_SHORT).show();
                        forfav=0;
                        break;
                }
            }
        });
        dialog.show();
    }
    @SuppressLint("ResourceType")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RESULT_SPEECH: {
                // The dialog is built whenever data is non-null; resultCode is not consulted.
                if (data != null) {
                    ArrayList<String> text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    final Dialog listDialog = new Dialog(getActivity());
                    listDialog.setTitle("Speeched Suggestion");
                    listDialog.setContentView(R.layout.speak_dialog);
                    final ListView lvm = listDialog.findViewById(R.id.listViews);
                    // Lists every alternative phrase the recognizer returned, in its order.
                    final ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, text);
                    lvm.setAdapter(adapter);
                    lvm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                            // Passing false fills the box without calling onQueryTextSubmit; the
                            // text change refreshes the suggestion list through onQueryTextChange.
                            searchView.setQuery(lvm.getItemAtPosition(pos).toString(), false);
                            listDialog.dismiss();
                        }
                    });
                    listDialog.show();
                }
                break;
            }

        }
    }

}
