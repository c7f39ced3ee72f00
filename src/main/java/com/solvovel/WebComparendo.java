/*
 * A web screen that gives ViewWeb nothing but its own page address.
 */
package com.solvovel;

public class WebComparendo extends ViewWeb {

	public WebComparendo() {
		super("http://contenido.example/moviles/comparendos.html");
	}
}
