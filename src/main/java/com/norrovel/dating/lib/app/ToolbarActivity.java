/*
 * Wraps every page layout in a shared toolbar frame: setContentView inflates the frame, puts the
 * subclass layout inside it and caches the views that the setters below use. Those setters must
 * not run before setContentView, because the view fields are null until then. Tabs are built by
 * addToolBarTab, and selection marks one child of the tab bar selected, with dividers included in
 * the scan. A tab without its own listener routes taps to tabClick, which hands the tab's menu
 * item to onTabSelected.
 */
package com.norrovel.dating.lib.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.norrovel.dating.lib.R;
import com.norrovel.dating.lib.baseenum.MainMenuItemEnum;
import com.norrovel.dating.lib.bean.ToolBarTab;

import java.util.List;

/**
 * An activity under a toolbar with a left image or text, a centre title and optional tabs. The
 * tab bar's children are the tabs with a divider between two, so the second tab is child 2.
 */
public class ToolbarActivity extends BaseActivity {
    protected Toolbar mToolbar;
    private ImageView leftImg;
    private TextView leftText;
    private TextView centerTitle;
    private LinearLayout tabBar;

    @Override
    public void setContentView(int layoutResID) {
        // The given layout is not set directly; it is inflated into toolbar_content of the shared
        // frame.
        super.setContentView(R.layout.activity_toolbar);
        ViewGroup content = findViewById(R.id.toolbar_content);
        LayoutInflater.from(this).inflate(layoutResID, content, true);
        mToolbar = findViewById(R.id.toolbar);
        leftImg = findViewById(R.id.toolbar_left_img);
        leftText = findViewById(R.id.toolbar_left_text);
        centerTitle = findViewById(R.id.toolbar_center_title);
        tabBar = findViewById(R.id.toolbar_tabs);
        setSupportActionBar(mToolbar);
        // Title display is turned off so that only centerTitle shows the page title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    public Toolbar getToolBar() {
        return mToolbar;
    }

    public void setShowToolbar() {
        mToolbar.setVisibility(View.VISIBLE);
    }

    public void setCenterTitle(String title) {
        centerTitle.setText(title);
    }

    public void setCenterTitle(int titleRes) {
        centerTitle.setText(titleRes);
    }

    public void setLeftImgSrc(int drawableRes) {
        leftImg.setImageResource(drawableRes);
    }

    public void setLeftImgVisible(int visibility) {
        leftImg.setVisibility(visibility);
    }

    public void setOnClickLeftImgListener(View.OnClickListener listener) {
        leftImg.setOnClickListener(listener);
    }

    public void setLeftTextVisible(int visibility) {
        leftText.setVisibility(visibility);
    }

    /**
     * Replaces the tabs and selects the child at selectedIndex (0 the first tab, 2 the second).
     */
    public void addToolBarTab(List<ToolBarTab> tabs, int selectedIndex) {
        removeTab();
        for (ToolBarTab tab : tabs) {
            // A divider goes before each tab except the first, so three tabs give the children
            // tab, divider, tab, divider, tab at indexes 0 to 4.
            if (tabBar.getChildCount() > 0) {
                LayoutInflater.from(this).inflate(R.layout.item_toolbar_divider, tabBar, true);
            }
            // Inflated with attachToRoot false so the tab's own View is returned for setup and
            // added later by addView.
            View tabView = LayoutInflater.from(this).inflate(R.layout.item_toolbar_tab, tabBar, false);
            TextView titleView = tabView.findViewById(R.id.toolbar_tab_title);
            // A non-null text title wins over titleRes.
            if (tab.title != null) {
                titleView.setText(tab.title);
            } else {
                titleView.setText(tab.titleRes);
            }
            // The tag carries the menu item that tabClick later casts back to MainMenuItemEnum.
            tabView.setTag(tab.menuItem);
            tabView.setOnClickListener(tab.listener != null ? tab.listener : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tabClick(v);
                }
            });
            tabBar.addView(tabView);
        }
        // selectedIndex counts children with dividers included; an index past the last child gives
        // null from getChildAt, which leaves every child unselected.
        selectTab(getTab(selectedIndex));
    }

    public View getTab(int index) {
        return tabBar.getChildAt(index);
    }

    public void removeTab() {
        tabBar.removeAllViews();
    }

    /**
     * Selects the tapped tab and tells the page which item it stands for.
     */
    public void tabClick(View tab) {
        selectTab(tab);
        onTabSelected((MainMenuItemEnum) tab.getTag());
    }

    protected void onTabSelected(MainMenuItemEnum item) {
    }

    private void selectTab(View selected) {
        // Clearing every other child keeps at most one child selected.
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            View child = tabBar.getChildAt(i);
            child.setSelected(child == selected);
        }
    }
}
