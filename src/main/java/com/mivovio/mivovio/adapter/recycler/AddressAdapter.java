/*
 * Binds each address to a list row showing the consignee, the formatted phone number and the area
 * and street joined into one line. A checkbox marks the default address. Taps on delete, edit and
 * the default box go to the adapter's child-click listener. An empty list shows an inflated text
 * view with the empty-address label.
 */
package com.mivovio.mivovio.adapter.recycler;

import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.net.model.AddressModel;
import com.mivovio.mivovio.util.PhoneUtils;

import java.util.List;

public class AddressAdapter extends BaseQuickAdapter<AddressModel, BaseViewHolder> {

    /**
     * One builder is reused for every row; it is cleared at the start of convert so a previous
     * row's address never carries over.
     */
    private final StringBuilder addressBuilder = new StringBuilder();

    public AddressAdapter(RecyclerView recyclerView, LayoutInflater inflater, List<AddressModel> data) {
        super(R.layout.item_address, data);
        TextView emptyView = (TextView) inflater.inflate(R.layout.fashioner_empty_info, recyclerView, false);
        emptyView.setText(R.string.label_empty_address);
        setEmptyView(emptyView);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressModel item) {
        addressBuilder.setLength(0);
        addressBuilder.append(item.getArea()).append(item.getStreet_area());

        // The default box is checked only when is_default equals 1; any other value leaves it
        // unchecked.
        helper.setText(R.id.name_text_view, item.getConsignee())
                .setText(R.id.pn_text_view, PhoneUtils.format(item.getMobile_phone()))
                .setText(R.id.address_text_view, addressBuilder)
                .setChecked(R.id.default_check_view, item.getIs_default() == 1)
                .addOnClickListener(R.id.delete_view)
                .addOnClickListener(R.id.edit_view)
                .addOnClickListener(R.id.default_check_view);
    }

}
