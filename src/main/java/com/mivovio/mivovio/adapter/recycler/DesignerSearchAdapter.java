/*
 * Binds designer search results: the avatar at a fixed square size, the description or a
 * placeholder string when it is empty, and the title with the first occurrence of the search word
 * coloured red. The colour span is built lazily on the first match and kept for the adapter's
 * life.
 */
package com.mivovio.mivovio.adapter.recycler;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Size;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.net.model.DesignerSearchItemModel;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;

import java.util.List;

/**
 * 搜索美容师界面的展示项适配器
 */

public class DesignerSearchAdapter extends BaseQuickAdapter<DesignerSearchItemModel, BaseViewHolder> {
    private final String searchWord;
    private final Size imageSize;
    /**
     * Created on the first matching row because a context is needed for the colour; after that,
     * the same span object is set on every highlighted title.
     */
    private ForegroundColorSpan highlightSpan;

    public DesignerSearchAdapter(List<DesignerSearchItemModel> data, String searchWord) {
        super(R.layout.recycler_item_fashioner_search, data);
        this.searchWord = searchWord;

        int slide = Utils.getApp().getResources().getDimensionPixelOffset(R.dimen.slide_search_avatar);
        imageSize = new Size(slide, slide);
    }

    @Override
    protected void convert(BaseViewHolder helper, DesignerSearchItemModel item) {
        // 头像
        SimpleDraweeView draweeView = helper.getView(R.id.drawee_view);
        ImageLoader.b(draweeView, "http://img.media.example" + item.getImg(), imageSize.getWidth(), imageSize.getHeight());

        // isEmpty covers both a null and an empty description.
        if (TextUtils.isEmpty(item.getDescription())) {
            helper.setText(R.id.description_text_view, R.string.no_search_description);
        } else {
            helper.setText(R.id.description_text_view, item.getDescription());
        }

        // highlight the search word in title
        int index = item.getTitle().indexOf(this.searchWord);
        // indexOf is case-sensitive and finds only the first match: the title Anna Lee with the
        // word Lee gives index 5, so characters 5 to 8 get coloured.
        if (index >= 0) {
            SpannableString spannableString = new SpannableString(item.getTitle());
            if (null == highlightSpan) {
                highlightSpan = new ForegroundColorSpan(ContextCompat.getColor(helper.itemView.getContext(), R.color.color_common_label_red));
            }
            // INCLUSIVE_INCLUSIVE lets text inserted at either edge join the coloured range.
            spannableString.setSpan(highlightSpan, index, index + this.searchWord.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            helper.setText(R.id.title_text_view, spannableString);
        } else {
            helper.setText(R.id.title_text_view, item.getTitle());
        }

    }
}
