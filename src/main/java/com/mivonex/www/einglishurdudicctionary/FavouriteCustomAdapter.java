/*
 * Lists favourite entries, and each row has a button that removes its entry from favourites. The
 * click writes favourite = 0 through MyDatabase.updateDB and then calls refreshAdapter on the
 * FavouriteFragment instance. Filtering works as in the English adapter: the constructor snapshots
 * the caller's list into filterlist, and getFilter rebuilds the shown list from it. Both lists are
 * static and are replaced by each new adapter.
 */
package com.mivonex.www.einglishurdudicctionary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mivonex.www.einglishurdudicctionary.fragment.FavouriteFragment;

import java.util.ArrayList;
import java.util.Locale;

public class FavouriteCustomAdapter extends BaseAdapter {
    LayoutInflater inflater = null;
    Context context;
    ListView lview;
    TextView Words;
    MyDatabase ob_MyDatabase;
    public static ArrayList<GetSetDictionary> dicArrayList = new ArrayList<GetSetDictionary>();
    public static ArrayList<GetSetDictionary> filterlist;

    public FavouriteCustomAdapter(Context context, ArrayList<GetSetDictionary> arrayList, ListView lview) {
        super();
        this.context = context;
        this.lview = lview;
        this.dicArrayList = arrayList;


        filterlist = new ArrayList<GetSetDictionary>();
        filterlist.addAll(arrayList);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ob_MyDatabase = new MyDatabase(context);
    }

    @Override
    public int getCount() {
        return dicArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GetSetDictionary setgetDictonary = dicArrayList.get(position);
        // serial is final so that the anonymous click listener below can capture this row's id.
        final int serial = setgetDictonary.getId();
        String word = setgetDictonary.getWord();
        int fav = setgetDictonary.getFavourite();
        Holder holder = new Holder();
        View newView = inflater.inflate(R.layout.view_favlist, null);
        holder.word = newView.findViewById(R.id.Words);
        holder.fav = newView.findViewById(R.id.listFav);
        holder.word.setText(word);
        // Only rows with favourite 1 get the yellow icon; other rows keep the layout's own
        // background.
        if (fav == 1) {
            holder.fav.setBackgroundResource(R.drawable.ic_favourite_yellow);
        }
        holder.fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button always writes 0, so it only removes favourites. refreshAdapter runs
                // after the update, so whatever it reads already sees the change.
                ob_MyDatabase.updateDB(serial, 0);
                FavouriteFragment.getinstance().refreshAdapter();
            }
        });
        return newView;

    }

    /**
     * A new Holder is made for each row and is not attached to the view, so it only groups the two
     * views while the row is built.
     */
    public class Holder {
        TextView word;
        Button fav;
    }

    public void getFilter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        dicArrayList.clear();
        if (charText.length() == 0) {
            dicArrayList.addAll(filterlist);
        } else {
            for (GetSetDictionary pList : filterlist) {
                if (pList.getWord().toLowerCase(Locale.getDefault()).contains(charText)) {
                    dicArrayList.add(pList);
                }
            }
        }
        notifyDataSetChanged();
    }

}
