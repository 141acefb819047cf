/*
 * Hosts the file page and the options page in one container and swaps them with a single button,
 * keeping both alive so neither loses its state. A spinner mixes fixed action rows with
 * configurations read from DatabaseHelper, and mSelectedConfiguration ties them together: picks,
 * saves and deletes set it, and showSelectedConfiguration puts the spinner back in line with it
 * after each action. Selection changes on the file page reach the options page through
 * onSelectionChanged, and updateSample builds the preview from the first selected file. The rename
 * menu item walks the selection in order, renames each file with Configuration.buildName, and
 * writes the renamed files back into the selection.
 */
package com.garrovo.utils.renamer;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.garrovo.utils.renamer.browser.StorageFile;
import com.garrovo.utils.renamer.configuration.Configuration;
import com.garrovo.utils.renamer.configuration.ConfigurationDeleteDialog;
import com.garrovo.utils.renamer.configuration.ConfigurationSaveDialog;
import com.garrovo.utils.renamer.configuration.ConfigurationSpinnerAdapter;
import com.garrovo.utils.renamer.input.InputFragment;
import com.garrovo.utils.renamer.operation.DatabaseHelper;
import com.garrovo.utils.renamer.operation.EnabledRenameOptions;
import com.garrovo.utils.renamer.operation.OperationFragment;
import com.garrovo.utils.renamer.preferences.SettingsUtils;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shows the file page or the options page, lists the saved configurations, and renames the
 * selected files with the options.
 */
public class MainActivity extends FragmentActivity implements ConfigurationSpinnerAdapter.ConfigurationInterface {

    /**
     * Set while files are renamed; no sample is built meanwhile.
     */
    public static final AtomicBoolean LOCK = new AtomicBoolean(false);

    /**
     * These tags let onCreate find the two fragments again after the activity is recreated,
     * because the fragment manager restores them by itself.
     */
    private static final String TAG_INPUT = "input";
    private static final String TAG_OPERATION = "operation";
    /**
     * Request code passed with the storage permission request in onCreate.
     */
    private static final int PERMISSION_REQUEST = 1;

    private InputFragment mInputFragment;
    private OperationFragment mOperationFragment;
    private Button mSwitchPageButton;

    private DatabaseHelper mDatabase;
    private Spinner mConfigurationSpinner;
    private ConfigurationSpinnerAdapter mConfigurationAdapter;
    /**
     * The saved configuration last loaded or saved; null for a new one.
     */
    private Configuration mSelectedConfiguration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Both pages live as long as the activity, so the selection and the options are kept
        // while the other page is shown. The options page shows first.
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Fragments are created only on a first start. On recreation the manager has already
        // re-added them, so adding new ones here would stack a second pair in the container.
        // commitNow attaches them at once, so the isHidden check below already sees the hidden
        // file page.
        if (savedInstanceState == null) {
            mInputFragment = new InputFragment();
            mOperationFragment = new OperationFragment();
            fragmentManager.beginTransaction()
                    .add(R.id.fragmentContainer, mInputFragment, TAG_INPUT)
                    .add(R.id.fragmentContainer, mOperationFragment, TAG_OPERATION)
                    .hide(mInputFragment)
                    .commitNow();
        } else {
            mInputFragment = (InputFragment) fragmentManager.findFragmentByTag(TAG_INPUT);
            mOperationFragment = (OperationFragment) fragmentManager.findFragmentByTag(TAG_OPERATION);
        }

        mSwitchPageButton = findViewById(R.id.switchPageButton);
        // The label names the page the button leads to. The file page starts hidden, so the first
        // label reads Files.
        mSwitchPageButton.setText(mInputFragment.isHidden() ? R.string.files : R.string.options);
        mSwitchPageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the file page is hidden, the options page is showing, so this tap shows
                // files. The label then switches to name the other page.
                boolean showFiles = mInputFragment.isHidden();
                getSupportFragmentManager().beginTransaction()
                        .show(showFiles ? mInputFragment : mOperationFragment)
                        .hide(showFiles ? mOperationFragment : mInputFragment)
                        .commitNow();
                mSwitchPageButton.setText(showFiles ? R.string.options : R.string.files);
            }
        });

        mDatabase = new DatabaseHelper(this);
        mConfigurationSpinner = findViewById(R.id.configurationSpinner);
        // The spinner is filled before the listener is attached. If the listener later reports row
        // 0, that row is a header, which only sends the spinner back to the selected
        // configuration.
        loadConfigurations();
        mConfigurationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Rows with one of the adapter's special ids are headers or actions. Any other id
                // is a saved configuration.
                Configuration configuration = mConfigurationAdapter.getItem(position);
                switch (configuration.getId()) {
                    // A header does nothing here, but the break still reaches
                    // showSelectedConfiguration, which moves the spinner off the header.
                    case ConfigurationSpinnerAdapter.CONFIGURATION_CATEGORY:
                        break;
                    // Each action breaks out to showSelectedConfiguration. The spinner then leaves
                    // the action row, so picking the same action again counts as a new selection.
                    case ConfigurationSpinnerAdapter.CONFIGURATION_NEW:
                        onNewConfiguration();
                        break;
                    case ConfigurationSpinnerAdapter.CONFIGURATION_SAVE:
                        onSaveConfiguration();
                        break;
                    case ConfigurationSpinnerAdapter.CONFIGURATION_DELETE:
                        onDeleteConfiguration();
                        break;
                    default:
                        // The spinner also lands here when it goes back to the selected one.
                        if (mSelectedConfiguration == null || mSelectedConfiguration.getId() != configuration.getId()) {
                            // The configuration is reloaded only when its id differs from the
                            // selected one. Landing on the current row again therefore never
                            // resets the options the user has edited since.
                            mSelectedConfiguration = configuration;
                            mOperationFragment.loadConfiguration(configuration);
                            mConfigurationAdapter.setSelected(position);
                        }
                        // Returns instead of breaking because the spinner already sits on this
                        // row.
                        return;
                }
                showSelectedConfiguration();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Only write access is checked, but read and write are requested together.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read; that is the read permission, since it is listed first in
        // the request. The file page had already listed its folder in onCreate, possibly without
        // access, so it is listed again once access is granted.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            mInputFragment.refresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_rename) {
            renameSelectedFiles();
            return true;
        }
        if (item.getItemId() == R.id.action_settings) {
            showSettings();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called by the file page whenever the selection changes.
     */
    public void onSelectionChanged() {
        // The options page decides how to refresh its sample.
        mOperationFragment.updateSample();
    }

    /**
     * Shows the first selected file's name and its new name on the options page.
     */
    public void updateSample() {
        ArrayList<StorageFile> files = mInputFragment.getSelectedFiles();
        // With nothing selected, the sample shows a placeholder as the old name and an empty new
        // name.
        if (files.isEmpty()) {
            mOperationFragment.onSampleUpdate(getString(R.string.no_file_selected), "");
            return;
        }
        StorageFile file = files.get(0);
        // The sample uses index 0 and true as the last argument; renameSelectedFiles passes each
        // file's index and false.
        mOperationFragment.onSampleUpdate(file.getName(), mOperationFragment.getConfiguration().buildName(file, 0, this, true));
    }

    /**
     * Renames the selected files on disk, each with its index in the selection. The selection then
     * holds the files under their new names.
     */
    private void renameSelectedFiles() {
        // Invalid options stop here, before any file is touched.
        if (!mOperationFragment.isValidConfiguration()) {
            Toast.makeText(this, R.string.invalid_format, Toast.LENGTH_LONG).show();
            return;
        }

        Configuration configuration = mOperationFragment.getConfiguration();
        // This is the file page's own list, so the files.set calls below change the selection
        // itself.
        ArrayList<StorageFile> files = mInputFragment.getSelectedFiles();
        int renamed = 0;

        LOCK.set(true);
        // The loop runs on the UI thread, so LOCK stays set only for the loop.
        for (int i = 0; i < files.size(); i++) {
            // buildName gets i, the file's place in selection order. The first file picked gets 0,
            // even if it sorts last in the folder.
            StorageFile file = files.get(i).renameTo(configuration.buildName(files.get(i), i, this, false));
            // A failed rename returns null. The old entry then stays in the selection and is not
            // counted: with 5 selected and 1 failing, the toast reports 4.
            if (file != null) {
                // The renamed file replaces the old one at the same place, keeping the order.
                // StorageFile equality is by path, so the old entry would no longer match the new
                // listing.
                files.set(i, file);
                renamed++;
            }
        }
        LOCK.set(false);

        Toast.makeText(this, getString(R.string.files_renamed, renamed), Toast.LENGTH_LONG).show();
        // The folder is listed under the new names, and the sample is rebuilt from the renamed
        // first file.
        mInputFragment.refresh();
        mOperationFragment.updateSample();
    }

    /**
     * Lets the user pick the option sections the options page shows, in R.array.rename_options
     * order, and stores them.
     */
    private void showSettings() {
        final EnabledRenameOptions options = SettingsUtils.getEnabledOptions(this);
        // This array must follow the order of R.array.rename_options. The dialog's which indexes
        // it, and the OK handler reads it back position by position.
        final boolean[] checked = {options.isCapitalization(), options.isExtension(),
                options.isAddAtPosition(), options.isTrim(), options.isRemoveCharacter(),
                options.isRemoveCharacters(), options.isRemoveByType(), options.isRemoveAtPosition(),
                options.isRemoveRegex(), options.isReplace(), options.isReplaceRegex()};

        new AlertDialog.Builder(this)
                .setTitle(R.string.settings)
                .setMultiChoiceItems(R.array.rename_options, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // Toggles only change the array. Nothing is stored until OK, so Cancel
                        // drops them.
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        options.setCapitalization(checked[0]);
                        options.setExtension(checked[1]);
                        options.setAddAtPosition(checked[2]);
                        options.setTrim(checked[3]);
                        options.setRemoveCharacter(checked[4]);
                        options.setRemoveCharacters(checked[5]);
                        options.setRemoveByType(checked[6]);
                        options.setRemoveAtPosition(checked[7]);
                        options.setRemoveRegex(checked[8]);
                        options.setReplace(checked[9]);
                        options.setReplaceRegex(checked[10]);
                        // The choice is stored first, then handed to the options page so it shows
                        // the chosen sections now.
                        SettingsUtils.setEnabledOptions(MainActivity.this, options);
                        mOperationFragment.setEnabledOptions(options);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Fills the spinner: the actions under a first category row, then the saved configurations
     * under a second, and shows the selected one.
     */
    private void loadConfigurations() {
        // Five fixed rows come first: headers at positions 0 and 4, actions at 1 to 3. Saved
        // configurations start at position 5, in the order the database returns them.
        ArrayList<Configuration> configurations = new ArrayList<>();
        configurations.add(new Configuration(ConfigurationSpinnerAdapter.CONFIGURATION_CATEGORY, getString(R.string.configuration)));
        configurations.add(new Configuration(ConfigurationSpinnerAdapter.CONFIGURATION_NEW, getString(R.string.new_configuration)));
        configurations.add(new Configuration(ConfigurationSpinnerAdapter.CONFIGURATION_SAVE, getString(R.string.save)));
        configurations.add(new Configuration(ConfigurationSpinnerAdapter.CONFIGURATION_DELETE, getString(R.string.delete)));
        configurations.add(new Configuration(ConfigurationSpinnerAdapter.CONFIGURATION_CATEGORY, getString(R.string.saved_configurations)));
        configurations.addAll(mDatabase.getConfigurations());

        // A new adapter is built on each call, so after a save or a delete the spinner shows the
        // database as it is now.
        mConfigurationAdapter = new ConfigurationSpinnerAdapter(this, configurations.toArray(new Configuration[0]), this);
        mConfigurationSpinner.setAdapter(mConfigurationAdapter);
        showSelectedConfiguration();
    }

    /**
     * Puts the spinner back on the selected configuration, or on the first category row, which
     * reads "Configuration", when none is.
     */
    private void showSelectedConfiguration() {
        // -1 tells the adapter that no row is marked. Math.max turns it into 0, the first header
        // row, for the spinner.
        int position = mSelectedConfiguration == null ? -1 : mConfigurationAdapter.getPosition(mSelectedConfiguration);
        mConfigurationAdapter.setSelected(position);
        // The spinner moves only when it is elsewhere. A move makes the listener fire again, but
        // it lands on a header or on the selected configuration, whose id already matches, so
        // nothing is reloaded.
        if (mConfigurationSpinner.getSelectedItemPosition() != Math.max(position, 0))
            mConfigurationSpinner.setSelection(Math.max(position, 0));
    }

    @Override
    public void onNewConfiguration() {
        // The selection is cleared before showSelectedConfiguration runs, so the spinner goes to
        // header row 0.
        mSelectedConfiguration = null;
        mOperationFragment.clearAll();
        showSelectedConfiguration();
    }

    /**
     * Saves the options under the selected configuration, or stores them as a new one first, then
     * asks for the name.
     */
    @Override
    public void onSaveConfiguration() {
        // The current options take the selected configuration's id and name, so the dialog works
        // on that record.
        Configuration configuration = mOperationFragment.getConfiguration();
        if (mSelectedConfiguration != null) {
            configuration.setId(mSelectedConfiguration.getId());
            configuration.setName(mSelectedConfiguration.getName());
        } else {
            // A new configuration gets the next id and a default name built from it, and is added
            // to the database before the dialog asks for a name.
            configuration.setId(mDatabase.getNextConfigurationId());
            configuration.setName(getString(R.string.default_configuration_name, configuration.getId()));
            mDatabase.addConfiguration(configuration);
        }

        new ConfigurationSaveDialog(this, configuration, mDatabase, new ConfigurationSaveDialog.AddConfigurationInterface() {
            @Override
            public void onConfigurationSaved(Configuration configuration) {
                // Reloading adds the saved name to the spinner, and showSelectedConfiguration then
                // puts the spinner on it.
                mSelectedConfiguration = configuration;
                loadConfigurations();
            }
        }).show();
    }

    @Override
    public void onDeleteConfiguration() {
        // A new, unsaved configuration has no record to delete. The caller still moves the spinner
        // back.
        if (mSelectedConfiguration == null)
            return;

        new ConfigurationDeleteDialog(this, mSelectedConfiguration, mDatabase, new ConfigurationDeleteDialog.DeleteConfigurationInterface() {
            @Override
            public void onConfigurationDeleted(Configuration configuration) {
                // This comes on the dialog's worker thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The selection is cleared before the reload, so the spinner lands on
                        // header row 0.
                        mSelectedConfiguration = null;
                        loadConfigurations();
                    }
                });
            }
        }).show();
    }
}
