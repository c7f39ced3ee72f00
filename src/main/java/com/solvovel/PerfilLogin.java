/*
 * Logs in to Parse with the name and pass extras, then shows that user's nombre, username, ciudad,
 * phone and email in five text views. The login runs in the background, and the views are filled
 * only in its callback. A close button opens the Login screen, and the info text opens
 * InformacionApp.
 */
package com.solvovel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

public class PerfilLogin extends Activity {
	private TextView tele;
	private TextView nom;
	private TextView ciu;
	private TextView email;
	private TextView titulo;
	String Password;
	String Name;
	String nombre;
	String tel;
	String ciudad;
	String correo;
	String name;
	protected static final Object Nombre = null;
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.perfillogin);
        Bundle data = super.getIntent().getExtras();
        // The name extra is used as the Parse username. The intent must carry extras, or data is
        // null and this throws.
        Name = data.getString("name");
        Password  = data.getString("pass");
	
	// Login runs in the background, and the views are only filled in the callback. They stay empty
	// until it succeeds; when it fails, a toast gives the reason.
	ParseUser.logInInBackground(Name, Password, new LogInCallback() {
		
		@Override
		public void done(ParseUser user, ParseException e) {
			if (user != null) {
				 nombre = (String) user.get("nombre");
				 name= (String)user.get("username");	
				 ciudad = (String) user.get("ciudad");
				 // The phone number is read from the user's phone field.
				 tel = (String) user.get("phone");
				 correo = (String) user.get("email");
				 
			
		   
	 // The nombre field goes to the nombre2 view, while the view with id nombre shows the username
	 // as a heading.
	 nom = (TextView)findViewById(R.id.nombre2);
     nom.setText(nombre);
     titulo = (TextView)findViewById(R.id.nombre);
     titulo.setText(name);
     ciu = (TextView)findViewById(R.id.ciudad);
     ciu.setText(ciudad);
     email = (TextView)findViewById(R.id.correo);
     email.setText(correo);
     tele = (TextView)findViewById(R.id.tel);
     tele.setText(tel);              
     
			} else {
				Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
	});
	
	Button next1 = (Button) findViewById(R.id.cerrar);
	next1.setOnClickListener(new Button.OnClickListener()
    	{
			public void onClick(View view) 
            {
				// Login is started without finishing this screen, so this screen stays on the back
				// stack.
				Intent i = new Intent(PerfilLogin.this,Login.class);
				startActivity(i);
            }
        });

	TextView next2 = (TextView) findViewById(R.id.info);
	// Button.OnClickListener is View.OnClickListener, so it fits this TextView.
	next2.setOnClickListener(new Button.OnClickListener()
	{
		public void onClick(View view) 
	    {
			Intent i = new Intent(PerfilLogin.this,InformacionApp.class);
			startActivity(i);
	    }
	});
	
	}
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    
}
