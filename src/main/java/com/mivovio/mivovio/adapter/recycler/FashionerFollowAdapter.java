/*
 * Binds a following feed that mixes followed users' posts (types 1 to 3) with recommended-user
 * entries (type 816). Each bind registers clicks on the avatar and star, then branches on type. A
 * recommended entry shows nickname, avatar and up to three circle thumbnails at a fixed
 * third-of-screen size. A followed post shows nickname, relative time, avatar and its post images,
 * sized from a static cache keyed by image count and slot. In both branches the star is hidden for
 * the signed-in user's own uid and is selected when is_follow is 1.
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
import com.mivovio.mivovio.fragment.main.MultiFollowData;
import com.mivovio.mivovio.net.model.FollowModel;
import com.mivovio.mivovio.util.TimeUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;

import java.util.List;

public class FashionerFollowAdapter extends BaseMultiItemQuickAdapter<MultiFollowData,BaseViewHolder> {

    /**
     * One third of the screen width on each side, e.g. 360x360 at 1080 px, used for every
     * recommended-entry thumbnail however many there are.
     */
    private final Size gridSize;
    /**
     * A square from the avatar dimension, applied to both recommended and followed avatars.
     */
    private final Size avatarSize;

    // image sizes keyed by item type, then by image slot
    private static final SparseArray<SparseArray<Size>> sizeCache=new SparseArray<>(3);

    public FashionerFollowAdapter(List<MultiFollowData> data) {
        super(data);
        addItemType(1, R.layout.item_fashion_single);
        addItemType(2,R.layout.item_fashion_double);
        addItemType(3,R.layout.item_fashion_tripple);
        // recommended user entry
        addItemType(816, R.layout.item_fashioner_follow);

        Resources resources = Utils.getApp().getResources();
        int avatarRadius=resources.getDimensionPixelOffset(R.dimen.slide_fashion_avatar);
        avatarSize=new Size(avatarRadius, avatarRadius);

        int screenWidth= ScreenUtils.getScreenWidth();
        gridSize=new Size(screenWidth/3,screenWidth/3);
        initImageSizes();
    }

    private void initImageSizes(){
        // The cache is static: the first instance fills it and later instances keep those sizes.
        if(sizeCache.size()>0) return;

        int screenWidth= ScreenUtils.getScreenWidth();

        SparseArray<Size> tripplePhotoSize=new SparseArray<>(3);
        // At 1080 px the triple slots 3 and 2 are 360x360 and slot 1 is 720x720, the double slots
        // are 540x540, and the single slot is 1080x1080.
        Size tripple3=new Size(screenWidth/3,screenWidth/3);
        tripplePhotoSize.put(3,tripple3);
        tripplePhotoSize.put(2,tripple3);
        tripplePhotoSize.put(1,new Size(screenWidth*2/3,screenWidth*2/3));
        sizeCache.put(3,tripplePhotoSize);


        SparseArray<Size> doublePhotoSize=new SparseArray<>(2);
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
    protected void convert(BaseViewHolder helper, MultiFollowData item) {
        helper.addOnClickListener(R.id.star_view);

        View star_view = helper.getView(R.id.star_view);
        SimpleDraweeView drawee_view= helper.getView(R.id.drawee_view);
        // The slot views are fetched once up front for both branches, and each branch uses only
        // the slots its content needs.
        SimpleDraweeView drawee_view_1= helper.getView(R.id.drawee_view_1);
        SimpleDraweeView drawee_view_2= helper.getView(R.id.drawee_view_2);
        SimpleDraweeView drawee_view_3= helper.getView(R.id.drawee_view_3);

        helper.addOnClickListener(R.id.drawee_view)
                .addOnClickListener(R.id.star_view);
        // 816 marks a recommended-user entry; every other type is handled as a followed user's
        // post.
        if(item.getItemType()==816){
            FollowModel.RecommendedBean recommendedBean = item.getRecommendedBean();
            // Hidden when the recommended uid is the signed-in user's own uid.
            star_view.setVisibility(recommendedBean.getUid().equals(UserManager.getInstance().getUid())?View.GONE:View.VISIBLE);
            ImageLoader.b(drawee_view,
                    "http://media.example"+recommendedBean.getImg(),
                    avatarSize.getWidth(),avatarSize.getHeight());

            helper.setText(R.id.name_text_view,recommendedBean.getNickname());

            // Thumbnail clicks are registered only for recommended entries, so the child-click
            // listener sees those view ids only from type 816 rows.
            helper.addOnClickListener(R.id.drawee_view_1)
                    .addOnClickListener(R.id.drawee_view_2)
                    .addOnClickListener(R.id.drawee_view_3);
            // Only counts 1 to 3 load images; 0 or more than 3 loads nothing, and all slots are
            // cleared first so a recycled view shows no earlier images.
            drawee_view_1.setImageURI((String) null);
            drawee_view_2.setImageURI((String) null);
            drawee_view_3.setImageURI((String) null);
            // Switches on the number of the recommended user's circle posts. For example, 2 loads
            // slots 1 and 2 and leaves slot 3 empty after the reset above.
            switch (recommendedBean.getCircle().size()){
                case 1:
                    ImageLoader.b(drawee_view_1,
                            "http://media.example"+recommendedBean.getCircle().get(0).getPost_img(),
                            gridSize.getWidth(),gridSize.getHeight());
                    break;
                case 2:
                    ImageLoader.b(drawee_view_1,
                            "http://media.example"+recommendedBean.getCircle().get(0).getPost_img(),
                            gridSize.getWidth(),gridSize.getHeight());
                    ImageLoader.b(drawee_view_2,
                            "http://media.example"+recommendedBean.getCircle().get(1).getPost_img(),
                            gridSize.getWidth(),gridSize.getHeight());
                    break;
                case 3:
                    ImageLoader.b(drawee_view_1,
                            "http://media.example"+recommendedBean.getCircle().get(0).getPost_img(),
                            gridSize.getWidth(),gridSize.getHeight());
                    ImageLoader.b(drawee_view_2,
                            "http://media.example"+recommendedBean.getCircle().get(1).getPost_img(),
                            gridSize.getWidth(),gridSize.getHeight());
                    ImageLoader.b(drawee_view_3,
                            "http://media.example"+recommendedBean.getCircle().get(2).getPost_img(),
                            gridSize.getWidth(),gridSize.getHeight());
                    break;
            }
            // An is_follow value of 1 selects the star, and any other value clears it.
            star_view.setSelected(recommendedBean.getIs_follow()==1);
        }else {
            // Only this branch reads the follow bean; recommended entries are read through
            // getRecommendedBean.
            FollowModel.FollowBean followBean = item.getFollowBean();
            star_view.setVisibility(followBean.getUid().equals(UserManager.getInstance().getUid())?View.GONE:View.VISIBLE);
            helper.setText(R.id.name_text_view,followBean.getNickname())
                    .setText(R.id.date_text_view,TimeUtils.formatRelativeTime(followBean.getCreate_time()));

            ImageLoader.b(drawee_view,
                    "http://media.example"+followBean.getImg(),
                    avatarSize.getWidth(),avatarSize.getHeight());
            // falls through: more images also fill the lower slots
            switch (followBean.getPost_img().size()){
                // Keyed by the image count, not the item type; a count outside 1 to 3 matches no
                // case and loads no post images.
                case 3:
                    Size tripple3Size=sizeCache.get(followBean.getPost_img().size()).get(3);
                    ImageLoader.b(drawee_view_3,"http://media.example"+followBean.getPost_img().get(2),
                            tripple3Size.getWidth(),
                            tripple3Size.getHeight());
                case 2:
                    Size double2Size=sizeCache.get(followBean.getPost_img().size()).get(2);
                    ImageLoader.b(drawee_view_2,"http://media.example"+followBean.getPost_img().get(1),
                            double2Size.getWidth(),
                            double2Size.getHeight());
                case 1:
                    // The slot 1 size depends on the count: full width for one image, half for two
                    // and two thirds for three, e.g. 1080, 540 or 720 px.
                    Size single1Size=sizeCache.get(followBean.getPost_img().size()).get(1);
                    ImageLoader.b(drawee_view_1,"http://media.example"+followBean.getPost_img().get(0),
                            single1Size.getWidth(),
                            single1Size.getHeight());
            }
            // Reads the follow bean again through item, which gives the same bean held in
            // followBean above.
            star_view.setSelected(item.getFollowBean().getIs_follow()==1);
        }
    }
}
