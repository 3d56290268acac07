/*
 * Robolectric tests for the contact-card result screen. open() starts AddressResultActivity with
 * extras for four cells, a fax, a homepage, organisation, department, birth, address and country.
 * One test checks that the add button starts the contacts insert screen carrying every value. The
 * other checks that tapping the homepage line shows an AddressPopupDialog placed at that line,
 * whose buttons either view the URL or copy it. Started activities are read from the application
 * shadow's record rather than launched.
 */
package com.tencent.mtt.external.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract.Intents.Insert;
import android.provider.ContactsContract.RawContacts;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.tencent.mtt.R;
import com.tencent.mtt.config.AppConfig;
import com.tencent.mtt.external.qrcode.inhost.AddressResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import qb.res.Dimens;

@RunWith(RobolectricTestRunner.class)
public class AddressResultActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Activity open() {
        Intent card = new Intent(app, AddressResultActivity.class)
                .putExtra("cells", new String[] {"111", "222", "333", "444"})
                .putExtra("faxes", new String[] {"555"})
                .putExtra("homepages", new String[] {"http://www.example.com"})
                .putExtra("org", "Acme").putExtra("orgdep", "Sales").putExtra("birth", "19800102")
                .putExtra("adrs", new String[] {"1 Main St"}).putExtra("country", "Utopia");
        // setup() runs create, start, resume and visible, so the views exist and take clicks.
        return Robolectric.buildActivity(AddressResultActivity.class, card).setup().get();
    }

    @Test
    public void addButtonStartsInsertScreenWithEveryValue() {
        open().findViewById(R.id.address_add).performClick();
        // Takes the next intent the shadow recorded and removes it, so a second call would see a
        // later start.
        Intent insert = shadowOf(app).getNextStartedActivity();
        assertEquals(Insert.ACTION, insert.getAction());
        assertEquals(RawContacts.CONTENT_TYPE, insert.getType());
        // ContentValues print their pairs as key=value, so the list's string lets each value be
        // found without naming its column.
        String rows = String.valueOf(insert.getParcelableArrayListExtra(Insert.DATA));
        // 111 and 444 check the first and the last of the four cells.
        for (String value : new String[] {"111", "444", "555", "http://www.example.com", "Acme", "Sales",
                "19800102", "1 Main St", "Utopia"}) {
            assertTrue(value, rows.contains("=" + value));
        }
    }

    @Test
    public void homepagePopupSitsAtTheLineAndOpensOrCopiesTheUrl() {
        Activity activity = open();
        // The single homepage gives one child line in this container.
        View line = ((ViewGroup) activity.findViewById(R.id.address_homepages)).getChildAt(0);
        line.performClick();
        AddressPopupDialog dialog = (AddressPopupDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        int[] loc = new int[2];
        // Gravity TOP|LEFT makes x and y offsets from the window's top-left corner. So x must
        // match the line's left edge, and y must be the line's top minus the status bar and
        // popupOffsetY. For example, 400 - 50 - 20 gives 330.
        line.getLocationInWindow(loc);
        WindowManager.LayoutParams attrs = dialog.getWindow().getAttributes();
        assertEquals(loc[0], attrs.x);
        assertEquals(loc[1] - AppConfig.getInstance().getStatusBarHeight()
                - activity.getResources().getDimensionPixelSize(Dimens.popupOffsetY), attrs.y);
        // A zero status bar would let the y check pass whether or not it is subtracted.
        assertTrue(AppConfig.getInstance().getStatusBarHeight() > 0);
        assertEquals(0f, attrs.dimAmount, 0f);
        assertEquals(Gravity.TOP | Gravity.LEFT, attrs.gravity);

        // Open must dismiss the popup before starting an ACTION_VIEW for the URL.
        dialog.findViewById(R.id.popup_open).performClick();
        assertFalse(dialog.isShowing());
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://www.example.com", view.getDataString());

        // The earlier popup is gone, so a second click shows a new one, taken again as the latest
        // dialog.
        line.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://www.example.com", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
