/*
 * Shows a splash layout and waits on a background task. When the wait ends, it starts MainActivity
 * and finishes itself, so pressing back does not return to the splash.
 */
package com.quanoro.shortcutmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {

	final Context context = this;

	private void runDelayTask() {
		new DelayTask().execute("");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		runDelayTask();
	}

	// Waits about 2.5 seconds, then opens the main screen
	@SuppressLint("StaticFieldLeak")
	private class DelayTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... arguments) {
			// Five sleeps of 500 ms make about 2.5 seconds. An interrupt cuts only the current
			// sleep short, then its flag is cleared and the loop goes on, so the wait can end
			// early but is never abandoned.
			for (int i = 0; i < 5; i++) {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					Thread.interrupted();
				}
			}

			return "";
		}

		@Override
		protected void onProgressUpdate(Void... arguments) {
		}

		@Override
		protected void onPostExecute(String arg) {
			// Runs on the main thread once the wait is done; context is the outer activity.
			startActivity(new Intent(context, MainActivity.class));
			finish();
		}
	}
}
