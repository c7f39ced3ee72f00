/*
 * Bridges a Parse background file fetch to an ImageView: done runs once, with either the bytes or
 * an exception.
 */
package com.solvovel;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.parse.GetDataCallback;
import com.parse.ParseException;

/**
 * Shows a site's logo in a detail screen once it is fetched in the background. A failed fetch is
 * printed and leaves the screen without it.
 */
class LogoCallback implements GetDataCallback {
	private final ImageView im;

	LogoCallback(ImageView im) {
		this.im = im;
	}

	public void done(byte[] file, ParseException e) {
		if (e == null) {
			// The whole byte array, from offset 0, is decoded as one image.
			im.setImageBitmap(BitmapFactory.decodeByteArray(file, 0, file.length));
		} else {
			e.printStackTrace();
		}
	}
}
