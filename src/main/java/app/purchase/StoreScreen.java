/*
 * Builds the in-app store screen, listing the five rows of packs with Buy buttons plus a Restore
 * button, and wires them to the game's gdx-pay purchase manager. The constructor lays out the UI
 * and then calls getAltClueLabelStyle, which registers every pack as an offer and installs the
 * observer. Buy clicks go through startPurchase and Restore clicks through getViewButtonStyle. The
 * store answers later through the observer, which posts each result to the render thread and hands
 * it to purchaseCallback or restoreCallback. Those callbacks update preferences or progress and
 * show a message dialog on the stage.
 */
package app.purchase;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.game.AppContext;
import app.game.MainGame;
import app.crossword.ui.Dialogs;

public class StoreScreen extends BaseScreen {
    private final String logTag = "iap";
    private final String pack1Id = "pack_1";
    private final String pack2Id = "pack_2";
    private final String pack3Id = "pack_3";
    private final String pack9Id = "pack_9";
    private final String proId = "pro";
    /**
     * Each row holds product id, description, displayed price and display name, in that order; the
     * prices are fixed text shown as is. The row index is also passed to awardCoinsByType, so
     * reordering rows changes which coins a purchase grants.
     */
    private String[][] packs = new String[][]{
            {pack1Id, AppContext.services.getFiftyCoins() + " x Star + AD Remover", "0.99 $", "Basic Pack"},
            {pack2Id, AppContext.services.getHundredTwentyFiveCoins() + " x Star + AD Remover", "1.99 $", "25% Bonus"},
            {pack3Id, AppContext.services.getTwoHundredFiftyCoins() + " x Star + AD Remover", "2.99 $", "67% Bonus"},
            {pack9Id, AppContext.services.getNineHundredCoins() + " x Star + AD Remover", "8.99 $", "100% Bonus"},
            {proId, "Unlimited Stars + AD Remover", "15.99 $", "Super User"}
    };
    /**
     * Must keep the same length and order as packs, because getAltClueLabelStyle pairs
     * offerTypes[i] with packs[i][0]; only the last row, the pro product, is an entitlement.
     */
    private OfferType[] offerTypes = new OfferType[]{
            OfferType.CONSUMABLE,//not permanent
            OfferType.CONSUMABLE,
            OfferType.CONSUMABLE,
            OfferType.CONSUMABLE,
            OfferType.ENTITLEMENT//permanent
    };

    private Table contentTable;

    public StoreScreen(MainGame game) {
        super(game);
        // The top bar from Dialogs must contain an actor named "bar", which receives the title
        // below; row2 holds the rest of the page under it.
        Table top = Dialogs.createTopBar(this);
        Table row2 = new Table();
        Table bar = top.findActor("bar");
        setBackgroundColor(AppContext.theme.getWordBoardColor());
        top.add(row2).expand().fill();

        contentTable = new Table();
        contentTable.pad(12);
        Label titleLabel = new Label("Products List", AppContext.darkSkin.get("orange", Label.LabelStyle.class));
        Label introLabel = new Label(
                "Buy these packs to enhance your game experience and support us. Pop up ADs will be gone if any of these packs were bought.",
                AppContext.darkSkin.get("white", Label.LabelStyle.class));
        introLabel.setWrap(true);
        bar.add(titleLabel).expandX().center();
        // Empty cell that reserves a 75 by 80 area at the right end of the bar.
        bar.add().size(75, 80).expandX().right().pad(10);

        contentTable.add(introLabel).pad(20).top().expandX().fillX().row();
        row2.add(contentTable).expandX().fillX().row();

        // The pack rows sit between the intro text and the restore explanation.
        row2.add(buildPackList()).pad(0, 12, 12, 12).row();

        Label restore = new Label(
                "If you have already been a super user but just changed your phone, try restore. Other packs can not be restored.",
                AppContext.darkSkin.get("white", Label.LabelStyle.class));
        restore.setWrap(true);
        restore.setFontScale(.75f);
        TextButton restoreButton = new TextButton("Restore", AppContext.darkSkin.get("orange", TextButton.TextButtonStyle.class));
        restoreButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Despite its name, this asks the purchase manager to restore purchases.
                getViewButtonStyle();
            }
        });
        row2.add(restore).top().expandX().fillX().pad(32).row();
        row2.add(restoreButton).size(200, 80).pad(0, 12, 30, 12).row();
        row2.add().expand().fill();

        // Runs after every field initializer, so the observer and both callbacks already exist
        // when the manager is installed.
        getAltClueLabelStyle();
    }

    /**
     * Case-insensitive lookup of a product id's row, so "PACK_2" gives 1; an id that is not found
     * falls back to row 0, the first pack.
     */
    private int indexOfPack(String id) {
        for (int i = 0; i < packs.length; i++) {
            if (packs[i][0].equalsIgnoreCase(id)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * One row per pack: a nested table with name and price side by side and the description
     * spanning both columns beneath, then a Buy button. A 2-pixel white divider goes between rows
     * but not after the last one.
     */
    private Table buildPackList() {
        Table table = new Table();
        for (int i = 0; i < packs.length; i++) {
            Label nameLabel = new Label(packs[i][3], AppContext.darkSkin.get("orange", Label.LabelStyle.class));
            Label priceLabel = new Label(packs[i][2], AppContext.darkSkin.get("white", Label.LabelStyle.class));
            Label descriptionLabel = new Label(packs[i][1], AppContext.darkSkin.get("white", Label.LabelStyle.class));
            descriptionLabel.setFontScale(.75f);
            descriptionLabel.setAlignment(Align.left);
            Table infoTable = new Table();
            TextButton buyButton = new TextButton("Buy", AppContext.darkSkin.get("orange", TextButton.TextButtonStyle.class));
            infoTable.add(nameLabel).width(200).pad(10);
            infoTable.add(priceLabel).width(200).pad(10).row();
            infoTable.add(descriptionLabel).colspan(2).expandX().fillX().pad(10);
            table.add(infoTable).expandX().fillX();
            table.add(buyButton).size(180, 80).pad(10).row();
            if (i != packs.length - 1) {
                table.add(new Image(AppContext.darkSkin.getRegion("white")))
                        .height(2).colspan(2).expandX().fillX().pad(0, 20, 0, 20).row();
            }
            // Copied into a final local so each button's listener captures its own row's id rather
            // than the loop variable.
            final String packId = packs[i][0];
            buyButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    startPurchase(packId);
                }
            });
        }
        return table;
    }

    // Shows the outcome of a restore and unlocks the restored product
    RestoreCallback restoreCallback = new RestoreCallback() {
        @Override
        public void onRestoreResult(String productID, boolean success) {
            // Only the "pro" id grants super-user status; any other restored id sets the
            // ad-removed flag. On failure the id is not used, so the failure paths can pass
            // pack1Id. The observer posts this call, so the dialog is added to the stage on the
            // render thread.
            String message;
            if (success) {
                if (productID.equalsIgnoreCase(proId)) {
                    AppContext.preferences.setPro(true);
                    message = "You have successfully restored the SUPER USER purchase. You are now a super user of this APP.";
                } else {
                    AppContext.preferences.setAdRemoved(true);
                    message = "You have successfully restored the AD Remover purchase. No pop up ADs anymore.";
                }
            } else {
                message = "The purchase restore failed. Please try later.";
            }
            Table dialog = Dialogs.createMessageDialog(message);
            stage.addActor(dialog);
        }
    };
    // Shows the outcome of a purchase and grants the bought pack
    PurchaseCallback purchaseCallback = new PurchaseCallback() {
        @Override
        public void onPurchaseResult(String productID, boolean success) {
            // A successful consumable purchase maps the id to its row, shows that row's name and
            // description, and awards coins by row index, e.g. "pack_3" gives index 2. On failure
            // the id is ignored and a generic message is shown.
            String message;
            if (success) {
                if (productID.equalsIgnoreCase(proId)) {
                    AppContext.preferences.setPro(true);
                    message = "You have successfully completed the SUPER USER purchase. You are now a super user of this APP.";
                } else {
                    int index = indexOfPack(productID);
                    message = "You have successfully completed the " + packs[index][3] + " purchase. You have "
                            + packs[index][1] + " now.";
                    AppContext.progress.awardCoinsByType(index);
                }
            } else {
                message = "The purchase failed. Please try later.";
            }
            Table dialog = Dialogs.createMessageDialog(message);
            stage.addActor(dialog);
        }
    };
    /**
     * Every handler that reports to the user wraps its callback in Gdx.app.postRunnable, so the
     * dialog and preference changes run on the render thread whatever thread the store event
     * arrives on; the two install handlers only log.
     */
    PurchaseObserver observer = new PurchaseObserver() {
        @Override
        public void handleInstall() {
            Gdx.app.log(logTag, "handleInstall");
            // Logs the store's localized name and price for each offer, or UNAVAILABLE when the
            // store has no information for that id.
            for (int i = 0; i < packs.length; i++) {
                Information info = getGame().purchaseManager.getInformation(packs[i][0]);
                if (info == null || info.equals(Information.UNAVAILABLE)) {
                    Gdx.app.log(logTag, packs[i][0] + " UNAVAILABLE");
                } else {
                    Gdx.app.log(logTag, info.getLocalName() + " " + info.getLocalPricing());
                }
            }
        }

        @Override
        public void handleInstallError(Throwable e) {
            Gdx.app.log(logTag, "handleInstallError");
        }

        @Override
        public void handleRestore(final Transaction[] transactions) {
            Gdx.app.log(logTag + ": ", "handleRestore");
            // With no transactions, a single failure is reported; the loop below then does
            // nothing.
            if (transactions.length == 0) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        restoreCallback.onRestoreResult(pack1Id, false);
                    }
                });
            }
            // Posts one success per restored transaction, so restoring several products shows
            // several dialogs. The identifier is read before posting so each runnable carries its
            // own id.
            for (Transaction transaction : transactions) {
                if (restoreCallback != null) {
                    final String purchaseID = transaction.getIdentifier();

                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            restoreCallback.onRestoreResult(purchaseID, true);
                        }
                    });
                }
            }
        }

        @Override
        public void handleRestoreError(Throwable e) {
            if (restoreCallback != null) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        restoreCallback.onRestoreResult(pack1Id, false);
                    }
                });
            }
            Gdx.app.log("iap", "handleRestoreError");
        }

        @Override
        public void handlePurchase(final Transaction transaction) {
            Gdx.app.log("iap", "handlePurchase" + ":" + transaction.isPurchased());
            Gdx.app.log("iap", "succeed order=" + transaction.getOrderId() + "id:" + transaction.getIdentifier()
                    + "date:" + transaction.getPurchaseTime());
            // The transaction's identifier decides what purchaseCallback grants; isPurchased is
            // only written to the log above.
            if (purchaseCallback != null) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        final String purchaseID = transaction.getIdentifier();
                        purchaseCallback.onPurchaseResult(purchaseID, true);
                    }
                });
            }
        }

        @Override
        public void handlePurchaseError(Throwable e) {
            Gdx.app.log(logTag, "handlePurchaseError" + e.getMessage());
            if (purchaseCallback != null) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // Errors and cancellations both report failure under pack1Id; the failure
                        // branch shows one generic message, so the id has no effect there.
                        purchaseCallback.onPurchaseResult(pack1Id, false);
                    }
                });
            }
        }

        @Override
        public void handlePurchaseCanceled() {
            Gdx.app.log(logTag, "handlePurchaseCanceled");
            if (purchaseCallback != null) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        purchaseCallback.onPurchaseResult(pack1Id, false);
                    }
                });
            }
        }
    };

    /*Receives the result of a purchase attempt.
     */
    public interface PurchaseCallback {
        public void onPurchaseResult(String productID, boolean success);
    }

    /*Receives the result of a restore attempt.
     */
    public interface RestoreCallback {
        public void onRestoreResult(String productID, boolean success);
    }

    /**
     * When the manager is missing or not installed, the failure is still posted rather than called
     * directly, so it reaches the dialog the same way as store results. Otherwise the result
     * arrives later through the observer.
     */
    private void startPurchase(final String id) {
        if (getGame().purchaseManager == null || !getGame().purchaseManager.installed()) {
            Gdx.app.log(logTag, "requestPurchase failed:isnull?" + (getGame().purchaseManager == null));
            if (purchaseCallback != null) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        purchaseCallback.onPurchaseResult(id, false);
                    }
                });
            }
        } else {
            getGame().purchaseManager.purchase(id); //Attempts a purchase with the selected productID
            Gdx.app.log(logTag, "PurchaseSystem.purchase");
        }
    }

    /**
     * Only requires a non-null manager, without the installed check that startPurchase makes; the
     * outcome arrives through handleRestore or handleRestoreError.
     */
    private void getViewButtonStyle() {
        if (getGame().purchaseManager != null) {
            getGame().purchaseManager.purchaseRestore();
        } else {
            Gdx.app.log("iap", "gdx-pay: requestPurchaseRestore(): purchaseManager == null");
        }
    }

    /**
     * Registers one offer per packs row, typed from offerTypes, then installs the observer with
     * that config. Without a purchase manager it only logs and returns, and Buy clicks then report
     * failure through startPurchase.
     */
    public void getAltClueLabelStyle() {
        Gdx.app.log("iap", "initializeIAP");
        if (getGame().purchaseManager == null) {
            Gdx.app.log("iap", "purchaseManager == null");
            return;
        }

        PurchaseManagerConfig purchaseManagerConfig = new PurchaseManagerConfig();
        // key used by Google Play iap
        purchaseManagerConfig.addStoreParam(PurchaseManagerConfig.STORE_NAME_ANDROID_GOOGLE,
                "YOUR_GOOGLE_PLAY_LICENSE_KEY");
        for (int i = 0; i < packs.length; i++) {
            purchaseManagerConfig.addOffer(new Offer().setType(offerTypes[i]).setIdentifier(packs[i][0]));
        }

        // offers are added before the observer is installed
        getGame().purchaseManager.install(observer, purchaseManagerConfig, true);
        Gdx.app.log("iap", "gdx-pay: installed manager: " + getGame().purchaseManager.storeName());
    }
}
