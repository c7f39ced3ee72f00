/*
 * Shows an introduction screen and, behind it, a map of sites loaded from the Parse class "CRC".
 * onCreate reads the "username" and "pass" extras and, when Wi-Fi or mobile data is connected,
 * sets up the map and waits for a single location fix. That first fix centres the camera, stops
 * location updates and starts the background query whose results become markers. Tapping a
 * marker's info window stores its title in Id, opens DetalleRenovacion with the credentials and
 * that name, and closes this activity. The "vermapa" button swaps the intro for the map.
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

public class MapTramiteRenovacion extends FragmentActivity implements View.OnClickListener  {
	

	
	/**
	 * Set only by initMapGUI, so it stays null when no connection was found at start.
	 */
	private GoogleMap mapa;
	/**
	 * May hold a null last GPS fix at first. onLocationChanged replaces it before the query reads
	 * it.
	 */
	private Location userLocation;
	/**
	 * Non-null only after initMapGUI ran, which is how onDestroy knows updates were requested.
	 */
	private LocationListener locationListener;
	private LocationManager locationManager;
	
	/**
	 * Cleared by the first fix so the LOCATING_GPS dialog is removed only once.
	 */
	private boolean isWorkingGPS = true;
	
	/**
	 * Ids passed to showDialog and removeDialog and resolved by onCreateDialog.
	 */
	private final int WAITING = 0;
	private final int LOCATING_GPS = 1;
	
	private static List<ListDetalle> list;
	public static int lengthAutoCompleteStr = 0;
	/**
	 * Copied from the launching intent and forwarded to DetalleRenovacion.
	 */
	String UserName, Password;
	
	
	private LinearLayout MapLayout;
	private LinearLayout intro;
	private RelativeLayout mapLayout;
	/**
	 * Holds the title of the most recently tapped info window, which is sent as the "name" extra.
	 */
	String Id;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maptramiterenovacion);
		
	    // Expects "username" and "pass" extras from the launching activity.
	    Bundle data = super.getIntent().getExtras();
		UserName = data.getString("username");
		Password = data.getString("pass");
		
		// Starts map setup and the location request before the button is wired.
		initGUI();
		
		Button next1 = (Button) findViewById(R.id.vermapa);
		next1.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view){
				
				// mostrando el mapa y ocultando la introducción
				 MapLayout = (LinearLayout) findViewById(R.id.map);
				 // The map stays visible from here on, because nothing in this class restores the
				 // intro.
				 MapLayout.setVisibility(LinearLayout.VISIBLE);
				 
				 intro = (LinearLayout) findViewById(R.id.intro);
				 intro.setVisibility(LinearLayout.GONE);
				
			}
		});
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// A non-null listener implies locationManager was assigned too. Errors from removeUpdates
		// are swallowed so super.onDestroy always runs.
		if(locationListener != null) {
			try {
				locationManager.removeUpdates(locationListener);
			} catch(Exception e) {
				
			}
		}
		super.onDestroy();
	}
	
	public void onClick(View v) {
		switch(v.getId()) {
			
		}
	}
	
	/**
	 * Creates the two spinner dialogs on first showDialog for each id. Canceling only dismisses
	 * them, because the cancel listeners are empty. Any other id returns null.
	 */
	protected Dialog onCreateDialog(int id) {  
		Dialog dialog = null;  
		switch(id) {  
			case WAITING:  
				dialog = new ProgressDialog(this);  
				dialog.setTitle(""); 
				((ProgressDialog)dialog).setMessage(getResources().getString(R.string.esperar));  
				((ProgressDialog)dialog).setIndeterminate(true);  
				dialog.setCancelable(true);  
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener(){  
					@Override    
					public void onCancel(DialogInterface dialog) {      

			        }  
				});
				break;   
			case LOCATING_GPS:  
				dialog = new ProgressDialog(this); 
				dialog.setTitle("");  
				((ProgressDialog)dialog).setMessage(getResources().getString(R.string.localizando));  
				((ProgressDialog)dialog).setIndeterminate(true);  
				dialog.setCancelable(true);  
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener(){  
					@Override    
					public void onCancel(DialogInterface dialog) {         
					}  
				});
				break;
			default:
				break;  
		}
		return dialog;  
	}

	
	public void initGUI() {
		// With no connection, only the no_internet toast is shown; the map, location request and
		// dialog are all skipped.
		if(this.haveInternet()) {
			
			this.initMapGUI();
		} else {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
		}
	}

	private void initMapGUI() {
		// Depends on the mapview fragment from the layout inflated in onCreate.
		mapa = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapview)).getMap();
    		mapa.setMapType(GoogleMap.MAP_TYPE_NORMAL);
    		
        mapa.getUiSettings().setZoomControlsEnabled(true);		
		mapa.getUiSettings().setCompassEnabled(true);
		mapa.setMyLocationEnabled(true);
		
		// Fixed starting view at zoom 10 until a real position arrives.
		LatLng latLng1 = new LatLng(4.521013,-73.99581);
		CameraUpdate camUpd1 = CameraUpdateFactory.newLatLngZoom(latLng1, 10);
		mapa.moveCamera(camUpd1);
		
		list = new ArrayList<ListDetalle>();
		// Removed by the first fix. Without one, it remains until the user cancels it.
		showDialog(LOCATING_GPS);
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		locationListener = new LocationListener() {
		
			@Override
			public void onLocationChanged(Location location) {
				setUserLocation(location);
				
				Double latitude = userLocation.getLatitude();
				Double longitude = userLocation.getLongitude();

				LatLng UBICATIONACTUAL = new LatLng(latitude, longitude);				
				mapa.moveCamera(CameraUpdateFactory.newLatLngZoom(UBICATIONACTUAL, 10));

				// Stops both providers at once, so this runs, and the query is issued, only for
				// the first fix.
				locationManager.removeUpdates(locationListener);
				
				UbicacionLocales();
				
				if(isWorkingGPS) {
					isWorkingGPS = false;
					removeDialog(LOCATING_GPS);
				}
			}
			
			
			// Fetches all "CRC" objects in the background and adds one marker for each in the
			// callback.
			private void UbicacionLocales()
	        {

				Double latitude = userLocation.getLatitude();
				Double longitude = userLocation.getLongitude();
				
				final ParseGeoPoint UBICATIONACTUAL = new ParseGeoPoint(latitude,longitude);
					      
	                ParseQuery<ParseObject> query = ParseQuery.getQuery("CRC");
	                
	                query.findInBackground(new FindCallback<ParseObject>() {
	                        @Override
	                        public void done(List<ParseObject> CRC, ParseException e) {
	                                // Null results give the R.string.medellin toast. Results with
	                                // an error are ignored; only error-free results become
	                                // markers.
	                                if(CRC == null)
	                                {
	                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.medellin), Toast.LENGTH_LONG).show();
	                                }
	                                else if(e == null)
	                                {
	                                        // Recorremos los objetos recibidos y tomamos la localización de cada uno
	                                        for(ParseObject sitio: CRC){
	                                        // Needs a "ubicacion" geo point on every object;
	                                        // "nombre", "direccion" and "telefono" become the
	                                        // marker's title and snippet.
	                                        ParseGeoPoint poz1 = sitio.getParseGeoPoint("ubicacion");
                	                         // Creamos una variable con lo que recibimos, en este caso es el nombre del sitio
                	                        String Nombre = sitio.getString("nombre");
                	                     // Creamos una variable con lo que recibimos, en este caso es la dirección
                	                        String Direccion = sitio.getString("direccion");
                	                     // Creamos una variable con lo que recibimos, en este caso es el teléfono
                	                        String Telefono = sitio.getString("telefono");
                	                        
                	                         // Ahora creamos un Marker para saber donde queremos buscar la latitud y la longitud que tenemos
                	                        // para ello traemos el método getLatitude y getLongitude de la clase ParseGeoPoint
                	                        double lat = poz1.getLatitude();
                	                        double lon = poz1.getLongitude();
                	                        
                	                        LatLng poz = new LatLng(lat,lon);// Creamos una variable de tipo LatLng (latitud y longitud) y pasamos los parámetros con el que ya tenemos
                	                        // Ahora si ponemos el marcador en el mapa
                	                        mapa.addMarker(new MarkerOptions()
                	                        .position(poz)
                	                        .title(Nombre)
                	                        .snippet(Direccion + "\n" + Telefono)
                	                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.markercrc)));
                	                        
                	                        // Re-set on every loop pass, and each call replaces
                	                        // the last. The listener reads the tapped marker, so
                	                        // one instance covers all markers.
                	                        mapa.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                	            				@Override
                	            				public void onInfoWindowClick(Marker marker) {
                	            				     Id = marker.getTitle().intern();
                	            					
                	            					Intent intent = new Intent(getApplicationContext(), DetalleRenovacion.class);
                	            					
                	            					intent.putExtra("username", UserName);
                	            					intent.putExtra("pass", Password);
                	            					intent.putExtra("name", Id);
                	            					
                	        						startActivity(intent);
                	        						// Closes this map so returning from
                	        						// DetalleRenovacion does not land here.
                	        						finish();
                	        				    
                	            				}
                	        				});
                	                        
                	                   	 // A null getInfoWindow keeps the default frame and fills
                	                   	 // it with getInfoContents.
                	                   	 mapa.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                	            		@Override
                	            		public View getInfoWindow(Marker arg0) {
                	            			return null;
                	            			}
                	            		@Override
                	            		public View getInfoContents(Marker marker) {
                	            			View myContentsView = getLayoutInflater().inflate(R.layout.markerpersonalized, null);
                	            			String TeleSitio = marker.getSnippet();
                	            			// Splits the "direccion\ntelefono" snippet back apart.
                	            			// For "Av 5\n321", items[0] is "Av 5" and items[1] is
                	            			// "321". The -1 limit keeps an empty trailing phone,
                	            			// so index 1 still exists.
                	            			String[] items = TeleSitio.split("\n", -1);
                	            			TextView tvNombre = ((TextView)myContentsView.findViewById(R.id.nombre));
                	                        tvNombre.setText(marker.getTitle());
                	            			TextView tvTelefono= ((TextView)myContentsView.findViewById(R.id.telefono));
                	            			tvTelefono.setText("Telefono: " + items[1] );
                	            			TextView tvDireccion= ((TextView)myContentsView.findViewById(R.id.direccion));
                	            			tvDireccion.setText(items[0]);
                	            			return myContentsView;
                	        				}
                	            	   	});
                	                    }
                	                }
        	                    	}           	        	
					});          
	        }


			@Override
			public void onProviderDisabled(String provider) {} 
			@Override
			public void onProviderEnabled(String provider) { } 
			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) { } 
		}; 
		
		// Both providers feed the same listener with no minimum interval or distance; the first
		// report to arrive is the one used.
		locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
	    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener); 
	    
	    // Runs before any callback, since updates arrive later on this thread's looper. A null
	    // result is fine because onLocationChanged sets the field before reading it.
	    userLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)  {		
		boolean bReturn;
		// Back finishes the activity and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK ){
			finish();
			bReturn = true;
		}else { bReturn = super.onKeyDown (keyCode, event) ; }
	    return bReturn ;
	}
	
	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		boolean bReturn;
		// Enter key-ups are consumed and skip the default handling.
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			bReturn = true;
		} else { bReturn = super.onKeyUp (keyCode, msg) ; }
	    return bReturn;
	}
	
	private void setUserLocation(Location location) {
		userLocation = location;
	}

	
	
	/**
	 * True when either Wi-Fi or mobile reports connected. A network type the device lacks yields
	 * null and counts as off.
	 */
	private boolean haveInternet() {
		ConnectivityManager connec = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		
		NetworkInfo wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        
        // Si alguno de los dos o ambos tenemos conexión a Internet se devolverá TRUE
        if( (wifi != null && wifi.isConnected()) || (mobile != null && mobile.isConnected()) ) { return true; } else { return false; }
	}	

}
