/*
 * Base dialog fragment that sets the FullScreenDialogStyle theme in onCreate, before any dialog
 * exists, and then uses that same style resource as the window animation style of the dialog it
 * creates.
 */
package com.mivovio.mivovio.dialog.fullscreen;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.mivovio.mivovio.R;

public abstract class FullScreenDialogFragment extends DialogFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.getWindow().getAttributes().windowAnimations = R.style.FullScreenDialogStyle;
		return dialog;
	}
}
