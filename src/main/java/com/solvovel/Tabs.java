/*
 * Builds a three-tab screen where each tab runs its own activity and receives the name and
 * password from this screen's launching intent. onCreate must read those extras before setupGUI
 * runs, because setupGUI copies the Name and Password fields into every tab's intent. The layout's
 * three buttons handle tab switching. Each click selects a tab by index and resets all three
 * backgrounds so only the chosen one shows its active image. Pressing back asks for confirmation
 * and then ends the whole process.
 */
package com.solvovel;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;

public class Tabs extends TabActivity implements View.OnClickListener{
	
	private Button btnConsultas, btnTramites, btnPerfil; 
	/**
	 * Each of these strings is both a tab's tag and its visible indicator.
	 */
	private final String HOME = "Home"; 
	private final String TRAMITES = "Tramites";
	private  final String LOGIN = "Login";
	private String Name, Password;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu);
        // getExtras returns null when the intent has no extras, so whoever starts this screen must
        // supply name and pass.
        Bundle extras = super.getIntent().getExtras();
		Name = extras.getString("name");
		Password = extras.getString("pass");
		setupGUI();
	}
	private void setupGUI() {
		final TabHost tabHost = getTabHost();
        
        
        // Tabs are added in this order, which fixes their indices: 0 is this profile tab, 1 the
        // Tramites tab, 2 the Home tab. onClick depends on these numbers.
        Intent  intent = new Intent(getApplicationContext(), PerfilLogin.class);
        // This tab gets the name under the key "name", while the other two tabs get it under
        // "username".
        intent.putExtra("name", Name);
        intent.putExtra("pass", Password);
       
        tabHost.addTab(tabHost.newTabSpec(LOGIN)
					.setIndicator(LOGIN)
					.setContent(intent));
    
    
        intent = new Intent(getApplicationContext(), Tramites.class);
        intent.putExtra("username", Name);
        intent.putExtra("pass", Password);
        tabHost.addTab(tabHost.newTabSpec(TRAMITES)
					.setIndicator(TRAMITES)
					.setContent(intent));
        
        intent = new Intent(getApplicationContext(), Home.class);
        intent.putExtra("username", Name);
        intent.putExtra("pass", Password);
        tabHost.addTab(tabHost.newTabSpec(HOME)
					.setIndicator(HOME)
					.setContent(intent));
	        
	        
	    //BOTONES
	   	btnConsultas = (Button) findViewById(R.id.consultas);
		btnTramites = (Button) findViewById(R.id.tramites);
	  	btnPerfil = (Button) findViewById(R.id.perfil);
		
	  	
	  	btnPerfil.setOnClickListener(this);
	  	btnTramites.setOnClickListener(this);
	  	btnConsultas.setOnClickListener(this);
	}
 
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.perfil:
			// perfil maps to index 0, and consultas below maps to index 2, which is the Home tab,
			// not the tab named Tramites.
			getTabHost().setCurrentTab(0);
			btnConsultas.setBackgroundResource(R.drawable.btn_consultas_inactivo);
			 btnTramites.setBackgroundResource(R.drawable.btn_tramites_inactivo);
			 btnPerfil.setBackgroundResource(R.drawable.btn_perfil_activo);
			 break;
		case R.id.consultas:
			 getTabHost().setCurrentTab(2);
			 btnConsultas.setBackgroundResource(R.drawable.btn_consultas_activo);
			 btnTramites.setBackgroundResource(R.drawable.btn_tramites_inactivo);
			 btnPerfil.setBackgroundResource(R.drawable.btn_perfil_inactivo);
			 break;
		case R.id.tramites:
			 getTabHost().setCurrentTab(1);
			 btnConsultas.setBackgroundResource(R.drawable.btn_consultas_inactivo);
			 btnTramites.setBackgroundResource(R.drawable.btn_tramites_activo);
			 btnPerfil.setBackgroundResource(R.drawable.btn_perfil_inactivo);
			 break;
			}
		
	}
	
	 @Override
	    public void onBackPressed() {
	        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
	        alertDialogBuilder.setTitle("Exit Application?");
	        // setCancelable(false) stops back presses and outside touches from closing the dialog,
	        // so only Yes or No dismiss it.
	        alertDialogBuilder.setMessage("Click yes to exit!").setCancelable(false)
	                .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog,int id) {
	                    	// Moves the task to the background first, then kills this process, and
	                    	// finally calls System.exit as a further exit call.
	                    	Tabs.this.moveTaskToBack(true); 
	                    	android.os.Process.killProcess(android.os.Process.myPid());
	                        System.exit(1);
	                        
	                    }
	                })
	                .setNegativeButton("No",new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog,int id) {
	              
	                        dialog.cancel();
	                    }
	                });
	        AlertDialog alertDialog = alertDialogBuilder.create();
	        alertDialog.show();
	    }

}
