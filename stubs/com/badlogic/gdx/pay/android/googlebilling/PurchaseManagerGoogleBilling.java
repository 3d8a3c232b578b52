// Stands in for gdx-pay's Google Play Billing backend (gdx-pay-android-googlebilling, served as an
// AAR only): a store that takes no payment. Purchases are cancelled, and a restore returns only
// the products that a test made owned through addOwnedProduct.
package com.badlogic.gdx.pay.android.googlebilling;

import android.app.Activity;

import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;

import java.util.ArrayList;
import java.util.List;

public class PurchaseManagerGoogleBilling implements PurchaseManager {

    private final List<String> owned = new ArrayList<>();
    private PurchaseObserver observer;

    public PurchaseManagerGoogleBilling(Activity activity) {
    }

    /** Lets a test simulate a store account that already owns the product. */
    public void addOwnedProduct(String identifier) {
        owned.add(identifier);
    }

    @Override
    public String storeName() {
        return PurchaseManagerConfig.STORE_NAME_ANDROID_GOOGLE;
    }

    @Override
    public void install(PurchaseObserver observer, PurchaseManagerConfig config, boolean autoFetchInformation) {
        this.observer = observer;
        observer.handleInstall();
    }

    @Override
    public boolean installed() {
        return observer != null;
    }

    @Override
    public void dispose() {
        observer = null;
    }

    @Override
    public void purchase(String identifier) {
        observer.handlePurchaseCanceled();
    }

    @Override
    public void purchaseRestore() {
        Transaction[] transactions = new Transaction[owned.size()];
        for (int i = 0; i < transactions.length; i++) {
            transactions[i] = new Transaction();
            transactions[i].setIdentifier(owned.get(i));
            transactions[i].setStoreName(storeName());
        }
        observer.handleRestore(transactions);
    }

    /** The store lists no product details, so every product is unavailable. */
    @Override
    public Information getInformation(String identifier) {
        return Information.UNAVAILABLE;
    }
}
