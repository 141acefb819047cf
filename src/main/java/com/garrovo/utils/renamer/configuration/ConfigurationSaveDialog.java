/*
 * Lets the user name a configuration and saves it with DatabaseHelper.updateConfiguration on a
 * worker thread, showing a progress dialog that cannot be cancelled meanwhile. The name field
 * starts with the configuration's current name. An empty name shows a toast and stops before any
 * thread starts. The new name is set on the configuration object before the update, so the
 * caller's instance holds it even when the update returns -1. The toast or callback is posted to
 * the main thread, and then the progress dialog and this dialog are closed.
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
import android.widget.EditText;
import android.widget.Toast;

import com.garrovo.utils.renamer.R;
import com.garrovo.utils.renamer.operation.DatabaseHelper;

public class ConfigurationSaveDialog extends Dialog {

	private Context mContext;
	private Handler handler;
	private ProgressDialog mProgress;
	private Configuration configuration;
	private DatabaseHelper databaseHelper;
	private AddConfigurationInterface mCallback;

	public interface AddConfigurationInterface {
		public void onConfigurationSaved(Configuration configuration);
	}

	public ConfigurationSaveDialog(Context context, Configuration configuration, DatabaseHelper databaseHelper, AddConfigurationInterface callback) {
		super(context);
		this.mContext = context;
		handler = new Handler(Looper.getMainLooper());
		this.configuration = configuration;
		this.databaseHelper = databaseHelper;
		this.mCallback = callback;

		mProgress = new ProgressDialog(mContext);
		mProgress.setIndeterminate(false);
		mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgress.setMessage("Processing..\nDo not turn off the device.");
		mProgress.setCancelable(false);
		mProgress.setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.configuration_save_dialog);

		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		Button cancel = findViewById(R.id.cancelButton);
		// The save action is bound to the view with id deleteButton in the save layout.
		Button save = findViewById(R.id.deleteButton);
		final EditText nameText = findViewById(R.id.folderNameText);

		// Prefilled only when a name exists; otherwise the field keeps the layout's initial text.
		if(configuration != null && configuration.getName() != null){
			nameText.setText(configuration.getName());
		}

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String name = nameText.getText().toString();

				// Checked before the progress dialog is shown, so nothing needs dismissing on this
				// path.
				if(name.isEmpty())
				{
					Toast.makeText(mContext, "Configuration name can't be empty", Toast.LENGTH_LONG).show();
					return;
				}

				mProgress.show();

				new Thread(new Runnable() {
					@Override
					public void run() {

						configuration.setName(name);
						// A result of -1 means failure; any other value counts as success.
						final long result = databaseHelper.updateConfiguration(configuration);

						// Both the error toast and the callback run on the main thread through the
						// handler.
						handler.post(new Runnable() {
							@Override
							public void run() {
								if(result == -1){
									Toast.makeText(mContext, "Error! Cannot update configuration.", Toast.LENGTH_LONG).show();
								}else if(mCallback != null) {
									mCallback.onConfigurationSaved(configuration);
								}
							}
						});

						dismissProgressDialog();
						dismiss();
					}
				}).start();
			}
		});
	}

	/**
	 * Posts the dismissal to the main thread and checks isShowing first, so a repeated call does
	 * nothing.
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
