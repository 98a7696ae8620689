/*
 * Reacts to the photo source dialog for EditProfileActivity. It compares the chosen item's text
 * with localized strings: "take picture" opens the camera and "choose from gallery" opens the
 * gallery.
 */
package com.allato.inout.inout.view.activity;

import android.content.DialogInterface;

import com.allato.inout.inout.R;
import com.allato.inout.inout.utils.GalleryLauncher;

class EditProfilePhotoChoiceListener implements DialogInterface.OnClickListener {
	final EditProfileActivity activity;
	final CharSequence[] items;

	EditProfilePhotoChoiceListener(final EditProfileActivity editProfileActivity,
			final CharSequence[] itemsParam) {
		this.activity = editProfileActivity;
		this.items = itemsParam;
	}

	@Override
	public void onClick(DialogInterface dialog, int item) {
		// The match is by displayed text, so the items must equal the resource strings exactly. An
		// item that matches neither, such as cancel, dismisses the dialog.
		if (items[item].equals(activity.getResources().getString(R.string.action_take_picture))) {
			activity.openCamera();
		} else if (items[item].equals(activity.getResources().getString(R.string.action_choose_from_gallery))) {
			GalleryLauncher.launch(activity, 2);
		} else {
			dialog.dismiss();
		}
	}
}
