/*
 * Base class for tests that talk to a running local Parse server. It resets Parse after each test,
 * creates users and sites with known field values, and drives screens by clicking, opening and
 * polling the main looper until background callbacks land. Names get the RUN suffix, so data left
 * by earlier runs never clashes.
 */
package com.solvovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.parse.ParseFile;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.parse.ParseTestReset;
import com.parse.ParseUser;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/** Shared steps of the tests that run against the local parse-server (server/start.sh). */
public abstract class Backend {
	/**
	 * Base-36 form of the nanosecond clock, computed once when the class loads and shared by every
	 * test.
	 */
	static final String RUN = Long.toString(System.nanoTime(), 36);

	@After
	public void resetParse() {
		ParseTestReset.reset();
	}

	/** Runs the main looper until done holds, for at most 15 s. */
	static void await(BooleanSupplier done) {
		// The looper is idled before each check, and the thread sleeps 5 ms between rounds so
		// background Parse threads can post their results. After 15000 ms without success the test
		// fails.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) fail("timed out");
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Signs up a user with the profile fields the app reads; its password is "secreto". */
	static ParseUser signUp(String name) throws Exception {
		ParseUser user = new ParseUser();
		user.setUsername(name + RUN);
		user.setPassword("secreto");
		user.setEmail(name + RUN + "@correo.example");
		user.put("nombre", "nombre " + name);
		user.put("phone", "3001234567");
		user.put("ciudad", "Bogota");
		user.signUp();
		return user;
	}

	/** Saves a site of a Parse class (CIA, CEA or CRC) with every field the screens read. */
	static ParseObject saveSite(String parseClass, String nombre) throws Exception {
		// The logo bytes come from an app drawable and are saved first, since the site refers to
		// the stored file.
		ParseFile logo = new ParseFile("logo.png", Files.readAllBytes(Paths.get("src/main/res/drawable/fail.png")));
		logo.save();
		ParseObject site = new ParseObject(parseClass);
		site.put("nombre", nombre + " " + RUN);
		site.put("direccion", "Calle 10 # 20-30");
		site.put("telefono", "6015550101");
		site.put("descripcion", "Sede principal");
		site.put("correo", "sede@sitio.example");
		site.put("precio", "150000");
		site.put("categorias", "A2 B1");
		site.put("ubicacion", new ParseGeoPoint(4.7, -74.05));
		site.put("logo", logo);
		site.save();
		return site;
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Idling after the click runs anything the click handler posted to the main thread.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static <T extends Activity> T open(Class<T> screen, Intent extras) {
		// The extras are copied into an explicit intent for the screen, and the activity is then
		// taken through its full setup.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * The extras that the map and procedure screens read: the user name under username, and pass.
	 */
	static Intent credentials() {
		return new Intent().putExtra("username", "ana").putExtra("pass", "clave1");
	}

	static void assertOpens(Activity from, Class<?> to, String... extras) {
		Intent intent = started(from);
		assertEquals(to.getName(), intent.getComponent().getClassName());
		// Extras come as key, value pairs. With ("name", "ana") the loop compares index 1 against
		// the extra named by index 0.
		for (int i = 0; i < extras.length; i += 2) {
			assertEquals(extras[i + 1], intent.getStringExtra(extras[i]));
		}
	}

	/** Waits for the activity to start another one and returns its intent. */
	static Intent started(Activity activity) {
		await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		// Peeking waits without consuming the intent. Getting it then removes it, so the next
		// check sees only later starts.
		return shadowOf(activity).getNextStartedActivity();
	}
}
