/*
 * Same pre-screen as the map one, reusing its layout and button, but the button opens
 * MapTramiteRenovacion with the username and pass extras and back simply closes the screen.
 */
package com.solvovel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

public class AntesdeRenova extends Activity {

	String UserName;
	String Password;
	private String Name;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.antesdemapa);

		Bundle extras = super.getIntent().getExtras();
		UserName = extras.getString("username");
        Password = extras.getString("pass");
		
		
		// The button id belongs to the antesdemapa layout inflated above, so both screens share
		// it.
		Button next1 = (Button) findViewById(R.id.vermapa);
		next1.setOnClickListener(new View.OnClickListener() {//SEGUNDA OPCION
			public void onClick(View view) {
				Intent i = new Intent(getApplicationContext(), MapTramiteRenovacion.class);

				
   				i.putExtra("username", UserName);
   				i.putExtra("pass", Password);
   				
				startActivityForResult(i, 0);

			}
		});
	}
	/**
	 * Back calls finish and returns true so the system does not handle the key again; every other
	 * key goes to the default handler.
	 */
	public boolean onKeyDown(int keyCode,KeyEvent event){
		switch(keyCode){	
		case KeyEvent.KEYCODE_BACK:
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}



	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

}
