/*
 * Detail screen for one record of the CEA class, found by the name passed in the intent; besides
 * title, phone, address, description and logo it also shows the record's price and categories. A
 * parallel login with the passed credentials loads the user's name, phone and email into fields
 * that the question email reads when tapped. The route, dial and advisor buttons work from the
 * coordinates and phone that the query callback stores, and the back key closes the screen.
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

public class DetallePrimera extends Activity {
	private ImageView im;
	String name;
	protected static final Object Nombre = null;
	private String telefono;
	private TextView titulo;
	private TextView tele;
	private TextView dire;
	private TextView descri;
	private TextView pre;
	private TextView categoria;
	String UserName;
	String Password;
	String Name;
	
	/**
	 * Stay 0.0 until the CEA query returns, so a route tap before then sends 0.0, 0.0.
	 */
	private double lat;
	private double lon;
	/**
	 * Id passed to showDialog and removeDialog and matched in onCreateDialog.
	 */
	private final int WAITING = 1;
	private String correo;
	private String correositio;
	/**
	 * The record's phone, which the phone row dials; null until the query callback sets it.
	 */
	private String teleprecio;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detalleprecio);

		Bundle extras = super.getIntent().getExtras();
		Name = extras.getString("name");
		UserName = extras.getString("username");
		Password = extras.getString("pass");

		// The dialog is removed when the query answers, whether with rows, none or an error.
		showDialog(WAITING);
		
		// Looks up CEA rows whose nombre equals the name extra; the callback runs once with the
		// list or an error.
		ParseQuery<ParseObject> query = ParseQuery.getQuery("CEA");
		query.whereEqualTo("nombre", Name);
		query.findInBackground(new FindCallback<ParseObject>() {
			public void done(List<ParseObject> listadatos, ParseException e) {
				removeDialog(WAITING);
				if (e == null) {
					// Several matching rows each overwrite the views and fields, leaving the last
					// row's values; an empty list leaves the layout as inflated.
					for (int i = 0; i < listadatos.size(); i++) {
						ParseObject object = listadatos.get(i);
						String nombre = object.getString("nombre").toString();
						ParseFile img = (ParseFile) object.get("logo");
						String direccion = object.getString("direccion")
								.toString();
						teleprecio = object.getString("telefono").toString();
						String descripcion = object.getString("descripcion").toString();
						// Price and categories are stored as strings and shown as they are, with
						// no formatting.
						String precio = object.getString("precio").toString();
						ParseGeoPoint poz1 = object.getParseGeoPoint("ubicacion");
						lat = poz1.getLatitude();
						lon = poz1.getLongitude();
						// The record's email goes to correositio, so correo holds only the
						// logged-in user's email.
						correositio = object.getString("correo").toString(); 
						String Categorias = object.getString("categorias").toString();
						
						titulo = (TextView) findViewById(R.id.titulodetalle);
						titulo.setText(nombre);
						tele = (TextView) findViewById(R.id.telefonodetalleprecio);
						tele.setText(teleprecio);
						dire = (TextView) findViewById(R.id.direcciondetalle);
						dire.setText(direccion);
						descri = (TextView) findViewById(R.id.descripcion);
						descri.setText(descripcion);
						pre = (TextView) findViewById(R.id.precio);
						pre.setText(precio);
						categoria = (TextView) findViewById(R.id.cat);
						categoria.setText(Categorias);
						im = (ImageView) findViewById(R.id.imageView1);
						// The logo bytes load in the background into a LogoCallback bound to this
						// image view.
						img.getDataInBackground(new LogoCallback(im));

					}
				} else {
					Log.d("score", "Error: " + e.getMessage());
				}
			}
		});
		
		// Dials with the phone held at tap time; ACTION_DIAL only opens the dialer with the number
		// filled in, so no call permission is needed.
		LinearLayout next31 = (LinearLayout) findViewById(R.id.llamandoprecio);

		next31.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri
						.parse("tel:" + teleprecio));
				startActivity(callIntent);
			}
		});
		
		
		// Logs in again only to fill name, telefono and correo for the question email.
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

		// Opens RouteMap with the stored coordinates as the latitude and longitude double extras.
		Button next1 = (Button) findViewById(R.id.ruta);
		next1.setOnClickListener(new View.OnClickListener() {//SEGUNDA OPCION
			public void onClick(View view) {
				Intent i = new Intent(DetallePrimera.this, RouteMap.class);
				i.putExtra("latitude", lat);
				i.putExtra("longitude", lon);
				startActivity(i);
			}
		});

		Button next3 = (Button) findViewById(R.id.llamarasesor);

		next3.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// No constraint is set, so all Asesor records are requested.
				ParseQuery<ParseObject> query = ParseQuery.getQuery("Asesor");
				query.findInBackground(new FindCallback<ParseObject>() {
					public void done(List<ParseObject> Asesor, ParseException e) {

						// A null list shows the medellin message. The first advisor in a list is
						// dialled, and an empty list does nothing.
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
			
			
			Button next4 = (Button) findViewById(R.id.preguntas);
			next4.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					 Intent emailSender = new Intent(Intent.ACTION_SEND);             
	                  emailSender.setType("plain/text");
	                  //pones aquí el correo del destinatario
	                  emailSender.putExtra(Intent.EXTRA_EMAIL, new String[] { "info@empresa.example" });

	    			  emailSender.putExtra(Intent.EXTRA_SUBJECT, getResources()
								.getString(R.string.question));
					  // Body lists name, email and phone from the login callback, separated by the
					  // username string resource, and ends with a prompt for the user's question;
					  // fields still unset when tapped concatenate as null.
					  emailSender.putExtra(Intent.EXTRA_TEXT, 
							  "Nombre: " + name + 
							  getResources().getString(R.string.username) + 
							  "Correo: " + correo + 
							  getResources().getString(R.string.username) +
							  "Telefono: " + telefono + 
							  getResources().getString(R.string.username) + 
						  "Redacte acá su correo");
	                  // The chooser lets the user pick a mail app, with an empty title.
	                  startActivity(Intent.createChooser(emailSender, ""));
				}
			});

	}

	@Override
	protected Dialog onCreateDialog(int id){
		Dialog dialog = null;
		switch (id) {
		case WAITING:
			dialog = new ProgressDialog(DetallePrimera.this);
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

	

	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Back calls finish and consumes the key; other keys take the default path.
	 */
	public boolean onKeyDown(int keyCode,KeyEvent event){
		switch(keyCode){	
		case KeyEvent.KEYCODE_BACK:
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
