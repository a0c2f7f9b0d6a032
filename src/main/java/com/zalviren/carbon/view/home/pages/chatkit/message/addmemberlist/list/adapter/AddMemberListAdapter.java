/*
 * Binds each SelectableMember to a row showing the user's full name with a check mark. Turning on
 * both deselection and multi-selection in the base adapter is what lets the rows behave as
 * independent checkboxes.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.addmemberlist.list.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.chatkit.SelectableMember;
import com.zalviren.carbon.model.entity.User;
import com.drarerex.frame.provider.adapter.BaseSelectionRecyclerAdapter;
import com.drarerex.frame.provider.helper.ResourceHelper;

/**
 * Users with a check mark; a tap checks or unchecks one, any number can be checked.
 */
public class AddMemberListAdapter extends BaseSelectionRecyclerAdapter<SelectableMember, AddMemberViewHolder> {

    public AddMemberListAdapter(ItemClickListener<SelectableMember> itemClickListener) {
        super(itemClickListener);
    }

    @Override
    protected boolean isDeselectActive() {
        return true;
    }

    @Override
    protected boolean isMultiSelectionActive() {
        return true;
    }

    @Override
    protected AddMemberViewHolder initViewHolder(ViewGroup parent, int viewType) {
        return new AddMemberViewHolder(inflateHolderView(parent, R.layout.item_add_member));
    }

    @Override
    public void onBindViewHolder(@NonNull AddMemberViewHolder holder, int position) {
        // The check state is set on every bind, so a recycled row never keeps the previous row's
        // mark.
        SelectableMember member = itemList.get(position);
        User user = member.getUser();
        // The name comes from the name_surname_holder string, filled with the first name and then
        // the last name.
        holder.textName.setText(ResourceHelper.getStringById(R.string.name_surname_holder, user.getFirstName(), user.getLastName()));
        holder.textName.setChecked(member.isSelected());
    }
}
