package com.solvovel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SignUpCallback;

import java.util.Locale;

/**
 * Registration screen. It reads the form, checks each field locally, and only then creates a Parse
 * user in the background. On success it opens Login.
 */
public class SignUp extends Activity implements View.OnClickListener {
	private EditText mUserNameEditText;
	private EditText mEmailEditText;
	private EditText mPasswordEditText;
	private EditText mConfirmPasswordEditText;
	private EditText cedula;
	private EditText celular;
	private EditText ciudad;
	private EditText nombreusuario;
	private TextView mCreateAccountButton;
	private String mUsername;
	private String mEmail;
	private String mPassword;
	private String mConfirmPassword;
	private String mCedula;
	private String mCelular;
	private String mNombreusuario;
	private String mCiudad;
	ConnectionDetector cd;
	Boolean isInternetPresent = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signup);
		cd = new ConnectionDetector(getApplicationContext());
		mUserNameEditText = (EditText) findViewById(R.id.etUsername);
		cedula = (EditText) findViewById(R.id.cedula);
		ciudad = (EditText) findViewById(R.id.ciudad);
		mEmailEditText = (EditText) findViewById(R.id.etEmail);
		celular = (EditText) findViewById(R.id.celular);
		mPasswordEditText = (EditText) findViewById(R.id.etPassword);
		mConfirmPasswordEditText = (EditText) findViewById(R.id.etPasswordConfirm);
		nombreusuario = (EditText) findViewById(R.id.nombreusuario);
		mCreateAccountButton = (TextView) findViewById(R.id.btnCreateAccount);
		mCreateAccountButton.setOnClickListener(this);
		
		TextView next2 = (TextView) findViewById(R.id.terminos);
		next2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent launcher = new Intent(getApplicationContext(), ViewWeb.class);	
				startActivityForResult(launcher,0);
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.btnCreateAccount:
			// Check if Internet present
			isInternetPresent = cd.isConnectingToInternet();
			// An account is only attempted when ConnectionDetector reports connectivity. Otherwise
			// only the alert is shown and nothing is sent.
			if (isInternetPresent==true) {
			createAccount();
			}else {
				showAlertDialog(this, "No Internet Connection","You don't have internet connection.", false);

        	}
		}
		
	}
	
	/**
	 * This method is called when the user clicks the "Create Account" button.
	 * The first thing we do is clear out any errors that might be showing from
	 * the last time they pressed the button. Then we check that the required
	 * fields are filled in, that the two passwords are the same, that the
	 * password has at least 4 characters and that the email address contains
	 * an "@". If any errors are found, we put up error messages and cancel
	 * creating the account. If everything is validated, then we actually
	 * create the account.
	 */
	private void createAccount() {

		// Clear out any errors that may have shown from last time
		clearErrors();
		// We'll cancel the signup if we find any invalid fields
		boolean cancel = false;
		// We'll focus on the last invalid field found
		View focusView = null;
		// Get values from edittext view
		mEmail = mEmailEditText.getText().toString();
		mCedula = cedula.getText().toString();
		mCelular = celular.getText().toString();
		mCiudad = ciudad.getText().toString();
		mUsername = mUserNameEditText.getText().toString();
		mPassword = mPasswordEditText.getText().toString();	
		mConfirmPassword = mConfirmPasswordEditText.getText()
				.toString();
		mNombreusuario = nombreusuario.getText().toString();
		// First check that the password was confirmed and matches.
		if (TextUtils.isEmpty(mConfirmPassword)) {
			// Confirmation is checked first. A mismatch puts the error on the password field, not
			// on the confirmation field.
			mConfirmPasswordEditText
					.setError(Html
							.fromHtml("<font color='black'>Password incorrecto</font>"));
			// Every failing check overwrites focusView, so focus lands on the last failing field
			// in this order. With an empty password and an empty email, focus goes to email.
			focusView = mConfirmPasswordEditText;
			cancel = true;
		} else if (mPassword!=null
				&& !mConfirmPassword.equals(mPassword)) {
			mPasswordEditText
					.setError(Html
							.fromHtml("<font color='black'>Password incorrecto</font>"));
			focusView = mPasswordEditText;
			cancel = true;
		}
		
		//CHEQUEAR QUE HAYA USUARIO
		if (TextUtils.isEmpty(mNombreusuario)) {
			// The nombreusuario field becomes the Parse username, so it must not be empty.
			nombreusuario
					.setError(Html
							.fromHtml("<font color='black'>Nombre usuario incorrecto</font>"));
			focusView = nombreusuario;
			cancel = true;
		} else if (mNombreusuario==null) {
			nombreusuario
			.setError(Html
					.fromHtml("<font color='black'>Nombre usuario incorrecto</font>"));
	focusView = nombreusuario;
	cancel = true;
		
		}
		// Check for a valid cedula
		if (TextUtils.isEmpty(mCedula)) {
			// If the string is empty, then the user didn't enter their
			//cedula.
			cedula
					.setError(Html
							.fromHtml("<font color='black'>No puede ser espacio en blanco</font>"));
			focusView = cedula;
			cancel = true;
		} else if (mCedula==null) {
			cedula
			.setError(Html
					.fromHtml("<font color='black'>No puede ser espacio en blanco</font>"));
	focusView = cedula;
	cancel = true;
		}
		
		// Check for a valid celular
		if (TextUtils.isEmpty(mCelular)) {
			// If the string is empty, then the user didn't enter their
			//phone number.
			celular
					.setError(Html
							.fromHtml("<font color='black'>No puede ser espacio en blanco</font>"));
			focusView = celular;
			cancel = true;
		} else if (mCelular==null) {
			celular
			.setError(Html
					.fromHtml("<font color='black'>No puede ser espacio en blanco</font>"));
	focusView = celular;
	cancel = true;
		}
		
		
		// Check for a valid ciudad
		if (TextUtils.isEmpty(mCiudad)) {
			// If the string is empty, then the user didn't enter their
			//city.
			ciudad
					.setError(Html
							.fromHtml("<font color='black'>No puede ser espacio en blanco</font>"));
			focusView = ciudad;
			cancel = true;
		} else if (mCiudad==null) {
			ciudad
			.setError(Html
					.fromHtml("<font color='black'>No puede ser espacio en blanco</font>"));
	focusView = ciudad;
	cancel = true;
		}
		
		// Check for a valid password
		if (TextUtils.isEmpty(mPassword)) {
			// If the string is empty, then the user didn't enter their
			//password.
			mPasswordEditText
					.setError(Html
							.fromHtml("<font color='black'>No puede ser espacio en blanco</font>"));
			focusView = mPasswordEditText;
			cancel = true;

		} else if (mPassword.length() < 4) {
			// Passwords shorter than 4 characters are rejected ("abc" fails, "abcd" passes). This
			// case shows the same message as an empty password.
			mPasswordEditText
					.setError(Html
							.fromHtml("<font color='black'>No puede ser espacio en blanco</font>"));
			focusView = mPasswordEditText;
			cancel = true;
		}
		
		
		// Check for a valid email address.
		
		if (TextUtils.isEmpty(mEmail)) {
			mEmailEditText
					.setError(Html
							.fromHtml("<font color='black'>No puede ser espacio en blanco</font>"));
			focusView = mEmailEditText;
			cancel = true;
		} else if (!mEmail.contains("@")) {
			// The only format rule is that the text contains "@". For example, "a@" passes.
			mEmailEditText
					.setError(Html
							.fromHtml("<font color='black'>No puede ser espacio en blanco</font>"));
			focusView = mEmailEditText;
			cancel = true;
		}
		
		
		// Every branch that sets cancel also sets focusView, so focusView is non-null here.
		if (cancel) {
			// There was an error, focus the form field and don't submit
			focusView.requestFocus();
		} else {
			Toast.makeText(getApplicationContext(), "signUp", Toast.LENGTH_SHORT).show();
			// The etUsername value is never checked above, so it may be empty. It is lowercased
			// with the device's default locale and stored as "nombre". The nombreusuario value is
			// passed unchanged as the Parse username.
			signUp(mUsername.toLowerCase(Locale.getDefault()), mEmail, mPassword, mCedula, mCelular, mNombreusuario);
		}
		
	}
	
	/**
	 * Creates the Parse user account.
	 * 
	 * @param username
	 *            The name stored as "nombre"
	 * @param nombreusuario
	 *            The Parse username
	 */
	
	private void signUp(final String username, String email, 
			String password, String cedula, String celular, String nombreusuario){	
		// Shows the lowercased name and the email before the request is sent.
		Toast.makeText(getApplicationContext(), username + " - "+ email ,Toast.LENGTH_SHORT).show();
		ParseUser user = new ParseUser();
		user.setUsername(nombreusuario);
		user.setPassword(password);
		user.setEmail(email);
		user.put("phone",celular);
		user.put("cedula",cedula);
		user.put("nombre",username);
		// Ciudad is read from the field, not from a parameter. This relies on createAccount having
		// assigned mCiudad before calling signUp.
		user.put("ciudad",mCiudad);
	    // other fields can be set just like with ParseObject
		user.signUpInBackground(new SignUpCallback() {
			public void done(ParseException e) {
				// A taken user name or email produces the "already registered" message, and any
				// other failure its own message.
				if (e == null) {
					// Hooray! Let them use the app now.
					signUpMsg("Cuenta creada con exito");
			    	// This activity is not finished, so going back from Login returns to the
			    	// filled form.
			    	Intent in = new Intent(getApplicationContext(),Login.class);
					startActivity(in);
				} else if (e.getCode() == ParseException.USERNAME_TAKEN
						|| e.getCode() == ParseException.EMAIL_TAKEN) {
					signUpMsg("Esta cuenta ya ha sido registrada.");
				} else {
					// Sign up didn't succeed. Look at the ParseException
					// to figure out what went wrong
					signUpMsg(e.getMessage());
				}
			}
		});
	}
	
	/**
	 * Sends a message to the screen, based on if the user is registered or
	 * not.
	 * 
	 * @param message
	 *            The message indicating the result of the registration
	 */
	protected void signUpMsg(String message) {
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT) 
				.show();
	}

	/**
	 * Clears out any errors that may have been displayed by an earlier attempt
	 * at creating an account.
	 */
	private void clearErrors() {
		// Clears every field, including etUsername, which createAccount never flags.
		mEmailEditText.setError(null);
		cedula.setError(null);
		celular.setError(null);
		mUserNameEditText.setError(null);
		mPasswordEditText.setError(null);
		mConfirmPasswordEditText.setError(null);
		nombreusuario.setError(null);
		ciudad.setError(null);
	}
	
	public void showAlertDialog(Context context, String title, String message, Boolean status) {
        // The status argument does not affect the dialog, and the icon is always R.drawable.fail.
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
 
        // Setting Dialog Title
        alertDialog.setTitle(title);
 
        // Setting Dialog Message
        alertDialog.setMessage(message);
 
        // Setting alert dialog icon
        alertDialog.setIcon(R.drawable.fail);
 
        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            // The listener is empty, so pressing OK only dismisses the dialog.
            public void onClick(DialogInterface dialog, int which) {
            }
        });
 
        // Showing Alert Message
        alertDialog.show();
    }
	
}
