/*
 * Offers two procedure options, and each one opens its own map screen with the username and
 * password this screen received. It also defines an indeterminate progress dialog under id WAITING
 * for any showDialog call, and it inflates the main options menu.
 */
package com.solvovel;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

public class Tramites extends Activity {
	private WebView webView;
	String UserName, Password;
	private final int WAITING = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tramites);
		// getExtras returns null without extras, so the launching intent must carry username and
		// pass, as the Tabs screen provides.
		Bundle extras = super.getIntent().getExtras();
		UserName = extras.getString("username");
		Password = extras.getString("pass");
		
		//*** PRIMERA VEZ ***//
		Button next1 = (Button) findViewById(R.id.primeravez);
		next1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent launcher = new Intent(getApplicationContext(), MapTraPrimera.class);	
				launcher.putExtra("username", UserName);
				launcher.putExtra("pass", Password);
				// Both buttons launch with the same request code 0.
				startActivityForResult(launcher,0);
			}
		});
		
		//*** RENOVACION ***//
		Button next2 = (Button) findViewById(R.id.renovacion);
		next2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent launcher = new Intent(getApplicationContext(), MapTramiteRenovacion.class);
				launcher.putExtra("username", UserName);
				launcher.putExtra("pass", Password);
				startActivityForResult(launcher,0);
			}
		});
		
		

	}

	// metodo para mostrar los diferentes tipos de mensaje
		@Override
		protected Dialog onCreateDialog(int id) {
			Dialog dialog;

			// Only id WAITING, which is 0, builds a dialog, and every other id returns null.
			switch (id) {
			case WAITING:
				dialog = new ProgressDialog(this);
				dialog.setTitle("");
				((ProgressDialog) dialog).setMessage(getResources().getString(R.string.cargando2));
				((ProgressDialog) dialog).setIndeterminate(true);
				// The dialog is cancelable, so back dismisses it, and the cancel listener adds no
				// action beyond that dismissal.
				dialog.setCancelable(true);
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
							public void onCancel(DialogInterface dialogInterface) {
							}
						});
				break;
			default:
				dialog = null;
			}
			return dialog;
		}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}

}
