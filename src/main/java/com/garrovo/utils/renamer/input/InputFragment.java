/*
 * Lists the current folder, or with global search the whole tree under it, filtered by a
 * case-insensitive name match and sorted by the chosen key. mFiles and mSelectedFiles are shared
 * with FilesAdapter, so every change to them is followed by a notify. Selection changes go to
 * MainActivity, which updates the options page's sample. Deleting files and creating folders also
 * happen here.
 */
package com.garrovo.utils.renamer.input;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrovo.utils.renamer.MainActivity;
import com.garrovo.utils.renamer.R;
import com.garrovo.utils.renamer.Utils;
import com.garrovo.utils.renamer.browser.FilesAdapter;
import com.garrovo.utils.renamer.browser.StorageFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The file page: browses the folders and keeps the files selected for renaming, in the order they
 * were selected, across folders.
 */
public class InputFragment extends Fragment {

    // Positions in R.array.sort_types
    private static final int SORT_NAME = 0;
    private static final int SORT_DATE = 1;
    private static final int SORT_SIZE = 2;

    private StorageFile mFolder;
    /**
     * Both lists are final and handed to FilesAdapter, so they are cleared and refilled, never
     * replaced. A new list would leave the adapter showing the old one.
     */
    private final ArrayList<StorageFile> mFiles = new ArrayList<>();
    /**
     * The selection can hold files from several folders, in the order they were tapped.
     */
    private final ArrayList<StorageFile> mSelectedFiles = new ArrayList<>();

    private RecyclerView mFilesRecyclerView;
    private FilesAdapter mFilesAdapter;
    private TextView mPathText;
    private EditText mSearchText;
    private Button mSelectedButton;
    private ListPopupWindow mPopup;

    private int mViewType = Utils.TYPE_LIST;
    /**
     * Global search is on when true; refresh then walks subfolders too, but only while the search
     * text is not empty.
     */
    private boolean mSearch = false;
    private int mSortType = SORT_NAME;

    /**
     * Orders the list by the sort type picked last.
     */
    private final Comparator<StorageFile> mComparator = new Comparator<StorageFile>() {
        @Override
        public int compare(StorageFile a, StorageFile b) {
            // Each key sorts ascending: oldest first, smallest first, or names A to Z ignoring
            // case. Folders are sorted together with files.
            switch (mSortType) {
                case SORT_DATE:
                    return Long.compare(a.getLastModified(), b.getLastModified());
                case SORT_SIZE:
                    return Long.compare(a.getSize(), b.getSize());
                default:
                    return a.getName().compareToIgnoreCase(b.getName());
            }
        }
    };

    public InputFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_input, container, false);

        mPathText = rootView.findViewById(R.id.pathText);
        mSearchText = rootView.findViewById(R.id.searchText);
        mSelectedButton = rootView.findViewById(R.id.selectedButton);
        mFilesRecyclerView = rootView.findViewById(R.id.filesRecyclerView);

        mFilesAdapter = new FilesAdapter(getActivity(), mFiles, mSelectedFiles, new FilesAdapter.OnFileClickListener() {
            @Override
            public void onFileClick(StorageFile file) {
                // Tapping a folder opens it; tapping a file toggles its selection.
                if (!file.isFile()) {
                    openFolder(file);
                    return;
                }
                // remove returns false when the file was not selected, so the file is added at the
                // end only then. Tapping a, b, a leaves [b].
                if (!mSelectedFiles.remove(file))
                    mSelectedFiles.add(file);
                mFilesAdapter.notifyDataSetChanged();
                onSelectionChanged();
            }
        });
        mFilesRecyclerView.setAdapter(mFilesAdapter);
        // mViewType keeps its value when the view is rebuilt, so the last chosen layout comes
        // back.
        setViewType(mViewType);

        rootView.findViewById(R.id.upButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At the root getParentFile returns null and the tap does nothing.
                if (mFolder.getParentFile() != null)
                    openFolder(mFolder.getParentFile());
            }
        });

        mSelectedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectedFiles();
            }
        });

        rootView.findViewById(R.id.moreButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreMenu(v);
            }
        });

        mSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke lists the folder again, and with global search on that walks the
                // whole tree.
                refresh();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Browsing starts at the external storage root. This can run before storage access is
        // granted, which is why MainActivity calls refresh after a grant.
        openFolder(new StorageFile(Environment.getExternalStorageDirectory()));

        return rootView;
    }

    /**
     * The live selection, in the order it was made: changes to it show once refresh is called.
     */
    public ArrayList<StorageFile> getSelectedFiles() {
        // Returns the list itself, not a copy. MainActivity writes renamed files into it.
        return mSelectedFiles;
    }

    private void openFolder(StorageFile folder) {
        mFolder = folder;
        refresh();
    }

    /**
     * Lists the current folder again: the entries whose name holds the search text, and with the
     * global search on and a search text, the matching ones of every subfolder too.
     */
    public void refresh() {
        // The query is lowercased to match names lowercased in addEntries. An empty query matches
        // every name, since contains("") is true.
        String query = mSearchText.getText().toString().toLowerCase();

        mFiles.clear();
        // Subfolders are walked only with global search on and a query. For example, "jpg" then
        // lists matching entries from every level, while an empty query lists just this folder.
        addEntries(mFolder, query, mSearch && !query.isEmpty());
        // The whole combined list is sorted, so with global search on, matches from different
        // folders mix in one order.
        Collections.sort(mFiles, mComparator);

        mPathText.setText(mFolder.getPath());
        mSelectedButton.setText(getString(R.string.selected_count, mSelectedFiles.size()));
        mFilesAdapter.notifyDataSetChanged();
    }

    private void addEntries(StorageFile folder, String query, boolean subfolders) {
        for (StorageFile file : folder.listFiles()) {
            // A folder is added when its own name matches, and with subfolders on it is walked
            // whether or not it matched.
            if (file.getName().toLowerCase().contains(query))
                mFiles.add(file);
            if (subfolders && !file.isFile())
                addEntries(file, query, true);
        }
    }

    private void onSelectionChanged() {
        mSelectedButton.setText(getString(R.string.selected_count, mSelectedFiles.size()));
        ((MainActivity) getActivity()).onSelectionChanged();
    }

    private void setViewType(int viewType) {
        mViewType = viewType;
        // The grid shows 3 columns; the list shows one entry per row.
        mFilesRecyclerView.setLayoutManager(viewType == Utils.TYPE_GRID
                ? new GridLayoutManager(getActivity(), 3)
                : new LinearLayoutManager(getActivity()));
    }

    private void showPopup(View anchor, ListAdapter adapter, AdapterView.OnItemClickListener listener) {
        mPopup = new ListPopupWindow(getActivity());
        mPopup.setAnchorView(anchor);
        // The popup is two thirds of the screen width, for example 720 px on a 1080 px screen.
        mPopup.setContentWidth(getResources().getDisplayMetrics().widthPixels * 2 / 3);
        mPopup.setAdapter(adapter);
        mPopup.setOnItemClickListener(listener);
        mPopup.show();
    }

    /**
     * Tapping a file in the popup drops it from the selection; the popup stays open.
     */
    private void showSelectedFiles() {
        final SelectedFilesListAdapter adapter = new SelectedFilesListAdapter(getActivity(), mSelectedFiles);
        showPopup(mSelectedButton, adapter, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StorageFile file = adapter.getItem(position);
                // The file leaves both the popup's adapter and the selection. The browser list and
                // the counter are then updated, and the popup stays open for more removals.
                adapter.removeItem(file);
                mSelectedFiles.remove(file);
                mFilesAdapter.notifyDataSetChanged();
                onSelectionChanged();
            }
        });
    }

    private void showMoreMenu(View anchor) {
        final MoreListAdapterInput adapter = new MoreListAdapterInput(getActivity(), mViewType, mSearch);
        showPopup(anchor, adapter, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items are matched by their text, so these labels must equal the strings
                // MoreListAdapterInput returns.
                switch (adapter.getItem(position)) {
                    case "Create Folder":
                        mPopup.dismiss();
                        askFolderName();
                        break;
                    case "Delete":
                        mPopup.dismiss();
                        confirmDelete();
                        break;
                    case "Global Search":
                        // The menu stays open, so its icon shows the new status.
                        adapter.setSearchStatus(!adapter.getSearchStatus());
                        // mSearch follows the adapter's flag, and refresh applies the new search
                        // mode at once.
                        mSearch = adapter.getSearchStatus();
                        refresh();
                        break;
                    case "Grid View":
                    case "List View":
                        mPopup.dismiss();
                        // The layout flips between list and grid. The list itself is unchanged, so
                        // no refresh is needed.
                        setViewType(mViewType == Utils.TYPE_LIST ? Utils.TYPE_GRID : Utils.TYPE_LIST);
                        break;
                    case "Sort":
                        mPopup.dismiss();
                        askSortType();
                        break;
                }
            }
        });
    }

    private void askFolderName() {
        final EditText nameText = new EditText(getActivity());
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.create_folder)
                .setView(nameText)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = nameText.getText().toString();
                        // An empty name is refused with a toast.
                        if (name.isEmpty()) {
                            Toast.makeText(getActivity(), R.string.folder_name_empty, Toast.LENGTH_LONG).show();
                            return;
                        }
                        mFolder.createDirectory(name);
                        refresh();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Deletes the selected files; those deleted leave the selection.
     */
    private void confirmDelete() {
        new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.delete_files_question, mSelectedFiles.size()))
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The loop runs over a copy because removing from mSelectedFiles while
                        // iterating it would fail. Files that fail to delete stay selected.
                        for (StorageFile file : new ArrayList<>(mSelectedFiles)) {
                            if (file.delete())
                                mSelectedFiles.remove(file);
                        }
                        // refresh lists the folder without the deleted files, and
                        // onSelectionChanged updates the counter and the sample.
                        refresh();
                        onSelectionChanged();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void askSortType() {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.sort)
                .setItems(R.array.sort_types, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the position in R.array.sort_types, which the SORT_ constants
                        // follow. The comparator reads mSortType on each compare, so refresh
                        // applies the new order.
                        mSortType = which;
                        refresh();
                    }
                })
                .show();
    }
}
