package com.mivovio.mivovio;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.labels.LabelsView;

import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The shop part's tests: the app as AppTestCase gives it, and what the shop screens show. */
public abstract class ShopTestCase extends AppTestCase {

    /** The text of the latest toast (the app's toasts carry their text in a view of their own). */
    protected static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : firstText(toast.getView());
    }

    private static String firstText(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) return text;
            }
        }
        return null;
    }

    /** The texts a view shows (a dialog's window), in view order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view.isShown() && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Taps a label of the goods filter's group with the given title. */
    protected static void tapLabel(View filter, String group, String label) {
        RecyclerView groups = filter.findViewById(R.id.recycler_view);
        for (int i = 0; i < groups.getAdapter().getItemCount(); i++) {
            groups.scrollToPosition(i);
            idle();
            View row = groups.findViewHolderForAdapterPosition(i).itemView;
            if (!group.equals(((TextView) row.findViewById(R.id.label_title_text)).getText().toString())) continue;
            LabelsView labels = row.findViewById(R.id.labels_view);
            for (int j = 0; j < labels.getChildCount(); j++) {
                if (label.equals(((TextView) labels.getChildAt(j)).getText().toString())) {
                    labels.getChildAt(j).performClick();
                    return;
                }
            }
        }
        throw new AssertionError(group + " " + label + " not shown");
    }

    /** Logs in the plain user (uid 1) with a store's invitation code bound, as ordering wants. */
    protected void signInWithStore() {
        server.store().find("users", "uid", "1").addProperty("youbian_code", "MV8801");
        signIn("1");
    }
}
