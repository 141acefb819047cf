/*
 * Binds each entry of the file page's list to a row with its name, a check mark when selected, and
 * a file or folder icon. For video files, the icon is replaced by a thumbnail from an LRU cache
 * keyed by path, or by a VideoAsyncTask that loads one. Row taps go to the page's listener, which
 * opens folders and toggles files.
 */
package com.garrovo.utils.renamer.browser;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrovo.utils.renamer.R;

import java.net.URLConnection;
import java.util.List;

/**
 * Lists the entries of the file page's current folder. The lists are the page's own, so it only
 * has to notify this adapter after changing them.
 */
public class FilesAdapter extends RecyclerView.Adapter<FilesAdapter.ViewHolder> {

    public interface OnFileClickListener {
        void onFileClick(StorageFile file);
    }

    private Context mContext;
    private List<StorageFile> mFiles;
    private List<StorageFile> mSelectedFiles;
    private OnFileClickListener mListener;

    /**
     * Video thumbnails of every row, keyed by the file's path, at most this many.
     */
    private LruCache<String, Bitmap> mThumbnailCache = new LruCache<>(100);

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The path of the file the row shows; a thumbnail task only sets the image while it holds.
         */
        String key;
        ImageView fileTypeImage;
        TextView fileNameText;
        ImageView selectedImage;

        ViewHolder(View itemView) {
            super(itemView);
            fileTypeImage = itemView.findViewById(R.id.fileTypeImage);
            fileNameText = itemView.findViewById(R.id.fileNameText);
            selectedImage = itemView.findViewById(R.id.selectedImage);
        }
    }

    public FilesAdapter(Context context, List<StorageFile> files, List<StorageFile> selectedFiles, OnFileClickListener listener) {
        this.mContext = context;
        this.mFiles = files;
        this.mSelectedFiles = selectedFiles;
        this.mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.file_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final StorageFile file = mFiles.get(position);

        // The key is set before any thumbnail task starts. A task that finishes after its row was
        // reused for another file can then see that the key has changed.
        holder.key = file.getPath();
        holder.fileNameText.setText(file.getName());
        // contains compares by path, so a file stays marked after the page lists its folder again
        // with new objects.
        holder.selectedImage.setVisibility(mSelectedFiles.contains(file) ? View.VISIBLE : View.GONE);
        // The icon is reset on every bind because holders are reused, and this clears any
        // thumbnail left from the row's previous file.
        holder.fileTypeImage.setImageResource(file.isFile() ? R.drawable.ic_file_48dp : R.drawable.ic_folder);

        if (file.isFile() && isVideo(file.getName())) {
            Bitmap thumbnail = mThumbnailCache.get(holder.key);
            if (thumbnail != null)
                holder.fileTypeImage.setImageBitmap(thumbnail);
            else
                new VideoAsyncTask(holder, mThumbnailCache, holder.key, mContext).execute(file);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onFileClick(file);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mFiles.size();
    }

    private static boolean isVideo(String name) {
        // The type is guessed from the extension alone: "clip.mp4" counts as a video, while the
        // same file without an extension does not.
        String mimeType = URLConnection.guessContentTypeFromName(name);
        return mimeType != null && mimeType.startsWith("video/");
    }
}
