/*
 * Information menu whose buttons open the Informa, ViewWeb and Preguntas screens. A tappable
 * TextView opens Visitenos, and a contact button builds a fixed-address email. Each view has its
 * own anonymous listener, so the class's own onClick is never set on any view.
 */
package com.solvovel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class InformacionApp extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info);
		Button next1 = (Button) findViewById(R.id.informa);
		next1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent launcher = new Intent(getApplicationContext(),
						Informa.class);
				startActivityForResult(launcher, 0);
			}
		});

		Button next2 = (Button) findViewById(R.id.condiciones);
		next2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent launcher = new Intent(getApplicationContext(),
						ViewWeb.class);
				startActivityForResult(launcher, 0);
			}
		});

		Button next3 = (Button) findViewById(R.id.preguntas);
		next3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent launcher = new Intent(getApplicationContext(),
						Preguntas.class);
				startActivityForResult(launcher, 0);
			}
		});
		
		Button next4 = (Button) findViewById(R.id.contactenos);
		next4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Contact email to a fixed address. The body holds a support-line text and a
				// sent-from text, each followed by the R.string.username resource.
				Intent emailSender = new Intent(Intent.ACTION_SEND);
				emailSender.setType("plain/text");
				emailSender.putExtra(Intent.EXTRA_EMAIL,
						new String[] { "contacto@empresa.example" });
				emailSender.putExtra(Intent.EXTRA_SUBJECT, getResources()
						.getString(R.string.subject_info));
				emailSender
						.putExtra(
								Intent.EXTRA_TEXT,
								"Linea de atención al cliente Nacional: 018000000000"
										+ getResources().getString(
												R.string.username)
										+ "Enviado desde SolvoVel Android"
										+ getResources().getString(
												R.string.username));
				// An empty chooser title lets the user pick the sending app.
				startActivity(Intent.createChooser(emailSender, ""));
			}
		});
		// The visit option is a TextView, not a Button, but it is made clickable by giving it a
		// listener.
		TextView next5 = (TextView) findViewById(R.id.visitenos);
		next5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent launcher = new Intent(getApplicationContext(),
						Visitenos.class);
				startActivityForResult(launcher, 0);
			}
		});
	}

	/**
	 * Needed to satisfy the View.OnClickListener interface; it is empty and is not attached to any
	 * view here.
	 */
	@Override
	public void onClick(View v) {

	}
}
