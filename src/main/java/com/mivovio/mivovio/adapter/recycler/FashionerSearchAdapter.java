/*
 * Binds search results for fashioners. Each row hands a square avatar, sized from a dimension
 * resource, to ImageLoader.b. The row shows the description, or a fallback string when there is
 * none. It also shows the title, with the first occurrence of the search word colored red. One
 * ForegroundColorSpan is created lazily and shared by every highlighted title.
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

public class FashionerSearchAdapter extends BaseQuickAdapter<AllSearchItemData, BaseViewHolder> {

    private final Size imageSize;

    private final String searchWord;

    private ForegroundColorSpan highlightSpan;

    public FashionerSearchAdapter(List<AllSearchItemData> data, String searchWord) {
        super(R.layout.recycler_item_fashioner_search, data);
        this.searchWord = searchWord;
        // The avatar side is read once from R.dimen.slide_search_avatar in pixels and reused as
        // both width and height for every row.
        int slide = Utils.getApp().getResources().getDimensionPixelOffset(R.dimen.slide_search_avatar);
        imageSize = new Size(slide, slide);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllSearchItemData item) {
        SimpleDraweeView drawee = helper.getView(R.id.drawee_view);
        ImageLoader.b(drawee, "http://img.media-host.example" + item.getImg(), imageSize.getWidth(), imageSize.getHeight());
        // TextUtils.isEmpty covers both null and "", so either one shows
        // R.string.no_search_description.
        if (TextUtils.isEmpty(item.getDescription())) {
            helper.setText(R.id.description_text_view, R.string.no_search_description);
        } else {
            helper.setText(R.id.description_text_view, item.getDescription());
        }

        // Only the first match is highlighted. For the title "summer dress" and the word "dress",
        // index is 7, and the span covers characters 7 to 12.
        int index = item.getTitle().indexOf(searchWord);
        if (index >= 0) {
            SpannableString spannable = new SpannableString(item.getTitle());
            // Created on the first matching row, because resolving the color needs a Context,
            // which comes from the bound item view.
            if (highlightSpan == null) {
                highlightSpan = new ForegroundColorSpan(ContextCompat.getColor(helper.itemView.getContext(), R.color.color_common_label_red));
            }
            spannable.setSpan(highlightSpan, index, index + searchWord.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            helper.setText(R.id.title_text_view, spannable);
        } else {
            helper.setText(R.id.title_text_view, item.getTitle());
        }
    }
}
