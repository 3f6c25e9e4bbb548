/*
 * Robolectric tests of the menu and its pages. One test clicks each of the four menu buttons and
 * checks that each click starts LayoutActivity with the "page" extra 1 to 4, with a banner as the
 * last child of lnLayout_2. The other starts LayoutActivity directly and checks its text.
 */
package com.dorrivio.petmod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
    @Test
    public void buttonsOpenPagesOneToFourAndBannerSitsInLayout() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        LinearLayout layout = menu.findViewById(R.id.lnLayout_2);
        assertTrue(layout.getChildAt(layout.getChildCount() - 1) instanceof AdView);
        int[] buttons = {R.id.btn_webview1, R.id.btn_webview2, R.id.btn_webview3, R.id.btn_webview4};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            // The shadow removes each intent as it is returned, so every pass checks only the
            // click just made.
            Intent next = shadowOf(menu).getNextStartedActivity();
            assertEquals(LayoutActivity.class.getName(), next.getComponent().getClassName());
            // Default 0 makes a missing extra fail.
            assertEquals(i + 1, next.getIntExtra("page", 0));
        }
    }

    @Test
    public void layoutActivityShowsTheTextOfItsPage() {
        Intent intent = new Intent().putExtra("page", 3);
        LayoutActivity page = Robolectric.buildActivity(LayoutActivity.class, intent).setup().get();
        TextView text = page.findViewById(R.id.txtPage);
        // Page 3 maps to index 2 because LayoutActivity subtracts one from the extra.
        assertEquals(page.getResources().getStringArray(R.array.pages)[2], text.getText().toString());
    }
}
