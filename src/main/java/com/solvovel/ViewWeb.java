/*
 * Pages open inside the same WebView. The first load and every followed link show the WAITING
 * progress dialog, and each finished page removes it. Subclasses choose the page only through the
 * protected constructor. The public no-argument constructor, which Android needs to create this
 * activity, chooses the terms page.
 */
package com.solvovel;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Menu;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows one page of the content site in a WebView, as Info does. This one shows the terms and
 * conditions; the other web screens extend it with their own page.
 */
public class ViewWeb extends Activity {
	/**
	 * Dialog id shared by showDialog, removeDialog and onCreateDialog.
	 */
	private final int WAITING = 0;
	private final String page;

	public ViewWeb() {
		this("http://contenido.example/moviles/terminos-y-condiciones.html");
	}

	protected ViewWeb(String page) {
		this.page = page;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web);
		showDialog(WAITING);
		WebView webView = (WebView) findViewById(R.id.webView1);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String Url) {
				showDialog(WAITING);
				view.loadUrl(Url);
				// Loading the link here and returning true keeps navigation inside this WebView
				// instead of handing it to another app.
				return true;
			}

			public void onPageFinished(WebView view, String Url) {
				removeDialog(WAITING);
			}
		});
		webView.loadUrl(page);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id != WAITING) {
			return null;
		}
		ProgressDialog progress = new ProgressDialog(this);
		progress.setMessage(getResources().getString(R.string.cargando2));
		progress.setIndeterminate(true);
		progress.setCancelable(true);
		return progress;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
}
