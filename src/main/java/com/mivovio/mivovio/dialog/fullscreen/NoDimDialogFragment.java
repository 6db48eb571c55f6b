/*
 * Base dialog fragment that sets the FullScreenDialogStyle_NoDim theme during onCreate and reuses
 * that style resource as the window animation style of each dialog built in onCreateDialog.
 */
package com.mivovio.mivovio.dialog.fullscreen;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.mivovio.mivovio.R;

public abstract class NoDimDialogFragment extends DialogFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle_NoDim);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.getWindow().getAttributes().windowAnimations = R.style.FullScreenDialogStyle_NoDim;
		return dialog;
	}
}
