/*
 * Implements the address result controller for a scanned contact: it holds the activity given to
 * setActivity, saves the contact fields through ContactSaver, and shows an address popup placed at
 * an anchor view. setActivity must first receive an AddressResultActivity, because both other
 * methods pass or use the held activity, which otherwise stays null.
 */
package com.tencent.mtt.external.qrcode;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.mtt.base.utils.SystemUtils;
import com.tencent.mtt.config.AppConfig;
import com.tencent.mtt.external.qrcode.inhost.AddressResultActivity;
import com.tencent.mtt.external.qrcode.inhost.AddressResultController;
import com.tencent.mtt.proguard.KeepNameAndPublic;

import qb.res.Dimens;

@KeepNameAndPublic
public class AddressResultActivityImpl implements AddressResultController
{
	AddressResultActivity mActivity = null;

	@Override
	public void addContact(String[] adrs, String birth, String[] cells,
			String[] emails, String[] faxes, String[] homepages,
			String org, String orgdep, String orgtitle, String note,
			String postcode, String locality, String region, String country)
	{
		// Saving happens only at SDK level 5 or above; on older levels the call does nothing.
		if (SystemUtils.getSdkVersion() >= 5)
		{
			ContactSaver saver = new ContactSaver(mActivity);
			saver.save(adrs, birth, cells, emails, faxes, homepages, org, orgdep,
					orgtitle, note, postcode, locality, region, country);
		}
	}

	@Override
	public void setActivity(Activity activity)
	{
		// Any other activity type is ignored and the previously held activity is kept.
		if (activity instanceof AddressResultActivity)
			mActivity = (AddressResultActivity) activity;
	}

	@Override
	public void showPopupDialog(View anchor, String url)
	{
		AddressPopupDialog dialog = new AddressPopupDialog(mActivity, 0, url);
		int loc[] = new int[2];
		anchor.getLocationInWindow(loc);
		Window window = dialog.getWindow();
		// With top-left gravity, the x and y set below count as offsets from the window's top-left
		// corner.
		window.setGravity(Gravity.TOP|Gravity.LEFT);
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.x = loc[0];
		// Place the dialog at the anchor, measured from below the status bar and the offset dimension
		attributes.y = loc[1]
				- AppConfig.getInstance().getStatusBarHeight()
				- mActivity.getResources().getDimensionPixelSize(
						Dimens.popupOffsetY);
		// Leaves the content behind the popup undimmed.
		attributes.dimAmount = 0.0f;
		window.setAttributes(attributes);
		dialog.show();
	}

}
