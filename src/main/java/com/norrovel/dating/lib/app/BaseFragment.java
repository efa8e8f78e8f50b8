/*
 * Base fragment that builds its view in a fixed order. onAttach stores the context and the
 * activity. onCreateView takes the toolbar from a ToolbarActivity host, inflates createView's
 * layout and injects the annotated views into it. onViewCreated then calls viewCreated, so
 * subclasses see the bound fields there. Show and hide changes update isVisible and isHidden
 * before the no-argument onHiddenChanged hook runs. The red point helpers find a red_point badge
 * in the given view or its parent and set its text and visibility.
 */
package com.norrovel.dating.lib.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.norrovel.dating.lib.R;
import com.norrovel.dating.lib.utils.ActivityUtils;
import com.norrovel.dating.lib.viewinject.utils.MasonViewUtils;

/**
 * Inflates createView's layout, binds its annotated views, then calls viewCreated; tracks whether
 * it is shown (isVisible, isHidden) and calls onHiddenChanged() when that changes.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected Context mContext;
    protected Activity mActivity;
    protected Toolbar mToolbar;
    protected View rootView;
    /**
     * Both flags start as shown. After any hide change they are always opposites.
     */
    protected boolean isVisible = true;
    protected boolean isHidden = false;

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void viewCreated(View view, Bundle savedInstanceState) {
    }

    protected void onHiddenChanged() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mToolbar stays null when the host activity is not a ToolbarActivity.
        if (mActivity instanceof ToolbarActivity) {
            mToolbar = ((ToolbarActivity) mActivity).getToolBar();
        }
        rootView = createView(inflater, container, savedInstanceState);
        // Injection needs rootView, so it runs after createView, and before viewCreated.
        MasonViewUtils.getInstance(mContext).inject(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated(view, savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        isVisible = !hidden;
        // The flags are updated first, so the hook reads the new state.
        onHiddenChanged();
    }

    /**
     * Shown to the user: added, not hidden and resumed.
     */
    public boolean realVisible() {
        // The flags change only on show and hide transactions; isAdded and isResumed cover
        // detaching and pausing.
        return isVisible && !isHidden && isAdded() && isResumed();
    }

    protected View bindViewById(int id) {
        // rootView is null until onCreateView has run.
        return rootView.findViewById(id);
    }

    public void openPage(String pageName, Bundle bundle) {
        ActivityUtils.getInstance().openPage(mContext, pageName, bundle);
    }

    /**
     * Shows a plain red dot on the view (or its parent's) red_point badge when count is positive.
     */
    public void showRedPoint(View view, int count) {
        TextView point = redPoint(view);
        if (point != null) {
            // The text is cleared so the dot shows no number left from an earlier showNumRedPoint.
            point.setText("");
            point.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows count on the view's (or its parent's) red_point badge, hidden at 0.
     */
    public void showNumRedPoint(View view, int count) {
        TextView point = redPoint(view);
        if (point != null) {
            // Example: a count of 3 shows "3", while 0 or a negative count hides the badge.
            point.setText(String.valueOf(count));
            point.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }

    private TextView redPoint(View view) {
        if (view == null) {
            return null;
        }
        View point = view.findViewById(R.id.red_point);
        // The view's own subtree is searched first, then the parent's, which finds a badge that
        // sits beside the view. The red_point view must be a TextView for the cast below.
        if (point == null && view.getParent() instanceof View) {
            point = ((View) view.getParent()).findViewById(R.id.red_point);
        }
        return (TextView) point;
    }

    @Override
    public void onClick(View v) {
    }
}
