/*
 * Builds a rename Configuration from an on-screen form and keeps a sample preview up to date as
 * the form changes. A horizontal list of format units sits beside twelve switchable modifier
 * sections. Every watched text edit, switch flip, radio or checkbox change and format change calls
 * updateUI, which rebuilds a fresh Configuration from the widgets and, when the format list is
 * non-empty, asks the hosting MainActivity to refresh the sample. loadConfiguration runs the other
 * way: on the main looper it clears the form and sets widgets from each stored unit. Which
 * sections appear is read from settings on a worker thread.
 */
package com.garrovo.utils.renamer.operation;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrovo.utils.renamer.MainActivity;
import com.garrovo.utils.renamer.R;
import com.garrovo.utils.renamer.configuration.Configuration;
import com.garrovo.utils.renamer.dialogs.RegexDialog;
import com.garrovo.utils.renamer.operation.format.CustomFormatAdapter;
import com.garrovo.utils.renamer.operation.units.BaseUnit;
import com.garrovo.utils.renamer.operation.units.modifiers.AddAtPositionUnit;
import com.garrovo.utils.renamer.operation.units.modifiers.ChangeCaseUnit;
import com.garrovo.utils.renamer.operation.units.modifiers.RemoveAtPositionUnit;
import com.garrovo.utils.renamer.operation.units.modifiers.RemoveByRegexUnit;
import com.garrovo.utils.renamer.operation.units.modifiers.RemoveByTypeUnit;
import com.garrovo.utils.renamer.operation.units.modifiers.RemoveMultipleUnit;
import com.garrovo.utils.renamer.operation.units.modifiers.RemoveUnit;
import com.garrovo.utils.renamer.operation.units.modifiers.ReplaceAtPositionUnit;
import com.garrovo.utils.renamer.operation.units.modifiers.ReplaceRegexUnit;
import com.garrovo.utils.renamer.operation.units.modifiers.ReplaceUnit;
import com.garrovo.utils.renamer.operation.units.modifiers.TrimUnit;
import com.garrovo.utils.renamer.preferences.SettingsUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

/**
 * Keeps every widget in a field so that the add builders and the load fillers read and write the
 * same views. The modifier settings exist only as widget state, because no other field of the
 * class stores them. The format units are held by mFormatAdapter. clearAll, getDeletePosition and
 * setEnabledOptions read view fields without null checks, so they need onCreateView to have run
 * first.
 */
public class OperationFragment extends Fragment {

    /**
     * Application context taken in onCreateView. It is used for the empty-format toast and is
     * handed to the settings read on the worker thread, which runs after onCreateView has
     * returned.
     */
    private Context mContext;
    /**
     * Made visible by updateSample when the format list is empty, and hidden again on the next
     * refresh that finds format units.
     */
    private ImageView mWarningIcon;
    private RecyclerView mFormatRecyclerView;
    /**
     * Owns the format units. buildConfiguration reads them with getUnits, loadConfiguration
     * replaces them with setUnits and clearAll empties them with clearUnits. Its change callback
     * is another way into updateUI.
     */
    private CustomFormatAdapter mFormatAdapter;

    /**
     * Created and loaded in setupAdBanner and destroyed in onDestroyView.
     */
    private AdView mAdView;

    /**
     * Bound to the main looper, so runnables posted from the settings thread or from
     * loadConfiguration run on the thread that owns the views. It stays null until onCreateView,
     * and both methods that post through it check for that.
     */
    private Handler mHandler;

    //rename views
    RadioGroup trimGroup;
    RadioGroup capGroup;
    RadioButton digitsBtn, lettersBtn, nonDigitsBtn, nonLettersBtn;
    RadioButton trimStartEndBtn, trimAllBtn;
    RadioButton deletePositionStartBtn, deletePositionLastBtn, deletePositionFixedBtn, deletePositionCustomBtn;
    RadioButton replaceAtPositionStartBtn, replaceAtPositionEndBtn;
    RadioButton addAtPositionStartBtn, addAtPositionEndBtn;
    CheckBox caseExtensionCheckBox;
    EditText extensionText;
    EditText deleteText, replaceSrcText, replaceDstText, deletePositionStartText, deletePositionLastText, deletePositionFixedText, deletePositionCustomStartText, deletePositionCustomLastText;
    EditText replacePositionCharText, replacePositionPosText;
    EditText addAtPositionText, addAtPositionCharactersText;
    EditText deleteMultipleText;
    EditText deleteRegexText, replaceRegexSrcText, replaceRegexDstText;
    TextView sampleInputText, sampleOutputText;
    ImageView deleteRegexBtn, replaceRegexBtn;

    /**
     * Each switch pairs with the detail layout of the same prefix. renameSwitchListener shows or
     * hides that layout, and each add builder creates a unit only while its switch is on.
     */
    Switch extensionSwitch, capSwitch, replaceSwitch, replaceRegexSwitch, replacePositionSwitch, deleteRegexSwitch, deleteSwitch, deleteMultipleSwitch, deletePositionSwitch, deleteTypeSwitch, trimSwitch, addAtPositionSwitch;
    RadioButton upperButton, lowerButton, camelButton, titleButton, sentenceButton;
    /**
     * Detail layouts, each opened and closed by its switch. Their visibility does not decide
     * whether a unit is built; only the switch state does.
     */
    RelativeLayout extensionLayout, capLayout, replaceLayout, replaceRegexLayout, replacePositionLayout, deleteRegexLayout, deleteLayout, deleteMultipleLayout, deletePositionLayout, deleteTypeLayout, trimLayout, addAtPositionLayout;
    /**
     * Outer section containers that setEnabledOptions shows or hides from the saved settings.
     * Hiding a container leaves the switch inside it untouched.
     */
    RelativeLayout extensionRootLayout, capRootLayout, addAtPositionRootLayout, trimRootLayout, removeCharRootLayout, removeCharsRootLayout, removeByTypeRootLayout, removeAtPositionRootLayout, removeRegexRootLayout, replaceRootLayout, replaceRegexRootLayout ;

    /**
     * Shared by both regex help buttons. It is created at the end of initRenameViews, and clicks
     * that arrive while it is null do nothing.
     */
    private RegexDialog mRegexDialog;

    public OperationFragment() {
        // Required empty public constructor
    }

    /**
     * One watcher shared by every EditText in the form. Because the callback cannot tell which
     * field changed, each keystroke rebuilds the whole configuration.
     */
    TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // onTextChanged runs after the characters have changed, so the getText calls that
            // updateUI makes already see the new content.
            updateUI();
        }
    };

    /**
     * Attached to the case, trim, remove-by-type and add and replace side radio buttons and to the
     * case-extension checkbox. It fires on unchecking as well as on checking and only refreshes
     * the sample. The four delete-position buttons use a click listener instead.
     */
    private CompoundButton.OnCheckedChangeListener renameCheckBoxListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
            updateUI();
        }
    };

    /**
     * Reacts to all twelve section switches. Each one opens or closes its own detail layout and
     * then refreshes the sample.
     */
    private CompoundButton.OnCheckedChangeListener renameSwitchListener = new CompoundButton.OnCheckedChangeListener() {
        public void onCheckedChanged(CompoundButton switchButton, boolean isChecked) {

            // Picks the layout by the view id of the switch that fired. An id not listed here
            // changes no visibility but still reaches the refresh below.
            switch(switchButton.getId()) {
                case R.id.replaceSwitch:
                    show(replaceLayout, isChecked);
                    break;
                case R.id.replaceRegexSwitch:
                    show(replaceRegexLayout, isChecked);
                    break;
                case R.id.replacePositionSwitch:
                    show(replacePositionLayout, isChecked);
                    break;
                case R.id.deleteRegexSwitch:
                    show(deleteRegexLayout, isChecked);
                    break;
                case R.id.deleteSwitch:
                    show(deleteLayout, isChecked);
                    break;
                case R.id.deleteMultipleSwitch:
                    show(deleteMultipleLayout, isChecked);
                    break;
                case R.id.deletePositionSwitch:
                    show(deletePositionLayout, isChecked);
                    break;
                case R.id.deleteTypeSwitch:
                    show(deleteTypeLayout, isChecked);
                    break;
                case R.id.capSwitch:
                    show(capLayout, isChecked);
                    break;
                case R.id.extensionSwitch:
                    show(extensionLayout, isChecked);
                    break;
                case R.id.trimSwitch:
                    show(trimLayout, isChecked);
                    break;
                case R.id.addAtPositionSwitch:
                    show(addAtPositionLayout, isChecked);
                    break;
            }

            // Runs after the visibility change for every switch, so turning a section off drops
            // its unit from the rebuilt preview at once.
            updateUI();
        }
    };

    /**
     * Adds no state of its own on top of the superclass call.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * The order of the steps matters. mContext and mHandler are set before getEnabledOptions
     * starts its thread, which reads both, and the format views are set up before the rename
     * views, whose listeners reach updateUI.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_operation, container, false);

        // The application context is kept rather than the activity, so the background settings
        // read and later toasts do not depend on the activity instance.
        mContext = getActivity().getApplicationContext();

        // Created before getEnabledOptions, whose worker thread posts its result through this
        // handler.
        mHandler = new Handler(Looper.getMainLooper());

        // Init views
        initFormatViews(rootView);
        // Must follow initFormatViews. Setting a switch here fires renameSwitchListener if its
        // state changes, and updateUI then reads mFormatAdapter and mWarningIcon.
        initRenameViews(rootView);

        // Section visibility is applied later, when the posted result runs on the main looper, not
        // before this method returns.
        getEnabledOptions();

        // The banner is set up last and does not take part in the rename data flow.
        setupAdBanner(rootView);

        return rootView;
    }

    /**
     * Finds the warning icon and connects the format adapter to a horizontal, non-reversed list.
     * The adapter's callback sends format edits into the same updateUI path as the modifier
     * widgets.
     */
    private void initFormatViews(ViewGroup rootView) {
        mWarningIcon = rootView.findViewById(R.id.warningIcon);

        // Setup Format RecyclerView
        mFormatRecyclerView = rootView
                .findViewById(R.id.formatRecyclerView);

        // The callback runs each time the adapter reports a format change, so the sample follows
        // format edits as well as modifier edits.
        mFormatAdapter = new CustomFormatAdapter(getActivity(), new CustomFormatAdapter.IFormatCallback() {
            @Override
            public void onFormatChanged() {
                updateUI();
            }
        });

        mFormatRecyclerView.setAdapter(mFormatAdapter);
        mFormatRecyclerView.setLayoutManager(new LinearLayoutManager(
                getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mFormatRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Looks up every section's views, then attaches mWatcher to the text fields, the switch
     * listener to the twelve switches and the check listener to the radio buttons and checkbox. A
     * click listener keeps the four delete-position modes exclusive. The method then forces three
     * switches off and creates the regex dialog.
     */
    private void initRenameViews(ViewGroup rootView) {
        //get roots
        extensionRootLayout = rootView.findViewById(R.id.extensionRootLayout);
        capRootLayout = rootView.findViewById(R.id.capitalizationRootLayout);
        addAtPositionRootLayout = rootView.findViewById(R.id.addAtPositionRootLayout);
        trimRootLayout = rootView.findViewById(R.id.trimRootLayout);
        removeCharRootLayout = rootView.findViewById(R.id.removeCharRootLayout);
        removeCharsRootLayout = rootView.findViewById(R.id.removeCharsRootLayout);
        removeByTypeRootLayout = rootView.findViewById(R.id.removeByTypeRootLayout);
        removeAtPositionRootLayout = rootView.findViewById(R.id.removeAtPositionRootLayout);
        removeRegexRootLayout = rootView.findViewById(R.id.removeRegexRootLayout);
        replaceRootLayout  = rootView.findViewById(R.id.replaceRootLayout);
        replaceRegexRootLayout = rootView.findViewById(R.id.replaceRegexRootLayout);

        //get views
        sampleInputText = rootView.findViewById(R.id.sampleInput);
        sampleOutputText = rootView.findViewById(R.id.sampleOutput);

        trimSwitch = rootView.findViewById(R.id.trimSwitch);
        trimLayout = rootView.findViewById(R.id.trimLayout);
        trimGroup = rootView.findViewById(R.id.trimGroup);
        trimStartEndBtn = rootView.findViewById(R.id.startEndBtn);
        trimAllBtn = rootView.findViewById(R.id.allBtn);

        deletePositionSwitch = rootView.findViewById(R.id.deletePositionSwitch);
        deletePositionLayout = rootView.findViewById(R.id.deletePositionLayout);
        deletePositionStartBtn = rootView.findViewById(R.id.firstPositionBtn);
        deletePositionLastBtn = rootView.findViewById(R.id.lastPositionBtn);
        deletePositionFixedBtn = rootView.findViewById(R.id.fixedPositionBtn);
        deletePositionCustomBtn = rootView.findViewById(R.id.customPositionBtn);
        deletePositionStartText = rootView.findViewById(R.id.firstPositionEditText);
        deletePositionLastText = rootView.findViewById(R.id.lastPositionEditText);
        deletePositionFixedText = rootView.findViewById(R.id.fixedPositionEditText);
        deletePositionCustomStartText = rootView.findViewById(R.id.customPositionStartEditText);
        deletePositionCustomLastText = rootView.findViewById(R.id.customPositionLastEditText);
        // Each position field refreshes the sample as the user types. getDeletePosition later
        // decides which of these fields counts, based on the checked mode.
        deletePositionStartText.addTextChangedListener(mWatcher);
        deletePositionLastText.addTextChangedListener(mWatcher);
        deletePositionFixedText.addTextChangedListener(mWatcher);
        deletePositionCustomStartText.addTextChangedListener(mWatcher);
        deletePositionCustomLastText.addTextChangedListener(mWatcher);

        deleteTypeSwitch = rootView.findViewById(R.id.deleteTypeSwitch);
        deleteTypeLayout = rootView.findViewById(R.id.deleteTypeLayout);
        digitsBtn = rootView.findViewById(R.id.digitsButton);
        lettersBtn = rootView.findViewById(R.id.lettersButton);
        nonDigitsBtn = rootView.findViewById(R.id.nonDigitsButton);
        nonLettersBtn = rootView.findViewById(R.id.nonLettersButton);

        deleteSwitch = rootView.findViewById(R.id.deleteSwitch);
        deleteLayout = rootView.findViewById(R.id.deleteLayout);
        deleteText = rootView.findViewById(R.id.deleteText);
        deleteText.addTextChangedListener(mWatcher);

        deleteMultipleSwitch = rootView.findViewById(R.id.deleteMultipleSwitch);
        deleteMultipleLayout = rootView.findViewById(R.id.deleteMultipleLayout);
        deleteMultipleText = rootView.findViewById(R.id.deleteMultipleText);
        deleteMultipleText.addTextChangedListener(mWatcher);

        deleteRegexSwitch = rootView.findViewById(R.id.deleteRegexSwitch);
        deleteRegexLayout = rootView.findViewById(R.id.deleteRegexLayout);
        deleteRegexText = rootView.findViewById(R.id.deleteRegexText);
        deleteRegexBtn = rootView.findViewById(R.id.removeRegexBtn);
        deleteRegexText.addTextChangedListener(mWatcher);
        // Opens the shared regex dialog only when it exists and is not already showing, so
        // repeated taps do not stack dialogs. The replace-regex button below does the same.
        deleteRegexBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRegexDialog != null && !mRegexDialog.isShowing()) {
                    mRegexDialog.show();
                }
            }
        });

        replaceSwitch = rootView.findViewById(R.id.replaceSwitch);
        replaceLayout = rootView.findViewById(R.id.replaceLayout);
        replaceSrcText = rootView.findViewById(R.id.replaceSrcText);
        replaceDstText = rootView.findViewById(R.id.replaceDstText);
        replaceSrcText.addTextChangedListener(mWatcher);
        replaceDstText.addTextChangedListener(mWatcher);
        replaceRegexBtn = rootView.findViewById(R.id.replaceRegexBtn);
        replaceRegexBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRegexDialog != null && !mRegexDialog.isShowing())
                    mRegexDialog.show();
            }
        });

        replaceRegexSwitch = rootView.findViewById(R.id.replaceRegexSwitch);
        replaceRegexLayout = rootView.findViewById(R.id.replaceRegexLayout);
        replaceRegexSrcText = rootView.findViewById(R.id.replaceRegexSrcText);
        replaceRegexDstText = rootView.findViewById(R.id.replaceRegexDstText);
        replaceRegexSrcText.addTextChangedListener(mWatcher);
        replaceRegexDstText.addTextChangedListener(mWatcher);

        replacePositionSwitch = rootView.findViewById(R.id.replacePositionSwitch);
        replacePositionLayout = rootView.findViewById(R.id.replacePositionLayout);
        replacePositionCharText = rootView.findViewById(R.id.replacePositionCharText);
        replacePositionPosText = rootView.findViewById(R.id.replacePositionText);
        replacePositionCharText.addTextChangedListener(mWatcher);
        replacePositionPosText.addTextChangedListener(mWatcher);
        replaceAtPositionStartBtn = rootView.findViewById(R.id.replaceCharStartRadioBtn);
        replaceAtPositionEndBtn = rootView.findViewById(R.id.replaceCharEndRadioBtn);

        extensionSwitch = rootView.findViewById(R.id.extensionSwitch);
        extensionLayout = rootView.findViewById(R.id.extensionLayout);
        extensionText = rootView.findViewById(R.id.extensionText);
        extensionText.addTextChangedListener(mWatcher);

        capSwitch = rootView.findViewById(R.id.capSwitch);
        capLayout = rootView.findViewById(R.id.capLayout);
        capGroup = rootView.findViewById(R.id.capGroup);
        upperButton = rootView.findViewById(R.id.upperButton);
        lowerButton = rootView.findViewById(R.id.lowerButton);
        sentenceButton = rootView.findViewById(R.id.sentenceCaseButton);
        camelButton = rootView.findViewById(R.id.camelCaseButton);
        titleButton = rootView.findViewById(R.id.titleCaseButton);
        caseExtensionCheckBox = rootView.findViewById(R.id.extensionCaseCheckBox);

        addAtPositionSwitch = rootView.findViewById(R.id.addAtPositionSwitch);
        addAtPositionLayout = rootView.findViewById(R.id.addAtPositionLayout);
        addAtPositionText = rootView.findViewById(R.id.addAtPositionText);
        addAtPositionCharactersText = rootView.findViewById(R.id.addAtPositionCharText);
        addAtPositionStartBtn = rootView.findViewById(R.id.addCharStartRadioBtn);
        addAtPositionEndBtn = rootView.findViewById(R.id.addCharEndRadioBtn);
        addAtPositionText.addTextChangedListener(mWatcher);
        addAtPositionCharactersText.addTextChangedListener(mWatcher);

        // Listeners are attached only after all lookups are done, because any callback can reach
        // updateUI, and the builders read most of these fields.
        trimSwitch.setOnCheckedChangeListener(renameSwitchListener);
        deletePositionSwitch.setOnCheckedChangeListener(renameSwitchListener);
        deleteSwitch.setOnCheckedChangeListener(renameSwitchListener);
        deleteMultipleSwitch.setOnCheckedChangeListener(renameSwitchListener);
        deleteTypeSwitch.setOnCheckedChangeListener(renameSwitchListener);
        deleteRegexSwitch.setOnCheckedChangeListener(renameSwitchListener);
        replaceSwitch.setOnCheckedChangeListener(renameSwitchListener);
        replacePositionSwitch.setOnCheckedChangeListener(renameSwitchListener);
        replaceRegexSwitch.setOnCheckedChangeListener(renameSwitchListener);
        extensionSwitch.setOnCheckedChangeListener(renameSwitchListener);
        capSwitch.setOnCheckedChangeListener(renameSwitchListener);
        addAtPositionSwitch.setOnCheckedChangeListener(renameSwitchListener);

        // These buttons change only the contents of a unit, so the listener just refreshes the
        // sample and leaves visibility alone.
        lowerButton.setOnCheckedChangeListener(renameCheckBoxListener);
        upperButton.setOnCheckedChangeListener(renameCheckBoxListener);
        sentenceButton.setOnCheckedChangeListener(renameCheckBoxListener);
        camelButton.setOnCheckedChangeListener(renameCheckBoxListener);
        caseExtensionCheckBox.setOnCheckedChangeListener(renameCheckBoxListener);
        titleButton.setOnCheckedChangeListener(renameCheckBoxListener);
        trimStartEndBtn.setOnCheckedChangeListener(renameCheckBoxListener);
        trimAllBtn.setOnCheckedChangeListener(renameCheckBoxListener);
        digitsBtn.setOnCheckedChangeListener(renameCheckBoxListener);
        lettersBtn.setOnCheckedChangeListener(renameCheckBoxListener);
        nonDigitsBtn.setOnCheckedChangeListener(renameCheckBoxListener);
        nonLettersBtn.setOnCheckedChangeListener(renameCheckBoxListener);
        addAtPositionStartBtn.setOnCheckedChangeListener(renameCheckBoxListener);
        addAtPositionEndBtn.setOnCheckedChangeListener(renameCheckBoxListener);
        replaceAtPositionStartBtn.setOnCheckedChangeListener(renameCheckBoxListener);
        replaceAtPositionEndBtn.setOnCheckedChangeListener(renameCheckBoxListener);

        // Keeps the four delete-position buttons mutually exclusive by hand. It checks the clicked
        // button, clears the other three and enables only the text fields of that mode, and custom
        // is the only mode with two fields. For example, a click on the fixed button enables the
        // fixed field and disables the other four.
        View.OnClickListener positionClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    case R.id.firstPositionBtn:
                        deletePositionStartBtn.setChecked(true);
                        deletePositionLastBtn.setChecked(false);
                        deletePositionFixedBtn.setChecked(false);
                        deletePositionCustomBtn.setChecked(false);

                        deletePositionStartText.setEnabled(true);
                        deletePositionLastText.setEnabled(false);
                        deletePositionFixedText.setEnabled(false);
                        deletePositionCustomStartText.setEnabled(false);
                        deletePositionCustomLastText.setEnabled(false);
                        break;
                    case R.id.lastPositionBtn:
                        deletePositionStartBtn.setChecked(false);
                        deletePositionLastBtn.setChecked(true);
                        deletePositionFixedBtn.setChecked(false);
                        deletePositionCustomBtn.setChecked(false);

                        deletePositionStartText.setEnabled(false);
                        deletePositionLastText.setEnabled(true);
                        deletePositionFixedText.setEnabled(false);
                        deletePositionCustomStartText.setEnabled(false);
                        deletePositionCustomLastText.setEnabled(false);
                        break;
                    case R.id.fixedPositionBtn:
                        deletePositionStartBtn.setChecked(false);
                        deletePositionLastBtn.setChecked(false);
                        deletePositionFixedBtn.setChecked(true);
                        deletePositionCustomBtn.setChecked(false);

                        deletePositionStartText.setEnabled(false);
                        deletePositionLastText.setEnabled(false);
                        deletePositionFixedText.setEnabled(true);
                        deletePositionCustomStartText.setEnabled(false);
                        deletePositionCustomLastText.setEnabled(false);
                        break;
                    case R.id.customPositionBtn:
                        deletePositionStartBtn.setChecked(false);
                        deletePositionLastBtn.setChecked(false);
                        deletePositionFixedBtn.setChecked(false);
                        deletePositionCustomBtn.setChecked(true);

                        deletePositionStartText.setEnabled(false);
                        deletePositionLastText.setEnabled(false);
                        deletePositionFixedText.setEnabled(false);
                        deletePositionCustomStartText.setEnabled(true);
                        deletePositionCustomLastText.setEnabled(true);
                        break;
                }

                // These buttons have no check listener, so this click handler has to trigger the
                // refresh itself.
                updateUI();
            }
        };

        deletePositionStartBtn.setOnClickListener(positionClickListener);
        deletePositionLastBtn.setOnClickListener(positionClickListener);
        deletePositionFixedBtn.setOnClickListener(positionClickListener);
        deletePositionCustomBtn.setOnClickListener(positionClickListener);

        // setChecked reports only real changes. Each of these three calls fires
        // renameSwitchListener only if its switch was on, and the other nine switches keep the
        // state the layout gave them.
        trimSwitch.setChecked(false);
        deleteSwitch.setChecked(false);
        replaceSwitch.setChecked(false);

        // Created with the activity rather than mContext and kept for the life of the view.
        mRegexDialog = new RegexDialog(getActivity());
    }

    /**
     * Uses GONE rather than INVISIBLE, so a closed section takes up no space in the layout.
     */
    private void show(View layout, boolean enable) {
        layout.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /**
     * The single refresh entry point for every listener. It only calls updateSample.
     */
    private void updateUI() {
        updateSample();
    }

    /**
     * Does nothing while MainActivity.LOCK reads true. Otherwise it builds a configuration. If the
     * format list is empty, it shows the warning icon, a toast and the text Invalid Format in the
     * output view, then returns without involving the activity. A non-empty format hides the icon
     * and hands the refresh to MainActivity.updateSample.
     */
    public void updateSample() {
        if (MainActivity.LOCK.get())
            return;

        // Built fresh from the widgets on every call; nothing is cached between refreshes.
        Configuration config = buildConfiguration();

        if (config.getFormatUnits().isEmpty()) {
            mWarningIcon.setVisibility(View.VISIBLE);

            Toast.makeText(mContext, "Invalid Format.", Toast.LENGTH_SHORT).show();
            sampleOutputText.setText("Invalid Format");
            return;
        } else {
            mWarningIcon.setVisibility(View.GONE);
        }

        // Let the MainActivity refresh the sample
        MainActivity activity = (MainActivity) getActivity();
        // getActivity returns null once the fragment is detached, so a late callback skips the
        // refresh instead of casting null.
        if(activity!=null)
            activity.updateSample();
    }

    /**
     * Shows the given sample input and output names
     * @param sampleFrom
     * @param sampleTo
     */
    public void onSampleUpdate(String sampleFrom, String sampleTo) {
        // Both views are set in initRenameViews. Calls that arrive before then, or that carry a
        // null name, are ignored and the previous texts stay.
        if(sampleInputText!=null && sampleOutputText!=null) {
            if(sampleFrom!=null && sampleTo!=null) {
                sampleInputText.setText(sampleFrom);
                sampleOutputText.setText(sampleTo);
            }
        }
    }

    /**
     * The validity rule belongs to Configuration. This method only builds a throwaway
     * configuration from the current widgets and asks it.
     */
    public boolean isValidConfiguration() {
        return buildConfiguration().isValid();
    }

    /**
     * Empties the format list and resets each modifier section, but only those whose switch is on;
     * a section that is already off keeps its text. Turning a switch off hides its layout through
     * renameSwitchListener, and each setText fires mWatcher, so updateUI runs many times before
     * the final call at the end.
     */
    public void clearAll() {
        mFormatAdapter.clearUnits();

        // The case section resets to lower, which matches the default type 2 in
        // addCapitalizationUnit.
        if(capSwitch.isChecked()) {
            capSwitch.setChecked(false);
            upperButton.setChecked(false);
            lowerButton.setChecked(true);
            caseExtensionCheckBox.setChecked(false);
        }
        if(extensionSwitch.isChecked()) {
            extensionSwitch.setChecked(false);
            extensionText.setText("");
        }
        if(addAtPositionSwitch.isChecked()) {
            addAtPositionSwitch.setChecked(false);
            addAtPositionCharactersText.setText("");
            addAtPositionText.setText("");
            addAtPositionStartBtn.setChecked(true);
        }
        if(trimSwitch.isChecked()) {
            trimSwitch.setChecked(false);
            trimStartEndBtn.setChecked(true);
        }
        if(deleteSwitch.isChecked()) {
            deleteSwitch.setChecked(false);
            deleteText.setText("");
        }
        if(deleteMultipleSwitch.isChecked()) {
            deleteMultipleSwitch.setChecked(false);
            deleteMultipleText.setText("");
        }
        // Only the switch is reset here; the checked type button stays as it was.
        if(deleteTypeSwitch.isChecked()) {
            deleteTypeSwitch.setChecked(false);
        }
        // Resets to start mode with empty fields, then re-derives which fields are enabled so the
        // form matches the checked button just as a click would.
        if(deletePositionSwitch.isChecked()) {
            deletePositionSwitch.setChecked(false);
            deletePositionStartBtn.setChecked(true);
            deletePositionLastBtn.setChecked(false);
            deletePositionFixedBtn.setChecked(false);
            deletePositionCustomBtn.setChecked(false);
            deletePositionStartText.setText("");
            deletePositionLastText.setText("");
            deletePositionFixedText.setText("");
            deletePositionCustomStartText.setText("");
            deletePositionCustomLastText.setText("");
            enableDeletePositionFields();
        }
        if(deleteRegexSwitch.isChecked()) {
            deleteRegexSwitch.setChecked(false);
            deleteRegexText.setText("");
        }
        if(replaceSwitch.isChecked()) {
            replaceSwitch.setChecked(false);
            replaceSrcText.setText("");
            replaceDstText.setText("");
        }
        if(replaceRegexSwitch.isChecked()) {
            replaceRegexSwitch.setChecked(false);
            replaceRegexSrcText.setText("");
            replaceRegexDstText.setText("");
        }
        if(replacePositionSwitch.isChecked()) {
            replacePositionSwitch.setChecked(false);
            replacePositionCharText.setText("");
            replacePositionPosText.setText("");
            replaceAtPositionStartBtn.setChecked(true);
        }
        updateUI();
    }

    /**
     * Returns without doing anything when the fragment is not added or onCreateView has not yet
     * created the handler. Otherwise the work is posted and runs later on the main looper, not
     * during this call. The parameter is final so the runnable can read it then.
     */
    public void loadConfiguration(final Configuration configuration)
    {
        if(!isAdded())
            return;

        if (mHandler == null) {
            return;
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Clearing first means any section the configuration lacks ends up switched off.
                // The load methods then turn on only the sections they find.
                clearAll();
                // The format list is replaced before the modifier widgets are filled in.
                mFormatAdapter.setUnits(configuration.getFormatUnits());
                for (BaseUnit unit : configuration.getModifierUnits())
                {
                    // The numeric type picks both the loader and the cast, so getType must agree
                    // with the unit's class or the cast throws ClassCastException. Types not
                    // listed here, such as TYPE_EXTENSION, are skipped without error.
                    switch (unit.getType())
                    {
                        case BaseUnit.TYPE_CAPITALIZATION:
                            loadChangeCaseUnit((ChangeCaseUnit) unit);
                            break;
                        case BaseUnit.TYPE_TRIM:
                            loadTrimUnit((TrimUnit) unit);
                            break;
                        case BaseUnit.TYPE_REMOVE:
                            loadRemoveUnit((RemoveUnit) unit);
                            break;
                        case BaseUnit.TYPE_REMOVE_MULTIPLE:
                            loadRemoveMultipleUnit((RemoveMultipleUnit) unit);
                            break;
                        case BaseUnit.TYPE_REMOVE_AT_POSITION:
                            loadRemoveAtPositionUnit((RemoveAtPositionUnit) unit);
                            break;
                        case BaseUnit.TYPE_REMOVE_BY_TYPE:
                            loadRemoveByTypeUnit((RemoveByTypeUnit) unit);
                            break;
                        case BaseUnit.TYPE_REMOVE_BY_REGEX:
                            loadRemoveByRegexUnit((RemoveByRegexUnit) unit);
                            break;
                        case BaseUnit.TYPE_REPLACE:
                            loadReplaceUnit((ReplaceUnit) unit);
                            break;
                        case BaseUnit.TYPE_REPLACE_BY_REGEX:
                            loadReplaceByRegexUnit((ReplaceRegexUnit) unit);
                            break;
                        case BaseUnit.TYPE_ADD_AT_POSITION:
                            loadAddAtPositionUnit((AddAtPositionUnit) unit);
                            break;
                        case BaseUnit.TYPE_REPLACE_AT_POSITION:
                            loadReplaceAtPositionUnit((ReplaceAtPositionUnit) unit);
                            break;
                    }
                }

                // Any non-null extension, even an empty one, turns the section on. A null
                // extension leaves it off, as clearAll set it.
                if (configuration.getExtension() != null) {
                    extensionSwitch.setChecked(true);
                    extensionText.setText(configuration.getExtension());
                }

                // A final refresh after all widgets have been filled in.
                updateUI();
            }
        });
    }

    /**
     * Reads the enabled options on a new thread and posts the result back, so setEnabledOptions
     * changes views only on the main looper. If the handler is null when the read finishes, the
     * result is dropped.
     */
    private void getEnabledOptions() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // mContext was set in onCreateView before this thread started.
                final EnabledRenameOptions options = SettingsUtils.getEnabledOptions(mContext);
                if (mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            setEnabledOptions(options);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Each container is visible exactly when its option is true. Only container visibility
     * changes. A section hidden this way keeps its switch state, and because buildModifierUnits
     * checks switches rather than visibility, a hidden section that is switched on still adds its
     * unit.
     */
    public void setEnabledOptions(EnabledRenameOptions options) {
        extensionRootLayout.setVisibility(!options.isExtension() ? View.GONE : View.VISIBLE);
        capRootLayout.setVisibility(!options.isCapitalization() ? View.GONE : View.VISIBLE);
        addAtPositionRootLayout.setVisibility(!options.isAddAtPosition() ? View.GONE : View.VISIBLE);
        trimRootLayout.setVisibility(!options.isTrim() ? View.GONE : View.VISIBLE);
        removeCharRootLayout.setVisibility(!options.isRemoveCharacter() ? View.GONE : View.VISIBLE);
        removeCharsRootLayout.setVisibility(!options.isRemoveCharacters() ? View.GONE : View.VISIBLE);
        removeByTypeRootLayout.setVisibility(!options.isRemoveByType() ? View.GONE : View.VISIBLE);
        removeAtPositionRootLayout.setVisibility(!options.isRemoveAtPosition() ? View.GONE : View.VISIBLE);
        removeRegexRootLayout.setVisibility(!options.isRemoveRegex() ? View.GONE : View.VISIBLE);
        replaceRootLayout.setVisibility(!options.isReplace() ? View.GONE : View.VISIBLE);
        replaceRegexRootLayout.setVisibility(!options.isReplaceRegex() ? View.GONE : View.VISIBLE);
    }

    /**
     * Gathers the format units from the adapter, the modifier units from the widgets and the
     * extension text. getConfiguration and isValidConfiguration both go through here, and every
     * call makes a new Configuration.
     */
    private Configuration buildConfiguration() {
        Configuration configuration = new Configuration();
        configuration.setFormatUnits(mFormatAdapter.getUnits());
        configuration.setModifierUnits(buildModifierUnits());
        configuration.setExtension(getExtension());

        return configuration;
    }

    public Configuration getConfiguration() {
        return buildConfiguration();
    }

    /**
     * The list follows this fixed call order, not the order of the sections on screen. Each add
     * method appends at most one unit, so the list holds between zero and eleven units, and the
     * extension is carried separately rather than as a unit.
     */
    private ArrayList<BaseUnit> buildModifierUnits()
    {
        ArrayList<BaseUnit> units = new ArrayList<BaseUnit>();

        addCapitalizationUnit(units);
        addTrimUnit(units);
        addRemoveUnit(units);
        addRemoveMultipleUnit(units);
        addRemoveAtPositionUnit(units);
        addReplaceUnit(units);
        addAddAtPositionUnit(units);
        addRemoveByTypeUnit(units);
        addRemoveByRegexUnit(units);
        addReplaceByRegexUnit(units);
        addReplaceAtPositionUnit(units);

        return units;
    }

    /**
     * Codes 1 to 5 are the case types passed to ChangeCaseUnit, and loadChangeCaseUnit maps the
     * same codes back to buttons.
     */
    private void addCapitalizationUnit(ArrayList<BaseUnit> units) {
        if (capSwitch == null || upperButton == null || lowerButton == null)
            return;

        if (!capSwitch.isChecked())
            return;

        // 1 upper, 2 lower, 3 sentence, 4 camel, 5 title
        int type = 2;

        // If no button is checked, type keeps its start value 2, lower case. The else-if chain
        // gives upper the priority if several buttons read as checked.
        if (upperButton.isChecked())
            type = 1;
        else if (lowerButton.isChecked())
            type = 2;
        else if (sentenceButton.isChecked())
            type = 3;
        else if (camelButton.isChecked())
            type = 4;
        else if (titleButton.isChecked())
            type = 5;

        // The checkbox state becomes the unit's extension flag, which loadChangeCaseUnit reads
        // back through isChangeExtension.
        units.add(new ChangeCaseUnit(type, caseExtensionCheckBox.isChecked()));
    }

    /**
     * Type 1 is chosen only when start-and-end is checked. Any other state, including neither
     * button checked, gives type 2.
     */
    private void addTrimUnit(ArrayList<BaseUnit> units)
    {
        if (trimSwitch == null || trimGroup == null || trimStartEndBtn == null || trimAllBtn == null)
            return;

        if (!trimSwitch.isChecked())
            return;

        // 1 trims start and end, 2 trims all
        if (trimStartEndBtn.isChecked()) {
            units.add(new TrimUnit(1));
        }
        else {
            units.add(new TrimUnit(2));
        }
    }

    /**
     * An empty delete text adds no unit, even with the switch on. The multiple-delete, regex and
     * replace builders below keep the same rule for their source text.
     */
    private void addRemoveUnit(ArrayList<BaseUnit> units)
    {
        if (deleteSwitch == null || deleteText == null || deleteText.getText() == null || deleteText.getText().toString().isEmpty())
            return;

        if (!deleteSwitch.isChecked())
            return;

        units.add(new RemoveUnit(deleteText.getText().toString()));
    }

    /**
     * The whole text goes into one unit. How it is split into characters is up to
     * RemoveMultipleUnit.
     */
    private void addRemoveMultipleUnit(ArrayList<BaseUnit> units)
    {
        if (deleteMultipleSwitch == null || deleteMultipleText == null ||
                deleteMultipleText.getText() == null ||
                deleteMultipleText.getText().toString().isEmpty())
            return;

        if (!deleteMultipleSwitch.isChecked())
            return;

        units.add(new RemoveMultipleUnit(deleteMultipleText.getText().toString()));
    }

    /**
     * Every position view must exist. A parse or range failure inside getDeletePosition means no
     * unit is added, and no error is raised.
     */
    private void addRemoveAtPositionUnit(ArrayList<BaseUnit> units)
    {
        if (deletePositionSwitch == null || deletePositionStartBtn == null ||
                deletePositionLastBtn == null ||
                deletePositionCustomBtn == null ||
                deletePositionFixedBtn == null ||
                deletePositionStartText == null ||
                deletePositionLastText == null ||
                deletePositionCustomStartText == null ||
                deletePositionCustomLastText == null)
            return;

        if (!deletePositionSwitch.isChecked())
            return;

        Pair<Integer, Integer> startEndPair = getDeletePosition();

        if(startEndPair!=null)
            units.add(new RemoveAtPositionUnit(startEndPair.first, startEndPair.second));
    }

    /**
     * Returns a start, end pair in which -1 marks an unused side: start mode gives (n,-1), last
     * mode (-1,n), fixed (n,n) and custom (s,e). The modes are tested in that order, so the first
     * checked one wins. Null means no mode is checked, the active field is empty or not an int, or
     * the custom start is past the end. For example, custom 2 and 5 gives (2,5), while custom 5
     * and 2 gives null.
     */
    public Pair<Integer, Integer> getDeletePosition() {

        Integer start, end;

        start = end = -1;
        String startText = deletePositionStartText.getText().toString();
        if (deletePositionStartBtn.isChecked())
        {
            if (startText.isEmpty())
                return null;

            try {
                // Integer.valueOf accepts a leading sign and throws NumberFormatException when the
                // number is beyond int range. Both cases are handled here by returning null.
                start = Integer.valueOf(startText);
            } catch (NumberFormatException e) {
                return null;
            }

            return new Pair<>(start, end);
        }

        String endText = deletePositionLastText.getText().toString();
        if (deletePositionLastBtn.isChecked())
        {
            if (endText.isEmpty())
                return null;

            try {
                end = Integer.valueOf(endText);
            } catch (NumberFormatException e) {
                return null;
            }

            return new Pair<>(start, end);
        }

        if (deletePositionFixedBtn.isChecked()) {
            String fixedPositionText = deletePositionFixedText.getText().toString();

            if (fixedPositionText.isEmpty())
                return null;

            try {
                // Both sides take the same value, for example 4 gives (4,4).
                // loadRemoveAtPositionUnit recognizes the fixed mode by start equal to end.
                int position = Integer.valueOf(fixedPositionText);
                start = position;
                end = position;
            } catch (NumberFormatException e) {
                return null;
            }

            return new Pair<>(start, end);
        }

        if (deletePositionCustomBtn.isChecked())
        {
            String startCustomPositionText = deletePositionCustomStartText.getText().toString();
            String endCustomPositionText = deletePositionCustomLastText.getText().toString();

            if (startCustomPositionText.isEmpty() || endCustomPositionText.isEmpty())
                return null;

            try {
                start = Integer.valueOf(startCustomPositionText);
                end = Integer.valueOf(endCustomPositionText);

                // Equal values pass and give the same pair as fixed mode.
                if (start > end)
                    return null;
            } catch (NumberFormatException e) {
                return null;
            }

            return new Pair<>(start, end);
        }

        return null;
    }

    /**
     * Non-letters is the fallback whenever none of the other three buttons is checked, whether or
     * not its own button is.
     */
    private void addRemoveByTypeUnit(ArrayList<BaseUnit> units)
    {
        if (deleteTypeSwitch == null || digitsBtn == null ||
                lettersBtn == null || nonDigitsBtn == null ||
                nonLettersBtn == null)
            return;

        if (!deleteTypeSwitch.isChecked())
            return;

        int type = RemoveByTypeUnit.DELETE_TYPE_NON_LETTERS;

        if (digitsBtn.isChecked())
            type = RemoveByTypeUnit.DELETE_TYPE_DIGITS;
        else if (lettersBtn.isChecked())
            type = RemoveByTypeUnit.DELETE_TYPE_LETTERS;
        else if (nonDigitsBtn.isChecked())
            type = RemoveByTypeUnit.DELETE_TYPE_NON_DIGITS;

        units.add(new RemoveByTypeUnit(type));
    }

    /**
     * The pattern is passed on as typed; it is not compiled at this point.
     */
    private void addRemoveByRegexUnit(ArrayList<BaseUnit> units)
    {
        if (deleteRegexSwitch == null || deleteRegexText == null)
            return;

        if (!deleteRegexSwitch.isChecked())
            return;

        if (deleteRegexText.getText() == null || deleteRegexText.getText().toString().isEmpty())
            return;

        units.add(new RemoveByRegexUnit(deleteRegexText.getText().toString()));
    }

    /**
     * The source must be non-empty, but the destination may be empty; an empty destination still
     * produces a unit.
     */
    private void addReplaceUnit(ArrayList<BaseUnit> units)
    {
        if (replaceSwitch == null || replaceSrcText == null || replaceSrcText.getText() == null || replaceSrcText.getText().toString().isEmpty())
            return;

        if (!replaceSwitch.isChecked())
            return;

        if (replaceDstText == null || replaceDstText.getText() == null)
            return;

        units.add(new ReplaceUnit(replaceSrcText.getText().toString(), replaceDstText.getText().toString()));
    }

    /**
     * The switch is checked first here, and then the same rule as addReplaceUnit applies: a
     * non-empty pattern and any destination, including an empty one.
     */
    private void addReplaceByRegexUnit(ArrayList<BaseUnit> units)
    {
        if (replaceRegexSwitch == null || !replaceRegexSwitch.isChecked())
            return;

        if (replaceRegexSrcText == null || replaceRegexSrcText.getText() == null || replaceRegexSrcText.getText().toString().isEmpty())
            return;

        if (replaceRegexDstText == null || replaceRegexDstText.getText() == null)
            return;

        units.add(new ReplaceRegexUnit(replaceRegexSrcText.getText().toString(), replaceRegexDstText.getText().toString()));
    }

    /**
     * The position text must parse as an int. The boolean passed is whether the start button is
     * checked, so any other state counts from the end.
     */
    private void addReplaceAtPositionUnit(ArrayList<BaseUnit> units)
    {
        if (replacePositionSwitch == null || replacePositionCharText == null || replacePositionCharText.getText().toString().isEmpty())
            return;

        if (!replacePositionSwitch.isChecked())
            return;

        if (replacePositionPosText == null || replacePositionPosText.getText() == null || replacePositionPosText.getText().toString().isEmpty())
            return;

        int position;

        try
        {
            position = Integer.valueOf(replacePositionPosText.getText().toString());
        }
        catch (NumberFormatException e) { return; }

        units.add(new ReplaceAtPositionUnit(replacePositionCharText.getText().toString(), position, replaceAtPositionStartBtn.isChecked()));
    }

    /**
     * Needs both a position that parses as an int and non-empty characters. The constructor takes
     * the position, the from-start flag and the characters, in that order.
     */
    private void addAddAtPositionUnit(ArrayList<BaseUnit> units)
    {
        if (addAtPositionSwitch == null || addAtPositionText == null || addAtPositionText.getText().toString().isEmpty())
            return;

        if (!addAtPositionSwitch.isChecked())
            return;

        if (addAtPositionCharactersText == null || addAtPositionCharactersText.getText() == null || addAtPositionCharactersText.getText().toString().isEmpty())
            return;

        int position;

        try
        {
            // A negative number typed here is kept as it is. loadAddAtPositionUnit later turns it
            // into a positive position counted from the end.
            position = Integer.valueOf(addAtPositionText.getText().toString());
        }
        catch (NumberFormatException e) { return; }

        units.add(new AddAtPositionUnit(position, addAtPositionStartBtn.isChecked(), addAtPositionCharactersText.getText().toString()));
    }

    /**
     * Null means the section is off. With the switch on, an empty text comes back as an empty
     * string, and loadConfiguration then switches the section back on.
     */
    public String getExtension()
    {
        if (extensionSwitch == null || extensionText == null || extensionText.getText() == null)
            return null;

        if (!extensionSwitch.isChecked())
            return null;

        return extensionText.getText().toString();
    }

    /**
     * A unit without characters is skipped, and the section stays as clearAll left it.
     */
    private void loadAddAtPositionUnit(AddAtPositionUnit addAtPositionUnit)
    {
        if (addAtPositionUnit.getCharacters() == null)
            return;

        addAtPositionSwitch.setChecked(true);
        addAtPositionCharactersText.setText(addAtPositionUnit.getCharacters());

        // A negative stored position counts from the end. The unit passed in is changed in place
        // to the positive value with fromStart false, so -3 becomes position 3 from the end. The
        // position text is filled after this change, so it shows 3 with end checked.
        if (addAtPositionUnit.getPosition() < 0)
        {
            addAtPositionUnit.setPosition(addAtPositionUnit.getPosition() * - 1);
            addAtPositionUnit.setFromStart(false);
        }
        addAtPositionText.setText(String.valueOf(addAtPositionUnit.getPosition()));

        if (addAtPositionUnit.isFromStart())
            addAtPositionStartBtn.setChecked(true);
        else
            addAtPositionEndBtn.setChecked(true);
    }

    /**
     * The extension checkbox is set before the case type is read. For a code outside 1 to 5 it is
     * cleared again and the switch is turned off, so the section ends unticked and closed. For
     * example, code 3 turns on the switch and sentence case.
     */
    private void loadChangeCaseUnit(ChangeCaseUnit changeCaseUnit)
    {
        caseExtensionCheckBox.setChecked(changeCaseUnit.isChangeExtension());
        switch (changeCaseUnit.getCaseType())
        {
            case 1:
                capSwitch.setChecked(true);
                upperButton.setChecked(true);
                break;
            case 2:
                capSwitch.setChecked(true);
                lowerButton.setChecked(true);
                break;
            case 3:
                capSwitch.setChecked(true);
                sentenceButton.setChecked(true);
                break;
            case 4:
                capSwitch.setChecked(true);
                camelButton.setChecked(true);
                break;
            case 5:
                capSwitch.setChecked(true);
                titleButton.setChecked(true);
                break;
            default:
                capSwitch.setChecked(false);
                caseExtensionCheckBox.setChecked(false);
                break;
        }
    }

    /**
     * A trim type of -1 leaves the section off. A type other than 1 or 2 turns the switch on but
     * leaves both buttons unchanged.
     */
    private void loadTrimUnit(TrimUnit trimUnit) {

        if (trimUnit.getTrimType() != -1) {
            trimSwitch.setChecked(true);
            if (trimUnit.getTrimType() == 1) {
                trimStartEndBtn.setChecked(true);
            }
            else if (trimUnit.getTrimType() == 2) {
                trimAllBtn.setChecked(true);
            }
        }
    }

    /**
     * A null delete text is skipped, but an empty one still turns the section on with an empty
     * field.
     */
    private void loadRemoveUnit(RemoveUnit removeUnit) {
        if (removeUnit.getDeleteChars() != null) {
            deleteSwitch.setChecked(true);
            deleteText.setText(removeUnit.getDeleteChars());
        }
    }

    private void loadRemoveMultipleUnit(RemoveMultipleUnit deleteMultipleUnit) {
        if (deleteMultipleUnit.getDeleteChars() != null) {
            deleteMultipleSwitch.setChecked(true);
            deleteMultipleText.setText(deleteMultipleUnit.getDeleteChars());
        }
    }

    /**
     * Reverses the encoding of getDeletePosition: (n,-1) is start mode, (-1,n) is last mode, equal
     * values are fixed and any other pair is custom. A pair of -1 and -1 leaves the section
     * untouched. All four buttons are cleared first, and exactly one of the branches below then
     * checks one. For example, (3,7) fills the custom fields with 3 and 7.
     */
    private void loadRemoveAtPositionUnit(RemoveAtPositionUnit removeAtPositionUnit) {

        int start = removeAtPositionUnit.getStart();
        int end = removeAtPositionUnit.getEnd();

        if (start != -1 || end != -1) {
            deletePositionSwitch.setChecked(true);
            deletePositionStartBtn.setChecked(false);
            deletePositionLastBtn.setChecked(false);
            deletePositionFixedBtn.setChecked(false);
            deletePositionCustomBtn.setChecked(false);
            deletePositionStartText.setText("");
            deletePositionLastText.setText("");
            deletePositionCustomStartText.setText("");
            deletePositionCustomLastText.setText("");

            // Beginning
            if (start != -1 && end == -1) {
                deletePositionStartBtn.setChecked(true);
                deletePositionStartText.setText(String.valueOf(start));
            }

            // End
            if (start == -1 && end != -1) {
                deletePositionLastBtn.setChecked(true);
                deletePositionLastText.setText(String.valueOf(end));
            }

            if (start != -1 && end != -1) {
                // Fixed position
                if (start == end) {
                    deletePositionFixedBtn.setChecked(true);
                    deletePositionFixedText.setText(String.valueOf(start));
                } else { // Custom
                    deletePositionCustomBtn.setChecked(true);
                    deletePositionCustomStartText.setText(String.valueOf(start));
                    deletePositionCustomLastText.setText(String.valueOf(end));
                }
            }

            // Applies the enabled state that a click on the chosen button would have set, because
            // setChecked alone does not run the click listener.
            enableDeletePositionFields();
        }
    }

    /**
     * Enables only the inputs of the checked delete-position mode, as a click on its button does.
     */
    private void enableDeletePositionFields() {
        deletePositionStartText.setEnabled(deletePositionStartBtn.isChecked());
        deletePositionLastText.setEnabled(deletePositionLastBtn.isChecked());
        deletePositionFixedText.setEnabled(deletePositionFixedBtn.isChecked());
        deletePositionCustomStartText.setEnabled(deletePositionCustomBtn.isChecked());
        deletePositionCustomLastText.setEnabled(deletePositionCustomBtn.isChecked());
    }

    /**
     * A type of -1 leaves the section off. A type not listed below turns the switch on without
     * checking any button.
     */
    private void loadRemoveByTypeUnit(RemoveByTypeUnit removeByTypeUnit) {
        if (removeByTypeUnit.getDeleteType() != -1) {
            deleteTypeSwitch.setChecked(true);
            switch (removeByTypeUnit.getDeleteType()) {
                case RemoveByTypeUnit.DELETE_TYPE_DIGITS:
                    digitsBtn.setChecked(true);
                    break;
                case RemoveByTypeUnit.DELETE_TYPE_LETTERS:
                    lettersBtn.setChecked(true);
                    break;
                case RemoveByTypeUnit.DELETE_TYPE_NON_DIGITS:
                    nonDigitsBtn.setChecked(true);
                    break;
                case RemoveByTypeUnit.DELETE_TYPE_NON_LETTERS:
                    nonLettersBtn.setChecked(true);
                    break;
            }
        }
    }

    private void loadRemoveByRegexUnit(RemoveByRegexUnit removeByRegexUnit) {
        if (removeByRegexUnit.getPattern() != null) {
            deleteRegexSwitch.setChecked(true);
            deleteRegexText.setText(removeByRegexUnit.getPattern());
        }
    }

    /**
     * When either side is missing, this loader turns the section off and clears both fields,
     * rather than skipping the unit.
     */
    private void loadReplaceUnit(ReplaceUnit replaceUnit) {
        if (replaceUnit.getReplaceSrcChars() != null && replaceUnit.getReplaceDstChars() != null) {
            replaceSwitch.setChecked(true);
            replaceSrcText.setText(replaceUnit.getReplaceSrcChars());
            replaceDstText.setText(replaceUnit.getReplaceDstChars());
        }
        else {
            replaceSwitch.setChecked(false);
            replaceSrcText.setText("");
            replaceDstText.setText("");
        }
    }

    /**
     * Both the pattern and the destination must be non-null; otherwise the section stays as
     * clearAll left it.
     */
    private void loadReplaceByRegexUnit(ReplaceRegexUnit replaceRegexUnit) {
        if (replaceRegexUnit.getPattern() != null && replaceRegexUnit.getDestChars() != null) {
            replaceRegexSwitch.setChecked(true);
            replaceRegexSrcText.setText(replaceRegexUnit.getPattern());
            replaceRegexDstText.setText(replaceRegexUnit.getDestChars());
        }
    }

    /**
     * The position is written as stored. There is no sign conversion here, unlike in
     * loadAddAtPositionUnit.
     */
    private void loadReplaceAtPositionUnit(ReplaceAtPositionUnit replaceAtPositionUnit) {

        if (replaceAtPositionUnit.getChars() != null) {
            replacePositionSwitch.setChecked(true);
            replacePositionCharText.setText(replaceAtPositionUnit.getChars());
            replacePositionPosText.setText(String.valueOf(replaceAtPositionUnit.getPosition()));

            if (replaceAtPositionUnit.isFromStart()) {
                replaceAtPositionStartBtn.setChecked(true);
            } else {
                replaceAtPositionEndBtn.setChecked(true);
            }
        }
    }

    /**
     * The banner is destroyed before the superclass tears down the view.
     */
    @Override
    public void onDestroyView() {
        mAdView.destroy();
        super.onDestroyView();
    }

    /**
     * The banner is made visible at the start, hidden if loading fails and shown again once an ad
     * loads. The listener is attached after loadAd, and the overrides other than load and failure
     * only call super.
     */
    private void setupAdBanner(View rootView) {
        mAdView = rootView.findViewById(R.id.adBanner);
        mAdView.setVisibility(View.VISIBLE);
        //Admob
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // GONE frees the banner's space when no ad can be shown.
                mAdView.setVisibility(View.GONE);
            }
        });
    }
}
