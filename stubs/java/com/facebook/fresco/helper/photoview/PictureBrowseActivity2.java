// Stand-in for fresco-helper (com.facebook.fresco.helper): a plain picture browser. Pages
// through the given pictures (loaded by Fresco) starting at the given one, shows "n/total", and
// closes on a tap.
package com.facebook.fresco.helper.photoview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class PictureBrowseActivity2 extends Activity {

    private static final String EXTRA_PICTURES = "picture_browse.pictures";
    private static final String EXTRA_POSITION = "picture_browse.position";

    public static Intent a(Context context, List<Uri> pictures) {
        return a(context, pictures, 0);
    }

    public static Intent a(Context context, List<Uri> pictures, int position) {
        Intent intent = new Intent(context, PictureBrowseActivity2.class);
        intent.putParcelableArrayListExtra(EXTRA_PICTURES, new ArrayList<>(pictures));
        intent.putExtra(EXTRA_POSITION, position);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<Uri> pictures = getIntent().getParcelableArrayListExtra(EXTRA_PICTURES);
        final List<Uri> shown = pictures == null ? new ArrayList<>() : pictures;

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        final TextView indexText = new TextView(this);
        indexText.setTextColor(Color.WHITE);
        indexText.setTextSize(16);
        FrameLayout.LayoutParams indexParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        indexParams.topMargin = (int) (32 * getResources().getDisplayMetrics().density);
        root.addView(indexText, indexParams);
        setContentView(root);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return shown.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                SimpleDraweeView draweeView = new SimpleDraweeView(container.getContext());
                draweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                draweeView.setImageURI(shown.get(position));
                draweeView.setOnClickListener(v -> finish());
                container.addView(draweeView, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                return draweeView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indexText.setText((position + 1) + "/" + shown.size());
            }
        });
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        if (position >= 0 && position < shown.size()) {
            pager.setCurrentItem(position, false);
        }
        if (!shown.isEmpty()) {
            indexText.setText((pager.getCurrentItem() + 1) + "/" + shown.size());
        }
    }
}
