/*
 * Each tap of the login button reads the two fields and passes them to Parse's background login.
 * The callback runs later, so the typed values are kept in UserName and Password for it to put
 * into the Tabs intent. A failed login shows a toast and starts nothing, and the sign-up link
 * opens SignUp.
 */
package com.solvovel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

/**
 * Launcher screen. It logs in with the typed user name and password and opens Tabs with them as
 * the "name" and "pass" extras.
 */
public class Login extends Activity {
	private EditText mUserNameEditText;
	private EditText mPasswordEditText;
	String UserName;
	String Password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		mUserNameEditText = (EditText) findViewById(R.id.etUsername);
		mPasswordEditText = (EditText) findViewById(R.id.etPassword);

		Button next1 = (Button) findViewById(R.id.btnLogin);
		next1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				UserName = mUserNameEditText.getText().toString();
				Password = mPasswordEditText.getText().toString();
				// The callback gets a user on success or null with an exception on failure, so the
				// null check alone picks the branch.
				ParseUser.logInInBackground(UserName, Password, new LogInCallback() {
					public void done(ParseUser user, ParseException e) {
						if (user != null) {
							Intent i = new Intent(getApplicationContext(), Tabs.class);
							i.putExtra("name", UserName);
							i.putExtra("pass", Password);
							startActivity(i);
						} else {
							Toast.makeText(getApplicationContext(), "Usuario o contraseña incorrectos",
									Toast.LENGTH_LONG).show();
						}
					}
				});
			}
		});

		// The sign-up text works as a link and passes no extras.
		TextView next2 = (TextView) findViewById(R.id.registrarse);
		next2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				startActivity(new Intent(getApplicationContext(), SignUp.class));
			}
		});
	}

	/**
	 * Returning true makes the inflated main menu show.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
}
