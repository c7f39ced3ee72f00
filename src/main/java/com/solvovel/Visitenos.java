/*
 * A web screen whose only job is to pass its page address to ViewWeb.
 */
package com.solvovel;

public class Visitenos extends ViewWeb {

	public Visitenos() {
		super("http://contenido.example/moviles/visitenos.html");
	}
}
