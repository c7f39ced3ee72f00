/*
 * Waits for the device's first location fix, then hands a route to whatever app handles a map URL.
 * The route runs from that fix to a destination taken from the latitude and longitude extras. A
 * waiting dialog shows in the meantime. If no app can open the URL, a store page is opened
 * instead. On either path the dialog is removed and the activity finishes.
 */
package com.solvovel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

@SuppressLint("SetJavaScriptEnabled")
public class RouteMap extends Activity{
		
	private WebView webView;
	private LocationManager locationManager;
	private LocationListener locationListener;
	private Location userLocation;
	private String longitudAnuncio, latitudAnuncio;
	private View.OnClickListener onClickButton = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			finish();
			removeDialog(WAITING);
		}
	};
	private boolean working;
	
	
	
	/**
	 * Id of the only dialog that onCreateDialog builds.
	 */
	final private int WAITING = 0;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mapa_ruta);
		
		// initLogic must run before initGui. initGui registers the listener, and working has to be
		// true already when the first fix arrives.
		initLogic();
		initGui();
		showDialog(WAITING);
	}
	
	private void initLogic(){
				
		Bundle extras;
		double latitudAnuncio, longitudAnuncio;
		// The intent must carry extras; a missing key gives 0.0 from getDouble.
		extras = getIntent().getExtras();
		latitudAnuncio = extras.getDouble("latitude");
		longitudAnuncio = extras.getDouble("longitude");
		// Makes sure only the first fix removes the location updates and hands off the route.
		working = true;
	}
	
	private void initGui() {
		
		showDialog(WAITING);
		
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		
		//Set up the location listener
		getGPSLocation();
	
		// getGPSLocation runs first because it creates the manager and the listener used here.
		// Both providers share that listener with zero minimum time and distance, so the first fix
		// from either one triggers the route.
		locationManager.requestLocationUpdates(
				LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
				0, 0, locationListener);
	
		
	}
	
	private void setUserLocation(Location location) {
		userLocation = location;
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		ProgressDialog loadingDialog = null;
		// Only WAITING builds a dialog; any other id gives null.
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

		}
		return loadingDialog;
	}
	
	private void getGPSLocation(){
		
		
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		locationListener = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {

				setUserLocation(location);
				Double latitud, longitud;
				
				// Only the first fix passes this check. It clears working, so any later call only
				// stores the location.
				if (working) {
					latitud = userLocation.getLatitude() * 1E06;
					longitud = userLocation.getLongitude() * 1E06;
					
					// Updates stop before the hand-off so that a second route is never launched.
					locationManager.removeUpdates(locationListener);
					working = false;
					try {
						// The destination is read again from the extras, and becomes 0.0 if a key
						// is missing.
						Bundle extras = getIntent().getExtras();
						double latitude = extras.getDouble("latitude");
						double longitude = extras.getDouble("longitude");

						// saddr is the fix and daddr the destination. A fix at 4.6, -74.08 and a
						// destination at 4.7, -74.05 give saddr=4.6,-74.08 and daddr=4.7,-74.05.
						// hl sets the page language.
						String uri="http://maps.google.com/maps?&saddr="+userLocation.getLatitude()+","+userLocation.getLongitude()+"&daddr="+latitude+","+longitude+"&hl=es-CO";
				        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
				        		Uri.parse(uri));
				        startActivity(intent);
					}catch(ActivityNotFoundException  e){
			              Intent intent = new Intent(android.content.Intent.ACTION_VIEW, 
			              Uri.parse("https://play.google.com/store/apps/details?id=com.waze&hl=es_419"));
			               startActivity(intent);
					}
					// The waiting dialog is removed after the hand-off on either path, and the
					// screen ends.
					removeDialog(WAITING);
					finish();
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
	}

	@Override
	protected void onDestroy() {
		// locationManager is set during onCreate, so it is non-null here. This also stops the
		// updates if the screen closes before any fix arrives.
		locationManager.removeUpdates(locationListener);
		super.onDestroy();
	}
}
