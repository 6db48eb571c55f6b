/*
 * Lets the user pick one option in each feature category of a goods item, plus a quantity, and
 * then passes the choice to an OnChooseFeatureListener. The selection lives in selectedPositions,
 * which holds one index per category. It is restored from a category-to-feature map in the
 * arguments or the saved state, and buildFeatureMap writes it back to that form. Each label tap
 * updates one index and calls updateSelection, which looks for the Info matching the combination
 * to set the price, the stock limits and whether submit is enabled.
 */
package com.mivovio.mivovio.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.donkingliang.labels.LabelsView;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.goods.GoodsInfo;
import com.mivovio.mivovio.dialog.fullscreen.FullScreenDialogFragment;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mycroft.androidlib.util.PriceFormatter;
import com.mycroft.shopbutton.ShopButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChooseFeatureDialogFragment extends FullScreenDialogFragment {

    /**
     * These keys are shared by the arguments and the saved state, so readArguments can read either
     * bundle.
     */
    private static final String ARGUMENT_GOODS_INFO = "goods_info.args";
    private static final String ARGUMENT_CHOOSE_FEATURE = "choose_feature.args";
    private static final String ARGUMENT_SELECTED_COUNT = "selected_count.args";

    SimpleDraweeView draweeView;
    TextView priceTextView;
    TextView featureTextView;
    TextView nameTextView;
    ShopButton countView;
    LinearLayout featureContainer;
    TextView submitButton;

    private OnChooseFeatureListener chooseFeatureListener;
    private GoodsInfo goodsInfo;
    /**
     * One label index per feature category, in the order of goodsInfo's feature list; entry i
     * picks an option from category i.
     */
    private final ArrayList<Integer> selectedPositions = new ArrayList<>();
    /**
     * A reused buffer for both the selection summary and the price text; it is cleared before each
     * use.
     */
    private final StringBuilder selectionText = new StringBuilder();
    /**
     * Updated by countView's change listener, and pushed back into countView whenever a matching
     * variant is selected.
     */
    private int selectedCount;

    /**
     * choosedFeature may be null; readArguments then leaves the positions empty, and bindFeatures
     * defaults every category to its first option.
     */
    public static ChooseFeatureDialogFragment newInstance(
            GoodsInfo goodsInfo,
            HashMap<String, GoodsInfo.Feature> choosedFeature,
            int selectedCount) {
        final Bundle args = new Bundle();
        args.putParcelable(ARGUMENT_GOODS_INFO, goodsInfo);
        args.putSerializable(ARGUMENT_CHOOSE_FEATURE, choosedFeature);
        args.putInt(ARGUMENT_SELECTED_COUNT, selectedCount);
        final ChooseFeatureDialogFragment fragment = new ChooseFeatureDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh fragment reads its arguments; a recreated one reads what onSaveInstanceState
        // stored under the same keys.
        if (savedInstanceState == null) {
            readArguments(getArguments());
        } else {
            readArguments(savedInstanceState);
        }
    }

    /**
     * The bundle may be either the arguments or the saved state; selectedCount falls back to 1
     * when the bundle has no count entry.
     */
    private void readArguments(Bundle savedInstanceState) {
        goodsInfo = savedInstanceState.getParcelable(ARGUMENT_GOODS_INFO);
        selectedCount = savedInstanceState.getInt(ARGUMENT_SELECTED_COUNT, 1);
        if (!savedInstanceState.containsKey(ARGUMENT_CHOOSE_FEATURE)) {
            return;
        }
        @SuppressWarnings("unchecked")
        final HashMap<String, GoodsInfo.Feature> choosedFeature
                = (HashMap<String, GoodsInfo.Feature>) savedInstanceState.getSerializable(ARGUMENT_CHOOSE_FEATURE);
        if (choosedFeature != null) {
            final List<Integer> positions = new ArrayList<>(choosedFeature.size());
            final List<GoodsInfo.FeatureWrapper> goodsFeatures = goodsInfo.getFeatureInfo().getFeatures();
            // Turns each category's chosen Feature back into its index in that category's option
            // list. Example: with categories [Color, Size] and only Color chosen, as its second
            // option, the result is [1, 0], because indexOf gives -1 for the missing Size and that
            // is clamped to 0.
            for (int i = 0; i < goodsFeatures.size(); i++) {
                final GoodsInfo.FeatureWrapper featureWrapper = goodsFeatures.get(i);
                final GoodsInfo.Feature feature = choosedFeature.get(featureWrapper.getCategory());
                int indexOf = featureWrapper.getFeatures().indexOf(feature);
                indexOf = Math.max(0, indexOf);
                positions.add(indexOf);
            }
            selectedPositions.addAll(positions);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The selection is saved as a category-to-feature map rather than as indices, the same
        // form the arguments use.
        super.onSaveInstanceState(outState);
        outState.putParcelable(ARGUMENT_GOODS_INFO, goodsInfo);
        outState.putSerializable(ARGUMENT_CHOOSE_FEATURE, buildFeatureMap());
    }

    /**
     * Pads selectedPositions with 0 until there is one entry per category, then maps each category
     * name to its chosen Feature; if two categories share a name, the later one wins.
     */
    private HashMap<String, GoodsInfo.Feature> buildFeatureMap() {
        final List<GoodsInfo.FeatureWrapper> goodsFeatures = goodsInfo.getFeatureInfo().getFeatures();
        final HashMap<String, GoodsInfo.Feature> features = new HashMap<>(goodsFeatures.size());
        while (selectedPositions.size() < goodsFeatures.size()) {
            selectedPositions.add(0);
        }
        for (int i = 0; i < goodsFeatures.size(); i++) {
            final GoodsInfo.FeatureWrapper featureWrapper = goodsFeatures.get(i);
            int position = selectedPositions.get(i);
            final GoodsInfo.Feature feature = featureWrapper.getFeatures().get(position);
            features.put(featureWrapper.getCategory(), feature);
        }
        return features;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_choose_feature, container, false);
        ButterKnife.bind(this, view);
        bindFeatures(inflater);
        return view;
    }

    private void bindFeatures(LayoutInflater inflater) {
        nameTextView.setText(goodsInfo.getDetailInfo().getTitle());
        // Keeps selectedCount in step with the quantity the user enters.
        countView.setCountChangedListener(count -> selectedCount = count);
        final GoodsInfo.FeatureInfo featureInfo = goodsInfo.getFeatureInfo();
        final List<GoodsInfo.FeatureWrapper> goodsFeatures = featureInfo.getFeatures();
        for (int i = 0; i < goodsFeatures.size(); i++) {
            final GoodsInfo.FeatureWrapper featureWrapper = goodsFeatures.get(i);
            View view = inflater.inflate(R.layout.item_feature_wrapper, featureContainer, false);
            final TextView textView = view.findViewById(R.id.label_feature);
            textView.setText(featureWrapper.getCategory());
            final LabelsView labelsView = view.findViewById(R.id.labels_view);
            List<GoodsInfo.Feature> items = featureWrapper.getFeatures();
            labelsView.setLabels(items, (label, position, data) -> {
                label.setGravity(Gravity.CENTER);
                return data.getFeature();
            });
            // The listener keeps the category index i, so a tap updates the right slot.
            labelsView.setOnLabelSelectChangeListener(new FeatureLabelSelectListener(i));
            int selectPosition;
            // Restored positions are used as they are; otherwise the list grows in step with i, so
            // its size is i here and the 0 is appended, which selects the first option.
            if (selectedPositions.size() > i) {
                selectPosition = selectedPositions.get(i);
            } else {
                selectPosition = 0;
                selectedPositions.add(i, 0);
            }
            labelsView.setSelects(selectPosition);
            featureContainer.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        updateSelection();
    }


    /**
     * Rebuilds the summary text, picture, price and quantity limits from the current positions.
     * The codes of the chosen features are multiplied into zhishu, which is compared with each
     * Info's zhishu. For example, codes 2 and 5 give 10, so the Info whose zhishu is 10 supplies
     * the price and inventory.
     */
    private void updateSelection() {
        final GoodsInfo.FeatureInfo featureInfo = goodsInfo.getFeatureInfo();
        selectionText.setLength(0);
        selectionText.append("已选：");
        int zhishu = 1;
        boolean updatedPicture = false;
        final List<GoodsInfo.FeatureWrapper> goodsFeatures = featureInfo.getFeatures();
        for (int i = 0; i < goodsFeatures.size(); i++) {
            GoodsInfo.FeatureWrapper featureWrapper = goodsFeatures.get(i);
            int position = selectedPositions.get(i);
            final GoodsInfo.Feature feature = featureWrapper.getFeatures().get(position);
            zhishu *= feature.getCode();
            selectionText.append(feature.getFeature()).append("  ");
            // Only the first chosen feature, in category order, that has at least one image sets
            // the picture.
            if (!updatedPicture) {
                final List<String> imgs = featureWrapper.getFeatures().get(position).getImgs();
                if (imgs != null && imgs.size() > 0) {
                    updatedPicture = true;
                    com.facebook.fresco.helper.ImageLoader.a(draweeView, "http://img.storefront.example" + imgs.get(0));
                }
            }
        }
        featureTextView.setText(selectionText);
        boolean buttonEnabled = false;
        for (GoodsInfo.Info info : featureInfo.getInfos()) {
            if (zhishu == info.getZhishu()) {
                buttonEnabled = true;
                selectionText.setLength(0);
                priceTextView.setText(selectionText.append("¥ ").append(PriceFormatter.parseInt(info.getPrice(), 0)));
                int inventory = PriceFormatter.parseInt(info.getInventory(), 0);
                // Max is first raised to Integer.MAX_VALUE so that min is not set while an earlier
                // limit, such as 0 from the unmatched branch, is still in place.
                countView.setMax(Integer.MAX_VALUE);
                // Min is 1 when there is stock and 0 when inventory is 0; for example, inventory 5
                // gives a range of 1 to 5.
                countView.setMin(Math.min(1, inventory));
                countView.setMax(inventory);
                countView.setCount(selectedCount);
                break;
            }
        }
        // When no Info matches the combination, the base goods price is shown, the quantity is
        // pinned to 0 and submit is disabled.
        if (!buttonEnabled) {
            selectionText.setLength(0);
            priceTextView.setText(selectionText.append("¥ ").append(PriceFormatter.parseInt(goodsInfo.getDetailInfo().getPrice(), 0)));
            countView.setMax(Integer.MAX_VALUE);
            countView.setMin(0); // 取消min=1的限制
            countView.setMax(0);
            countView.setCount(0);
        }
        submitButton.setEnabled(buttonEnabled);
    }

    /**
     * Click handler for the drawee view, submit button, container, contentContainer and close
     * view; the drawee view has no case here, so its clicks do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.yalantis.ucrop.R.id.container:
            case R.id.close_view:
                dismiss();
                break;
            // This empty case still gives contentContainer a click listener, so taps inside the
            // content are consumed and do not dismiss through container.
            case R.id.contentContainer:
                break;
            case R.id.submit_button:
                // The listener receives the category-to-feature map and countView's current count;
                // the dialog is dismissed whether or not a listener is set.
                if (chooseFeatureListener != null) {
                    final HashMap<String, GoodsInfo.Feature> choosedFeature
                            = buildFeatureMap();
                    chooseFeatureListener.onChoose(choosedFeature, countView.getCount());
                }
                dismiss();
                break;

        }
    }

    public ChooseFeatureDialogFragment setOnChooseFeatureListener(OnChooseFeatureListener chooseFeatureListener) {
        this.chooseFeatureListener = chooseFeatureListener;
        return this;
    }

    public interface OnChooseFeatureListener {
        void onChoose(HashMap<String, GoodsInfo.Feature> choosedFeature, int count);
    }

    private final class FeatureLabelSelectListener implements LabelsView.OnLabelSelectChangeListener {
        private final int featurePosition;

        private FeatureLabelSelectListener(int featurePosition) {
            this.featurePosition = featurePosition;
        }

        @Override
        public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
            // Deselection events are ignored; only a newly selected label updates the slot and the
            // display.
            if (isSelect) {
                selectedPositions.set(featurePosition, position);
                updateSelection();
            }
        }
    }
}
