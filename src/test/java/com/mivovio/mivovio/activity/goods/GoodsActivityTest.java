package com.mivovio.mivovio.activity.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.donkingliang.labels.LabelsView;
import com.google.gson.JsonObject;
import com.mivovio.mivovio.AppTestCase;
import com.mivovio.mivovio.R;
import com.mivovio.server.Store;

import org.junit.Test;

import java.util.List;

public class GoodsActivityTest extends AppTestCase {

    private DialogFragment featureDialog(GoodsActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("choose_feature.tag");
    }

    /** Picks the option at index in each feature category of the open dialog. */
    private void pick(DialogFragment dialog, int... options) {
        ViewGroup container = dialog.getView().findViewById(R.id.feature_container);
        for (int i = 0; i < options.length; i++) {
            LabelsView labels = container.getChildAt(i).findViewById(R.id.labels_view);
            labels.getChildAt(options[i]).performClick();
        }
    }

    @Test
    public void showsGoodsAndAddsTheChosenFeatureToTheCart() {
        signIn("1");
        GoodsActivity activity = launch(GoodsActivity.class, GoodsActivity.createIntent(app, "1"));
        waitFor("the goods", () -> texts(activity).contains("真丝长款衬衫连衣裙"));
        assertTrue(texts(activity).contains("简素 JIANSU"));

        activity.findViewById(R.id.add_cart_button).performClick();
        idle();
        DialogFragment dialog = featureDialog(activity);
        pick(dialog, 1, 1); // 雾蓝 (3) x M (7): SKU 105
        dialog.getView().findViewById(R.id.submit_button).performClick();
        waitFor("the cart row", () -> !server.store().where("cart", r -> "105".equals(Store.text(r, "guige_id"))).isEmpty());
        List<JsonObject> rows = server.store().where("cart", r -> "105".equals(Store.text(r, "guige_id")));
        assertEquals("1", Store.text(rows.get(0), "total_num"));
        assertTrue(((TextView) activity.findViewById(R.id.feature_text_view)).getText().toString().contains("雾蓝"));
    }
}
