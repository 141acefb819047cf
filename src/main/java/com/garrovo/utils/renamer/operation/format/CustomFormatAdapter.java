/*
 * Holds the ordered list of format units that builds a new file name and shows each unit as a tile
 * in a RecyclerView. Tapping a tile opens a dialog: the trailing add tile opens one that creates a
 * unit, and any other tile opens one that edits or deletes it. Each arrow tap swaps a unit with
 * its neighbour. After every list change, onFormatChanged redraws all tiles and tells the owner's
 * callback. The owner reads the units through getUnits and replaces them through setUnits or
 * clearUnits.
 */
package com.garrovo.utils.renamer.operation.format;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrovo.utils.renamer.R;
import com.garrovo.utils.renamer.Utils;
import com.garrovo.utils.renamer.operation.units.AddUnit;
import com.garrovo.utils.renamer.operation.units.BaseUnit;
import com.garrovo.utils.renamer.operation.units.format.OriginalNameUnit;

import java.util.ArrayList;

/**
 * Adapter over an ordered list of format units. The list always ends with an AddUnit (TYPE_ADD),
 * which is shown as the "add" tile, and a new adapter starts with an original-name unit followed
 * by that tile.
 */
public class CustomFormatAdapter extends RecyclerView.Adapter<CustomFormatAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Static, so a single lock object is shared by every adapter instance.
     */
    private static Object LOCK = new Object();

    /**
     * May be null; onFormatChanged checks it before calling.
     */
    IFormatCallback mCallback;

    public interface IFormatCallback {
        void onFormatChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RelativeLayout rootLayout;
        TextView unitTypeText;
        TextView unitValueText;
        ImageView typeImage;
        ImageView leftImage;
        ImageView rightImage;

        ViewHolder(View itemView) {
            super(itemView);

            rootLayout = itemView.findViewById(R.id.innerView);
            unitTypeText = itemView.findViewById(R.id.unitTypeTextView);
            unitValueText = itemView.findViewById(R.id.unitValueView);
            leftImage = itemView.findViewById(R.id.leftArrow);
            rightImage = itemView.findViewById(R.id.rightArrow);
            typeImage = itemView.findViewById(R.id.typeImage);

            itemView.setOnClickListener(this);
            unitValueText.setMaxWidth(Utils.FORMAT_UNIT_WIDTH);

            // Swaps the tapped unit with its neighbour in place, so [A, B, Add] becomes [B, A,
            // Add] when B's left arrow is tapped.
            View.OnClickListener arrowListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    BaseUnit unit = mUnits.get(position);
                    int id = v.getId();
                    if (id == R.id.leftArrow) {
                        // The first unit has no left neighbour; this returns before any swap or
                        // redraw.
                        if (position == 0) return;
                        BaseUnit left = mUnits.get(position - 1);
                        mUnits.set(position - 1, unit);
                        mUnits.set(position, left);
                    } else if (id == R.id.rightArrow) {
                        BaseUnit right = mUnits.get(position + 1);
                        // the trailing "add" unit (TYPE_ADD) always stays last
                        if (right.getType() == BaseUnit.TYPE_ADD) return;
                        mUnits.set(position + 1, unit);
                        mUnits.set(position, right);
                    }

                    // The full refresh matters because moving a unit changes which tiles sit at
                    // the ends, and those decide the arrow states set in onBindViewHolder.
                    onFormatChanged();
                }
            };


            leftImage.setOnClickListener(arrowListener);
            rightImage.setOnClickListener(arrowListener);
        }

        @Override
        public void onClick(View v) {
            final int position = getAdapterPosition();
            final BaseUnit unit = mUnits.get(position);
            if (unit.getType() == BaseUnit.TYPE_ADD) {
                // The dialog gets the add tile's own index. When it reports that index back,
                // inserting there puts the new unit just before the tile, so the tile stays last.
                AddFormatUnitDialog addFormatUnitDialog = new AddFormatUnitDialog(mContext, position, new AddFormatUnitDialog.FormatUnitDialogInterface() {
                    @Override
                    public void onUnitAdded(BaseUnit newUnit, int position) {
                        mUnits.add(position, newUnit);
                        onFormatChanged();
                    }
                });
                addFormatUnitDialog.show();
            } else {
                EditFormatUnitDialog editFormatUnitDialog = new EditFormatUnitDialog(mContext, position, unit, new EditFormatUnitDialog.FormatUnitDialogInterface() {
                    @Override
                    public void onUnitAdded(BaseUnit unit, int position) {
                        // Replaces the edited unit in the same slot, keeping its place in the
                        // order.
                        mUnits.set(position, unit);
                        onFormatChanged();
                    }

                    @Override
                    public void onUnitDeleted(int position) {
                        mUnits.remove(position);
                        onFormatChanged();
                    }
                });
                editFormatUnitDialog.show();
            }
        }
    }

    private LayoutInflater mInflater;

    private ArrayList<BaseUnit> mUnits;
    public CustomFormatAdapter(Context context, IFormatCallback callback) {
        this.mContext = context;
        this.mCallback = callback;
        this.mInflater = LayoutInflater.from(context);
        this.mUnits = new ArrayList<>();
        addDefaultUnits();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.format_unit_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final BaseUnit unit = mUnits.get(position);

        // Holders are recycled, so background, visibility and arrow states are reset on every
        // bind. Otherwise an add tile's hidden arrows would carry over to a normal unit.
        holder.rootLayout.setBackgroundResource(R.drawable.format_unit_inner_background);
        holder.unitTypeText.setText(unit.getTypeText());
        holder.unitValueText.setText(unit.getDisplayText());
        holder.unitValueText.setVisibility(View.VISIBLE);
        holder.leftImage.setVisibility(View.VISIBLE);
        holder.rightImage.setVisibility(View.VISIBLE);
        holder.typeImage.setBackgroundResource(unit.getTypeImage());


        if (unit.getType() == BaseUnit.TYPE_ADD) {
            holder.rootLayout.setBackgroundResource(R.drawable.format_add_background);
            holder.leftImage.setVisibility(View.GONE);
            holder.rightImage.setVisibility(View.GONE);
            holder.unitValueText.setVisibility(View.INVISIBLE);
        }

        if (position == 0) {
            holder.leftImage.setEnabled(false);
        } else holder.leftImage.setEnabled(true);

        // size - 2 is the last real unit, the one just before the add tile. With the default
        // [OriginalName, Add], position 0 is both first and size - 2, so both of its arrows are
        // disabled.
        if (position == mUnits.size() - 2) {
            holder.rightImage.setEnabled(false);
        } else holder.rightImage.setEnabled(true);
    }

    @Override
    public int getItemCount() {
        return mUnits.size();
    }

    /**
     * Redraws every tile rather than a single item, then notifies the owner so it can recompute
     * the names.
     */
    private void onFormatChanged() {
        notifyDataSetChanged();
        if (mCallback != null) {
            mCallback.onFormatChanged();
        }
    }

    /**
     * Builds a new list that skips nulls and the add tile. The unit objects are the same
     * references held by the adapter.
     */
    public ArrayList<BaseUnit> getUnits() {
        synchronized (LOCK) {
            ArrayList<BaseUnit> copy = new ArrayList<>();

            for (BaseUnit u : mUnits) {
                if (u != null && u.getType() != BaseUnit.TYPE_ADD)
                    copy.add(u);
            }

            return copy;
        }
    }

    /**
     * Resets to the starting state: an original-name unit followed by the add tile.
     */
    public void clearUnits() {
        synchronized (LOCK) {
            mUnits.clear();
            addDefaultUnits();
            onFormatChanged();
        }
    }

    /**
     * Appends a fresh add tile after the given units. Callers pass units without one, such as the
     * list from getUnits, so a single tile ends the list.
     */
    public void setUnits(ArrayList<BaseUnit> units) {
        synchronized (LOCK) {
            mUnits.clear();
            mUnits.addAll(units);
            mUnits.add(new AddUnit());
            onFormatChanged();
        }
    }

    private void addDefaultUnits() {
        mUnits.add(new OriginalNameUnit());
        mUnits.add(new AddUnit());
    }

}
