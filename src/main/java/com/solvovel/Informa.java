/*
 * A web screen that only hands its own page address to ViewWeb.
 */
package com.solvovel;

public class Informa extends ViewWeb {

	public Informa() {
		super("http://contenido.example/moviles/informa.html");
	}
}
