// Stand-in for RongCloud IMKit's ConversationFragment: there is no IM server here, so the
// conversation named by the activity's rong:// intent (its title) shows no messages, only that
// the chat is not connected.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class ConversationFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Shows only the title and a notice; the kit's fragment lists and sends messages.
        Uri uri = requireActivity().getIntent().getData();
        String title = uri == null ? null : uri.getQueryParameter("title");
        TextView state = new TextView(inflater.getContext());
        state.setGravity(Gravity.CENTER);
        state.setText((title == null ? "" : title + "\n") + "未连接到聊天服务");
        return state;
    }
}
