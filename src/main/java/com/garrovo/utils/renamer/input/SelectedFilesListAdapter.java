/*
 * Shows a list of StorageFile entries in a pop-up, one row per file with only its name, and lets
 * the caller drop entries one at a time. The adapter keeps its own list, so removals here and the
 * caller's list stay apart.
 */
package com.garrovo.utils.renamer.input;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrovo.utils.renamer.R;
import com.garrovo.utils.renamer.browser.StorageFile;

import java.util.ArrayList;
import java.util.List;

public class SelectedFilesListAdapter extends ArrayAdapter {

    private Context mContext;
    private List<StorageFile> mItems;

    public SelectedFilesListAdapter(Context context, List<StorageFile> list) {
        super(context, R.layout.pop_up_list_item);
        this.mContext = context;
        mItems = new ArrayList<>();
        // Copying the elements means that later changes to the caller's list do not show here, and
        // removeItem never touches the caller's list.
        mItems.addAll(list);
    }

    public class ItemHolder {
        ImageView itemImage;
        TextView itemName;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder = new ItemHolder();
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.selected_pop_up_list_item, null);
            holder.itemImage = convertView.findViewById(R.id.itemImage);
            holder.itemName = convertView.findViewById(R.id.itemNameText);
            convertView.setTag(holder);
        }
        else {
            holder = (ItemHolder) convertView.getTag();
        }

        StorageFile value = mItems.get(position);
        
        holder.itemName.setText(value.getName());

        return convertView;
    }

    @Override
    public StorageFile getItem(int position) {
        return mItems.get(position);
    }

    /**
     * Removes the first element equal to file by StorageFile's equals. If none matches, the list
     * is unchanged, but a redraw is still requested.
     */
    public void removeItem(StorageFile file) {
        mItems.remove(file);
        this.notifyDataSetChanged();
    }
}
