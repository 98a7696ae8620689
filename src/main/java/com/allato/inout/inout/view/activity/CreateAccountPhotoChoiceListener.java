/*
 * Reacts to the photo source dialog for CreateAccountActivity. It compares the chosen item's text
 * with localized strings: "take picture" opens the camera and "choose from gallery" opens the
 * gallery.
 */
package com.allato.inout.inout.view.activity;

import android.content.DialogInterface;

import com.allato.inout.inout.R;
import com.allato.inout.inout.utils.GalleryLauncher;

class CreateAccountPhotoChoiceListener implements DialogInterface.OnClickListener {
	final CreateAccountActivity activity;
	/**
	 * The same labels that the dialog shows; the item index the dialog reports is used as an index
	 * into this array.
	 */
	final CharSequence[] items;

	CreateAccountPhotoChoiceListener(final CreateAccountActivity createAccountActivity, final CharSequence[] itemsParam) {
		this.activity = createAccountActivity;
		this.items = itemsParam;
	}

	@Override
	public void onClick(DialogInterface dialog, int item) {
		// The match is by displayed text, so these labels must equal the resource strings exactly.
		// Any other item, such as a cancel entry, falls through and dismisses the dialog.
		if (items[item].equals(activity.getResources().getString(R.string.action_take_picture))) {
			activity.launchCamera();
		} else if (items[item].equals(activity.getResources().getString(R.string.action_choose_from_gallery))) {
			GalleryLauncher.launch(activity, 2);
		} else {
			dialog.dismiss();
		}
	}
}
