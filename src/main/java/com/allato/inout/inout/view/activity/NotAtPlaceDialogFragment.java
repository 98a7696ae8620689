/*
 * Builds a non-cancelable alert whose text depends on the static
 * EndEventAwareActivity.serviceName. The value "clear" selects the "event has finished" message,
 * and anything else, including null, selects "not at place any more". Its single Ok button goes to
 * NotAtPlaceOkListener.
 */
package com.allato.inout.inout.view.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.allato.inout.inout.R;

public class NotAtPlaceDialogFragment extends android.support.v4.app.DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// The null check comes first, so a null serviceName falls to the else branch without an
		// exception.
		if (EndEventAwareActivity.serviceName != null && EndEventAwareActivity.serviceName.equals("clear")) {
			builder.setMessage(getResources().getString(R.string.text_event_has_finished));
		}else {
			builder.setMessage(getResources().getString(R.string.text_not_at_place_eny_more));
		}
		
		builder.setPositiveButton("Ok", new NotAtPlaceOkListener(this));

		// Not cancelable, so back or an outside touch cannot dismiss the dialog, and Ok is the
		// only way out.
		setCancelable(false);

		return builder.create();
	}

}
