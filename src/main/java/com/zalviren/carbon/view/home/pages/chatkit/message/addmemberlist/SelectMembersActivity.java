/*
 * Hosts the member list fragment in its single frame. The fragment is added only on first
 * creation, because after a recreation the restored one is already in place and adding it again
 * would stack a second copy. Its Builder only names the class to start.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.addmemberlist;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.view.home.pages.chatkit.message.addmemberlist.list.AddMemberListFragment;
import com.drarerex.frame.view.activity.BaseActivity;
import com.drarerex.frame.view.activity.SimpleActivity;

/**
 * Picks the members of a new conversation; started for a result.
 */
public class SelectMembersActivity extends SimpleActivity {

    @Override
    protected int initLayoutId() {
        return R.layout.activity_select_members;
    }

    @Override
    protected void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState == null) {
            replaceFragment(R.id.frame_select_members, new AddMemberListFragment.Builder().build());
        }
    }

    public static class Builder extends BaseActivity.CoreBuilder<Builder, SelectMembersActivity> {

        @Override
        protected Class<SelectMembersActivity> initClass() {
            return SelectMembersActivity.class;
        }
    }
}
