/*
 * Runs before any screen starts, so later Parse calls find the SDK already configured.
 */
package com.solvovel;

import android.app.Application;

import com.parse.Parse;

/**
 * Connects the Parse SDK to the backend named by the parse_app_id and parse_server_url strings.
 */
public class ParseApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// Changing the backend only needs the two string resources changed.
		Parse.initialize(new Parse.Configuration.Builder(this)
				.applicationId(getString(R.string.parse_app_id))
				.server(getString(R.string.parse_server_url))
				.build());
	}
}
