/*
 * Builds a video thumbnail off the main thread for one row of a file list, stores it in a shared
 * memory cache under the given key, and shows it on the row only if the row still shows that key.
 * The constructor raises ImageAsyncTask's static task counter and onPostExecute lowers it again.
 * Document files are first mapped to a filesystem path by getDocumentFileRealPath, which looks up
 * storage volumes by reflection and keeps the volume list in a static field after the first
 * lookup.
 */
package com.garrovo.utils.renamer.browser;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.LruCache;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class VideoAsyncTask extends AsyncTask<Object, Integer, Bitmap> {

	public static final int THUMB_SIZE = 150;

	private Context mContext;
	private FilesAdapter.ViewHolder holder;
	private LruCache<String, Bitmap> memoryCache;
	/**
	 * Cache key of the file this task was started for; it is compared with holder.key when the
	 * result arrives.
	 */
	private String key;

	public VideoAsyncTask(FilesAdapter.ViewHolder holder, LruCache memoryCache, String key, Context context)
	{
		this.holder = holder;
		this.memoryCache = memoryCache;
		this.key = key;
		this.mContext = context;
		ImageAsyncTask.taskCount++;

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Bitmap doInBackground(Object... params) {
		StorageFile storageFile = (StorageFile) params[0];
		if(storageFile == null || storageFile.getPath() == null  || storageFile.getAbsolutePath() == null) {
			return null;
		}

		Bitmap bitmap = null;

		try {
			// Plain files are opened by their absolute path. Other files go through their
			// DocumentFile URI, which must first resolve to a filesystem path.
			if(storageFile.getType() == StorageFile.TYPE_FILE) {
				bitmap = ThumbnailUtils.createVideoThumbnail( storageFile.getAbsolutePath(), MediaStore.Images.Thumbnails.MICRO_KIND);
			}else {
				String docPath = getDocumentFileRealPath( mContext, storageFile.getDocumentFile().getUri());
				if(docPath == null)
					return  null;

				bitmap = ThumbnailUtils.createVideoThumbnail(docPath, MediaStore.Images.Thumbnails.MICRO_KIND);
			}

			if(bitmap == null){
				return null;
			}
		} catch (Exception e)
		{
			return null;
		}

		// Put only when the key is absent, so an entry already cached by another task is kept.
		if(memoryCache.get(key) == null){
			memoryCache.put(key, bitmap);
		}

		return bitmap;
	}


	@Override
	protected void onProgressUpdate(Integer... values) {

	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		super.onPostExecute(bitmap);

		// The holder may have been bound to another file while the thumbnail was built; a key
		// mismatch leaves its image alone.
		if(key.equals(holder.key) && bitmap != null){
			holder.fileTypeImage.setImageBitmap(bitmap);
		}
		ImageAsyncTask.taskCount--;
	}

	public static String getDocumentFileRealPath(Context context, Uri uri) throws NoSuchMethodException, InvocationTargetException,
			IllegalAccessException {
		String docId = DocumentsContract.getDocumentId(uri);
		// Document ids have the form volume:relative path, e.g. "primary:Movies/a.mp4" gives id
		// "primary" and split[1] "Movies/a.mp4". An id with no colon makes split[1] throw, and
		// doInBackground turns that into a null result.
		String[] split = docId.split(":");
		String id = split[0];
		String path = null;
		if (id.equalsIgnoreCase("primary")) {
			path = new File(Environment
					.getExternalStorageDirectory(), split[1]).getPath();
		} else {
			// The volume list is fetched once through getVolumeList and reused by later calls from
			// any task.
			if (volumes == null) {
				StorageManager manager = (StorageManager) context
						.getSystemService(Context.STORAGE_SERVICE);
				Method methodGetVolumeList = manager
						.getClass().getMethod("getVolumeList");
				// list of StorageVolume
				volumes = (Object[]) methodGetVolumeList.invoke(manager);

			}
			for (Object volume : volumes) {
				Method methodGetUuid = volume.getClass().getMethod("getUuid");
				String uuid = (String) methodGetUuid.invoke(volume);
				if (uuid != null && uuid.equalsIgnoreCase(id)) {
					Method methodGetPath = volume.getClass().getMethod("getPath");
					String rootPath = (String) methodGetPath.invoke(volume);
					path = new File(rootPath, split[1]).getPath();
					break;
				}
			}
		}

		// Null when the id is neither "primary" nor the UUID of any listed volume.
		return path;
	}

	private static Object[] volumes;

}
