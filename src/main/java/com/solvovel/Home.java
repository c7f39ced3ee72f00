/*
 * Main menu that receives "username" and "pass" from its launcher and opens the license, map and
 * ticket screens. Only the map screen gets the credentials, forwarded under the same extra keys.
 */
package com.solvovel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

public class Home extends Activity {

	String UserName; String Password;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		// The "username" and "pass" extras are read once here and kept in fields for the map
		// button.
		Bundle extras = super.getIntent().getExtras();
		UserName = extras.getString("username");
		Password = extras.getString("pass");
		

		Button next1 = (Button) findViewById(R.id.licencia);
		next1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent launcher = new Intent(getApplicationContext(),
						WebLicencia.class);
				// Started for a result with request code 0, though this screen does not handle any
				// result.
				startActivityForResult(launcher, 0);
			}
		});
		
		Button next3 = (Button) findViewById(R.id.mapa);
		next3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent launcher = new Intent(getApplicationContext(),
						Mapa.class);
				// The same keys are used here as on the way in, so Mapa reads the credentials the
				// same way.
				launcher.putExtra("username", UserName);
				launcher.putExtra("pass", Password);
				startActivityForResult(launcher, 0);
			}
		});

		Button next2 = (Button) findViewById(R.id.comparendos);
		next2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent launcher = new Intent(getApplicationContext(),
						WebComparendo.class);
				startActivityForResult(launcher, 0);
			}
		});

	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
}
