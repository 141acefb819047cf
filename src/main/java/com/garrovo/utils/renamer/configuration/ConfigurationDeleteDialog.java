/*
 * Asks the user to confirm deleting one configuration, then deletes it through DatabaseHelper on a
 * worker thread while a progress dialog that cannot be cancelled is shown. A result of -1 posts an
 * error toast to the main thread. Any other result reports the configuration to the callback,
 * which runs on the worker thread itself. Either way the progress dialog is dismissed through the
 * main-thread handler and this dialog is closed.
 */
package com.garrovo.utils.renamer.configuration;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.garrovo.utils.renamer.R;
import com.garrovo.utils.renamer.operation.DatabaseHelper;

public class ConfigurationDeleteDialog extends Dialog {

	private Context mContext;
	private Handler handler;
	private ProgressDialog mProgress;
	private Configuration configuration;
	private DatabaseHelper databaseHelper;
	private DeleteConfigurationInterface mCallback;

	public interface DeleteConfigurationInterface {
		public void onConfigurationDeleted(Configuration configuration);
	}

	public ConfigurationDeleteDialog(Context context, Configuration configuration, DatabaseHelper databaseHelper, DeleteConfigurationInterface callback) {
		super(context);
		this.mContext = context;
		// Bound to the main looper so that work posted from the worker thread runs on the UI
		// thread.
		handler = new Handler(Looper.getMainLooper());
		this.configuration = configuration;
		this.databaseHelper = databaseHelper;
		this.mCallback = callback;

		mProgress = new ProgressDialog(mContext);
		mProgress.setIndeterminate(false);
		mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgress.setMessage("Processing..\nDo not turn off the device.");
		// Neither back nor a touch outside closes the progress dialog; only dismissProgressDialog
		// does.
		mProgress.setCancelable(false);
		mProgress.setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.configuration_delete_dialog);

		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		TextView tv = findViewById(R.id.deleteText);
		tv.setText(String.format("Are you sure you want to delete the configuration named %s?", configuration.getName()));

		Button cancel = findViewById(R.id.cancelButton);
		Button delete = findViewById(R.id.deleteButton);

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mProgress.show();

				// The database call runs off the main thread so the UI is not blocked during the
				// delete.
				new Thread(new Runnable() {
					@Override
					public void run() {
						if(databaseHelper.deleteConfiguration(configuration) == -1){
							// Toasts must be shown from the main thread
							handler.post(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(mContext, "Error! Cannot save configuration.", Toast.LENGTH_LONG).show();
								}
							});
						}else if(mCallback != null) {
							// Called on the worker thread, unlike the error toast, which is posted
							// to the main thread.
							mCallback.onConfigurationDeleted(configuration);
						}

						dismissProgressDialog();
						dismiss();
					}
				}).start();
			}
		});
	}

	/**
	 * Posts the dismissal to the main thread and checks isShowing first, so a call when the dialog
	 * is already gone does nothing.
	 */
	private void dismissProgressDialog(){
		try {
			if(handler != null) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (mProgress != null && mProgress.isShowing()) {
							mProgress.dismiss();
						}
					}
				});
			}
		} catch (Exception e) {
		}
	}

}
