/*
 * Binds slash log entries into one of three layouts chosen by the menu field. Menu 1 is a history
 * row with the slashed amount, 2 is a tip row with an action button, and 3 is a help row with
 * time, content and an optional product image. Avatar taps route to profiles through
 * jumpToProfile, which sends guests to login first. Tip button taps map the entry's type string to
 * a numbered SlashEvent posted on the default EventBus.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.melrinex.phtt.bean.ImageEntity;
import com.melrinex.phtt.bean.SlashLogEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.MessageUtils;
import com.ganhigh.melrinex.R;

import java.util.List;

import app.model.SlashEvent;

public class SlashLogAdapter extends BaseRecyclerAdapter {

	private Context context;
	public SlashLogAdapter(Context context) {
		super(context);
		this.context = context;
	}

	private void jumpToProfile(String guid){
		// guests have to log in before opening a profile
		if (UserPrefs.getUserInfo(context).is_guest == 1) {
			IntentRouter.openLogin(context);
			return;
		}
		// Empty guids and guids beginning with GT open nothing.
		if(!TextUtils.isEmpty(guid) && !guid.startsWith("GT")){
			MessageUtils.jumpProfile(context, guid);
		}
	}

	private void handleLogType(SlashLogEntity slashLogEntity){
		// Types not listed post nothing; for example "login" posts SlashEvent(6).
		switch (slashLogEntity.type){
			case "share-fb":
				postSlashEvent(3);
				break;
			case "invite-help":
				postSlashEvent(4);
				break;
			case "fb-group":
				postSlashEvent(5);
				break;
			case "login":
				postSlashEvent(6);
				break;
			case "use-app":
				postSlashEvent(7);
				break;
			case "post":
				postSlashEvent(8);
				break;
		}
	}

	public void bindLog(BaseViewHolder helper, final SlashLogEntity log, int position){
		if(log == null){
			return;
		}

		if(log.menu == 1){
			helper.setImageUri(R.id.img_avatar, log.avatar);
			helper.setText(R.id.username, log.username);
			helper.setText(R.id.intro_tv, log.intro);
			// The amount goes on a second line, e.g. slash_money 50 shows "Slashed" above "50
			// pesos".
			helper.setText(R.id.slash_price_tv, "Slashed\n"+log.slash_money+" pesos");

			helper.setOnClickListener(R.id.img_avatar, view -> onLogAvatarClick(log, view));
		}else if(log.menu == 2){
			helper.setImageUri(R.id.img_avatar, log.image);
			helper.setText(R.id.username, log.title);
			helper.setText(R.id.intro_tv, log.desc);
			// hide_btn 1 removes the button; an empty btn_text keeps whatever label the view
			// already had.
			helper.setVisibility(R.id.showBtn, log.hide_btn == 1 ? View.GONE : View.VISIBLE);
			if(!TextUtils.isEmpty(log.btn_text)){
				helper.setText(R.id.showBtn, log.btn_text);
			}

			helper.setOnClickListener(R.id.showBtn, view -> onShowBtnClick(log, view));

		}else if(log.menu == 3){
			// Without user_info, the avatar is hidden and the name is cleared.
			if(log.user_info != null){
				helper.setVisibility(R.id.img_avatar, View.VISIBLE);
				helper.setImageUri(R.id.img_avatar, log.user_info.avatar_small);
				helper.setOnClickListener(R.id.img_avatar, view -> onUserAvatarClick(log, view));
				helper.setText(R.id.username, log.username);
			}else{
				helper.setVisibility(R.id.img_avatar, View.GONE);
				helper.setText(R.id.username, "");
			}

			// created_at is in seconds and is scaled to milliseconds with a long factor, so large
			// second counts do not overflow int.
			helper.setText(R.id.time_tv, DateUtils.formatDateWithTodayTime(log.created_at*1000L));
			helper.setText(R.id.intro_tv, log.content);
			List<ImageEntity> images = log.image_url;
			// Only the first entry of image_url is shown; a null or empty list hides the product
			// view.
			if(images != null && !images.isEmpty()){
				helper.setVisibility(R.id.img_product, View.VISIBLE);
				helper.setImageUri(R.id.img_product, images.get(0).image);
			}else{
				helper.setVisibility(R.id.img_product, View.GONE);
			}
		}
	}

	private void onLogAvatarClick(final SlashLogEntity slashLogEntity, View view){
		jumpToProfile(slashLogEntity.guid);
	}

	private void onShowBtnClick(final SlashLogEntity slashLogEntity, View view){
		handleLogType(slashLogEntity);
	}

	private void onUserAvatarClick(final SlashLogEntity slashLogEntity, View view){
		// This is reached only from rows where user_info was non-null, because the listener is
		// attached inside that branch.
		jumpToProfile(slashLogEntity.user_info.guid);
	}

	public int layoutFor(final SlashLogEntity item, final int position){

		// Any menu value other than 1, 2 or 3 falls back to the history layout, and bindLog then
		// binds nothing into such a row.
		if(item.menu == 1){
			return R.layout.item_slash_history;
		}else if(item.menu == 2){
			return R.layout.item_slash_tip;
		}else if(item.menu == 3){
			return R.layout.item_slash_help;
		}
		return R.layout.item_slash_history;
	}

	@Override
	public int getLayoutResId(Object item, int position) {
		return layoutFor((SlashLogEntity) item, position);
	}

	private void postSlashEvent(int eventType){
		org.greenrobot.eventbus.EventBus.getDefault().post(new SlashEvent(eventType));
	}

	@Override
	public void onUpdate(BaseViewHolder helper, Object item, int position) {
		bindLog(helper, (SlashLogEntity) item, position);
	}


}
