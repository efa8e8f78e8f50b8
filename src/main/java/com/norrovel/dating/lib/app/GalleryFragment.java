/*
 * onCreate sets the full-screen style and reads the picture list from the arguments. onViewCreated
 * then wires the subclass's views: the description, tap-to-dismiss on the content view, the
 * adapter and two page listeners, and last jumps to the start index. pictureBeans is shared by the
 * subclass's adapter and showIndicator, so it has to be filled before onViewCreated runs.
 */
package com.norrovel.dating.lib.app;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norrovel.dating.lib.R;
import com.norrovel.dating.lib.bean.PictureBean;
import com.norrovel.dating.lib.widget.MultipleTouchViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A full-screen pager over the pictures of the argument "picture_bean_list", opened at
 * "default_index", with an "n/total" indicator and the optional "description" text. A tap
 * outside the pictures closes it.
 */
public abstract class GalleryFragment extends DialogFragment implements ViewPager.OnPageChangeListener {
    /**
     * Starts empty, so the adapter and indicator see zero pictures rather than null when the
     * argument is missing.
     */
    protected List<PictureBean> pictureBeans = new ArrayList<>();

    protected abstract View getContentView();

    protected abstract MultipleTouchViewPager getViewPager();

    protected abstract TextView getIndicatorView();

    protected abstract TextView getDescriptionView();

    protected abstract PagerAdapter getAdapter();

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.fullscreen_dialog);
        // Both checks keep the empty default list when the arguments or the list are absent; the
        // cast is unchecked.
        if (getArguments() != null && getArguments().getSerializable("picture_bean_list") != null) {
            pictureBeans = (List<PictureBean>) getArguments().getSerializable("picture_bean_list");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments fall back to an empty Bundle, so getString gives null and getInt gives
        // its default 0.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        String description = args.getString("description");
        getDescriptionView().setText(description);
        getDescriptionView().setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);
        getContentView().setOnClickListener(v -> dismiss());
        getViewPager().setAdapter(getAdapter());
        getViewPager().addOnPageChangeListener(this);
        // its own listener, so a subclass's onPageSelected need not call super for the indicator
        getViewPager().addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // When the index equals the pager's current item, such as 0, setCurrentItem reports no
        // selection, so the indicator is drawn here directly.
        int index = args.getInt("default_index", 0);
        getViewPager().setCurrentItem(index);
        showIndicator(index);
    }

    private void showIndicator(int position) {
        // Shows the position 1-based: position 2 of 5 pictures reads "3/5"; with one picture or
        // none the indicator is hidden.
        getIndicatorView().setText((position + 1) + "/" + pictureBeans.size());
        getIndicatorView().setVisibility(pictureBeans.size() > 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
