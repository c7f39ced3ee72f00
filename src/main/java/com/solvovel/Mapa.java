/*
 * Shows a map of places stored as Parse objects of class CIA, centred on the device once a
 * location fix arrives. onCreate reads the username and pass extras. When wifi or mobile data is
 * connected, initMapGUI sets up the map and registers one listener with both the network and GPS
 * providers. The listener's first fix stores userLocation, moves the camera there, stops the
 * updates and queries Parse in the background, adding one marker per returned object. Tapping a
 * marker's info window opens Detalle with the stored credentials and the marker title, and
 * finishes this screen.
 */
package com.solvovel;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;

public class Mapa extends FragmentActivity implements  Button.OnClickListener{
	
	/**
	 * Stays null when there was no connectivity at creation, since only initMapGUI assigns it.
	 */
	private GoogleMap mapa;
	private LocationManager locationManager;
	private LocationListener locationListener;
	/**
	 * Seeded from the last known GPS fix, which may be null. Each fix the listener receives
	 * overwrites it before it is read, so UbicacionLocales always sees the latest fix.
	 */
	private Location userLocation;
	private boolean isWorkingGPS = true;
	private RelativeLayout mapLayout;
	private RelativeLayout MapLayout;
	private static List<ListDetalle> list;
	public static int lengthAutoCompleteStr=0;
	String UserNamemap;
    String Passwordmap;
    String Namemap;
    private LinearLayout intro;

	/**
	 * Dialog ids for onCreateDialog; removeDialog(LOCATING_GPS) later discards the dialog built
	 * for that id.
	 */
	final private int WAITING = 0, LOCATING_GPS = 1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mapa);
		 
		 	// The starting intent must carry extras, or data is null and the next line throws.
		 	// Both values are passed on to Detalle when an info window is tapped.
		 	Bundle data = super.getIntent().getExtras();
	        UserNamemap = data.getString("username");
	        Passwordmap  = data.getString("pass");
	        
			initGUI();
			
			Button next1 = (Button) findViewById(R.id.vermapa);
	        // Reveals the map area and hides the intro panel. This is the same MapLayout that
	        // initMapGUI already made visible when connected.
	        next1.setOnClickListener(new Button.OnClickListener()
	        {
	            public void onClick(View view)
	            {
	            	MapLayout = (RelativeLayout) findViewById(R.id.MapLayout);
	                MapLayout.setVisibility(View.VISIBLE);
	            	 intro = (LinearLayout) findViewById(R.id.intro);
		             intro.setVisibility(View.GONE);
	                
	            }
	        });
		}
		
		/**
		 * Back finishes this activity and consumes the key, so it never reaches the default
		 * handling.
		 */
		public boolean onKeyDown(int keyCode, KeyEvent event) 
		{ 
				 if(keyCode == KeyEvent.KEYCODE_BACK)
				 {
					 Mapa.this.finish();
					 return true;
				 }
		         return super.onKeyDown(keyCode, event);
		}
		
		protected void onResume() {
			super.onResume();
		}
		
		@Override
		protected void onDestroy() {
			// The listener only exists if initMapGUI ran, which needed connectivity at creation. It
			// is removed whatever the connectivity is now.
			if(locationListener != null){
				try {
					locationManager.removeUpdates(locationListener);
				} catch (Exception e) {
				}
			}
			super.onDestroy();
		}
	

	public void onClick(View v) {
		int id = v.getId();
	}
	
	
	/**
	 * Builds an indeterminate, cancelable progress dialog for either id; the two differ only in
	 * their message. Any other id yields null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		ProgressDialog loadingDialog = null;
		switch (id) {
		case WAITING:
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setTitle("");
			loadingDialog.setMessage(getResources().getString(R.string.esperar));
			loadingDialog.setIndeterminate(true);
			loadingDialog.setCancelable(true);
			loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface arg0) {

				}
			});
			break;

		case LOCATING_GPS:
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setTitle("");
			loadingDialog.setMessage(getResources().getString(R.string.localizando));
			loadingDialog.setIndeterminate(true);
			loadingDialog.setCancelable(true);
			loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface arg0) {
				}
			});
		
			break;

		}

		return loadingDialog;
	}
	
	
	public void initGUI() {
		
		// Without wifi or mobile connectivity the map is never set up. mapa, locationManager and
		// locationListener stay null, and only a toast is shown.
		if(haveInternet()){

					initMapGUI();
				}else{
					 Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
				}
	}
	
	
	
	private void initMapGUI() {
		mapa = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapview)).getMap();
		mapa.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		UiSettings settings = mapa.getUiSettings();
		settings.setZoomControlsEnabled(true);
		settings.setCompassEnabled(true);
		mapa.setMyLocationEnabled(true);
		
		// Starting view at zoom 10, kept until the first fix moves the camera.
		CameraUpdate camUpd1 = CameraUpdateFactory.newLatLngZoom(new LatLng(4.521013,-73.99581), 10);
		mapa.moveCamera(camUpd1);
		
		 list = new ArrayList<ListDetalle>();
			mapLayout = (RelativeLayout) findViewById(R.id.MapLayout);
			mapLayout.setVisibility(View.VISIBLE);
		
			locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			locationListener = new LocationListener() {

				private void UbicacionLocales() {
					Double Latitud = userLocation.getLatitude();
					Double Longitud = userLocation.getLongitude();

					// Fetches every CIA object with no constraints; the callback runs once the
					// background query completes.
					ParseQuery<ParseObject> query = ParseQuery.getQuery("CIA");
					query.findInBackground(new FindCallback<ParseObject>() {
					    public void done(List<ParseObject> CIA, ParseException e) {
					    	// A null list shows a toast and adds nothing. Markers are added only
					    	// when the list is non-null and e is null.
					    	if (CIA==null){
					        	Toast.makeText(getApplicationContext(), getResources().getString(R.string.medellin), Toast.LENGTH_LONG).show();
					        	
					        }
					        else if (e == null) {
					            for (ParseObject sitio : CIA) {
					                ParseGeoPoint poz1 = sitio.getParseGeoPoint("ubicacion");
					                String Nombre = sitio.getString("nombre");
					                String Direccion = sitio.getString("direccion");
					                String Telefono = sitio.getString("telefono");
					                
					                double lat = poz1.getLatitude();
					                double lon = poz1.getLongitude();
					 				LatLng poz = new LatLng(lat, lon);
									// The snippet joins address and phone with a line break, for
									// example "Calle 1, Centro\n555". getInfoContents splits it back
									// into ["Calle 1, Centro", "555"], so an address may hold commas.
									mapa.addMarker(new MarkerOptions().position(poz).title(Nombre).snippet(Direccion+"\n"+Telefono)
									.icon(BitmapDescriptorFactory.fromResource(R.drawable.markercia)));
									
									// This listener is set again for each object, so the last one
									// set handles every marker. It reads the tapped marker's
									// title, which is the object's nombre.
									mapa.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() 
									{
										public void onInfoWindowClick(Marker marker) 
										{
											// The title is passed to Detalle as name, along with
											// the credentials. This screen then finishes, so going
											// back from Detalle does not return here.
											String Id = marker.getTitle().intern();
											Intent intent = new Intent(getApplicationContext(), Detalle.class);
											intent.putExtra("username", UserNamemap);
											intent.putExtra("pass", Passwordmap);	
											intent.putExtra("name", Id);
										
											startActivity(intent);
							            	Mapa.this.finish();	
										}
										
									});
									// Returning null from getInfoWindow keeps the default frame,
									// and getInfoContents supplies only the inner view.
									mapa.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter(){
									
										public View getInfoWindow(Marker marker) 
										{
											return null;
										}
										
										public View getInfoContents(Marker marker) 
										{
											View myContentsView = getLayoutInflater().inflate(R.layout.markerpersonalized, null);
											// The -1 limit keeps trailing empty strings. A snippet
											// of an address followed by a line break and an empty
											// phone still splits into two parts, so index 1
											// exists. A null phone was concatenated as the text
											// null.
											String[] TeleSitio= marker.getSnippet().split("\n", -1);
											
								            TextView tvNombre = (TextView) myContentsView.findViewById(R.id.nombre);
								            tvNombre.setText(marker.getTitle());
								            
								            TextView tvTelefono = (TextView) myContentsView.findViewById(R.id.telefono);
								            tvTelefono.setText("Telefono: "+ TeleSitio[1]);
								            
								            TextView tvDireccion = (TextView) myContentsView.findViewById(R.id.direccion);
								            tvDireccion.setText(TeleSitio[0]);
								            return myContentsView;
										}
										
									});
					                
									}

						        
						        }
					        }
					});

				}
				// The fix is stored first because UbicacionLocales reads userLocation. The camera
				// then moves to the fix at zoom 10, updates stop for both providers, and the Parse
				// query runs.
				@Override
				public void onLocationChanged(Location location) {
					setUserLocation(location);
					Double latitud = userLocation.getLatitude();
					Double longitud = userLocation.getLongitude();
				 
					
					LatLng UBICATIONACTUAL = new LatLng(latitud, longitud);
					mapa.moveCamera(CameraUpdateFactory.newLatLngZoom(UBICATIONACTUAL, 10));
					// Removing the updates here keeps later fixes from running the query again and
					// adding duplicate markers.
					locationManager.removeUpdates(locationListener);
					
					UbicacionLocales();
					// isWorkingGPS starts true, so only the first call removes the LOCATING_GPS
					// dialog.
					if (isWorkingGPS){
						isWorkingGPS = false;
						removeDialog(LOCATING_GPS);
					}
				}

				@Override
				public void onStatusChanged(String provider, int status,
						Bundle extras) {

				}

				@Override
				public void onProviderEnabled(String provider) {

				}

				@Override
				public void onProviderDisabled(String provider) {

				}
			};
			// Both providers share one listener with zero minimum time and distance, so whichever
			// delivers a fix first drives the rest.
			locationManager.requestLocationUpdates(
					LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
					0, 0, locationListener);
			userLocation = locationManager
					.getLastKnownLocation(LocationManager.GPS_PROVIDER);
	}
	
	@Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Enter is consumed here and not passed on to the default key handling.
        if (keyCode == KeyEvent.KEYCODE_ENTER){
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        return true;
        }
        return super.onKeyUp(keyCode, event);

  }
	
	private void setUserLocation(Location location) {
		userLocation = location;
	}
	
	private boolean haveInternet(){
		
		// Only wifi and mobile networks count; any other kind of connected network gives false.
		ConnectivityManager connec = 
				(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE); 
		NetworkInfo wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		
		// A device without wifi or mobile hardware has no info for that type
		return (wifi != null && wifi.isConnected()) || (mobile != null && mobile.isConnected());
		
	}
}
