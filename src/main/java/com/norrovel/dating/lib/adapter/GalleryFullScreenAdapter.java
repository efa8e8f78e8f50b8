/*
 * Serves a ViewPager from the caller's picture list, building a new SimpleDraweeView for each page
 * instead of reusing views. The object that instantiateItem returns for a page is the view itself.
 * isViewFromObject can therefore compare by identity, and destroyItem removes that same view. The
 * list is read on every call, so getCount follows its current size.
 */
package com.norrovel.dating.lib.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.norrovel.dating.lib.R;
import com.norrovel.dating.lib.bean.PictureBean;

import java.util.List;

/**
 * One whole picture per page; a tap on it runs onTap.
 */
public class GalleryFullScreenAdapter extends PagerAdapter {
    private final Context context;
    private final List<PictureBean> pictures;
    private final Runnable onTap;

    public GalleryFullScreenAdapter(Context context, List<PictureBean> pictures, Runnable onTap) {
        this.context = context;
        this.pictures = pictures;
        this.onTap = onTap;
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SimpleDraweeView view = new SimpleDraweeView(context);
        // FIT_CENTER on both the image and the placeholder shows the whole picture scaled to fit
        // the page, never cropped.
        view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        view.getHierarchy().setPlaceholderImage(R.drawable.gallery_picture_placeholder, ScalingUtils.ScaleType.FIT_CENTER);
        // The picture's address string is parsed into a Uri, and Fresco loads it into the view.
        view.setImageURI(Uri.parse(pictures.get(position).getPicture()));
        // Every page shares the single onTap action, whichever picture was tapped.
        view.setOnClickListener(v -> onTap.run());
        // The view fills the pager page in both directions.
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
