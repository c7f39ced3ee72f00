/*
 * Robolectric tests of the account screens against the live backend. They cover login success and
 * failure, sign-up with a full form, an empty field or no network, and the profile screen. Every
 * user made here carries the RUN suffix, so repeated runs never collide with accounts left by
 * earlier ones.
 */
package com.solvovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends Backend {

	/**
	 * Sets an EditText's text directly, leaving it as typing would, without key events.
	 */
	private static void type(android.app.Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	@Test
	public void loginOpensTabsWithTheCredentialsAndRefusesAWrongPassword() throws Exception {
		ParseUser user = signUp("login");
		Login login = Robolectric.setupActivity(Login.class);
		type(login, R.id.etUsername, user.getUsername());
		type(login, R.id.etPassword, "secreto");
		click(login, R.id.btnLogin);
		// Login's callback runs after the background login, so assertOpens waits for the started
		// intent instead of checking at once.
		assertOpens(login, Tabs.class, "name", user.getUsername(), "pass", "secreto");

		// The user name field still holds the valid name, so only the password makes this login
		// fail.
		type(login, R.id.etPassword, "otra");
		click(login, R.id.btnLogin);
		await(() -> ShadowToast.getLatestToast() != null);
		assertEquals("Usuario o contraseña incorrectos", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	/**
	 * Fills every sign-up field with valid values, with password and confirmation matching, so
	 * each test changes only what it checks.
	 */
	private SignUp filledSignUp(String user) {
		SignUp signUp = Robolectric.setupActivity(SignUp.class);
		type(signUp, R.id.etUsername, "Ana PEREZ");
		type(signUp, R.id.nombreusuario, user);
		type(signUp, R.id.cedula, "1020304050");
		type(signUp, R.id.celular, "3109876543");
		type(signUp, R.id.ciudad, "Medellin");
		type(signUp, R.id.etEmail, user + "@correo.example");
		type(signUp, R.id.etPassword, "clave1");
		type(signUp, R.id.etPasswordConfirm, "clave1");
		return signUp;
	}

	@Test
	public void signUpCreatesTheUserAndOpensLogin() throws Exception {
		String name = "alta" + RUN;
		SignUp signUp = filledSignUp(name);
		click(signUp, R.id.btnCreateAccount);
		assertOpens(signUp, Login.class);

		// Logging in with the typed password proves the account exists, and the stored fields show
		// how the form maps onto the user, with the name lowercased.
		ParseUser user = ParseUser.logIn(name, "clave1");
		assertEquals("3109876543", user.getString("phone"));
		assertEquals("1020304050", user.getString("cedula"));
		assertEquals("ana perez", user.getString("nombre"));
		assertEquals("Medellin", user.getString("ciudad"));
	}

	@Test
	public void signUpWithAnEmptyFieldMarksItAndSendsNothing() {
		SignUp signUp = filledSignUp("vacio" + RUN);
		// Clearing one field must stop the request before anything is sent: an error on the field,
		// no toast and no new screen.
		type(signUp, R.id.cedula, "");
		click(signUp, R.id.btnCreateAccount);
		assertNotNull(((EditText) signUp.findViewById(R.id.cedula)).getError());
		assertEquals(0, ShadowToast.shownToastCount());
		assertNull(shadowOf(signUp).getNextStartedActivity());
	}

	@Test
	public void signUpWithoutNetworkShowsTheAlert() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the connection check fails, so an alert shows instead of a
		// sign-up.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		SignUp signUp = filledSignUp("sinred" + RUN);
		click(signUp, R.id.btnCreateAccount);
		assertEquals("No Internet Connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void profileShowsTheUserAndLinksToLoginAndInformation() throws Exception {
		ParseUser user = signUp("perfil");
		// The profile screen reads the name and pass extras, the keys Tabs uses for it.
		PerfilLogin perfil = open(PerfilLogin.class, new Intent().putExtra("name", user.getUsername()).putExtra("pass", "secreto"));
		TextView tel = (TextView) perfil.findViewById(R.id.tel);
		// The profile fills in asynchronously, so the test waits for the phone before reading the
		// other fields.
		await(() -> tel.getText().length() > 0);
		assertEquals("3001234567", tel.getText().toString());
		assertEquals("nombre perfil", ((TextView) perfil.findViewById(R.id.nombre2)).getText().toString());
		assertEquals(user.getUsername(), ((TextView) perfil.findViewById(R.id.nombre)).getText().toString());
		assertEquals("Bogota", ((TextView) perfil.findViewById(R.id.ciudad)).getText().toString());
		assertEquals(user.getEmail(), ((TextView) perfil.findViewById(R.id.correo)).getText().toString());

		// Each assertOpens consumes the intent it checks, so each link is checked right after its
		// click.
		click(perfil, R.id.cerrar);
		assertOpens(perfil, Login.class);
		click(perfil, R.id.info);
		assertOpens(perfil, InformacionApp.class);
	}
}
