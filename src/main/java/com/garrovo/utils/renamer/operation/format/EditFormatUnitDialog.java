/*
 * Reuses the add dialog's form, filled from an existing unit, relabels its add button as Save, and
 * shows a delete button that reports only the position to the callback.
 */
package com.garrovo.utils.renamer.operation.format;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.garrovo.utils.renamer.R;
import com.garrovo.utils.renamer.operation.units.BaseUnit;

/**
 * The form of AddFormatUnitDialog filled from a unit: Save hands on the unit built in its place,
 * Delete asks the callback to drop it.
 */
public class EditFormatUnitDialog extends AddFormatUnitDialog {

    /**
     * Adds a delete notice to the add interface, so one callback receives both replacements and
     * deletions.
     */
    public interface FormatUnitDialogInterface extends AddFormatUnitDialog.FormatUnitDialogInterface {
        void onUnitDeleted(int position);
    }

    /**
     * Kept here with the wider type, since the superclass stores its callback privately under the
     * base interface.
     */
    private FormatUnitDialogInterface mCallback;

    public EditFormatUnitDialog(Context context, int position, BaseUnit unit, FormatUnitDialogInterface callback) {
        super(context, position, unit, callback);
        this.mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and the add button's listener come from the superclass, so it must run first.
        super.onCreate(savedInstanceState);

        ((Button) findViewById(R.id.addUnitButton)).setText(R.string.save);

        Button deleteButton = findViewById(R.id.deleteUnitButton);
        deleteButton.setVisibility(View.VISIBLE);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onUnitDeleted(mPosition);
                dismiss();
            }
        });
    }
}
