/*
 * Builds a text card from contact fields passed as intent extras, lists each homepage as its own
 * tappable line, and forwards homepage taps and the add button to an AddressResultController. The
 * controller is created reflectively by class name in onCreate and is handed this activity before
 * any listener is attached, so later callbacks reach a controller that already knows the activity.
 * Field values go from getIntent into show, which appends labelled lines, and the add button's
 * listener captures the same values unchanged.
 */
package com.tencent.mtt.external.qrcode.inhost;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mtt.R;

// Shows a scanned address card; the intent extras are named like addContact's parameters.
public class AddressResultActivity extends Activity
{
	private AddressResultController mController;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_result);
		try
		{
			// Any reflective failure, such as a missing class or no no-arg constructor, is
			// rethrown unchecked, so the screen fails to open rather than running without a
			// controller.
			mController = (AddressResultController) Class.forName(
					"com.tencent.mtt.external.qrcode.AddressResultActivityImpl")
					.getDeclaredConstructor().newInstance();
		}
		catch (ReflectiveOperationException e)
		{
			throw new RuntimeException(e);
		}
		// This runs before the click listeners below exist, so no tap can reach the controller
		// before it has the activity.
		mController.setActivity(this);

		Intent in = getIntent();
		String[] adrs = in.getStringArrayExtra("adrs");
		String birth = in.getStringExtra("birth");
		String[] cells = in.getStringArrayExtra("cells");
		String[] emails = in.getStringArrayExtra("emails");
		String[] faxes = in.getStringArrayExtra("faxes");
		String[] homepages = in.getStringArrayExtra("homepages");
		String org = in.getStringExtra("org");
		String orgdep = in.getStringExtra("orgdep");
		String orgtitle = in.getStringExtra("orgtitle");
		String note = in.getStringExtra("note");
		String postcode = in.getStringExtra("postcode");
		String locality = in.getStringExtra("locality");
		String region = in.getStringExtra("region");
		String country = in.getStringExtra("country");

		StringBuilder card = new StringBuilder();
		show(card, R.string.address_org, org, orgdep, orgtitle);
		show(card, R.string.address_phone, cells);
		show(card, R.string.address_fax, faxes);
		show(card, R.string.address_email, emails);
		show(card, R.string.address_postal, adrs);
		// The second postal call adds the separate address parts, each non-empty one as its own
		// line under the same label; postcode and country alone give two postal lines.
		show(card, R.string.address_postal, postcode, locality, region, country);
		show(card, R.string.address_birthday, birth);
		show(card, R.string.address_note, note);
		((TextView) findViewById(R.id.address_card)).setText(card.toString().trim());

		ViewGroup lines = findViewById(R.id.address_homepages);
		if (homepages != null)
		{
			for (String url : homepages)
			{
				TextView line = (TextView) getLayoutInflater().inflate(
						R.layout.address_homepage, lines, false);
				line.setText(url);
				// Each lambda captures its own url, so a tap opens the popup for that line's
				// address and not the last one.
				line.setOnClickListener(v -> mController.showPopupDialog(v, url));
				lines.addView(line);
			}
		}
		findViewById(R.id.address_add).setOnClickListener(v -> mController.addContact(adrs,
				birth, cells, emails, faxes, homepages, org, orgdep, orgtitle, note,
				postcode, locality, region, country));
	}

	// Appends one "label: value" line per given value.
	private void show(StringBuilder card, int label, String... values)
	{
		// The array is null only when an array extra was absent; a single absent string such as
		// birth arrives as a one-element array holding null and is skipped by the check inside the
		// loop.
		if (values == null)
			return;
		for (String value : values)
		{
			if (value != null && value.length() > 0)
				card.append(getString(label)).append(": ").append(value).append('\n');
		}
	}
}
