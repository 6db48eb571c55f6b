/*
 * Shows news or video search results for one search word given at construction. Each row gets an
 * image at a square size from a dimension resource and a play icon shown only when isVideo is
 * true. It also gets a description, or a placeholder string when that is empty. The title has its
 * first match of the keyword colored with color_common_label_red through one ForegroundColorSpan,
 * created on the first bind that needs it.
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
import com.mivovio.mivovio.net.model.AllSearchItemData;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;

import java.util.List;

public class NewsAndVideosSearchAdapter extends BaseQuickAdapter<AllSearchItemData, BaseViewHolder> {
    private final Size avatarSize;
    /**
     * Created lazily because a Context is reached only through a bound view; the single instance
     * is then reused for every highlighted title.
     */
    private ForegroundColorSpan highlightSpan;
    private final String keyword;
    private final boolean isVideo;

    public NewsAndVideosSearchAdapter(List<AllSearchItemData> data, String searchWord, boolean isVideo) {
        super(R.layout.recycler_item_news_search, data);
        this.keyword = searchWord;
        this.isVideo = isVideo;

        int slide = Utils.getApp().getResources().getDimensionPixelOffset(R.dimen.slide_search_avatar);
        avatarSize = new Size(slide, slide);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllSearchItemData item) {
        SimpleDraweeView draweeView = helper.getView(R.id.drawee_view);
        ImageLoader.b(draweeView, "http://img.example" + item.getImg(), avatarSize.getWidth(), avatarSize.getHeight());
        // isVideo is passed as setGone's visible flag: true shows the play icon, false sets it to
        // GONE.
        helper.setGone(R.id.play_view, isVideo);
        // TextUtils.isEmpty treats both null and "" as empty, so either one shows the
        // no_search_description string.
        if (TextUtils.isEmpty(item.getDescription())) {
            helper.setText(R.id.description_text_view, R.string.no_search_description);
        } else {
            helper.setText(R.id.description_text_view, item.getDescription());
        }
        // Only the first occurrence is found, and case must match, e.g. keyword "coat" in "Coat
        // and coat" gives index 9 and a span from 9 to 13.
        int startIndex = item.getTitle().indexOf(keyword);
        if (startIndex >= 0) {
            SpannableString spannableString = new SpannableString(item.getTitle());
            if (highlightSpan == null) {
                highlightSpan = new ForegroundColorSpan(ContextCompat.getColor(helper.itemView.getContext(), R.color.color_common_label_red));
            }
            spannableString.setSpan(highlightSpan, startIndex, startIndex + keyword.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            helper.setText(R.id.title_text_view, spannableString);
        } else {
            helper.setText(R.id.title_text_view, item.getTitle());
        }
    }
}
