/*
 * ButterKnife binding that first applies the base attendee list bindings. It then finds the People
 * layout's multi-state frame and recycler and sets them on the fragment, and unbind clears them
 * again.
 */
package com.zalviren.carbon.view.home.pages.events.agendadetail.people;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListFragment_ViewBinding;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

public class PeopleFragment_ViewBinding extends BaseAttendeeListFragment_ViewBinding {
  private PeopleFragment target;

  @UiThread
  public PeopleFragment_ViewBinding(PeopleFragment target, View source) {
    // The base bindings are set before this class's own fields, and in unbind they are cleared
    // after them.
    super(target, source);

    this.target = target;

    // Throws when the layout lacks this id or the view has another type; the string names the
    // field in that error.
    target.multiStatePeople = Utils.findRequiredViewAsType(source, R.id.multi_state_people, "field 'multiStatePeople'", MultiStateFrameLayout.class);
    target.recyclerPeople = Utils.findRequiredViewAsType(source, R.id.recycler_people, "field 'recyclerPeople'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PeopleFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStatePeople = null;
    target.recyclerPeople = null;

    super.unbind();
  }
}
