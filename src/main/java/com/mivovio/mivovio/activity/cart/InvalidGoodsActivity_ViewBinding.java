/*
 * Binds InvalidGoodsActivity's title bar, label and RecyclerView fields from the source view by
 * id. Utils.findRequiredViewAsType fails with the quoted field name if a view is missing or has
 * the wrong type. unbind nulls the same three fields.
 */
package com.mivovio.mivovio.activity.cart;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.view.bar.TitleBarView;

public class InvalidGoodsActivity_ViewBinding implements Unbinder {
	private InvalidGoodsActivity target;

	public InvalidGoodsActivity_ViewBinding(InvalidGoodsActivity target, View source) {
		this.target = target;

		target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
		target.invalidGoodsTextView = Utils.findRequiredViewAsType(source, R.id.invalid_goods_text_view, "field 'invalidGoodsTextView'", TextView.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		InvalidGoodsActivity target = this.target;
		// A second unbind throws, because target is nulled the first time.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.titleBar = null;
		target.invalidGoodsTextView = null;
		target.recyclerView = null;
	}
}
