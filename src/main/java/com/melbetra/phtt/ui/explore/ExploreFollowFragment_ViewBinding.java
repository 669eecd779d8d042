/*
 * ButterKnife binding for ExploreFollowFragment. The constructor finds the two list views and
 * wires the two header buttons to the fragment's click methods, and unbind reverses all of it
 * once.
 */
package com.melbetra.phtt.ui.explore;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class ExploreFollowFragment_ViewBinding implements Unbinder {
  private ExploreFollowFragment target;

  private View moreFriendsView;

  private View topicView;

  public ExploreFollowFragment_ViewBinding(final ExploreFollowFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type; the quoted text names the member in that error.
    target.recyclerViewLive = Utils.findRequiredViewAsType(source, R.id.recycler_follow, "field 'recyclerViewLive'", BaseRecyclerView.class);
    target.friendsRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_friends, "field 'friendsRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_more_friends, "method 'onMoreFriends'");
    moreFriendsView = view;
    // DebouncingOnClickListener drops taps that arrive right after an accepted one, so a double
    // tap opens a single screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreFriends();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_topic, "method 'onTopicClick'");
    topicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopicClick();
      }
    });
  }

  @Override
  public void unbind() {
    ExploreFollowFragment target = this.target;
    // A second unbind throws, because target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewLive = null;
    target.friendsRecycler = null;

    moreFriendsView.setOnClickListener(null);
    moreFriendsView = null;
    topicView.setOnClickListener(null);
    topicView = null;
  }
}
