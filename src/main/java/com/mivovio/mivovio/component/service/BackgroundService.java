/*
 * Runs a shopping cart count query on an IntentService worker thread and publishes the result as a
 * sticky ShoppingCartNumberEvent on the default EventBus. startShoppingCartQuery sends the action
 * intent, and onHandleIntent hands it to queryShoppingCart. That method blocks the worker on a
 * latch until the request ends, so the service is not destroyed while the request runs; onDestroy
 * would dispose the request.
 */
package com.mivovio.mivovio.component.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mycroft.androidlib.util.RxUtils;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.CountDownLatch;

public class BackgroundService extends IntentService {

    private static final String ACTION_SHOPPING_CART_QUERY = "com.mivovio.mivovio.service.action.shopping_cart_query";

    /**
     * Queues a shopping cart count query; the count arrives later as a sticky ShoppingCartNumberEvent on
     * the default EventBus.
     */
    public static void startShoppingCartQuery(Context context) {
        Intent intent = new Intent(context, BackgroundService.class);
        intent.setAction(ACTION_SHOPPING_CART_QUERY);
        context.startService(intent);
    }

    /**
     * Handle of the request in flight: set when the query starts, cleared on completion, and
     * disposed in onDestroy.
     */
    private Disposable disposable;

    public BackgroundService() {
        super("BackgroundService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            // Intents with any other action, or with no action, are ignored.
            if (ACTION_SHOPPING_CART_QUERY.equals(action)) {
                queryShoppingCart();
            }
        }
    }

    private void queryShoppingCart() {
        if (UserManager.getInstance().isLoggedIn()) {
            // A count of one is enough, because either onError or onComplete releases the waiting
            // worker thread.
            final CountDownLatch latch = new CountDownLatch(1);
            disposable = ServerApi.getGoodsUserCount(new ResultCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    // Success only posts the count; onComplete then releases the latch.
                    EventBus.getDefault().postSticky(new ShoppingCartNumberEvent(data));
                }

                @Override
                public void onError(Throwable throwable) {
                    latch.countDown();
                }

                @Override
                public void onComplete() {
                    disposable = null;
                    latch.countDown();
                }
            }, UserManager.getInstance().getCurrentUser().getUid());
            try {
                latch.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } else {
            // Logged-out users get a sticky count of "0" and no request is made.
            EventBus.getDefault().postSticky(new ShoppingCartNumberEvent("0"));
        }
    }

    @Override
    public void onDestroy() {
        RxUtils.dispose(disposable);
        disposable = null;
        super.onDestroy();
    }
}
