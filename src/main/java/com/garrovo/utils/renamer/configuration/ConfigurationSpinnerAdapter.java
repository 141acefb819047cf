/*
 * Supplies the rows of a configuration spinner whose array mixes stored configurations with
 * entries marked by negative ids: New, Save, Delete and category headers. The closed spinner shows
 * a single name row. The drop-down row shows a category header, an action row with an icon, or a
 * configuration with a check mark on the selected position. The Save and Delete icons call back
 * through ConfigurationInterface, while New's icon gets no listener here. The same array backs the
 * base adapter and this class, so updateConfiguration writes into the entries that both read.
 */
package com.garrovo.utils.renamer.configuration;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrovo.utils.renamer.R;

import java.util.ArrayList;

public class ConfigurationSpinnerAdapter extends ArrayAdapter<Configuration> {

	/**
	 * Sentinel ids for rows that are not configurations; all are negative, so getConfigurations
	 * never returns them.
	 */
	public static final int CONFIGURATION_NEW = -2;
	public static final int CONFIGURATION_SAVE = -3;
	public static final int CONFIGURATION_DELETE = -4;
	public static final int CONFIGURATION_CATEGORY = -5;

	public interface ConfigurationInterface {
		public void onSaveConfiguration();
		public void onDeleteConfiguration();
		public void onNewConfiguration();
	}

	private LayoutInflater mInflater;
	/**
	 * Position whose check mark is shown in the drop-down; -1 means none.
	 */
	private int mSelectedPosition = -1;
	private Configuration[] configurations;
	private ConfigurationInterface mCallback;

	public ConfigurationSpinnerAdapter(Context context, Configuration[] configurations, ConfigurationInterface callback) {
		// The same array is passed to the base class and kept here, so getItem and the
		// configurations field see the same entries.
		super(context, R.layout.configuration_spinner_item, R.id.textView, configurations);
		this.mCallback = callback;
		mInflater = LayoutInflater.from(context);
		this.configurations = configurations;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return createDropdownView(convertView, position, parent);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return createView(convertView, position, parent);
	}

	//Holder for caching
	private class ViewHolder {
		TextView nameText;
		TextView categoryText;
		ImageView actionBtn;
	}

	// inflate the layout and cache the views
	private View createView(View convertView, int position, ViewGroup parent) {
		ViewHolder holder;
		View view;

		if (convertView == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.configuration_spinner_item, parent, false);
			holder.nameText = view.findViewById(R.id.textView);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}

		// Positions outside the array leave the recycled view's text unchanged.
		if (position >= 0 && position < configurations.length) {
			Configuration configuration = getItem(position);

			// New and Save show fixed labels; Delete, category and stored entries fall through and
			// show their names.
			if (configuration.getId() == CONFIGURATION_NEW) {
				holder.nameText.setText("New");
			} else if (configuration.getId() == CONFIGURATION_SAVE) {
				holder.nameText.setText("Save");
			} else {
				holder.nameText.setText(configuration.getName());
			}
		}

		return view;
	}

	// inflate the layout and cache the views
	private View createDropdownView(View convertView, final int position, final ViewGroup parent) {
		ViewHolder holder;
		View view;

		if (convertView == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.configuration_spinner_dropdown_item, parent, false);

			holder.categoryText = view.findViewById(R.id.itemCategory);
			holder.nameText = view.findViewById(R.id.textView);
			holder.actionBtn = view.findViewById(R.id.actionBtn);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}

		final Configuration configuration = getItem(position);
		// A recycled row may have held any entry type before. Every part is hidden, the icon's
		// listener dropped and the typeface reset, and each case then turns on only what it uses.
		holder.actionBtn.setVisibility(View.GONE);
		holder.actionBtn.setOnClickListener(null);
		holder.actionBtn.setClickable(false);
		holder.categoryText.setVisibility(View.GONE);
		holder.nameText.setVisibility(View.GONE);
		holder.nameText.setTypeface(holder.nameText.getTypeface(), Typeface.NORMAL);

		// The id picks the row kind; any id that is not a sentinel, e.g. 7, is a stored
		// configuration and goes to default.
		switch (configuration.getId()) {
			case CONFIGURATION_CATEGORY:
				holder.categoryText.setVisibility(View.VISIBLE);
				holder.categoryText.setText(configuration.getName());
				break;
			case CONFIGURATION_NEW:
				holder.nameText.setVisibility(View.VISIBLE);
				holder.nameText.setText("New");
				holder.actionBtn.setVisibility(View.VISIBLE);
				holder.actionBtn.setBackgroundResource(R.drawable.ic_add_filled);
				break;
			case CONFIGURATION_SAVE:
				holder.nameText.setVisibility(View.VISIBLE);
				holder.nameText.setText("Save");
				holder.actionBtn.setVisibility(View.VISIBLE);
				holder.actionBtn.setBackgroundResource(R.drawable.ic_save);
				holder.actionBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(mCallback != null) {
							mCallback.onSaveConfiguration();
						}
					}
				});
				break;
			case CONFIGURATION_DELETE:
				holder.nameText.setVisibility(View.VISIBLE);
				holder.nameText.setText("Delete");
				holder.actionBtn.setVisibility(View.VISIBLE);
				holder.actionBtn.setBackgroundResource(R.drawable.ic_remove);
				holder.actionBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(mCallback != null) {
							mCallback.onDeleteConfiguration();
						}
					}
				});
				break;
			default:
				// INVISIBLE rather than GONE keeps the icon's space reserved on every
				// configuration row.
				holder.actionBtn.setVisibility(View.INVISIBLE);
				holder.actionBtn.setBackgroundResource(R.drawable.ic_check);
				holder.nameText.setVisibility(View.VISIBLE);
				holder.nameText.setText(configuration.getName());

				// Only the row matching mSelectedPosition, set through setSelected, shows its
				// check mark.
				if (mSelectedPosition == position) {
					holder.actionBtn.setVisibility(View.VISIBLE);
				}
			break;
		}

		return view;
	}

	public Configuration[] getData() {
		return configurations;
	}

	/**
	 * Keeps only entries with positive ids, dropping the sentinels and ids of 0 or below such as
	 * the -1 given by Configuration's no-argument constructor.
	 */
	public ArrayList<Configuration> getConfigurations()
	{
		ArrayList<Configuration> container = new ArrayList<>();

		for(Configuration configuration : configurations)
		{
			if(configuration.getId() > 0){
				container.add(configuration);
			}
		}

		return container;
	}

	/**
	 * notifyDataSetChanged redraws the rows so that the check mark moves to the new position.
	 */
	public void setSelected(int position) {
		mSelectedPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public int getPosition(Configuration configuration){
		for(int i = 0; i < configurations.length; i++)
		{
			if(configurations[i].getId() == configuration.getId())
				return i;
		}

		return -1;
	}

	/**
	 * Replaces the entry in place; a position outside the array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void updateConfiguration(Configuration configuration, int position){
		this.configurations[position] = configuration;
		notifyDataSetChanged();
	}

}
