/*
 * Tests the three map screens, the route screen and the screens that lead to the maps. Locations
 * are fed through Robolectric's location manager shadow and network states through the
 * connectivity shadow. The map fragment's inner view holds children the tests read: a camera text
 * line first, then one row per marker, then the info window once a row is tapped.
 */
package com.solvovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.parse.ParseObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MapTest extends Backend {

	private static ShadowLocationManager locations() {
		return shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
	}

	private static void fix(double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		// The location is given as a GPS location, and idling the looper delivers it to the
		// registered listeners before the caller checks.
		locations().simulateLocation(location);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void network(int type, NetworkInfo.State state) {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null state sets no NetworkInfo for the type, as on a device lacking that radio. Any
		// other state maps to the DetailedState of the same name, for example DISCONNECTED.
		shadowOf(connectivity).setNetworkInfo(type, state == null ? null : ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.valueOf(state.name()), type, 0, true, state));
	}

	/** The stand-in map, inside the frame the support library wraps a fragment's view in. */
	private static ViewGroup map(FragmentActivity activity) {
		return (ViewGroup) ((ViewGroup) activity.getSupportFragmentManager().findFragmentById(R.id.mapview).getView()).getChildAt(0);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * A fix moves the camera and loads the sites of the Parse class as markers; tapping one shows
	 * the app's info window (an address with a comma, and the phone), and tapping that opens the
	 * detail screen and ends the map.
	 */
	private static FragmentActivity mapFlow(Class<? extends FragmentActivity> screen, String parseClass,
			int icon, Class<?> detail, String telefono) throws Exception {
		// The address carries a comma and the phone differs by screen, so the info window must
		// show both exactly as saved, an empty phone included.
		ParseObject site = saveSite(parseClass, "mapa " + parseClass);
		site.put("direccion", "Calle 10 # 20-30, Bogota");
		site.put("telefono", telefono);
		site.save();
		String nombre = site.getString("nombre");
		// credentials() supplies username ana and pass clave1, which the detail intent must carry
		// on.
		FragmentActivity activity = open(screen, credentials());
		fix(4.6, -74.1);
		ViewGroup map = map(activity);
		// The first location moves the camera to it, at zoom 10.
		assertEquals("4.6, -74.1 (zoom 10.0)", ((TextView) map.getChildAt(0)).getText().toString());
		ViewGroup rows = (ViewGroup) map.getChildAt(1);
		TextView[] row = new TextView[1];
		// Markers come from a background query, so the rows are polled until one carries this
		// run's site name. Other sites of the same class may be listed too.
		await(() -> {
			for (int i = 0; i < rows.getChildCount(); i++) {
				if (((TextView) rows.getChildAt(i)).getText().toString().equals(nombre)) row[0] = (TextView) rows.getChildAt(i);
			}
			return row[0] != null;
		});
		// The row's left drawable must be the marker icon for this Parse class.
		assertEquals(icon, shadowOf(row[0].getCompoundDrawables()[0]).getCreatedFromResId());

		row[0].performClick();
		ViewGroup window = (ViewGroup) map.getChildAt(2);
		assertEquals(nombre, text(window, R.id.nombre));
		assertEquals("Telefono: " + telefono, text(window, R.id.telefono));
		assertEquals("Calle 10 # 20-30, Bogota", text(window, R.id.direccion));
		window.performClick();
		// The detail intent carries both credentials, plus the site's name under name.
		assertOpens(activity, detail, "username", "ana", "pass", "clave1", "name", nombre);
		assertTrue(activity.isFinishing());
		return activity;
	}

	private static void assertShows(Activity activity, int button, int shown, int hidden) {
		click(activity, button);
		assertEquals(View.VISIBLE, activity.findViewById(shown).getVisibility());
		// The button switches between the intro and the map, so one view ends up visible and the
		// other gone.
		assertEquals(View.GONE, activity.findViewById(hidden).getVisibility());
	}

	@Test
	public void mapaShowsTheCiaSitesAndOpensDetalle() throws Exception {
		Activity mapa = mapFlow(Mapa.class, "CIA", R.drawable.markercia, Detalle.class, "");
		assertShows(mapa, R.id.vermapa, R.id.MapLayout, R.id.intro);
	}

	@Test
	public void mapaWithoutNetworkOnlySaysSo() {
		// With the mobile network disconnected, Mapa only shows the no_internet toast: the camera
		// line stays empty and the map layout stays gone.
		network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED);
		Mapa mapa = open(Mapa.class, credentials());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_internet),
				ShadowToast.getTextOfLatestToast());
		assertEquals("", ((TextView) map(mapa).getChildAt(0)).getText().toString());
		assertEquals(View.GONE, mapa.findViewById(R.id.MapLayout).getVisibility());
	}

	@Test
	public void mapTraPrimeraShowsTheCeaSitesAndOpensDetallePrimera() throws Exception {
		Activity primera = mapFlow(MapTraPrimera.class, "CEA", R.drawable.markercea, DetallePrimera.class, "6015550101");
		// This procedure map also loads a categories page in its own WebView.
		assertEquals("http://app-content.example/moviles/tu-pase/categorias-licencias-de-conduccion.html",
				shadowOf((WebView) primera.findViewById(R.id.webView1)).getLastLoadedUrl());
		assertShows(primera, R.id.ver, R.id.layoutmap, R.id.intro);
	}

	@Test
	public void mapTramiteRenovacionShowsTheCrcSitesAndOpensDetalleRenovacion() throws Exception {
		Activity renovacion = mapFlow(MapTramiteRenovacion.class, "CRC", R.drawable.markercrc, DetalleRenovacion.class, "");
		assertShows(renovacion, R.id.vermapa, R.id.map, R.id.intro);
	}

	/** On a device with Wi-Fi and no mobile radio the maps set up; closed offline, they stop locating. */
	@Test
	public void mapsRunWithoutAMobileRadioAndStopLocatingWhenClosedOffline() {
		for (Class<? extends FragmentActivity> screen : Arrays.asList(Mapa.class, MapTraPrimera.class, MapTramiteRenovacion.class)) {
			// Each round removes the mobile radio and connects Wi-Fi, so setup runs as it would on
			// a Wi-Fi-only device.
			network(ConnectivityManager.TYPE_MOBILE, null);
			network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
			ActivityController<? extends FragmentActivity> map = Robolectric.buildActivity(screen,
					new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(credentials())).setup();
			// With no location yet, the camera line shows the screen's starting position at zoom
			// 10.
			assertEquals("4.521013, -73.99581 (zoom 10.0)", ((TextView) map(map.get()).getChildAt(0)).getText().toString());
			// Going offline before destroy checks that location updates stop even when the network
			// is gone.
			network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED);
			map.destroy();
			assertTrue(screen.getName(), locations().getLocationUpdateListeners().isEmpty());
		}
	}

	@Test
	public void routeMapOpensDirectionsFromTheFixToTheSiteAndThenEnds() {
		Intent site = new Intent(RuntimeEnvironment.getApplication(), RouteMap.class).putExtra("latitude", 4.7).putExtra("longitude", -74.05);
		RouteMap route = open(RouteMap.class, site);
		assertFalse(route.isFinishing());
		// RouteMap waits for a location. On the first one it starts directions from that location
		// to the point in its extras, then finishes.
		fix(4.6, -74.1);
		Intent directions = started(route);
		assertEquals(Intent.ACTION_VIEW, directions.getAction());
		// The directions URL holds the location as saddr and the site as daddr, with the Spanish
		// (Colombia) language parameter.
		assertEquals("http://maps.google.com/maps?&saddr=4.6,-74.1&daddr=4.7,-74.05&hl=es-CO",
				directions.getDataString());
		assertTrue(route.isFinishing());

		// A RouteMap destroyed before any location arrives must still remove its location
		// listener.
		Robolectric.buildActivity(RouteMap.class, site).setup().destroy();
		assertTrue(locations().getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void screensBeforeTheMapsOpenThemWithTheCredentials() {
		AntesdeMapa antes = open(AntesdeMapa.class, credentials());
		click(antes, R.id.vermapa);
		assertOpens(antes, Mapa.class, "username", "ana", "pass", "clave1");
		// Back on AntesdeMapa is handled, and it returns to Tabs with the user under name, not
		// username.
		assertTrue(antes.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertOpens(antes, Tabs.class, "name", "ana", "pass", "clave1");

		AntesdeRenova renova = open(AntesdeRenova.class, credentials());
		click(renova, R.id.vermapa);
		assertOpens(renova, MapTramiteRenovacion.class, "username", "ana", "pass", "clave1");
		// Back on AntesdeRenova finishes that screen instead.
		renova.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(renova.isFinishing());

		Info info = open(Info.class, credentials());
		assertEquals("http://contenido.example/moviles/categorias-licencias-de-conduccion.html",
				shadowOf((WebView) info.findViewById(R.id.webView1)).getLastLoadedUrl());
		click(info, R.id.ver);
		assertOpens(info, MapTraPrimera.class, "username", "ana", "pass", "clave1");
		assertNull(shadowOf(info).getNextStartedActivity());
	}
}
