/*
 * Builds one ContentValues row per contact item into mRows, each tagged with its MIME type, and
 * launches the contacts insert screen with the whole list. save clears mRows first, so one saver
 * can be reused. row both stores and returns each row, so callers can add type or extra columns.
 */
package com.tencent.mtt.external.qrcode;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Intents.Insert;
import android.provider.ContactsContract.RawContacts;

import java.util.ArrayList;

// Opens the contacts app's insert screen filled with a card. Every value goes in one data row
// (Insert.DATA), which unlike the single Insert keys has no limit of three phones or e-mails and
// keeps an organisation's or address's parts in one row.
public class ContactSaver
{
	private final Context mContext;
	/**
	 * Filled through row and handed to the insert intent by save.
	 */
	private final ArrayList<ContentValues> mRows = new ArrayList<ContentValues>();

	public ContactSaver(Context context)
	{
		mContext = context;
	}

	public void save(String[] adrs, String birth, String[] cells,
			String[] emails, String[] faxes, String[] homepages,
			String org, String orgdep, String orgtitle, String note,
			String postcode, String locality, String region, String country)
	{
		mRows.clear();
		// list turns a null array into an empty one, so missing phones, faxes, e-mails or
		// homepages add no rows; mobile and work-fax types tell cells from faxes within the same
		// Phone type.
		for (String cell : list(cells))
			row(Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, cell).put(Phone.TYPE, Phone.TYPE_MOBILE);
		for (String fax : list(faxes))
			row(Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, fax).put(Phone.TYPE, Phone.TYPE_FAX_WORK);
		for (String email : list(emails))
			row(Email.CONTENT_ITEM_TYPE, Email.ADDRESS, email);
		for (String homepage : list(homepages))
			row(Website.CONTENT_ITEM_TYPE, Website.URL, homepage);
		// The birthday is stored as the event's start date exactly as given, with no parsing.
		if (birth != null)
			row(Event.CONTENT_ITEM_TYPE, Event.START_DATE, birth).put(Event.TYPE, Event.TYPE_BIRTHDAY);
		if (note != null)
			row(Note.CONTENT_ITEM_TYPE, Note.NOTE, note);
		if (org != null || orgdep != null || orgtitle != null)
		{
			// Written when any of the three parts is present, with the absent ones stored as null
			// in the same row.
			ContentValues row = row(Organization.CONTENT_ITEM_TYPE, Organization.COMPANY, org);
			row.put(Organization.DEPARTMENT, orgdep);
			row.put(Organization.TITLE, orgtitle);
		}
		// One address row per street; the card's postcode, locality, region and country go in each.
		if (adrs != null || postcode != null || locality != null || region != null || country != null)
		{
			// Example: adrs {"A", "B"} with postcode "100" gives two rows, both with postcode
			// "100". adrs null with only the country set gives one row with a null street.
			for (String street : adrs != null ? adrs : new String[1])
			{
				ContentValues row = row(StructuredPostal.CONTENT_ITEM_TYPE, StructuredPostal.STREET, street);
				row.put(StructuredPostal.POSTCODE, postcode);
				row.put(StructuredPostal.CITY, locality);
				row.put(StructuredPostal.REGION, region);
				row.put(StructuredPostal.COUNTRY, country);
			}
		}
		Intent intent = new Intent(Insert.ACTION);
		intent.setType(RawContacts.CONTENT_TYPE);
		intent.putParcelableArrayListExtra(Insert.DATA, mRows);
		mContext.startActivity(intent);
	}

	private ContentValues row(String mimeType, String key, String value)
	{
		ContentValues row = new ContentValues();
		row.put(Data.MIMETYPE, mimeType);
		row.put(key, value);
		mRows.add(row);
		return row;
	}

	private static String[] list(String[] values)
	{
		return values != null ? values : new String[0];
	}
}
