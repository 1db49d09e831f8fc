/*
 * Runs a shop screen that sells two auto-renewing premium subscriptions, monthly and annual,
 * through Google Play Billing, and records the premium state once a purchase is confirmed.
 * onCreate sets the layout and loads shared preferences. onResume binds the views, builds a
 * BillingClient and, once it connects, queries product details to fill the price labels and
 * queries owned subscriptions to flag an existing subscriber. Button clicks launch the billing
 * flow from ProductDetails cached in static fields, which the static setters can also fill before
 * this screen opens. Results reach onPurchasesUpdated, which hands each purchase to handlePurchase
 * to acknowledge it, persist the premium flag and hide the purchase views.
 */
package com.soldador.learntomaster.grf.ui.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;
import com.soldador.learntomaster.grf.R;

import java.util.List;

/**
 * One instance serves as the click listener for every button on the screen and as the billing
 * client's purchase listener, so both user taps and Play purchase results come back through this
 * class.
 */
public class ShopActivity extends Activity implements View.OnClickListener, PurchasesUpdatedListener {

    /**
     * Used both as the Logcat tag and as the Firebase Analytics event name for every analytics
     * event this screen logs.
     */
    private static final String LOG_TAG = "Shop";
    /**
     * Rebuilt on each onResume; onClick and handlePurchase use the client built by the latest
     * resume.
     */
    private BillingClient billingClient;

    /**
     * Sent in the product details query and compared against both returned product IDs and the
     * products listed in a purchase.
     */
    public static final String PREMIUM_ANNUAL_VERSION_ID = "guitar_riff_annual_premium_version";

    /**
     * Null until setProductDetailsAnnual or the details query fills it; while null, the annual
     * button shows an unavailable toast instead of starting a purchase.
     */
    private static ProductDetails annualPremiumVersionProductDetails;
    /**
     * The view fields are static so that billing callbacks can reach them; they are rebound from
     * the current layout on every onResume.
     */
    private static Button annualPremiumVersionButton;
    private static TextView annualPremiumVersionPriceTextView;
    private static TextView annualBestValueTextView;
    private static TextView annualTextView;
    /**
     * Formatted price shown in the annual price label; the details query sets it to an empty
     * string when the product has no offer or pricing phase.
     */
    private static String annualPremiumVersionPrice;

    /**
     * Monthly counterpart of the annual product ID, used in the same query and comparisons.
     */
    public static final String PREMIUM_MONTHLY_VERSION_ID = "guitar_riff_premium_version";

    /**
     * Null until setProductDetailsMonthly or the details query fills it; while null, the monthly
     * button shows an unavailable toast.
     */
    private static ProductDetails monthlyPremiumVersionProductDetails;
    private static Button monthlyPremiumVersionButton;
    private static TextView monthlyPremiumVersionPriceTextView;
    /**
     * Hidden together with the other monthly views once a purchase is acknowledged.
     */
    private static TextView monthlyEmptyTextView;
    private static TextView monthlyTextView;
    /**
     * Formatted price shown in the monthly price label, filled the same way as the annual price.
     */
    private static String monthlyPremiumVersionPrice;

    /**
     * Both buttons open an external page through an ACTION_VIEW intent in onClick.
     */
    private static Button manageSubscriptionButton;
    private static Button termsOfUseButton;

    /**
     * Set in onCreate, which runs before onResume starts billing, so the billing callbacks can
     * write the premium flag through it.
     */
    private static SharedPreferences sharedPrefs;

    //=========================================================================
    //====================  Android Lifecycle callbacks =======================
    //=========================================================================
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The title feature must be requested before setContentView; requesting it after the
        // content is set makes Android throw an exception.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView (R.layout.shop_long);

        // The same preferences object is used by both the owned-purchase query and the
        // acknowledgement callback to store "Key_Is_Premium_Version".
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
    }

    //========================================================================
    // Stores product details and prices for the annual and monthly premium versions
    //=======================================================================
    public static void setProductDetailsAnnual(ProductDetails newAnnualPremiumVersionProductDetails,
                                               String newAnnualPremiumVersionPrice) {
        // Overwritten by the details query in onResume once Play answers; passing null details
        // makes the annual button show the unavailable toast.
        annualPremiumVersionProductDetails = newAnnualPremiumVersionProductDetails;
        annualPremiumVersionPrice = newAnnualPremiumVersionPrice;

    }

    /**
     * Stores monthly details and price the same way; the details query later overwrites both
     * values.
     */
    public static void setProductDetailsMonthly(ProductDetails newMonthlyPremiumVersionProductDetails,
                                                String newMonthlyPremiumVersionPrice) {
        monthlyPremiumVersionProductDetails = newMonthlyPremiumVersionProductDetails;
        monthlyPremiumVersionPrice = newMonthlyPremiumVersionPrice;
    }


    //======================================================================
    //=============   ANDROID LIFECYCLE CALLBACKS =========================
    //=======================================================================

    @Override
    public void onResume() {
        // Views are looked up again on each resume, replacing whatever the static fields held from
        // an earlier instance.
        super.onResume();
        // set up all views and buttons etc.

        annualPremiumVersionButton = findViewById (R.id.annual_premium_version_button);
        // Every clickable view gets this activity as its listener; onClick tells them apart by
        // view ID.
        annualPremiumVersionButton.setOnClickListener(this);
        monthlyPremiumVersionButton = findViewById (R.id.monthly_premium_version_button);
        monthlyPremiumVersionButton.setOnClickListener(this);


        // Purchase buttons start disabled for a user already flagged premium in MenuActivity; a
        // successful billing setup later sets them enabled.
        if (MenuActivity.isPremiumVersion) {
            annualPremiumVersionButton.setEnabled(false);
            monthlyPremiumVersionButton.setEnabled(false);
        } else {
            annualPremiumVersionButton.setEnabled(true);
            monthlyPremiumVersionButton.setEnabled(true);
        }

        // Manage and terms buttons need no billing connection, so they are wired up without any
        // state check.
        manageSubscriptionButton = findViewById (R.id.manage_subscription_button);
        manageSubscriptionButton.setOnClickListener(this);
        termsOfUseButton = findViewById (R.id.terms_of_use_button);
        termsOfUseButton.setOnClickListener(this);

        // The back arrow is a plain View, routed through onClick like the buttons.
        View backArrowView = findViewById(R.id.back_arrow_view);
        backArrowView.setOnClickListener(this);

        // used to set the text and insert the price from Google Play for
        // annualPremiumVersionPrice
        annualPremiumVersionPriceTextView = findViewById (R.id.annual_premium_version_price);

        // Annual description labels are kept only so they can be hidden after a purchase is
        // acknowledged.
        annualBestValueTextView = findViewById (R.id.annual_best_value_text);
        annualTextView = findViewById (R.id.annual_text);
        // used to set the text and insert the price from Google Play for
        // monthlyPremiumVersionPrice
        monthlyPremiumVersionPriceTextView = findViewById (R.id.monthly_premium_version_price);

        // Monthly labels, likewise kept only to be hidden after an acknowledged purchase.
        monthlyEmptyTextView = findViewById (R.id.monthly_empty_text);
        monthlyTextView = findViewById (R.id.monthly_text);

        // Google Play Billing Library code.
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this::onPurchasesUpdated)
                .build();
        // Connection is asynchronous; nothing below runs until Play reports setup finished, so
        // prices and the owned-purchase check appear some time after the screen is shown.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Only a successful setup goes on to enable the buttons and run both queries; any
                // other response code leaves the screen as onResume set it.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.v(LOG_TAG, "BillingClient is ready");
                    // Enabled here because a purchase can only be launched over a connected
                    // client.
                    annualPremiumVersionButton.setEnabled(true);
                    monthlyPremiumVersionButton.setEnabled(true);

                    // The BillingClient is ready. You can query purchases here.
                    // And fill in the product texts and prices
                    ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.of(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(PREMIUM_MONTHLY_VERSION_ID)
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build(),
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(PREMIUM_ANNUAL_VERSION_ID)
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build());


                    // Both subscription products are requested in a single query so one callback
                    // fills both prices.
                    QueryProductDetailsParams queryProductDetailsParams =
                        QueryProductDetailsParams.newBuilder()
                             .setProductList(productList)
                             .build();

                    // The response listener may not run on the main thread, which is why the price
                    // labels are updated through runOnUiThread below.
                    billingClient.queryProductDetailsAsync(
                        queryProductDetailsParams,
                        new ProductDetailsResponseListener() {
                            // Called once per query with the result code and whatever product
                            // details Play returned.
                            @Override
                            public void onProductDetailsResponse(
                                    BillingResult billingResult,
                                    List<ProductDetails> productDetailsList
                            ) {
                                // check billingResult
                                // process returned productDetailsList
                                Log.v(LOG_TAG,"onProductDetailsResponse called");
                                // Analytics is optional: the debug message is logged only when
                                // SplashScreenActivity has created the analytics instance.
                                if (SplashScreenActivity.mFirebaseAnalytics != null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("onProductDetailsResponse", billingResult.getDebugMessage());
                                    SplashScreenActivity.mFirebaseAnalytics.logEvent(LOG_TAG, bundle);
                                }
                                // Prices and cached details change only on an OK code with a
                                // non-null list; on any other result the labels keep their current
                                // text.
                                int responseCode = billingResult.getResponseCode();

                                if (responseCode == BillingClient.BillingResponseCode.OK) {
                                    if (productDetailsList != null) {
                                        for (ProductDetails productDetails : productDetailsList) {
                                            // A ProductDetails object has been returned.
                                            // Use this object to present its related product and make purchases.
                                            String productId = productDetails.getProductId();
                                            // For subscription products this lists the available
                                            // offers; it is null for other product types, which
                                            // leaves the price empty.
                                            List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetailsList =
                                                productDetails.getSubscriptionOfferDetails();

                                            // It is possible that an autorenewable subscription may have multiple base plans.
                                            // Multiple offers or no offers could also be possible for a single base plan.
                                            String formattedPrice = "";
                                            // Only the first offer and its first pricing phase are
                                            // read. Example: if the first offer's phases are a
                                            // free trial followed by the regular yearly price, the
                                            // label shows the trial phase's formatted price.
                                            if (subscriptionOfferDetailsList != null) {
                                                ProductDetails.PricingPhases pricingPhases =
                                                    subscriptionOfferDetailsList.get(0).getPricingPhases();
                                                if (pricingPhases != null) {
                                                    // For subscription products, a pricing phase list
                                                    // represents how pricing will change over time throughout the
                                                    // billing schedule.
                                                    // The user will only be in one pricing phase
                                                    // at a time as it progresses through the billing schedule.
                                                    ProductDetails.PricingPhase pricingPhase =
                                                        pricingPhases.getPricingPhaseList().get(0);
                                                    // The price stays the empty string when no phase is
                                                    // found, so the label is cleared rather than left
                                                    // null.
                                                    if (pricingPhase != null) {
                                                        formattedPrice =
                                                            pricingPhase.getFormattedPrice();
                                                    }
                                                }
                                            }

                                            // Matched by ID, so the response order does not matter
                                            // and any other product ID is ignored; these
                                            // assignments replace values given through the static
                                            // setters.
                                            if (PREMIUM_MONTHLY_VERSION_ID.equals(productId)) {
                                                monthlyPremiumVersionPrice = formattedPrice;
                                                monthlyPremiumVersionProductDetails = productDetails;
                                            } else if (PREMIUM_ANNUAL_VERSION_ID.equals(productId)) {
                                                annualPremiumVersionPrice = formattedPrice;
                                                annualPremiumVersionProductDetails = productDetails;
                                            }
                                        }
                                        // Logs both prices and label references so a blank label
                                        // can be traced to a missing price or a missing view.
                                        Log.v(LOG_TAG, "onProductDetailsResponse monthlyPremiumVersionPrice:"+ monthlyPremiumVersionPrice+
                                            " monthlyPremiumVersionPriceTextView:"+monthlyPremiumVersionPriceTextView);
                                        Log.v(LOG_TAG, "onProductDetailsResponse  annualPremiumVersionPrice:"+annualPremiumVersionPrice+
                                            " annualPremiumVersionPriceTextView:"+annualPremiumVersionPriceTextView);

                                        // The price can still be null here if the query returned
                                        // no monthly product and no setter ran, in which case the
                                        // label is left untouched.
                                        if (monthlyPremiumVersionPriceTextView != null &&
                                            monthlyPremiumVersionPrice != null) {
                                            // Views may only be changed on the UI thread; the
                                            // runnable reads the static price when it runs, not
                                            // when it is posted.
                                            runOnUiThread(new Runnable() {

                                                public void run() {
                                                    monthlyPremiumVersionPriceTextView.setText (monthlyPremiumVersionPrice);
                                                }
                                            });
                                        }

                                        // Same null checks and UI-thread update for the annual
                                        // label.
                                        if (annualPremiumVersionPriceTextView != null &&
                                            annualPremiumVersionPrice != null) {
                                            runOnUiThread(new Runnable() {

                                                public void run() {
                                                    annualPremiumVersionPriceTextView.setText (annualPremiumVersionPrice);
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        }
                    );
                    // Query existing subscriptions and mark the user as premium if one is active
                    billingClient.queryPurchasesAsync(
                            QueryPurchasesParams.newBuilder()
                                .setProductType(BillingClient.ProductType.SUBS)
                                .build(),
                            new PurchasesResponseListener() {
                                // Receives the owned subscriptions; the result code is not
                                // examined before iterating the list.
                                public void onQueryPurchasesResponse(BillingResult billingResult,
                                                                     List<Purchase> purchases) {
                                    // process returned purchase list

                                    for (Purchase purchase : purchases) {
                                        // Each returned purchase is logged before its state is
                                        // checked.
                                        Log.v(LOG_TAG, "purchase:"+purchase);

                                        // Only completed purchases count; a PENDING purchase is
                                        // skipped and the user is not flagged premium.
                                        if (purchase != null &&
                                            purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                            // A purchase can cover several products, so each
                                            // listed product is checked and every matching one
                                            // repeats the flag write and the toast.
                                            for (String product: purchase.getProducts()) {
                                                if (PREMIUM_MONTHLY_VERSION_ID.equals(product) ||
                                                    PREMIUM_ANNUAL_VERSION_ID.equals(product) ) {
                                                    Log.v (LOG_TAG, "Customer is already an active premium subscriber");
                                                    // Marks the user premium in memory and in
                                                    // preferences without acknowledging the purchase or
                                                    // hiding the purchase views.
                                                    MenuActivity.isPremiumVersion = true;
                                                    SharedPreferences.Editor editor = sharedPrefs.edit();
                                                    editor.putBoolean ("Key_Is_Premium_Version"
                                                        , true);
                                                    editor.apply();

                                                    // The application context is used because this code
                                                    // sits inside an anonymous listener, where this
                                                    // refers to the listener.
                                                    Toast.makeText(getApplicationContext(),
                                                        "You are already currently subscribed to Premium Version", Toast.LENGTH_LONG).show();

                                                }
                                            }
                                        }
                                    }

                                }
                            }
                    );


                }
            }

            // Called if the connection to Play drops after setup.
            @Override
            public void onBillingServiceDisconnected() {
                // Try to restart the connection on the next request to
                // Google Play by calling the startConnection() method.
                Log.v(LOG_TAG, "onBillingServiceDisconnected called");

                // Passing this same listener means a successful reconnection runs the product
                // details and owned-purchase queries again.
                billingClient.startConnection(this);
            }
        });
    }

    //==========================================================================
    //=============   BUTTON CLICK LISTENER ==============================
    //=======================================================================
    @Override
    public void onClick(View v) {
        // Back arrow behaves like the system back button, which by default finishes this activity.
        if (v.getId() == R.id.back_arrow_view){
            super.onBackPressed();
        } else if (v.getId() == R.id.annual_premium_version_button) {
            // Buy the Annual Premium Version
            Log.v(LOG_TAG, "Annual Premium version button clicked");
            // Without cached details no billing flow can be built, so the user gets a toast and
            // the event is logged to analytics.
            if (annualPremiumVersionProductDetails == null) {
                if (SplashScreenActivity.mFirebaseAnalytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("onClick", "AnnualPremiumVersion - NULL");
                    SplashScreenActivity.mFirebaseAnalytics.logEvent(LOG_TAG, bundle);
                }

                Toast.makeText(this, "Sorry but billing service isn't available. Please try again later.", Toast.LENGTH_LONG).show();

            } else {
                if (SplashScreenActivity.mFirebaseAnalytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("onClick", "Annual Premium Version");
                    SplashScreenActivity.mFirebaseAnalytics.logEvent(LOG_TAG, bundle);
                }
                // A subscription purchase needs an offer token; the first offer of the annual
                // product is used, the same offer whose first phase price is shown.
                String offerToken =
                    annualPremiumVersionProductDetails.getSubscriptionOfferDetails().get(0).getOfferToken();

                // Retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                    ImmutableList.of(
                        // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(annualPremiumVersionProductDetails)
                            // to get an offer token, call ProductDetails.getSubscriptionOfferDetails()
                            // for a list of offers that are available to the user
                            .setOfferToken(offerToken)
                            .build()
                    );

                // One product per flow: the list holds just the annual details and its offer
                // token.
                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .build();

                // Launch the billing flow
                BillingResult billingResult = billingClient.launchBillingFlow(this, billingFlowParams);

                // launchBillingFlow returns only whether the purchase screen was launched; the
                // purchase itself is reported later to onPurchasesUpdated.
                Log.v(LOG_TAG,"Annual PremiumVersion responseCode:"+billingResult.getDebugMessage());}
        } else if (v.getId() == R.id.monthly_premium_version_button) {
            // Buy the Monthly Premium Version
            Log.v(LOG_TAG, "Monthly Premium version button clicked");
            // Same handling as the annual branch, using the monthly cached details.
            if (monthlyPremiumVersionProductDetails == null) {
                if (SplashScreenActivity.mFirebaseAnalytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("onClick", "MonthlyPremiumVersion - NULL");
                    SplashScreenActivity.mFirebaseAnalytics.logEvent(LOG_TAG, bundle);
                }
                Toast.makeText(this, "Sorry but billing service isn't available. Please try again later.", Toast.LENGTH_LONG).show();
            } else {
                if (SplashScreenActivity.mFirebaseAnalytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("onClick", "Monthly Premium Version");
                    SplashScreenActivity.mFirebaseAnalytics.logEvent(LOG_TAG, bundle);
                }
                // First offer of the monthly product supplies the token, matching the offer whose
                // price the label shows.
                String offerToken =
                    monthlyPremiumVersionProductDetails.getSubscriptionOfferDetails().get(0).getOfferToken();

                // Retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                    ImmutableList.of(
                        // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(monthlyPremiumVersionProductDetails)
                            // to get an offer token, call ProductDetails.getSubscriptionOfferDetails()
                            // for a list of offers that are available to the user
                            .setOfferToken(offerToken)
                            .build()
                    );

                // Single-product flow holding the monthly details and its offer token.
                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .build();

                // Launch the billing flow
                BillingResult billingResult = billingClient.launchBillingFlow(this, billingFlowParams);

                // Logs the launch result's debug message; the purchase outcome arrives later in
                // onPurchasesUpdated.
                Log.v(LOG_TAG,"Annual PremiumVersion responseCode:"+billingResult.getDebugMessage());
            }
        } else if (v.getId() == R.id.manage_subscription_button) {
            // Opens the Play Store subscriptions page so the user can view or cancel a
            // subscription outside this app.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/account/subscriptions"));
            // No app able to handle the view intent raises ActivityNotFoundException, which is
            // turned into a short toast.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(
                        this,
                        "You need the appropriate application installed to see this."
                        ,Toast.LENGTH_SHORT)
                        .show();
            }
        } else if (v.getId() == R.id.terms_of_use_button) {
            // Open TermsOfUse
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Opens the terms page in whatever app handles web links.
            intent.setData(Uri.parse("https://app-vendor.example/privacypolicy.html"));
            try {
                // Same fallback as above: without a browser the user sees a short toast.
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(
                        this,
                        "You need a browser application installed to view this."
                        ,Toast.LENGTH_SHORT)
                        .show();
            }
        }

    }

    //=====================================================================
    //==============    Google Play Billing methods ======================
    //=====================================================================

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // The billing client calls this with the outcome of a purchase, including flows started
        // from onClick.
        Log.v(LOG_TAG, "onPurchasesUpdated called");
        if (SplashScreenActivity.mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString("onPurchasesUpdated", "CALLED");
            SplashScreenActivity.mFirebaseAnalytics.logEvent(LOG_TAG, bundle);
        }
        // Purchases are handled only on OK with a non-null list. Example: an OK code with a null
        // list fails this test and also the cancel test, so it reaches the error branch and shows
        // the error toast.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                && purchases != null) {
            // Each purchase in the list goes through handlePurchase independently.
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Handle an error caused by a user cancelling the purchase flow.
            Log.v(LOG_TAG,"Billing User Cancelled");
            // A cancelled purchase is only logged; the user sees no toast.
            if (SplashScreenActivity.mFirebaseAnalytics != null) {
                Bundle bundle = new Bundle();
                bundle.putString("onPurchasesUpdated", "USER_CANCELLED");
                SplashScreenActivity.mFirebaseAnalytics.logEvent(LOG_TAG, bundle);
            }
        } else {
            // Any remaining code is logged with its number and message, and the analytics value
            // carries the number, e.g. code 2 gives "BILLING_ERROR2".
            Log.v(LOG_TAG,"Billing Other error billingResponseCode:"+
                    billingResult.getResponseCode()+" "+billingResult.getDebugMessage());
            if (SplashScreenActivity.mFirebaseAnalytics != null) {
                Bundle bundle = new Bundle();
                bundle.putString("onPurchasesUpdated", "BILLING_ERROR"+billingResult.getResponseCode());
                SplashScreenActivity.mFirebaseAnalytics.logEvent(LOG_TAG, bundle);
            }
            // Only this branch shows an error toast.
            Toast.makeText(
                    this,
                    "Sorry but Billing service is not working at the moment. Please try again later"
                    ,Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Acknowledges a newly completed premium purchase and, once Play confirms the acknowledgement,
     * flags the user premium and hides every purchase view.
     */
    void handlePurchase(Purchase purchase) {
        Log.v(LOG_TAG, "handlePurchase called");
        // Only PURCHASED purchases are processed; any other state, such as PENDING, is logged as
        // an error.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (SplashScreenActivity.mFirebaseAnalytics != null) {
                Bundle bundle = new Bundle();
                bundle.putString("handlePurchase", "PURCHASED");
                SplashScreenActivity.mFirebaseAnalytics.logEvent(LOG_TAG, bundle);
            }

            // The order ID is only used in the log line below.
            String purchaseOrderId = purchase.getOrderId();
            for (String product: purchase.getProducts()) {
                Log.v(LOG_TAG, "purchaseOrderId is:"+ purchaseOrderId+" product:"+product );
                // Products other than the two premium subscriptions are ignored.
                if (PREMIUM_MONTHLY_VERSION_ID.equals(product) ||
                    PREMIUM_ANNUAL_VERSION_ID.equals(product) ) {
                    Log.v (LOG_TAG,"Customer bought Premium Version - but needs to acknowledge purchase");
                    // if purchase is not acknowledged this code needs to be called
                    // otherwise not (i.e. if already acknowledged)
                    if (!purchase.isAcknowledged()) {
                        // Google Play refunds purchases that are not acknowledged within three
                        // days, so every new premium purchase is acknowledged with its purchase
                        // token. An already acknowledged purchase skips this block and does not
                        // set the premium flag here.
                        AcknowledgePurchaseParams acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                        // Acknowledgement is asynchronous; the flag and view changes wait for the
                        // response.
                        billingClient.acknowledgePurchase(acknowledgePurchaseParams,
                            new AcknowledgePurchaseResponseListener() {
                                @Override
                                public void onAcknowledgePurchaseResponse(
                                        BillingResult billingResult) {
                                    // The code and debug message are logged on every response,
                                    // success or failure.
                                    final int responseCode = billingResult.getResponseCode();
                                    Log.d(LOG_TAG, "acknowledgePurchase: " +
                                        billingResult.getResponseCode() + " " +
                                        billingResult.getDebugMessage());
                                    // On failure only an analytics event is logged, so the
                                    // purchase stays unacknowledged and the user is not marked
                                    // premium.
                                    if (responseCode== BillingClient.BillingResponseCode.OK) {
                                        if (SplashScreenActivity.mFirebaseAnalytics != null) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("acknowledgePurchase", "OK");
                                            SplashScreenActivity.mFirebaseAnalytics.logEvent(LOG_TAG, bundle);
                                        }
                                        // Uses the same flag and preference key as the
                                        // owned-purchase query in onResume.
                                        MenuActivity.isPremiumVersion = true;
                                        SharedPreferences.Editor editor = sharedPrefs.edit();
                                        editor.putBoolean("Key_Is_Premium_Version", true);
                                        editor.apply();
                                        // Hides all eight purchase-related views using the
                                        // references bound by the latest onResume.
                                        annualPremiumVersionButton.setVisibility(View.INVISIBLE);
                                        annualPremiumVersionPriceTextView.setVisibility(View.INVISIBLE);
                                        annualBestValueTextView.setVisibility(View.INVISIBLE);
                                        annualTextView.setVisibility(View.INVISIBLE);
                                        monthlyPremiumVersionButton.setVisibility(View.INVISIBLE);
                                        monthlyPremiumVersionPriceTextView.setVisibility(View.INVISIBLE);
                                        monthlyEmptyTextView.setVisibility(View.INVISIBLE);
                                        monthlyTextView.setVisibility(View.INVISIBLE);

                                        // ShopActivity.this is needed because inside the anonymous
                                        // listener this refers to the listener.
                                        Toast.makeText(ShopActivity.this, "Congratulations. You Have the Premium Version", Toast.LENGTH_LONG).show();
                                    } else {
                                        // The failing response code is added to the analytics
                                        // value, e.g. "ERROR:" followed by the number.
                                        if (SplashScreenActivity.mFirebaseAnalytics != null) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("acknowledgePurchase", "ERROR:"+responseCode);
                                            SplashScreenActivity.mFirebaseAnalytics.logEvent(LOG_TAG, bundle);
                                        }
                                    }
                                }
                            });
                    }

                }
            }

        } else {
            // A purchase that is not yet PURCHASED only logs an analytics event; nothing is
            // acknowledged or stored.
            if (SplashScreenActivity.mFirebaseAnalytics != null) {
                Bundle bundle = new Bundle();
                bundle.putString("handlePurchase", "ERROR");
                SplashScreenActivity.mFirebaseAnalytics.logEvent(LOG_TAG, bundle);
            }
        }
    }

}
