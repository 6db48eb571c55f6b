// Stand-in for razerdp BasePopup 2.x's BasePopupWindow (razerdp.basepopup.BasePopupWindow), which
// the code names by the letter name l.a.c_2. The served BasePopup is only 3.x, whose API differs.
// A plain popup over android.widget.PopupWindow with the members its callers use.
package l.a;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class c_2 {

    private final Context context;
    private final PopupWindow popupWindow;
    private View contentView;
    private int offsetY;
    private boolean dismissing;

    /**
     * @param delayInit true leaves creating the content view (g()) to its first use, so that a
     *                  subclass can set its fields first
     */
    public c_2(Context context, boolean delayInit) {
        this.context = context;
        popupWindow = new PopupWindow(context);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The window wraps its content over a transparent background, so the rest of the screen is
        // not dimmed, unlike BasePopup, which by default lays a darkened backdrop behind the
        // popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(() -> dismissing = false);
        if (!delayInit) {
            content();
        }
    }

    /**
     * Creates the content view.
     */
    public abstract View g();

    /**
     * The animation played on the content when the popup shows; none by default.
     */
    protected Animation x() {
        return null;
    }

    /**
     * The animation played on the content before the popup closes; none by default.
     */
    protected Animation v() {
        return null;
    }

    /**
     * Inflates a layout to serve as the content view.
     */
    public View a(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
    }

    /**
     * The default scale animation: grows from the centre when in, shrinks to it when out.
     */
    public Animation b(boolean in) {
        float from = in ? 0f : 1f;
        float to = in ? 1f : 0f;
        ScaleAnimation animation = new ScaleAnimation(from, to, from, to,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        animation.setInterpolator(new DecelerateInterpolator());
        return animation;
    }

    /**
     * Finds a view in the content view.
     */
    public View b(int id) {
        View content = content();
        return content == null ? null : content.findViewById(id);
    }

    /**
     * Lets a touch outside the popup close it.
     */
    public c_2 h() {
        popupWindow.setOutsideTouchable(true);
        return this;
    }

    /**
     * Sets the popup's background from a drawable or colour resource.
     */
    public c_2 c(int backgroundResId) {
        // The drawable becomes the popup window's own background, whereas BasePopup's
        // setBackground fills the backdrop behind the popup.
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(backgroundResId, context.getTheme()));
        return this;
    }

    /**
     * Sets the vertical offset from the anchor, in pixels.
     */
    public c_2 e(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    /**
     * Shows the popup below the anchor view, then plays the show animation.
     */
    public void a(View anchor) {
        View content = content();
        if (content == null || popupWindow.isShowing()) {
            return;
        }
        popupWindow.showAsDropDown(anchor, 0, offsetY);
        Animation animation = x();
        if (animation != null) {
            content.startAnimation(animation);
        }
    }

    /**
     * Closes the popup once the dismiss animation has played.
     */
    public void i() {
        if (!popupWindow.isShowing() || dismissing) {
            return;
        }
        Animation animation = v();
        if (animation == null) {
            popupWindow.dismiss();
            return;
        }
        dismissing = true;
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                contentView.post(popupWindow::dismiss);
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        contentView.startAnimation(animation);
    }

    private View content() {
        if (contentView == null) {
            contentView = g();
            if (contentView != null) {
                popupWindow.setContentView(contentView);
            }
        }
        return contentView;
    }
}
