/*
 * Detail screen for one record of the CIA class: it looks the record up by the name passed in the
 * intent, fills the title, phone, address, description and logo, and keeps the coordinates, phone
 * and site email in fields. A parallel login with the passed username and password loads the
 * user's name, phone and email. The button handlers read those fields only when tapped, so they
 * use whatever the two background callbacks have written by then. Route opens RouteMap, the phone
 * row dials, the appointment button writes an email to the site and the advisor button dials an
 * Asesor record.
 */
package com.solvovel;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.parse.FindCallback;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public class Detalle extends Activity {
	private ImageView im;
	String name;
	protected static final Object Nombre = null;
	private String telefonolocal;
	private TextView titulo;
	private TextView tele;
	private TextView dire;
	private TextView descri;
	String UserName;
	String Password;
	String Name;
	/**
	 * Filled by the CIA query callback; they stay 0.0 until it returns, so an early tap on the
	 * route button sends 0.0, 0.0.
	 */
	private double lat;
	private double lon;
	static Bitmap bm;
	private String telefono;
	/**
	 * correo is the logged-in user's email from the login callback; correositio is the record's
	 * email and the appointment recipient.
	 */
	private String correo,correositio;
	/**
	 * Dialog id matched in onCreateDialog and passed to showDialog and removeDialog.
	 */
	private final int WAITING = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detalle);

		Bundle extras = super.getIntent().getExtras();
		Name = extras.getString("name");
		UserName = extras.getString("username");
		Password = extras.getString("pass");

		// The dialog is removed when the query answers, whether with rows, none or an error.
		showDialog(WAITING);
		
		ParseQuery<ParseObject> query = ParseQuery.getQuery("CIA");
		query.whereEqualTo("nombre", Name);
		query.findInBackground(new FindCallback<ParseObject>() {
			public void done(List<ParseObject> listadatos, ParseException e) {
				removeDialog(WAITING);
				if (e == null) {
					// With several matching rows each one overwrites the views and fields, so the
					// last row's values remain; with none the views keep their layout defaults.
					for (int i = 0; i < listadatos.size(); i++) {
						ParseObject object = listadatos.get(i);
						String nombre = object.getString("nombre").toString();
						ParseFile img = (ParseFile) object.get("logo");
						String direccion = object.getString("direccion")
								.toString();
						telefonolocal = object.getString("telefono").toString();
						String descripcion = object.getString("descripcion").toString();
						ParseGeoPoint poz1 = object.getParseGeoPoint("ubicacion");
						lat = poz1.getLatitude();
						lon = poz1.getLongitude();
						correositio = object.getString("correo").toString(); 
						
						titulo = (TextView) findViewById(R.id.titulodetalle);
						titulo.setText(nombre);
						tele = (TextView) findViewById(R.id.telefonodetalle);
						tele.setText(telefonolocal);
						dire = (TextView) findViewById(R.id.direcciondetalle);
						dire.setText(direccion);
						descri = (TextView) findViewById(R.id.descripcion);
						descri.setText(descripcion);
						im = (ImageView) findViewById(R.id.imageView1);
						// The logo bytes are fetched in the background and handed to a
						// LogoCallback bound to this image view.
						img.getDataInBackground(new LogoCallback(im));

					}
				} else {
					Log.d("score", "Error: " + e.getMessage());
				}
			}
		});
		
		// Logs in again with the passed credentials only to read nombre, phone and email for the
		// appointment email; when no user comes back the three fields stay null.
		ParseUser.logInInBackground(UserName, Password,
				new LogInCallback() {
					public void done(ParseUser user, ParseException e) {
						if (user != null) {
							name = (String) user.get("nombre");
							telefono = (String) user.get("phone");
							correo = (String) user.get("email");
							
						} 
					}

				});

		Button next1 = (Button) findViewById(R.id.ruta);
		next1.setOnClickListener(new View.OnClickListener() {//SEGUNDA OPCION
			public void onClick(View view) {
				Intent i = new Intent(Detalle.this, RouteMap.class);
				i.putExtra("latitude", lat);
				i.putExtra("longitude", lon);
				startActivity(i);
			}
		});
		
		LinearLayout next31 = (LinearLayout) findViewById(R.id.llamando);

		next31.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri
						.parse("tel:" + telefonolocal));
				startActivity(callIntent);
			}
		});
		
        Button next2 = (Button) findViewById(R.id.agendarcita);

        next2.setOnClickListener(new View.OnClickListener() {
     
            public void onClick(View view) {
            	
                  Intent emailSender = new Intent(Intent.ACTION_SEND);             
                  emailSender.setType("plain/text");
                  // The recipient is the record's email, which is null until the CIA query has
                  // returned.
                  emailSender.putExtra(Intent.EXTRA_EMAIL, new String[] { correositio });
                  emailSender.putExtra(Intent.EXTRA_SUBJECT, getResources()
						.getString(R.string.subject_add_site));
				  // The body lists name, email and phone with the username string resource between
				  // each part, and leaves the date and time labels empty for the user to complete;
				  // fields still unset when tapped concatenate as the text null.
				  emailSender.putExtra(Intent.EXTRA_TEXT, 
						  "Nombre: " + name + 
						  getResources().getString(R.string.username) + 
						  "Correo: " + correo + 
						  getResources().getString(R.string.username) +
						  "Telefono: " + telefono + 
						  getResources().getString(R.string.username) + 
						  "Fecha: " +
						  getResources().getString(R.string.username) + 
						  "Hora: " +
						  getResources().getString(R.string.username) +
						  "Favor confirmar la disponibilidad del horario de la cita");
                  // A chooser lets the user pick the mail app; the empty string is its title.
                  startActivity(Intent.createChooser(emailSender, ""));
                  

            }

      });
		Button next3 = (Button) findViewById(R.id.llamarasesor);
		 
		next3.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// No constraint is set, so the query asks for all Asesor records.
				ParseQuery<ParseObject> query = ParseQuery.getQuery("Asesor");
				query.findInBackground(new FindCallback<ParseObject>() {
					public void done(List<ParseObject> Asesor, ParseException e) {

						// A null list shows the medellin message. The first advisor in a list is
						// dialled, and an empty list starts nothing.
						if (Asesor == null) {
							Toast.makeText(getApplicationContext(),getResources()
									.getString(R.string.medellin),
									Toast.LENGTH_LONG).show();
						} else if (e == null) {
							for (ParseObject object : Asesor) {
								String Telefono = object.getString("telefono");

								Intent callIntent = new Intent(
										Intent.ACTION_DIAL, Uri
												.parse("tel:" + Telefono));
								startActivity(callIntent);
								break;
							}
						}
					}
				});

			}

		});
	}




	@Override
	protected Dialog onCreateDialog(int id){
		Dialog dialog = null;
		switch (id) {
		case WAITING:
			dialog = new ProgressDialog(Detalle.this);
			dialog.setTitle("");
			((ProgressDialog) dialog).setMessage(getResources().getString(R.string.cargando2));

			((ProgressDialog) dialog).setIndeterminate(true);
			dialog.setCancelable(true);
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
				public void onCancel(DialogInterface dialog) {
				}});

			break;


		}
		return dialog;
	}


	/**
	 * Downloads the URL through an 8 KiB buffered stream and decodes it into the static bm, which
	 * it returns. On any exception the trace is printed and bm keeps its previous value.
	 */
	public Bitmap loadBitmap (String URL){

		InputStream in=null;
		BufferedInputStream buf=null;
		try {
			URL url = new URL(URL);
			URLConnection conn = url.openConnection();
			conn.connect();
			in = conn.getInputStream();
			buf = new BufferedInputStream(in, 8*1024);
			bm=BitmapFactory.decodeStream(buf);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Each close has its own try, so a failure closing the buffer still lets the raw
			// stream be closed.
			try {if(buf!=null) buf.close();} catch (IOException e) {e.printStackTrace();}
			try {if(in!=null) in.close();} catch (IOException e) {e.printStackTrace();}
		}

		return bm;
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

}
