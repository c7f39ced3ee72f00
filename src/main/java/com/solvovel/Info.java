/*
 * Loads a fixed page about license categories into a JavaScript-enabled WebView and shows a
 * progress dialog while each page loads. Links open inside the WebView rather than in an outside
 * browser. A button opens MapTraPrimera and forwards the "username" and "pass" extras it received.
 */
package com.solvovel;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

public class Info extends Activity {
	private WebView webView;
	/**
	 * Dialog id shared by showDialog, removeDialog and onCreateDialog.
	 */
	private final int WAITING = 0;
	String Password; String UserName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cateforiasdelicencias);
		// Shown before the first load; onPageFinished removes it.
		showDialog(WAITING);
		webView = (WebView) findViewById(R.id.webView1);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl("http://contenido.example/moviles/categorias-licencias-de-conduccion.html");
		Bundle extras = super.getIntent().getExtras();
		UserName = extras.getString("username");
		Password = extras.getString("pass");
		webView.setWebViewClient(new WebViewClient() {

			// Loads the link in this WebView itself and returns true so no other app takes it; the
			// dialog is shown again for each new page.
			public boolean shouldOverrideUrlLoading(WebView view, String Url) {
				showDialog(WAITING);
				view.loadUrl(Url);
				return true;
			}

			// Called at the end of each page load, closing whichever dialog the load opened.
			public void onPageFinished(WebView view, String Url) {
				removeDialog(WAITING);
			}
		});
		
		
		Button next1 = (Button) findViewById(R.id.ver);
		next1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent launcher = new Intent(getApplicationContext(),
						MapTraPrimera.class);
				launcher.putExtra("username", UserName);
				launcher.putExtra("pass", Password);
				startActivityForResult(launcher, 0);
			}
		});
	}

	/**
	 * Back closes this screen instead of going back through the WebView's history.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			finish();

			return true;

		}

		return super.onKeyDown(keyCode, event);

	}

	/**
	 * Same cancelable indeterminate progress dialog as used elsewhere; ids other than WAITING
	 * return null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		switch (id) {

		case WAITING:

			ProgressDialog progress = new ProgressDialog(this);
			progress.setTitle("");
			progress.setMessage(getResources().getString(R.string.cargando2));
			progress.setIndeterminate(true);
			progress.setCancelable(true);
			progress.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {

				}
			});

			return progress;

		default:

			return null;

		}

	}

}
