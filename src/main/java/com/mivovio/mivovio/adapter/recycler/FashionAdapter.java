/*
 * Binds feed posts into one of three layouts chosen by item type 1, 2 or 3, each holding that many
 * post images. Every row loads the poster's avatar at a fixed size, sets the star's follow state
 * and visibility, shows the name and relative time, and registers clicks on the avatar and star.
 * Post images are then loaded by a switch that falls through. Their target sizes come from a
 * static cache keyed by item type and slot, which the first construction fills from the screen
 * width.
 */
package com.mivovio.mivovio.adapter.recycler;

import android.content.res.Resources;
import android.util.Size;
import android.util.SparseArray;
import android.view.View;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.fragment.main.MultiFashionItem;
import com.mivovio.mivovio.net.model.CircleData;
import com.mivovio.mivovio.util.TimeUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;

import java.util.List;

public final class FashionAdapter extends BaseMultiItemQuickAdapter<MultiFashionItem,BaseViewHolder> {

    /**
     * A square from the avatar dimension resource in pixels, used as the decode size for every
     * avatar load.
     */
    private final Size avatarSize;
    // image sizes keyed by item type, then by image slot
    private static final SparseArray<SparseArray<Size>> sizeCache=new SparseArray<>(3);

    public FashionAdapter(List<MultiFashionItem> data) {
        super(data);
        // Types 1 to 3 map to layouts with one, two or three image slots, and convert relies on
        // this match to find drawee_view_1 to drawee_view_3.
        addItemType(1, R.layout.item_fashion_single);
        addItemType(2,R.layout.item_fashion_double);
        addItemType(3,R.layout.item_fashion_tripple);
        Resources resources = Utils.getApp().getResources();
        int avatarRadius=resources.getDimensionPixelOffset(R.dimen.slide_fashion_avatar);
        avatarSize=new Size(avatarRadius,avatarRadius);
        initImageSizes();
    }

    private void initImageSizes(){
        // The cache is static, so only the first adapter constructed measures the screen, and
        // later instances reuse those sizes even if the width has since changed.
        if(sizeCache.size()>0) return;
        int screenWidth=ScreenUtils.getScreenWidth();

        SparseArray<Size> tripplePhotoSize=new SparseArray<>(3);
        // Example with a 1080 px width: slots 3 and 2 of the triple layout are 360x360 and slot 1
        // is 720x720.
        Size tripple3=new Size(screenWidth/3,screenWidth/3);
        tripplePhotoSize.put(3,tripple3);
        tripplePhotoSize.put(2,tripple3);
        tripplePhotoSize.put(1,new Size(screenWidth*2/3,screenWidth*2/3));
        sizeCache.put(3,tripplePhotoSize);


        SparseArray<Size> doublePhotoSize=new SparseArray<>(2);
        // At 1080 px both double slots are 540x540, and the single slot below is the full
        // 1080x1080.
        Size double2=new Size(screenWidth/2,screenWidth/2);
        doublePhotoSize.put(2,double2);
        doublePhotoSize.put(1,double2);
        sizeCache.put(2,doublePhotoSize);


        SparseArray<Size> singlePhotoSize=new SparseArray<>(1);
        Size single1=new Size(screenWidth,screenWidth);
        singlePhotoSize.put(1,single1);
        sizeCache.put(1,singlePhotoSize);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiFashionItem item) {
        final int itemType = item.getItemType();

        SimpleDraweeView drawee_view= helper.getView(R.id.drawee_view);
        // The post is carried in the wrapper's t field.
        CircleData circleData = item.t;

        ImageLoader.b(drawee_view,"http://media.example"+circleData.getImg(),
                avatarSize.getWidth(),avatarSize.getHeight());

        View star_view = helper.getView(R.id.star_view);
        // An is_follow value of 1 selects the star; the star is hidden when the post's uid equals
        // the signed-in user's uid.
        star_view.setSelected(circleData.getIs_follow()==1);
        star_view.setVisibility(circleData.getUid().equals(UserManager.getInstance().getUid())?View.GONE:View.VISIBLE);

        helper.setText(R.id.name_text_view,circleData.getNickname())
                .setText(R.id.date_text_view,TimeUtils.formatRelativeTime(circleData.getCreate_time()))
                .addOnClickListener(R.id.drawee_view)
                .addOnClickListener(R.id.star_view);
        // postImgs must hold at least itemType entries, otherwise the get calls below throw
        // IndexOutOfBoundsException.
        List<String> postImgs = circleData.getPost_img();
        // falls through: a layout with more images also fills the lower slots
        switch (itemType){
            case 3:
                SimpleDraweeView drawee_view_3= helper.getView(R.id.drawee_view_3);
                // Sizes are looked up under the row's own type, so slot 1 of a triple row gets two
                // thirds of the width while slot 1 of a single row gets the full width.
                Size tripple3Size=sizeCache.get(itemType).get(3);
                ImageLoader.b(drawee_view_3,"http://media.example"+postImgs.get(2),
                        tripple3Size.getWidth(),
                        tripple3Size.getHeight());
            case 2:
                SimpleDraweeView drawee_view_2= helper.getView(R.id.drawee_view_2);
                Size double2Size=sizeCache.get(itemType).get(2);
                ImageLoader.b(drawee_view_2,"http://media.example"+postImgs.get(1),
                        double2Size.getWidth(),
                        double2Size.getHeight());
            case 1:
                SimpleDraweeView drawee_view_1= helper.getView(R.id.drawee_view_1);
                Size single1Size=sizeCache.get(itemType).get(1);
                ImageLoader.b(drawee_view_1,"http://media.example"+postImgs.get(0),
                        single1Size.getWidth(),
                        single1Size.getHeight());
        }
    }
}
