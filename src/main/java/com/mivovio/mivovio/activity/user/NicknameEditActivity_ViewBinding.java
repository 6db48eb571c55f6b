/*
 * Fills NicknameEditActivity's three view fields by id from the layout, and each lookup throws if
 * its view is missing or has the wrong type. unbind nulls the fields again. It may be called once;
 * a second call throws IllegalStateException because target has already been cleared.
 */
package com.mivovio.mivovio.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.view.bar.TitleBarView;

public class NicknameEditActivity_ViewBinding implements Unbinder {
    private NicknameEditActivity target;

    public NicknameEditActivity_ViewBinding(NicknameEditActivity target, View source) {
        this.target = target;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
        target.errorMessageText = Utils.findRequiredViewAsType(source, R.id.error_message_text, "field 'errorMessageText'", TextView.class);
        target.infoEditText = Utils.findRequiredViewAsType(source, R.id.info_edit_text, "field 'infoEditText'", EditText.class);
    }

    @Override
    public void unbind() {
        NicknameEditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.errorMessageText = null;
        target.infoEditText = null;
    }
}
