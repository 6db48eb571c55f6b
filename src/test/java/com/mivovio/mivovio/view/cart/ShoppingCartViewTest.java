/*
 * Checks that the cart badge on a GoodsActivity follows the count from BackgroundService's cart
 * query. The badge is black at the frame's corner after a query made while signed in, and gone
 * after signing out and querying again. queryTheCart runs the service on the test thread: it takes
 * the intent that startShoppingCartQuery queued and handles it directly, so the result is there
 * before the next line.
 */
package com.mivovio.mivovio.view.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.mivovio.mivovio.AppTestCase;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.activity.goods.GoodsActivity;
import com.mivovio.mivovio.component.service.BackgroundService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/** The cart icon shows the count that the cart query found, also on a screen opened after it. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShoppingCartViewTest extends AppTestCase {

    @Test
    public void showsTheCartCountAndNoneForZero() {
        signIn("1");
        queryTheCart();
        GoodsActivity screen = launch(GoodsActivity.class, GoodsActivity.createIntent(app, "1"));
        View frame = (View) screen.findViewById(R.id.shopping_cart_view).getParent();
        // The badge sits at the icon's top start corner, in black.
        assertEquals(Color.BLACK, corner(frame));

        UserManager.getInstance().updateUser(null);
        queryTheCart();
        // Lets the new result reach the screen that is already open before its pixels are read.
        idle();
        assertNotEquals(Color.BLACK, corner(frame));
    }

    private void queryTheCart() {
        BackgroundService.startShoppingCartQuery(app);
        Robolectric.buildIntentService(BackgroundService.class,
                shadowOf(app).getNextStartedService()).create().handleIntent();
    }

    /**
     * Draws the icon's parent frame and reads pixel (3, 3), which lies inside the badge's top
     * start corner.
     */
    private static int corner(View frame) {
        Bitmap bitmap = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        frame.draw(new Canvas(bitmap));
        return bitmap.getPixel(3, 3);
    }
}
