/*
 * Edits the cached FilterBean shared by the Browse and Spark lists. initUI copies the cached
 * values into the controls. save reads the controls back into the cached bean, stores it, posts
 * BrowseRefreshEvent so the lists reload, and finishes the page.
 */
package com.norrovel.dating.browse.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.norrovel.dating.browse.R;
import com.norrovel.dating.lib.app.ToolbarActivity;
import com.norrovel.dating.lib.bean.FilterBean;
import com.norrovel.dating.lib.event.BrowseRefreshEvent;
import com.norrovel.dating.lib.utils.CacheUtils;
import com.norrovel.dating.lib.utils.EventUtils;
import com.norrovel.dating.lib.utils.ViewUtils;
import com.norrovel.dating.lib.viewinject.annotation.BindLayoutById;
import com.norrovel.dating.lib.viewinject.annotation.BindViewById;
import com.norrovel.dating.lib.viewinject.annotation.OnClickEvent;

/**
 * The Browse and Spark filter (pages BrowseFilter and LetsmeetFilter): looking-for gender, age
 * range and, when sort_by_in_filter_of_browse is on, the sort. Saving caches the filter and posts
 * BrowseRefreshEvent.
 */
@BindLayoutById(layoutId = "activity_filter")
public class FilterActivity extends ToolbarActivity {
    @BindViewById
    private RadioGroup rgLookingFor;
    @BindViewById
    private EditText etAgeMin;
    @BindViewById
    private EditText etAgeMax;
    @BindViewById
    private RadioGroup rgSort;

    @Override
    protected void initTopBar() {
        setCenterTitle(R.string.title_filter);
    }

    @Override
    protected void initUI() {
        FilterBean filter = CacheUtils.getInstance().getFilterBean();
        String lookingfor = filter.getLookingfor();
        // "1" selects men and "2" selects women; any other value, empty included, selects anyone.
        rgLookingFor.check("1".equals(lookingfor) ? R.id.rbMen : "2".equals(lookingfor) ? R.id.rbWomen : R.id.rbAnyone);
        etAgeMin.setText(ageText(filter.getAge_min()));
        etAgeMax.setText(ageText(filter.getAge_max()));
        rgSort.setVisibility(ViewUtils.getBoolean(R.bool.sort_by_in_filter_of_browse) ? View.VISIBLE : View.GONE);
        // The sort button is checked even when its group is hidden. A sort_by of 1 means newest;
        // any other value means last login.
        rgSort.check(filter.getSort_by() == 1 ? R.id.rbNewest : R.id.rbLastLogin);
    }

    @OnClickEvent(ids = "btnSave")
    private void save(View v) {
        FilterBean filter = CacheUtils.getInstance().getFilterBean();
        int checkedId = rgLookingFor.getCheckedRadioButtonId();
        // Anyone is saved as an empty string, which reverses the mapping used in initUI.
        filter.setLookingfor(checkedId == R.id.rbMen ? "1" : checkedId == R.id.rbWomen ? "2" : "");
        filter.setAge_min(age(etAgeMin));
        filter.setAge_max(age(etAgeMax));
        // When the sort group is hidden, the cached sort_by is left untouched.
        if (rgSort.getVisibility() == View.VISIBLE) {
            filter.setSort_by(rgSort.getCheckedRadioButtonId() == R.id.rbNewest ? 1 : 0);
        }
        CacheUtils.getInstance().putFilterBean(filter);
        EventUtils.post(new BrowseRefreshEvent());
        finish();
    }

    /**
     * An age bound of 0 (no bound) shows as an empty field.
     */
    private static String ageText(Integer age) {
        return age == null || age == 0 ? "" : String.valueOf(age);
    }

    /**
     * The trimmed text is read as a decimal int, so " 25 " gives 25; an empty field gives 0, the
     * no-bound value.
     */
    private static int age(EditText field) {
        String text = field.getText().toString().trim();
        return TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
    }
}
