/*
 * Collects the settings of one rename format unit in a dialog and turns them into a unit object.
 * onCreate binds the views and shows only the field panel of the type picked in the unit spinner.
 * When a unit was given, onCreate also fills the form from it through fill. The add button then
 * calls buildUnit, which reads the panel of the picked type and either refuses bad input with a
 * Toast or returns a new unit. The click handler passes that unit to the callback with mPosition
 * and closes the dialog. fill and buildUnit work as inverses over the same tables: DATE_PARTS with
 * DATE_CHECK_IDS, SIZE_BUTTON_IDS, and the key lists ending in CUSTOM_KEY.
 */
package com.garrovo.utils.renamer.operation.format;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.garrovo.utils.renamer.R;
import com.garrovo.utils.renamer.operation.helpers.AudioHelper;
import com.garrovo.utils.renamer.operation.units.BaseUnit;
import com.garrovo.utils.renamer.operation.units.format.AddAudioUnit;
import com.garrovo.utils.renamer.operation.units.format.AddDateUnit;
import com.garrovo.utils.renamer.operation.units.format.AddExifUnit;
import com.garrovo.utils.renamer.operation.units.format.AddIndexUnit;
import com.garrovo.utils.renamer.operation.units.format.AddRandomUnit;
import com.garrovo.utils.renamer.operation.units.format.AddSizeUnit;
import com.garrovo.utils.renamer.operation.units.format.AddTextUnit;
import com.garrovo.utils.renamer.operation.units.format.OriginalNameUnit;
import com.garrovo.utils.renamer.operation.units.format.ParentNameUnit;

import java.util.Arrays;
import java.util.List;

/**
 * Builds a format unit of the type picked in the spinner from the fields of that type, and hands
 * it to the callback with the position it was opened for. A unit whose fields are refused is not
 * handed on and the dialog stays open. EditFormatUnitDialog opens the same form filled from a unit.
 */
public class AddFormatUnitDialog extends Dialog {

    /**
     * Receives each unit the add button builds, with the position given to the constructor; it is
     * not called when the dialog is cancelled or a unit is refused.
     */
    public interface FormatUnitDialogInterface {
        void onUnitAdded(BaseUnit unit, int position);
    }

    /**
     * The last entry of AddExifUnit.EXIF_ATTRS and AudioHelper.AUDIO_ATTRS: the key is then typed.
     */
    private static final String CUSTOM_KEY = "Custom Key";

    /**
     * The date parts, in the order of the slots of AddDateUnit's dateUnits, and their boxes.
     */
    private static final String[] DATE_PARTS = {"yyyy", "MM", "dd", "HH", "mm", "ss"};
    /**
     * Walked by index together with DATE_PARTS in buildUnit and fill, so both arrays must keep the
     * same length and order.
     */
    private static final int[] DATE_CHECK_IDS = {R.id.yearCheck, R.id.monthCheck, R.id.dayCheck,
            R.id.hourCheck, R.id.minuteCheck, R.id.secondCheck};

    /**
     * The size buttons, in the order of the AddSizeUnit.SIZE_* codes from SIZE_B.
     */
    private static final List<Integer> SIZE_BUTTON_IDS = Arrays.asList(R.id.sizeBButton,
            R.id.sizeKBButton, R.id.sizeMBButton, R.id.sizeGBButton);

    /**
     * One unit of each format type, as the spinner offers them.
     */
    private final BaseUnit[] mUnits = {new OriginalNameUnit(), new ParentNameUnit(), new AddTextUnit(),
            new AddDateUnit(), new AddIndexUnit(), new AddExifUnit(), new AddAudioUnit(),
            new AddRandomUnit(), new AddSizeUnit()};

    /**
     * Package-visible so EditFormatUnitDialog can report the same position when a unit is deleted.
     */
    final int mPosition;
    /**
     * Null when adding; when editing, the unit whose values fill the form and whose id is copied
     * to the unit built in its place.
     */
    private BaseUnit mUnit;
    private FormatUnitDialogInterface mCallback;

    /**
     * These views are only found in onCreate, so buildUnit and fill must not run before it.
     */
    private Spinner mUnitSpinner, mExifSpinner, mAudioSpinner;
    private EditText mUnitText, mSeparatorText, mIndexStartText, mIndexStepText, mIndexPaddingText;
    private EditText mExifCustomText, mAudioCustomText, mRandomMinText, mRandomMaxText;
    private CheckBox mRandomNumbersCheck, mRandomLettersCheck, mRandomSpecialCheck;
    private RadioGroup mSizeGroup;

    /**
     * Adding a new unit: there is no unit to fill from, so no id is copied.
     */
    public AddFormatUnitDialog(Context context, int position, FormatUnitDialogInterface callback) {
        this(context, position, null, callback);
    }

    /**
     * With a unit, the form starts filled from it, and the unit built keeps its id.
     */
    AddFormatUnitDialog(Context context, int position, BaseUnit unit, FormatUnitDialogInterface callback) {
        super(context);
        this.mPosition = position;
        this.mUnit = unit;
        this.mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, which would otherwise return null.
        setContentView(R.layout.format_unit_dialog);

        mUnitSpinner = findViewById(R.id.unitSpinner);
        mExifSpinner = findViewById(R.id.exifSpinner);
        mAudioSpinner = findViewById(R.id.audioSpinner);
        mUnitText = findViewById(R.id.unitText);
        mSeparatorText = findViewById(R.id.separatorText);
        mIndexStartText = findViewById(R.id.indexStartText);
        mIndexStepText = findViewById(R.id.indexStepText);
        mIndexPaddingText = findViewById(R.id.indexPaddingText);
        mExifCustomText = findViewById(R.id.exifCustomText);
        mAudioCustomText = findViewById(R.id.audioCustomText);
        mRandomMinText = findViewById(R.id.randomMinText);
        mRandomMaxText = findViewById(R.id.randomMaxText);
        mRandomNumbersCheck = findViewById(R.id.randomNumbersCheck);
        mRandomLettersCheck = findViewById(R.id.randomLettersCheck);
        mRandomSpecialCheck = findViewById(R.id.randomSpecialCheck);
        mSizeGroup = findViewById(R.id.sizeFields);

        // The fields of each entry of mUnits; null where the type has none.
        final View[] fields = {null, null, mUnitText, findViewById(R.id.dateFields),
                findViewById(R.id.indexFields), findViewById(R.id.exifFields),
                findViewById(R.id.audioFields), findViewById(R.id.randomFields), mSizeGroup};

        // Spinner position i stands for mUnits[i], so the listener below indexes fields, and
        // buildUnit indexes mUnits, with the same position.
        mUnitSpinner.setAdapter(new UnitSpinnerAdapter(getContext(), mUnits));
        mUnitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Shows the panel of the picked entry and hides every other; the two null entries
                // have no panel, so picking them hides all. Example: position 4 (AddIndexUnit)
                // shows the index fields and hides the text box and the date, EXIF, audio, random
                // and size panels.
                for (int i = 0; i < fields.length; i++) {
                    if (fields[i] != null)
                        fields[i].setVisibility(i == position ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Each key spinner lists its own keys and toggles its own custom text field.
        setupKeySpinner(mExifSpinner, mExifCustomText, AddExifUnit.EXIF_ATTRS);
        setupKeySpinner(mAudioSpinner, mAudioCustomText, AudioHelper.AUDIO_ATTRS);

        // Runs after the adapters are set, because fill selects spinner positions that only exist
        // once the lists are attached.
        if (mUnit != null)
            fill(mUnit);

        findViewById(R.id.cancelUnitButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.addUnitButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null unit means buildUnit already showed a Toast; returning here keeps the
                // dialog open so the fields can be corrected.
                BaseUnit unit = buildUnit();
                if (unit == null)
                    return;
                if (mUnit != null)
                    unit.setId(mUnit.getId());
                // The callback runs before dismiss, with the position this dialog was opened for.
                mCallback.onUnitAdded(unit, mPosition);
                dismiss();
            }
        });
    }

    /**
     * The key spinner shows its text field while "Custom Key" is picked.
     */
    private void setupKeySpinner(Spinner spinner, final EditText customText, List<String> keys) {
        // Spinner positions equal the indexes of keys, which fillKey relies on when it selects by
        // indexOf.
        spinner.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, keys));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Compares the selected item, not its position, with CUSTOM_KEY, so the custom
                // field appears wherever that entry sits in the list.
                customText.setVisibility(CUSTOM_KEY.equals(parent.getItemAtPosition(position)) ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Returns the spinner's key, or the typed text when CUSTOM_KEY is selected; the typed text is
     * returned as typed, without trimming.
     */
    private static String readKey(Spinner spinner, EditText customText) {
        String key = (String) spinner.getSelectedItem();
        return CUSTOM_KEY.equals(key) ? customText.getText().toString() : key;
    }

    /**
     * Selects a known key directly; any other key is shown as CUSTOM_KEY with its value in the
     * text field. Example: a stored key not found in keys selects the last entry and puts the key
     * in customText, which readKey then returns unchanged.
     */
    private static void fillKey(Spinner spinner, EditText customText, List<String> keys, String key) {
        if (keys.contains(key)) {
            spinner.setSelection(keys.indexOf(key));
        } else {
            spinner.setSelection(keys.indexOf(CUSTOM_KEY));
            customText.setText(key);
        }
    }

    /**
     * An empty or too long number reads as 0.
     */
    private static int readNumber(EditText text) {
        // Any text that Integer.parseInt rejects gives 0, including letters or 3000000000; a
        // leading minus sign, as in -2, parses to a negative value.
        try {
            return Integer.parseInt(text.getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Returns null so each refused case in buildUnit can end with return refuse(...).
     */
    private BaseUnit refuse(int message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
        return null;
    }

    /**
     * The unit of the picked type, or null after a Toast when its fields are refused.
     */
    private BaseUnit buildUnit() {
        // Switches on the picked unit's type rather than on the position, so the cases stay right
        // if mUnits is reordered along with fields.
        switch (mUnits[mUnitSpinner.getSelectedItemPosition()].getType()) {
            // Parent name and original name have no fields, so they need no checks.
            case BaseUnit.TYPE_PARENT_NAME:
                return new ParentNameUnit();
            case BaseUnit.TYPE_TEXT:
                String text = mUnitText.getText().toString();
                if (text.isEmpty())
                    return refuse(R.string.text_empty);
                return new AddTextUnit(text);
            case BaseUnit.TYPE_DATE:
                // Builds six comma-separated slots, one per DATE_PARTS entry, with 0 in each
                // unchecked slot. Example: year and day checked gives yyyy,0,dd,0,0,0.
                StringBuilder dateUnits = new StringBuilder();
                boolean anyPart = false;
                for (int i = 0; i < DATE_PARTS.length; i++) {
                    boolean checked = ((CheckBox) findViewById(DATE_CHECK_IDS[i])).isChecked();
                    anyPart |= checked;
                    dateUnits.append(i == 0 ? "" : ",").append(checked ? DATE_PARTS[i] : "0");
                }
                // At least one part must be checked; the separator may be empty.
                if (!anyPart)
                    return refuse(R.string.date_empty);
                return new AddDateUnit(dateUnits.toString(), mSeparatorText.getText().toString());
            case BaseUnit.TYPE_INDEX:
                // Empty fields become 0 through readNumber, so a blank step field yields step 0.
                return new AddIndexUnit(readNumber(mIndexStartText), readNumber(mIndexPaddingText), readNumber(mIndexStepText));
            case BaseUnit.TYPE_EXIF:
                return new AddExifUnit(readKey(mExifSpinner, mExifCustomText));
            case BaseUnit.TYPE_AUDIO:
                return new AddAudioUnit(readKey(mAudioSpinner, mAudioCustomText));
            case BaseUnit.TYPE_RANDOM:
                int min = readNumber(mRandomMinText);
                int max = readNumber(mRandomMaxText);
                // Joins the character sets of the checked boxes; with none checked the string is
                // empty.
                String allowedChars = (mRandomNumbersCheck.isChecked() ? AddRandomUnit.RANDOM_TYPE_NUMBERS : "")
                        + (mRandomLettersCheck.isChecked() ? AddRandomUnit.RANDOM_TYPE_LETTERS : "")
                        + (mRandomSpecialCheck.isChecked() ? AddRandomUnit.RANDOM_TYPE_SPECIAL : "");
                // min equal to max is allowed; min 5 with max 3, or no set checked, is refused.
                if (max < min || allowedChars.isEmpty())
                    return refuse(R.string.random_invalid);
                return new AddRandomUnit(min, max, allowedChars);
            case BaseUnit.TYPE_SIZE:
                // Offsets SIZE_B by the checked button's place in SIZE_BUTTON_IDS. Example: the MB
                // button is at index 2, giving SIZE_B + 2.
                return new AddSizeUnit(AddSizeUnit.SIZE_B + SIZE_BUTTON_IDS.indexOf(mSizeGroup.getCheckedRadioButtonId()));
            default:
                // Reached for the original name entry and for any type without a case above.
                return new OriginalNameUnit();
        }
    }

    private void fill(BaseUnit unit) {
        // Selects the spinner entry whose type matches, and the spinner's listener then shows that
        // type's panel.
        for (int i = 0; i < mUnits.length; i++) {
            if (mUnits[i].getType() == unit.getType())
                mUnitSpinner.setSelection(i);
        }

        switch (unit.getType()) {
            case BaseUnit.TYPE_TEXT:
                mUnitText.setText(((AddTextUnit) unit).getText());
                break;
            case BaseUnit.TYPE_DATE:
                AddDateUnit dateUnit = (AddDateUnit) unit;
                // Splits the stored slots back apart; a box is checked when its part appears, and
                // the 0 placeholders never match. Example: yyyy,0,dd,0,0,0 checks year and day.
                List<String> parts = Arrays.asList(dateUnit.getDateUnits().split(","));
                for (int i = 0; i < DATE_PARTS.length; i++)
                    ((CheckBox) findViewById(DATE_CHECK_IDS[i])).setChecked(parts.contains(DATE_PARTS[i]));
                mSeparatorText.setText(dateUnit.getSeparator());
                break;
            case BaseUnit.TYPE_INDEX:
                AddIndexUnit indexUnit = (AddIndexUnit) unit;
                mIndexStartText.setText(String.valueOf(indexUnit.getStart()));
                mIndexStepText.setText(String.valueOf(indexUnit.getStep()));
                mIndexPaddingText.setText(String.valueOf(indexUnit.getZeroPadding()));
                break;
            case BaseUnit.TYPE_EXIF:
                fillKey(mExifSpinner, mExifCustomText, AddExifUnit.EXIF_ATTRS, ((AddExifUnit) unit).getExifType());
                break;
            case BaseUnit.TYPE_AUDIO:
                fillKey(mAudioSpinner, mAudioCustomText, AudioHelper.AUDIO_ATTRS, ((AddAudioUnit) unit).getAudioType());
                break;
            case BaseUnit.TYPE_RANDOM:
                AddRandomUnit randomUnit = (AddRandomUnit) unit;
                mRandomMinText.setText(String.valueOf(randomUnit.getMin()));
                mRandomMaxText.setText(String.valueOf(randomUnit.getMax()));
                // Each box is checked when its set's string occurs in allowedChars, reversing the
                // concatenation in buildUnit.
                mRandomNumbersCheck.setChecked(randomUnit.getAllowedChars().contains(AddRandomUnit.RANDOM_TYPE_NUMBERS));
                mRandomLettersCheck.setChecked(randomUnit.getAllowedChars().contains(AddRandomUnit.RANDOM_TYPE_LETTERS));
                mRandomSpecialCheck.setChecked(randomUnit.getAllowedChars().contains(AddRandomUnit.RANDOM_TYPE_SPECIAL));
                break;
            case BaseUnit.TYPE_SIZE:
                // Reverses the offset in buildUnit: a unit of SIZE_B + 1 checks the KB button.
                mSizeGroup.check(SIZE_BUTTON_IDS.get(((AddSizeUnit) unit).getUnit() - AddSizeUnit.SIZE_B));
                break;
        }
    }
}
