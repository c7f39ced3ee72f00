/*
 * Tests the three site detail screens against the local server. Each screen is opened with a site
 * name and credentials and waits for the site query and the logo, and then the dial, route and
 * email intents its buttons start are checked. The screens run a login beside the site query, so
 * the email helper retries until the user's data is in the message. Further tests cover a logo
 * whose fetch fails and loadBitmap on its own.
 */
package com.solvovel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseTestReset;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DetalleTest extends Backend {

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Opens a detail screen on a new site of the Parse class, as the map opens it, and waits for the site. */
	private static <T extends Activity> T show(Class<T> screen, ParseObject site, ParseUser user) {
		// The extras are the ones the map passes: the site's name, plus username and pass.
		T activity = open(screen, new Intent().putExtra("name", site.getString("nombre"))
				.putExtra("username", user.getUsername()).putExtra("pass", "secreto"));
		// The title is filled only after the site query returns, so the test waits for it before
		// reading the other fields.
		await(() -> text(activity, R.id.titulodetalle).length() > 0);
		assertEquals(site.getString("nombre"), text(activity, R.id.titulodetalle));
		assertEquals("Calle 10 # 20-30", text(activity, R.id.direcciondetalle));
		assertEquals("Sede principal", text(activity, R.id.descripcion));
		return activity;
	}

	/** As show, and waits for the site's logo. */
	private static <T extends Activity> T open(Class<T> screen, ParseObject site, ParseUser user) {
		T activity = show(screen, site, user);
		ImageView logo = (ImageView) activity.findViewById(R.id.imageView1);
		// The logo arrives through its own background fetch after the site, so it needs a separate
		// wait.
		await(() -> logo.getDrawable() != null && ((BitmapDrawable) logo.getDrawable()).getBitmap() != null);
		return activity;
	}

	private static void assertDials(Activity activity, int id, String number) {
		click(activity, id);
		Intent dial = started(activity);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The number must be passed as a tel: URI, for example tel:6015550101 for the site's
		// phone.
		assertEquals("tel:" + number, dial.getDataString());
	}

	/**
	 * Taps the button until the email it sends carries the user's name (the login runs beside the site query),
	 * and checks that its body holds the user's email and phone, not the site's.
	 */
	private static Intent email(Activity activity, int id, int subject) {
		Intent[] email = new Intent[1];
		// Each round clicks again, because a tap made before the login finished gives a body
		// without the user's name.
		await(() -> {
			click(activity, id);
			Intent chooser = started(activity);
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			email[0] = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			return email[0].getStringExtra(Intent.EXTRA_TEXT).startsWith("Nombre: nombre ");
		});
		assertEquals(Intent.ACTION_SEND, email[0].getAction());
		assertEquals(RuntimeEnvironment.getApplication().getString(subject), email[0].getStringExtra(Intent.EXTRA_SUBJECT));
		// The user's email ends that line, and the phone 3001234567 is the one signUp stores, not
		// the site's 6015550101.
		assertTrue(email[0].getStringExtra(Intent.EXTRA_TEXT).contains("@correo.example\nTelefono: 3001234567\n"));
		return email[0];
	}

	@Test
	public void detalleShowsTheCiaSiteAndRoutesDialsAndMails() throws Exception {
		ParseUser user = signUp("detalle");
		// Deleting every Asesor row leaves only the one saved here, so the advisor call must dial
		// its unique number.
		ParseObject.deleteAll(ParseQuery.getQuery("Asesor").find());
		ParseObject asesor = new ParseObject("Asesor");
		asesor.put("telefono", "asesor" + RUN);
		asesor.save();
		Detalle detalle = open(Detalle.class, saveSite("CIA", "detalle"), user);
		assertEquals("6015550101", text(detalle, R.id.telefonodetalle));

		click(detalle, R.id.ruta);
		Intent route = started(detalle);
		assertEquals(RouteMap.class.getName(), route.getComponent().getClassName());
		assertEquals(4.7, route.getDoubleExtra("latitude", 0), 0);
		assertEquals(-74.05, route.getDoubleExtra("longitude", 0), 0);
		assertDials(detalle, R.id.llamando, "6015550101");
		Intent cita = email(detalle, R.id.agendarcita, R.string.subject_add_site);
		assertArrayEquals(new String[] { "sede@sitio.example" }, cita.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertTrue(cita.getStringExtra(Intent.EXTRA_TEXT).endsWith("Favor confirmar la disponibilidad del horario de la cita"));

		// The advisor number is a RUN-tagged string, which shows it comes from the Asesor row and
		// not from the site.
		assertDials(detalle, R.id.llamarasesor, "asesor" + RUN);
	}

	@Test
	public void detallePrimeraShowsPriceAndCategoriesAndDialsTheSite() throws Exception {
		DetallePrimera primera = open(DetallePrimera.class, saveSite("CEA", "primera"), signUp("primera"));
		assertEquals("150000", text(primera, R.id.precio));
		assertEquals("A2 B1", text(primera, R.id.cat));
		Intent question = email(primera, R.id.preguntas, R.string.question);
		assertArrayEquals(new String[] { "info@empresa.example" }, question.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertDials(primera, R.id.llamandoprecio, "6015550101");
	}

	@Test
	public void detalleRenovacionMailsTheSiteWithTheContactInCopy() throws Exception {
		DetalleRenovacion renovacion = open(DetalleRenovacion.class, saveSite("CRC", "renovacion"), signUp("renovacion"));
		assertEquals("150000", text(renovacion, R.id.precio));
		// Renovation appointments go to the site, with a fixed contact address in copy.
		Intent cita = email(renovacion, R.id.agendarcita, R.string.subject_add_site);
		assertArrayEquals(new String[] { "sede@sitio.example" }, cita.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertArrayEquals(new String[] { "contacto@empresa.example" }, cita.getStringArrayExtra(Intent.EXTRA_CC));
		email(renovacion, R.id.preguntas, R.string.question);
	}

	/** A site whose logo cannot be fetched (the fetch retries for some seconds) still shows, without a logo. */
	@Test
	public void detailScreensShowASiteWhoseLogoCannotBeFetched() throws Exception {
		ParseUser user = signUp("sinlogo");
		List<Activity> screens = new ArrayList<>();
		ParseFile missing = null;
		for (Class<? extends Activity> screen : Arrays.asList(Detalle.class, DetallePrimera.class, DetalleRenovacion.class)) {
			// Each screen reads its own Parse class: CIA for Detalle, CEA for DetallePrimera and
			// CRC for DetalleRenovacion.
			ParseObject site = saveSite(screen == Detalle.class ? "CIA" : screen == DetallePrimera.class ? "CEA" : "CRC", "sinlogo");
			// Appending x to a real file url gives a url the server holds nothing for.
			missing = ParseTestReset.missingFile(site.getParseFile("logo").getUrl() + "x");
			site.put("logo", missing);
			site.save();
			screens.add(show(screen, site, user));
		}
		// getData blocks through the SDK's retries and then throws, so by then the screens'
		// fetches, started earlier, have failed as well. Idling then runs their callbacks.
		assertThrows(ParseException.class, missing::getData);
		shadowOf(Looper.getMainLooper()).idle();
		for (Activity screen : screens) {
			assertNull(((ImageView) screen.findViewById(R.id.imageView1)).getDrawable());
		}
	}

	@Test
	public void loadBitmapReadsAnImageUrlAndKeepsTheLastOneOnABadUrl() throws Exception {
		ParseObject site = saveSite("CIA", "logo");
		// No site has the name ninguno, so this test exercises only loadBitmap.
		Detalle detalle = open(Detalle.class, new Intent().putExtra("name", "ninguno")
				.putExtra("username", "ninguno").putExtra("pass", "x"));
		Bitmap logo = detalle.loadBitmap(site.getParseFile("logo").getUrl());
		assertNotNull(logo);
		// A url that nothing listens on returns the same bitmap object as the previous call.
		assertSame(logo, detalle.loadBitmap("http://localhost:1/no.png"));
	}
}
