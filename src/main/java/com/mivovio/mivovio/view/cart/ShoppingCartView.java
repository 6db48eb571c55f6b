/*
 * Cart icon that draws a numeric badge fed by sticky cart-count events from the default EventBus.
 * The view registers while attached to a window and unregisters on detach; because the
 * subscription is sticky, the latest count is delivered right after registration. The badge is
 * created lazily on the first event, and its visibility follows the icon's own visibility.
 */
package com.mivovio.mivovio.view.cart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.component.service.ShoppingCartNumberEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

public class ShoppingCartView extends AppCompatImageView {
    private QBadgeView badgeView;

    public ShoppingCartView(Context context) {
        super(context);
    }

    public ShoppingCartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShoppingCartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering here and unregistering on detach ties the subscription to the window
        // lifetime, so a detached view receives no events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onShoppingCartNumberEvent(ShoppingCartNumberEvent event) {
        Context context = getContext();
        // The badge is built once, on the first event, and bound to this icon at its top-start
        // corner.
        if (badgeView == null && context != null) {
            badgeView = new QBadgeView(getContext());
            badgeView.bindTarget(this)
                    .setBadgeTextSize(10, true)
                    .setBadgeTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                    .setBadgeBackgroundColor(ContextCompat.getColor(context, android.R.color.black))
                    .setBadgeGravity(Gravity.START | Gravity.TOP)
                    .setShowShadow(false);
        }
        if (badgeView != null) {
            // Syncing before the number is set keeps a hidden icon's badge hidden.
            updateBadgeVisibility();
            badgeView.setBadgeNumber(com.mycroft.androidlib.util.PriceFormatter.parseInt(event.getShoppingCartNumber(), 0));
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Hiding or showing the icon does the same to the badge; before the first event there is
        // no badge and this does nothing.
        updateBadgeVisibility();
    }

    private void updateBadgeVisibility() {
        View badge = this.badgeView;
        if (badge != null) {
            badge.setVisibility(getVisibility());
        }
    }
}
