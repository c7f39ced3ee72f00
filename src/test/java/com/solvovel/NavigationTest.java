/*
 * Tests screen-to-screen navigation that needs no backend data: Tabs switching its child screens
 * and button art, the back-button exit dialog, the Home, Tramites and InformacionApp launchers,
 * and each web page's address. Credentials go in under name or username, depending on the target.
 * assertOpens both checks and consumes each started intent, so every click is checked in turn.
 */
package com.solvovel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest extends Backend {

	/**
	 * Clicks a tab button, then checks the child screen and that the credentials reached it under
	 * nameKey and pass. It also checks that the three buttons show the backgrounds given in art,
	 * in the order consultas, tramites, perfil.
	 */
	private static void assertTab(Tabs tabs, int button, Class<?> screen, String nameKey, int... art) {
		click(tabs, button);
		Activity child = tabs.getCurrentActivity();
		assertEquals(screen, child.getClass());
		assertEquals("ana", child.getIntent().getStringExtra(nameKey));
		assertEquals("clave1", child.getIntent().getStringExtra("pass"));
		int[] ids = { R.id.consultas, R.id.tramites, R.id.perfil };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(art[i], shadowOf(tabs.findViewById(ids[i]).getBackground()).getCreatedFromResId());
		}
	}

	@Test
	public void tabsStartTheirScreensAndSwitchWithTheButtons() {
		// Tabs starts on the profile, which reads the user under name.
		Tabs tabs = open(Tabs.class, new Intent().putExtra("name", "ana").putExtra("pass", "clave1"));
		assertEquals(PerfilLogin.class, tabs.getCurrentActivity().getClass());
		// Tramites and Home receive the user under username, while PerfilLogin receives it under
		// name.
		assertTab(tabs, R.id.tramites, Tramites.class, "username",
				R.drawable.btn_consultas_inactivo, R.drawable.btn_tramites_activo, R.drawable.btn_perfil_inactivo);
		assertTab(tabs, R.id.consultas, Home.class, "username",
				R.drawable.btn_consultas_activo, R.drawable.btn_tramites_inactivo, R.drawable.btn_perfil_inactivo);
		assertTab(tabs, R.id.perfil, PerfilLogin.class, "name",
				R.drawable.btn_consultas_inactivo, R.drawable.btn_tramites_inactivo, R.drawable.btn_perfil_activo);

		// Back raises an exit dialog, and pressing its negative button must dismiss it.
		tabs.onBackPressed();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit Application?", shadowOf(exit).getTitle());
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		await(() -> !exit.isShowing());
	}

	@Test
	public void homeOpensTheLicencePageTheMapAndTheFinesPage() {
		Home home = open(Home.class, credentials());
		// The menu must inflate and report that it should show.
		assertTrue(home.onCreateOptionsMenu(new RoboMenu(home)));
		click(home, R.id.licencia);
		// The licence and fines pages start without extras, while the map receives the
		// credentials.
		assertOpens(home, WebLicencia.class);
		click(home, R.id.mapa);
		assertOpens(home, Mapa.class, "username", "ana", "pass", "clave1");
		click(home, R.id.comparendos);
		assertOpens(home, WebComparendo.class);
	}

	@Test
	public void tramitesOpensBothProcedureMaps() {
		Tramites tramites = open(Tramites.class, credentials());
		click(tramites, R.id.primeravez);
		assertOpens(tramites, MapTraPrimera.class, "username", "ana", "pass", "clave1");
		click(tramites, R.id.renovacion);
		assertOpens(tramites, MapTramiteRenovacion.class, "username", "ana", "pass", "clave1");
	}

	@Test
	public void informacionAppOpensItsPagesAndMailsTheContact() {
		// InformacionApp is opened without credentials.
		InformacionApp info = Robolectric.setupActivity(InformacionApp.class);
		int[] buttons = { R.id.informa, R.id.condiciones, R.id.preguntas, R.id.visitenos };
		// Buttons and page classes pair up by index, and the terms button opens ViewWeb itself.
		Class<?>[] pages = { Informa.class, ViewWeb.class, Preguntas.class, Visitenos.class };
		for (int i = 0; i < buttons.length; i++) {
			click(info, buttons[i]);
			assertOpens(info, pages[i]);
		}
		click(info, R.id.contactenos);
		// The contact button starts a chooser that wraps the send intent.
		Intent email = started(info).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertArrayEquals(new String[] { "contacto@empresa.example" }, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals(info.getString(R.string.subject_info), email.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void webPagesLoadTheirOwnPage() {
		// Pages and url stems pair up by index, and each page must load the content site's address
		// built from its stem.
		Class<?>[] pages = { WebLicencia.class, WebComparendo.class, ViewWeb.class, Informa.class, Preguntas.class, Visitenos.class };
		String[] urls = { "licencia", "comparendos", "terminos-y-condiciones", "informa", "preguntas-frecuentes", "visitenos" };
		for (int i = 0; i < pages.length; i++) {
			Activity page = Robolectric.setupActivity(pages[i].asSubclass(Activity.class));
			assertEquals("http://contenido.example/moviles/" + urls[i] + ".html",
					shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl());
		}
	}

	@Test
	public void signUpTermsOpenTheTermsPage() {
		SignUp signUp = Robolectric.setupActivity(SignUp.class);
		click(signUp, R.id.terminos);
		// The terms link on sign-up opens the base ViewWeb page.
		assertOpens(signUp, ViewWeb.class);
	}
}
