package com.norrovel.dating.lib.bean;

import android.view.View;

import com.norrovel.dating.lib.baseenum.MainMenuItemEnum;

/**
 * One toolbar tab: its title (text or string resource), the menu item it selects and an optional
 * click listener; without one the tab calls ToolbarActivity.tabClick.
 */
public class ToolBarTab {
    public String title;
    public int titleRes;
    public MainMenuItemEnum menuItem;
    public View.OnClickListener listener;

    public ToolBarTab(String title, MainMenuItemEnum menuItem, View.OnClickListener listener) {
        this.title = title;
        this.menuItem = menuItem;
        this.listener = listener;
    }

    public ToolBarTab(int titleRes, MainMenuItemEnum menuItem) {
        this.titleRes = titleRes;
        this.menuItem = menuItem;
    }
}
