/*
 * Callbacks the address card screen delegates to: setActivity comes first, then the add button
 * hands over every card field and homepage taps pass the tapped view and url.
 */
package com.tencent.mtt.external.qrcode.inhost;

import android.app.Activity;
import android.view.View;

// Implemented outside the host and created by its kept class name.
public interface AddressResultController
{
	void addContact(String[] adrs, String birth, String[] cells,
			String[] emails, String[] faxes, String[] homepages,
			String org, String orgdep, String orgtitle, String note,
			String postcode, String locality, String region, String country);

	void setActivity(Activity activity);

	void showPopupDialog(View anchor, String url);
}
