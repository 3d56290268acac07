/*
 * Shows a title-less popup for one URL with two buttons. Both buttons go to onClick, which opens
 * or copies the URL and then dismisses the popup.
 */
package com.tencent.mtt.external.qrcode;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;

import com.tencent.mtt.R;

// Offers to open or copy a card's homepage.
public class AddressPopupDialog extends Dialog implements View.OnClickListener
{
	private final String mUrl;

	public AddressPopupDialog(Context context, int theme, String url)
	{
		super(context, theme);
		mUrl = url;
		// The no-title feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.address_popup);
		findViewById(R.id.popup_open).setOnClickListener(this);
		findViewById(R.id.popup_copy).setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.popup_open)
		{
			getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl)));
		}
		else
		{
			// Any view other than popup_open lands here, and popup_copy is the only other view
			// given this listener.
			ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(
					Context.CLIPBOARD_SERVICE);
			clipboard.setPrimaryClip(ClipData.newPlainText(null, mUrl));
		}
		dismiss();
	}
}
