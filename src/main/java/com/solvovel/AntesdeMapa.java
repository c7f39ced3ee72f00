/*
 * Screen shown before the map: it takes the login credentials from the launching intent, passes
 * them to Mapa when its button is tapped, and on back opens Tabs with the credentials instead of
 * just closing.
 */
package com.solvovel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

public class AntesdeMapa extends Activity {

	String UserName;
	String Password;
	private String Name;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.antesdemapa);

		// Both values are kept in fields because the click and key handlers run later and read
		// them from there.
		Bundle extras = super.getIntent().getExtras();
		UserName = extras.getString("username");
        Password = extras.getString("pass");
		
		
		Button next1 = (Button) findViewById(R.id.vermapa);
		next1.setOnClickListener(new View.OnClickListener() {//SEGUNDA OPCION
			public void onClick(View view) {
				Intent i = new Intent(getApplicationContext(), Mapa.class);

				i.putExtra("username", UserName);
				i.putExtra("pass", Password);

				startActivityForResult(i, 0);

			}
		});
	}
	/**
	 * Back opens Tabs rather than finishing, sending the credentials under the name and pass keys;
	 * returning true consumes the key so the default back handling does not also run.
	 */
	public boolean onKeyDown(int key, KeyEvent event) {

		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (key) {
			case KeyEvent.KEYCODE_BACK:
			{
				Intent i = new Intent(this, Tabs.class);

				i.putExtra("name", UserName);
				i.putExtra("pass", Password);

				startActivity(i);
				return true; 
			}

			default:
				break;
			}
		}
		return super.onKeyDown(key, event);
	}	
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

}
