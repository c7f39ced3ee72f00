/*
 * Shows the details of one "CRC" record, chosen by the name passed in the launching intent, and
 * offers actions on it: dial its phone, open a route to its location, email an appointment
 * request, email a question, or dial an advisor. Two background calls fill shared fields. The
 * "CRC" query sets the views and also telefonolocal, lat, lon and correositio. A login with the
 * passed credentials sets name, telefono and correo, which go into the email bodies. Every click
 * handler reads these fields when it runs, so it sees whatever the callbacks have stored by that
 * moment.
 */
package com.solvovel;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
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

import java.util.List;

public class DetalleRenovacion extends Activity {
	protected static final Object Nombre = null;
	private TextView dire,descri, titulo,tele,pre;
	private ImageView im;
	private String correo,correositio;
	private String telefono,telefonolocal;
	private double lat, lon;
	String Name, UserName, Password;
	String name;
	/**
	 * Dialog id shared by showDialog, removeDialog and onCreateDialog, so all three must use this
	 * same value.
	 */
	private final int WAITING = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detallerenova);
		// Expects the extras "name" (the record to show) plus "username" and "pass" (used for the
		// login below).
		Bundle extras = super.getIntent().getExtras();
		Name = extras.getString("name");
		UserName = extras.getString("username");
		Password = extras.getString("pass");
		// Shown before the query starts; the query callback removes it first, on success and on
		// error alike.
		showDialog(WAITING);
		ParseQuery<ParseObject> query = ParseQuery.getQuery("CRC");
		// Selects records whose "nombre" column equals the name passed in.
		query.whereEqualTo("nombre", Name);
		query.findInBackground(new FindCallback<ParseObject>() {
			public void done(List<ParseObject> listadatos, ParseException e) {
				removeDialog(WAITING);
				if (e == null) {

					// Each matching row overwrites the same views and fields, so with several
					// matches the last row is the one displayed and the one the buttons act on.
					for (int i = 0; i < listadatos.size(); i++) {
						ParseObject object = listadatos.get(i);
						String nombre = object.getString(
								"nombre").toString();
						ParseFile img = (ParseFile) object.get("logo");

						String direccion = object.getString(
								"direccion").toString();
						 telefonolocal = object.getString(
						 "telefono").toString();

						String precio = object.getString(
						  "precio").toString();

						String descripcion = object.getString(
								 "descripcion").toString();
						 
						 // The location is kept in lat and lon so the route button can pass it on.
						 ParseGeoPoint poz1 = object.getParseGeoPoint("ubicacion");
							lat = poz1.getLatitude();
							lon = poz1.getLongitude();
							correositio = object.getString("correo").toString();
								
						titulo = (TextView) findViewById(R.id.titulodetalle);
						titulo.setText(nombre);
						tele=(TextView)findViewById(R.id.telefonodetalle);
						tele.setText(telefonolocal);
						dire = (TextView) findViewById(R.id.direcciondetalle);
						dire.setText(direccion);
						descri=(TextView)findViewById(R.id.descripcion);
						descri.setText(descripcion);
						pre=(TextView)findViewById(R.id.precio);
						pre.setText(precio);
						im = (ImageView) findViewById(R.id.imageView1);
						// The logo file's bytes are fetched in the background and handed to a
						// LogoCallback bound to the image view.
						img.getDataInBackground(new LogoCallback(im));

					}

				} else
					Log.d("score", "Error: " + e.getMessage());

			}
		});
		// Dials telefonolocal as it stands at click time; ACTION_DIAL opens the dialer with the
		// number filled in and does not place the call.
		LinearLayout next31 = (LinearLayout) findViewById(R.id.llamando);
			next31.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri
							.parse("tel:" + telefonolocal));
					DetalleRenovacion.this.startActivity(callIntent);
					
				}
			});	
		// On success, stores the user's "nombre", "phone" and "email" for the email bodies; on
		// failure the fields keep their earlier values.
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

		// Hands the stored coordinates to RouteMap as doubles under "latitude" and "longitude".
		Button next1 = (Button) findViewById(R.id.ruta);
		next1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(DetalleRenovacion.this, RouteMap.class);
				i.putExtra("latitude", lat);
				i.putExtra("longitude", lon);
				startActivity(i);
			}
		});
			
		Button next2 = (Button) findViewById(R.id.agendarcita);
		next2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Appointment request sent to the record's own email with a fixed CC. The body
				// lists the user's name, email and phone, then empty "Fecha" and "Hora" labels for
				// the user to fill in, with the R.string.username resource placed between each
				// item.
				Intent emailSender = new Intent(Intent.ACTION_SEND);
			emailSender.setType("plain/text");
			emailSender.putExtra(Intent.EXTRA_EMAIL,
					new String[] { correositio });
			emailSender.putExtra(Intent.EXTRA_CC,
					new String[] { "contacto@empresa.example" });
			emailSender.putExtra(Intent.EXTRA_SUBJECT, getResources()
					.getString(R.string.subject_add_site));
			emailSender.putExtra(Intent.EXTRA_TEXT,
					"Nombre: " + name
					+getResources().getString(R.string.username)
					+ "Correo: " + correo
					+getResources().getString(R.string.username)
					+ "Telefono: " + telefono
					+getResources().getString(R.string.username)
					+ "Fecha: "
					+ getResources().getString(R.string.username)
					+ "Hora: "
					+ getResources().getString(R.string.username)
					+ "Favor confirmar la disponibilidad del horario de la cita");
			// The chooser has an empty title and lets the user pick which app sends the email.
			startActivity(Intent.createChooser(emailSender, ""));

			}

		});

		Button next4 = (Button) findViewById(R.id.preguntas);
		next4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Question email to a fixed contact address, with the same name, email and phone
				// lines as the appointment email.
				Intent emailSender = new Intent(Intent.ACTION_SEND);
       			 emailSender.setType("plain/text");
       			 emailSender.putExtra(Intent.EXTRA_EMAIL,new String[] { "contacto@empresa.example" });
       				emailSender.putExtra(Intent.EXTRA_SUBJECT,getResources().getString(R.string.question));
       				emailSender.putExtra(Intent.EXTRA_TEXT,"Nombre: "+name
       						+getResources().getString(R.string.username)+"Correo: "+correo
       						+getResources().getString(R.string.username)+"Telefono: "+telefono
       						+getResources().getString(R.string.username)+"Redacte acá su correo");
       				 startActivity(Intent.createChooser(emailSender, ""));
				
			}
		});
		
		Button next3 = (Button) findViewById(R.id.llamarasesor);
		next3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Fetches all "Asesor" rows and dials only the first one's "telefono", because of
				// the break.
				ParseQuery<ParseObject> query = ParseQuery.getQuery("Asesor");
				query.findInBackground(new FindCallback<ParseObject>() {
					public void done(List<ParseObject> Asesor, ParseException e) {
						// A null list shows the R.string.medellin text as a toast; otherwise
						// dialing happens only when there is no error.
						if (Asesor == null)
							Toast.makeText(getApplicationContext(),
									getResources().getString(R.string.medellin),
									Toast.LENGTH_LONG).show();
						else if (e == null) {
							for (ParseObject object : Asesor) {
								String Telefono = object
										.getString("telefono");
								Intent callIntent = new Intent(
										Intent.ACTION_DIAL, Uri.parse("tel:"
												+ Telefono));
								DetalleRenovacion.this.startActivity(callIntent);
								break;
							}

						}

					}
				});

			}

		});
	}
	/**
	 * Builds the indeterminate progress dialog for WAITING and returns null for any other id; the
	 * empty cancel listener means cancelling only dismisses it.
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

	@SuppressWarnings("deprecation")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Back finishes this screen and consumes the event; every other key gets the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			finish();

			return true;

		}

		return super.onKeyDown(keyCode, event);

	}
}
