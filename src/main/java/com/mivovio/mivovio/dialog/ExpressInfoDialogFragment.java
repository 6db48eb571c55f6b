/*
 * Full-screen dialog showing shipment details for an order from a single ExpressInfoModel: goods
 * image and count, express company, start time, phone number and express number. The model comes
 * from the arguments, or from the saved state after recreation. ButterKnife binds the views in
 * onCreateView, and onViewCreated fills them in. Tapping the phone number opens the dialer, the
 * copy button copies the express number, and tapping the outer container dismisses the dialog.
 */
package com.mivovio.mivovio.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.dialog.fullscreen.FullScreenDialogFragment;
import com.mivovio.mivovio.util.ClipboardUtils;
import com.mivovio.mivovio.util.ImageSizes;
import com.mivovio.mivovio.util.TimeUtils;
import com.mivovio.mivovio.net.model2.ExpressInfoModel;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Locale;

public class ExpressInfoDialogFragment extends FullScreenDialogFragment {

    /**
     * This key is shared by the arguments and the saved state.
     */
    private static final String ARGUMENT_EXPRESS_INFO = "express_info .args";

    SimpleDraweeView draweeView;
    TextView countText;
    TextView nameText;
    TextView timeText;
    TextView pnText;
    TextView expressNumberText;

    /**
     * Released in onDestroyView, which nulls the bound view fields.
     */
    private Unbinder unbinder;
    private ExpressInfoModel expressInfo;

    public static ExpressInfoDialogFragment newInstance(ExpressInfoModel expressInfo) {
        final Bundle args = new Bundle();
        args.putParcelable(ARGUMENT_EXPRESS_INFO, expressInfo);
        final ExpressInfoDialogFragment fragment = new ExpressInfoDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model is read from the arguments on first creation and from the saved state
        // afterwards; both use the same key.
        if (savedInstanceState == null) {
            expressInfo = getArguments().getParcelable(ARGUMENT_EXPRESS_INFO);
        } else {
            expressInfo = savedInstanceState.getParcelable(ARGUMENT_EXPRESS_INFO);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(ARGUMENT_EXPRESS_INFO, expressInfo);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_express_info, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Size size = ImageSizes.getSquareGoodsSize();
        // The model's image path is appended to a fixed host prefix and passed along with the
        // square goods size from ImageSizes.
        com.facebook.fresco.helper.ImageLoader.b(draweeView, "http://img.storefront.example" + expressInfo.getGoodsImage(), size.getWidth(), size.getHeight());
        // The count is formatted through a string resource using the simplified Chinese locale.
        countText.setText(String.format(Locale.SIMPLIFIED_CHINESE,
                getString(R.string.format_express_goods_count), expressInfo.getGoodsCount()));
        nameText.setText(expressInfo.getExpressCompany());
        timeText.setText(TimeUtils.formatCreateTime(expressInfo.getExpressStartTime()));
        pnText.setText(expressInfo.getPhoneNumber());

        final StringBuilder sb = new StringBuilder();
        expressNumberText.setText(sb.append(getString(R.string.label_express_number)).append(expressInfo.getExpressNumber()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so the fragment does not keep the destroyed view hierarchy.
        unbinder.unbind();
        unbinder = null;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // This empty case still gives contentContainer a click listener, so taps on the
            // content are consumed instead of dismissing through container.
            case R.id.contentContainer:
                break;
            case com.yalantis.ucrop.R.id.container:
                dismiss();
                break;
            case R.id.pnText:
                dialPhoneNumber(expressInfo.getPhoneNumber());
                break;
            case R.id.copyButton:
                // A toast reports whether ClipboardUtils managed to copy the express number.
                if (ClipboardUtils.copyText(expressInfo.getExpressNumber())) {
                    ToastUtils.showShort(R.string.toast_order_number_copied);
                } else {
                    ToastUtils.showShort(R.string.toast_copy_failed);
                }
                break;
        }
    }

    /**
     * ACTION_DIAL with a tel: URI opens the dialer with the number filled in and leaves the user
     * to place the call.
     */
    private void dialPhoneNumber(String phoneNumber) {
        final Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + phoneNumber));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
