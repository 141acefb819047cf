/*
 * Supplies BaseUnit rows to a Spinner, each showing the unit's spinner label and type icon. The
 * closed spinner and its dropdown use separate layouts but bind the same two views, and both reuse
 * recycled rows through a tag-held ViewHolder.
 */
package com.garrovo.utils.renamer.operation.format;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrovo.utils.renamer.R;
import com.garrovo.utils.renamer.operation.units.BaseUnit;

public class UnitSpinnerAdapter extends ArrayAdapter<BaseUnit> {

    private BaseUnit[] units;

    private LayoutInflater mInflater;

    private int mSelectedPosition = -1;

    public UnitSpinnerAdapter(Context context, BaseUnit[] units) {
        // The layout and text-view ids satisfy ArrayAdapter, which also supplies getItem and
        // getCount over the array. The row views themselves are built by the methods below.
        super(context, R.layout.unit_spinner_item, R.id.textView, units);
        mInflater = LayoutInflater.from(context);
        this.units = units;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createDropdownView(convertView, position, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createView(convertView, position, parent);
    }

    private View createView(View convertView, int position, ViewGroup parent) {
        View view;
        ViewHolder holder;
        
        // With no recycled row, a new one is inflated and its two children are cached in the tag.
        // A recycled row reuses that cached holder, so findViewById runs only once per row.
        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.unit_spinner_item, parent, false);
            holder.nameText = view.findViewById(R.id.textView);
            holder.imageView = view.findViewById(R.id.imageView);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        BaseUnit item = getItem(position);

        holder.nameText.setText(item.getSpinnerTypeText());
        holder.imageView.setBackgroundResource(item.getTypeImage());

        return view;
    }

    private View createDropdownView(View convertView, int position, ViewGroup parent) {
        View view;
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            // The dropdown layout uses the same child ids, so one ViewHolder class serves both
            // kinds of row.
            view = mInflater.inflate(R.layout.unit_spinner_dropdown_item, parent, false);
            holder.nameText = view.findViewById(R.id.textView);
            holder.imageView = view.findViewById(R.id.imageView);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        BaseUnit item = getItem(position);

        holder.nameText.setText(item.getSpinnerTypeText());
        holder.imageView.setBackgroundResource(item.getTypeImage());

        return view;
    }

    private class ViewHolder {
        TextView nameText;
        ImageView imageView;
    }

    /**
     * Returns the array given to the constructor, not a copy.
     */
    public BaseUnit[] getData() {
        return units;
    }

    /**
     * Stores the position and redraws every row.
     */
    public void setSelected(int selected) {
        mSelectedPosition = selected;
        notifyDataSetChanged();
    }

}
