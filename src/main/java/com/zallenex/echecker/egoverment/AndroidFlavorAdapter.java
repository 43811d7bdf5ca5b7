package com.zallenex.echecker.egoverment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zallenex.hp.egoverment.R;

import java.util.List;

public class AndroidFlavorAdapter extends ArrayAdapter<Item> {
    Context context;

    /**
     * The context is used to inflate the layout file, and the List is the data we want
     * to populate into the lists
     *
     * @param context        The current context. Used to inflate the layout file.
     * @param items A List of Item objects to display in a list
     */
    public AndroidFlavorAdapter(Context context,List<Item> items) {
        super(context, 0, items);
        this.context=context;
    }

    /**
     * Provides a view for an AdapterView (ListView, GridView, etc.)
     *
     * @param position The position in the list of data that should be displayed in the
     *                 list item view.
     * @param convertView The recycled view to populate.
     * @param parent The parent ViewGroup that is used for inflation.
     * @return The View for the position in the AdapterView.
     */
    @Override
    public @NonNull View getView(int position, View convertView, ViewGroup parent) {
        View listItemView = convertView;
        if (listItemView == null) {
            listItemView = LayoutInflater.from(getContext()).inflate(
                    R.layout.list_item, parent, false);
        }

        // Get the {@link Item} object located at this position in the list
        Item currentItem = getItem(position);

        TextView key = listItemView.findViewById(R.id.key);
        key.setText(currentItem.getKey());

        TextView value = listItemView.findViewById(R.id.value);
        value.setText(currentItem.getValue());

        return listItemView;
    }}
