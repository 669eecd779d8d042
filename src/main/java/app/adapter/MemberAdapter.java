/*
 * Binds member entities into rows with avatar, gender, level and last-activity text, plus a delete
 * control that goes to the listener from setClickListener. The role given at construction gates a
 * collapsible settings panel: only role 3 gets the arrow toggle, and it is hidden on the row whose
 * guid equals selfGuid. Avatar taps send guests to login and otherwise open the member's profile.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.melrinex.phtt.bean.UserSimpleEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.MessageUtils;
import com.ganhigh.melrinex.R;

public class MemberAdapter extends BaseRecyclerAdapter {

	private OnMemberClickListener listener;
	private Context context;
	private int role;
	private String selfGuid;

	public MemberAdapter(Context context, int role, String selfGuid) {
		super(context, R.layout.item_member_layout);
		this.context = context;
		this.role = role;
		this.selfGuid = selfGuid;
	}

	private void onAvatarClick(final UserSimpleEntity entity, View view){
		// guests have to log in before opening a profile
		if (UserPrefs.getUserInfo(context).is_guest == 1) {
			IntentRouter.openLogin(context);
			return;
		}
		// Empty guids and guids beginning with GT open no profile.
		if(!TextUtils.isEmpty(entity.guid) && !entity.guid.startsWith("GT")){
			MessageUtils.jumpProfile(context, entity.guid);
		}
	}

	private static void toggleSettings(final RelativeLayout settingLay,
			BaseViewHolder helper, View view){
		// isShown is true only when the panel and all its ancestors are visible; the toggle flips
		// to the other state and swaps the arrow icon to match.
		boolean shown = settingLay.isShown();
		if(shown){
			helper.setBackgroundResource(R.id.show_setting, R.drawable.icon_arrow_bottom);
			settingLay.setVisibility(View.GONE);
		}else{
			helper.setBackgroundResource(R.id.show_setting, R.drawable.icon_arrow_top);
			settingLay.setVisibility(View.VISIBLE);
		}
	}

	private void onDeleteClick(final UserSimpleEntity entity, View view){
		if(listener != null){
			listener.click(entity);
		}
	}

	public void bindMember(BaseViewHolder helper, final UserSimpleEntity entity, int position){

		if(entity == null){
			return;
		}

		helper.setText(R.id.username_tv, entity.username);

		helper.setImageUri(R.id.avatar_img, entity.avatar_small);
		helper.setOnClickListener(R.id.avatar_img, view -> onAvatarClick(entity, view));
		helper.setBackgroundResource(R.id.sex_img, entity.gender == 0 ? R.drawable.ic_man : R.drawable.ic_woman);
		// The level is shown raw after the prefix, e.g. level 5 gives LV.5.
		helper.setText(R.id.level_tv, "LV." + entity.level);
		helper.setText(R.id.active_tv, "Active "+ DateUtils.getRelativeTimeShort(entity.recent_activity_time));

		final RelativeLayout settingLay = helper.getView(R.id.setting_lay);
		// Only role 3 gets the settings toggle. Every bind closes the panel so a recycled row
		// cannot show it open.
		settingLay.setVisibility(View.GONE);
		if(role == 3){
			helper.setBackgroundResource(R.id.show_setting, R.drawable.icon_arrow_bottom);
			helper.setVisibleOrGone(R.id.show_setting, true);
			helper.setOnClickListener(R.id.show_setting, view -> toggleSettings(settingLay, helper, view));
		}else{
			helper.setVisibleOrGone(R.id.show_setting, false);
		}
		// Runs after the role branch so it overrides it: a role 3 user still gets no toggle on
		// their own row. entity.guid is dereferenced here, so it must be non-null.
		if(entity.guid.equals(selfGuid)){
			helper.setVisibleOrGone(R.id.show_setting, false);
		}

		// Delete is wired on every row whatever the role, and the listener receives the member
		// entity.
		helper.setOnClickListener(R.id.delete_member, view -> onDeleteClick(entity, view));
	}

	public void setClickListener(OnMemberClickListener listener){
		this.listener = listener;
	}


	@Override
	public void onUpdate(BaseViewHolder helper, Object item, int position) {
		bindMember(helper, (UserSimpleEntity) item, position);
	}

	public interface OnMemberClickListener{
		void click(UserSimpleEntity userSimpleEntity);
	}
}
