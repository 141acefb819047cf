/*
 * Supplies the fixed rows of an options pop-up list: five text labels built once in the
 * constructor, each drawn with an icon picked by matching the label text. The view type passed to
 * the constructor decides whether the fourth row reads "Grid View" or "List View". The search flag
 * decides whether the "Global Search" icon is drawn fully opaque or dimmed, and setSearchStatus
 * changes that flag later and asks the list to redraw. getItem returns the label itself, so the
 * label text is what identifies a chosen row.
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
import com.garrovo.utils.renamer.Utils;

import java.util.ArrayList;
import java.util.List;

public class MoreListAdapterInput extends ArrayAdapter {

    private Context mContext;
    private List<String> mItems;
    /**
     * Read on every getView call, so a change made through setSearchStatus shows only once the
     * list redraws.
     */
    private boolean mSearch;

    public MoreListAdapterInput(Context context, int viewType, boolean search) {
        super(context, R.layout.pop_up_list_item);
        this.mContext = context;
        this.mItems = new ArrayList<>();
        this.mSearch = search;
        mItems.add("Create Folder");
        mItems.add("Delete");
        mItems.add("Global Search");
        // The row offers the other layout: when the view type equals Utils.TYPE_LIST it reads
        // "Grid View", and for any other value "List View"; the choice stays fixed for this
        // adapter's life.
        if (viewType ==  Utils.TYPE_LIST)
            mItems.add("Grid View");
        else
            mItems.add("List View");
        mItems.add("Sort");
    }

    /**
     * Holds the row's child views and is stored as the row's tag, so a recycled row skips the
     * findViewById lookups.
     */
    public class ItemHolder {
        ImageView itemImage;
        TextView itemName;
        TextView itemCategory;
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
            convertView = layoutInflater.inflate(R.layout.more_pop_up_list_item, null);
            holder.itemCategory = convertView.findViewById(R.id.itemCategory);
            holder.itemImage = convertView.findViewById(R.id.itemImage);
            holder.itemName = convertView.findViewById(R.id.itemNameText);
            convertView.setTag(holder);
        }
        else {
            holder = (ItemHolder) convertView.getTag();
        }

        String value = mItems.get(position);

        holder.itemName.setText(value);

        // Rows are recycled, so visibility and alpha are reset here; otherwise a row last drawn as
        // a dimmed Global Search entry would keep 0.4 alpha under another label.
        holder.itemImage.setVisibility(View.VISIBLE);
        holder.itemImage.setAlpha(1.0f);
        holder.itemName.setVisibility(View.VISIBLE);

        holder.itemCategory.setVisibility(View.GONE);

        // Icons are matched on the exact label text, so any label changed in the constructor must
        // be changed here too; a label with no case keeps whatever icon the view already shows.
        switch(value) {
            case "Create Folder":
                holder.itemImage.setImageResource(R.drawable.ic_add_filled);
                break;

            case "Delete":
                holder.itemImage.setImageResource(R.drawable.ic_delete_filled);
                break;

            case "Global Search":
                holder.itemImage.setImageResource(R.drawable.ic_search_filled);
                // Only the look changes: with search off the icon is drawn at 0.4 alpha, and the
                // row still stays in the list.
                if (mSearch)
                    holder.itemImage.setAlpha(1.0f);
                else
                    holder.itemImage.setAlpha(0.4f);
                break;

            case "List View":
                holder.itemImage.setImageResource(R.drawable.ic_list_filled);
                break;

            case "Grid View":
                holder.itemImage.setImageResource(R.drawable.ic_grid_filled);
                break;

            case "Sort":
                holder.itemImage.setImageResource(R.drawable.ic_sort_filled);
                break;

            default:
                break;
        }
        return convertView;
    }

    @Override
    public String getItem(int position) {
        return mItems.get(position);
    }

    public void setSearchStatus(boolean status) {
        this.mSearch = status;
        this.notifyDataSetChanged();
    }

    public boolean getSearchStatus() {
        return this.mSearch;
    }
}
