/*
 * A web screen that just hands its page address up to ViewWeb.
 */
package com.solvovel;

public class WebLicencia extends ViewWeb {

	public WebLicencia() {
		super("http://contenido.example/moviles/licencia.html");
	}
}
