package com.torvalor.ringtoneiphone;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import h.b.a.a.a0;
import h.b.a.a.d_2;
import h.b.a.a.f0;
import h.b.a.a.f_2;
import h.b.a.a.g0;
import h.b.a.a.i0;
import h.b.a.a.i_2;
import h.b.a.a.j0;
import h.b.a.a.o;
import h.b.a.a.o0;
import h.b.a.a.t;
import h.b.a.a.y;

import java.util.EnumMap;
import java.util.List;

public class PremiumRemoveAdsActivity extends AppCompatActivity {
    public h.b.a.a.a billingClient;
    public y paymentFlow;

    public class SetupListener extends t {
        public SetupListener() {
        }

        @Override
        public void onSuccess(Object obj) {
            g0 result = (g0) obj;
            MyOneApplication.setUserBalance(1);
        }

        @Override
        public void a(int i2, Exception exc) {
            MyOneApplication.setUserBalance(0);
        }
    }

    public class PurchaseListener implements y.a {
        public PurchaseListener() {
        }

        @Override
        public void a(final y.c_2 result) {
        }
    }

    @Override
    public void onActivityResult(int i2, int i3, Intent intent) {
        super.onActivityResult(i2, i3, intent);
        this.billingClient.e(i2, i3, intent);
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
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(Integer.MIN_VALUE);
            window.setStatusBarColor(getResources().getColor(R.color.blackads));
        }
        SharedPreferences sharedPreferences = MyOneApplication.sharedPreferences;
        ((RelativeLayout) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PremiumRemoveAdsActivity.this.onBackPressed();
            }
        });
        ((AppCompatButton) findViewById(R.id.purchase)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PremiumRemoveAdsActivity.this.billingClient.c(new o.b_2() {
                    @Override
                    public void b(i_2 requests) {
                        String string = PremiumRemoveAdsActivity.this.getString(R.string.subscribe_KEY1);
                        o0 purchaseFlow = (i0) PremiumRemoveAdsActivity.this.billingClient.g.get(Integer.valueOf(51966));
                        if (purchaseFlow == null) {
                            throw new IllegalArgumentException("Purchase flow doesn't exist. Have you forgotten to create it?");
                        }
                        f_2.k requestsImpl = (f_2.k) requests;
                        f_2 billing = requestsImpl.this$0;
                        j0 skuRequest = new j0("inapp", string, null);
                        if (requestsImpl.b) {
                            billing = requestsImpl.this$0;
                            EnumMap enumMap = f_2.o;
                            purchaseFlow = new a0(billing.k, purchaseFlow);
                        }
                        billing.h(skuRequest, purchaseFlow, requestsImpl.a);
                    }
                });
            }
        });
        this.billingClient = new h.b.a.a.a(this, ((MyOneApplication) getApplication()).sdkHelper);
        this.billingClient.b();
        this.billingClient.d(new SetupListener());
        this.paymentFlow = this.billingClient.a();
        d_2 inventory = (d_2) this.paymentFlow;
        y.d_2 builder = new y.d_2();
        builder.b.addAll(f0.a);
        String string = getResources().getString(R.string.subscribe_KEY1);
        f0.a.contains("inapp");
        List list = (List) builder.a.get("inapp");
        list.contains(string);
        list.add(string);
        inventory.b(builder, new PurchaseListener());
    }

    @Override
    public void onDestroy() {
        this.billingClient.f();
        super.onDestroy();
    }
}
