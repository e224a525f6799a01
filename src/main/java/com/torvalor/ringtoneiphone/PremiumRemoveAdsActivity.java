/*
 * Shows a purchase screen for one in-app product and drives the Checkout billing library through
 * it. onCreate starts an ActivityCheckout, registers the purchase flow with SetupListener and
 * loads the inventory. The purchase button buys the product id held in R.string.subscribe_KEY1,
 * and the billing result comes back through onActivityResult to SetupListener, which stores the
 * outcome via MyOneApplication.setUserBalance. onDestroy stops the checkout started in onCreate.
 */
package com.torvalor.ringtoneiphone;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import org.solovyev.android.checkout.ActivityCheckout;
import org.solovyev.android.checkout.BillingRequests;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.EmptyRequestListener;
import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.ProductTypes;
import org.solovyev.android.checkout.Purchase;

public class PremiumRemoveAdsActivity extends AppCompatActivity {
    public ActivityCheckout billingClient;
    public Inventory paymentFlow;

    /**
     * Listens to the purchase flow and stores 1 when a purchase succeeds and 0 when the flow
     * reports any error.
     */
    public class SetupListener extends EmptyRequestListener<Purchase> {
        public SetupListener() {
        }

        @Override
        public void onSuccess(Purchase result) {
            MyOneApplication.setUserBalance(1);
        }

        @Override
        public void onError(int i2, Exception exc) {
            MyOneApplication.setUserBalance(0);
        }
    }

    public class PurchaseListener implements Inventory.Callback {
        public PurchaseListener() {
        }

        @Override
        public void onLoaded(final Inventory.Products result) {
        }
    }

    @Override
    public void onActivityResult(int i2, int i3, Intent intent) {
        super.onActivityResult(i2, i3, intent);
        // The checkout needs this forwarded result to finish the purchase flow; without it
        // SetupListener is never called.
        this.billingClient.onActivityResult(i2, i3, intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_premium_remove_ads);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.blackads));
        }
        SharedPreferences sharedPreferences = MyOneApplication.sharedPreferences;
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PremiumRemoveAdsActivity.this.onBackPressed();
            }
        });
        findViewById(R.id.purchase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // whenReady runs the callback only once billing is ready, so the purchase request
                // always gets usable BillingRequests.
                PremiumRemoveAdsActivity.this.billingClient.whenReady(new Checkout.EmptyListener() {
                    @Override
                    public void onReady(BillingRequests requests) {
                        String string = PremiumRemoveAdsActivity.this.getString(R.string.subscribe_KEY1);
                        // The null argument is the developer payload, and routing through
                        // getPurchaseFlow sends the result to the SetupListener registered in
                        // onCreate.
                        requests.purchase(ProductTypes.IN_APP, string, null, PremiumRemoveAdsActivity.this.billingClient.getPurchaseFlow());
                    }
                });
            }
        });
        // The click listeners above read billingClient only when tapped, which happens after this
        // assignment.
        this.billingClient = Checkout.forActivity(this, ((MyOneApplication) getApplication()).sdkHelper);
        this.billingClient.start();
        this.billingClient.createPurchaseFlow(new SetupListener());
        this.paymentFlow = this.billingClient.makeInventory();
        // The request covers all owned purchases plus details for the one product that the button
        // buys.
        Inventory.Request builder = Inventory.Request.create();
        builder.loadAllPurchases();
        String string = getResources().getString(R.string.subscribe_KEY1);
        builder.loadSkus(ProductTypes.IN_APP, string);
        this.paymentFlow.load(builder, new PurchaseListener());
    }

    @Override
    public void onDestroy() {
        // Releases the billing connection opened by start() in onCreate.
        this.billingClient.stop();
        super.onDestroy();
    }
}
