/*
 * Drives the shop screen under Robolectric, reaching it either directly through shop() or from the
 * menu's shop button, and checks what each billing outcome does to the premium state. Purchases
 * are fed straight into onPurchasesUpdated, so the billing flow itself runs only as far as the
 * user cancelling. Premium status lives both in the static MenuActivity.isPremiumVersion and in
 * the "Key_Is_Premium_Version" default preference, and the tests check both. The static flag is
 * reset after each test so it cannot carry into the next.
 */
package com.soldador.learntomaster.grf.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.soldador.learntomaster.grf.Launcher;
import com.soldador.learntomaster.grf.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    /**
     * Default preferences of the test application, read here to see whether the shop persisted the
     * premium flag.
     */
    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @After
    public void notPremium() {
        // isPremiumVersion is static, so without this reset a test that buys would leave later
        // tests starting as premium.
        MenuActivity.isPremiumVersion = false;
    }

    private static ShopActivity shop() throws Exception {
        return (ShopActivity) Launcher.start(new Intent(RuntimeEnvironment.getApplication(), ShopActivity.class));
    }

    /** A purchase as a store would report it; the stand-in store never makes one. */
    private static Purchase purchase(int state, boolean acknowledged) {
        // Only the state and the acknowledged flag vary between tests; the product list always
        // holds the annual subscription id.
        return new Purchase(Collections.singletonList(ShopActivity.PREMIUM_ANNUAL_VERSION_ID), state,
                "order-1", "token-1", acknowledged);
    }

    @Test
    public void fromTheMenuTheShopShowsPricesAndBothPurchasesEndUnpaid() throws Exception {
        Activity menu = Launcher.start(new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class));
        menu.findViewById(R.id.shop_button).performClick();
        Activity shop = Launcher.start(Launcher.nextStarted());
        // Both price views are checked only after the main looper has run its pending work.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((TextView) shop.findViewById(R.id.annual_premium_version_price)).getText().toString().isEmpty());
        assertFalse(((TextView) shop.findViewById(R.id.monthly_premium_version_price)).getText().toString().isEmpty());

        for (int button : new int[]{R.id.annual_premium_version_button, R.id.monthly_premium_version_button}) {
            assertTrue(shop.findViewById(button).isEnabled());
            shop.findViewById(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Each button press is counted by the "Billing User Cancelled" line logged under tag
        // "Shop"; two presses must give a count of 2, and neither may set the static flag or write
        // the preference.
        long cancelled = ShadowLog.getLogsForTag("Shop").stream()
                .filter(log -> log.msg.equals("Billing User Cancelled")).count();
        assertEquals("each flow started and the user cancelled it", 2, cancelled);
        assertFalse(MenuActivity.isPremiumVersion);
        assertFalse(prefs.contains("Key_Is_Premium_Version"));
    }

    @Test
    public void aBoughtSubscriptionIsAcknowledgedAndMakesTheAppPremium() throws Exception {
        ShopActivity shop = shop();
        shop.onPurchasesUpdated(BillingResult.of(BillingClient.BillingResponseCode.OK, ""),
                Collections.singletonList(purchase(Purchase.PurchaseState.PURCHASED, false)));
        // The static flag is already true before the looper runs, while the stored preference is
        // only checked after idle() below.
        assertTrue(MenuActivity.isPremiumVersion);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getBoolean("Key_Is_Premium_Version", false));
        assertEquals(View.INVISIBLE, shop.findViewById(R.id.annual_premium_version_button).getVisibility());
        assertEquals(View.INVISIBLE, shop.findViewById(R.id.monthly_premium_version_price).getVisibility());

        // Clearing the static flag and starting the menu again shows that the menu restores the
        // flag from the stored preference.
        MenuActivity.isPremiumVersion = false;
        Launcher.start(new Intent(shop, MenuActivity.class));
        assertTrue("a restart keeps it", MenuActivity.isPremiumVersion);
    }

    @Test
    public void aPendingOrAcknowledgedPurchaseChangesNothing() throws Exception {
        ShopActivity shop = shop();
        // A PENDING purchase and a PURCHASED one that is already acknowledged must both be
        // ignored, so the flag stays false and the buy buttons stay visible.
        shop.onPurchasesUpdated(BillingResult.of(BillingClient.BillingResponseCode.OK, ""),
                Collections.singletonList(purchase(Purchase.PurchaseState.PENDING, false)));
        shop.onPurchasesUpdated(BillingResult.of(BillingClient.BillingResponseCode.OK, ""),
                Collections.singletonList(purchase(Purchase.PurchaseState.PURCHASED, true)));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MenuActivity.isPremiumVersion);
        assertEquals(View.VISIBLE, shop.findViewById(R.id.annual_premium_version_button).getVisibility());
    }

    @Test
    public void theLinksOpenAndBackCloses() throws Exception {
        ShopActivity shop = shop();
        // Each link button starts an activity whose data string is the expected web address, read
        // right after its click.
        shop.findViewById(R.id.manage_subscription_button).performClick();
        assertEquals("https://play.google.com/store/account/subscriptions", Launcher.nextStarted().getDataString());
        shop.findViewById(R.id.terms_of_use_button).performClick();
        assertEquals("https://app-vendor.example/privacypolicy.html", Launcher.nextStarted().getDataString());
        // The back arrow only finishes the shop.
        shop.findViewById(R.id.back_arrow_view).performClick();
        assertTrue(shop.isFinishing());
    }
}
