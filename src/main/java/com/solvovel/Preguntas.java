/*
 * A web screen that only supplies its own page address to ViewWeb.
 */
package com.solvovel;

public class Preguntas extends ViewWeb {

	public Preguntas() {
		super("http://contenido.example/moviles/preguntas-frecuentes.html");
	}
}
