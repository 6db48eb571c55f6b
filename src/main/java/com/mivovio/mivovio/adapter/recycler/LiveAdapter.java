/*
 * Binds a two-type live list: type 8721 rows show a broadcast from a LiveModel and type 8722 rows
 * show a playback from a PlaybackModel, each with its own layout. The constructor registers both
 * layouts and computes two pixel sizes once, from screen width and dimension resources. convert
 * dispatches on the entity's item type to a bind method. That method prefixes the model's img path
 * with a fixed host and passes the matching size along. Item types other than these two bind
 * nothing.
 */
package com.mivovio.mivovio.adapter.recycler;

import android.content.res.Resources;
import android.util.Size;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.fragment.main.MultiLiveEntity;
import com.mivovio.mivovio.net.model.LiveModel;
import com.mivovio.mivovio.net.model.PlaybackModel;
import com.mivovio.mivovio.util.TimeUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;

import java.util.List;

public class LiveAdapter extends BaseMultiItemQuickAdapter<MultiLiveEntity, BaseViewHolder> {
    /**
     * Target size for the live card image: screen width by the head card height minus its top and
     * bottom margins, e.g. 300 − 12 − 12 = 276 pixels tall.
     */
    private final Size headCardSize;
    /**
     * Target size used for every playback row's image, handed over as width and then height.
     */
    private final Size cardVideoSize;

    public LiveAdapter(List<MultiLiveEntity> data) {
        super(data);
        addItemType(8721, R.layout.item_head);
        addItemType(8722, R.layout.item_playback);
        Resources resources = Utils.getApp().getResources();
        cardVideoSize = new Size(
                resources.getDimensionPixelSize(R.dimen.width_card_video),
                ScreenUtils.getScreenWidth() - resources.getDimensionPixelSize(R.dimen.margin_start_home_card_mid)
        );

        /*drawee view size - margin */
        headCardSize = new Size(
                ScreenUtils.getScreenWidth(),
                resources.getDimensionPixelSize(R.dimen.height_home_card_head)
                        - resources.getDimensionPixelOffset(R.dimen.margin_top_home_card_head)
                        - resources.getDimensionPixelOffset(R.dimen.margin_bottom_home_card_head)
        );
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiLiveEntity item) {
        int type = item.getItemType();
        if (type == 8721) {
            bindLiveItem(helper, item.getLiveModel());
        } else if (type == 8722) {
            bindPlaybackItem(helper, item.getPlaybackModel());
        }
    }

    /**
     * Fills one live row; the date text is built in a local StringBuilder, so no state carries
     * over between rows.
     */
    private void bindLiveItem(BaseViewHolder helper, LiveModel liveModel) {
        SimpleDraweeView draweeView = helper.getView(R.id.drawee_view);
        StringBuilder builder = new StringBuilder();
        ImageLoader.b(draweeView, "http://img.example" + liveModel.getImg(), headCardSize.getWidth(), headCardSize.getHeight());
        // A live_type of exactly 1 dates the row from create_time with one fixed suffix. Any other
        // value dates it from prepare_time with a different suffix, so the date view reads as
        // relative time, a bar, then the suffix.
        if (liveModel.getLive_type() == 1) {
            builder.append(TimeUtils.formatRelativeTime(liveModel.getCreate_time()));
            builder.append(" | \u6b63\u5728\u76f4\u64ad");
        } else {
            builder.append(TimeUtils.formatRelativeTime(liveModel.getPrepare_time()));
            builder.append(" | \u5373\u5c06\u76f4\u64ad");
        }
        helper.setText(R.id.name_text_view, liveModel.getName())
                .setText(R.id.title_text_view, liveModel.getTitle())
                .setText(R.id.date_text_view, builder);
    }

    /**
     * Playback rows have no live_type branch; the date view shows only the relative create_time.
     */
    private void bindPlaybackItem(BaseViewHolder helper, PlaybackModel item) {
        SimpleDraweeView draweeView = helper.getView(R.id.drawee_view);
        ImageLoader.b(draweeView, "http://img.example" + item.getImg(), cardVideoSize.getWidth(), cardVideoSize.getHeight());
        helper.setText(R.id.title_text_view, item.getTitle())
                .setText(R.id.name_text_view, item.getName())
                .setText(R.id.date_text_view, TimeUtils.formatRelativeTime(item.getCreate_time()));
    }
}
