/*
 * Binds the views of a DailyCheckActivity layout to that activity and connects five click targets
 * to its handler methods, then undoes both in unbind. The constructor runs the base binding first,
 * resolves each id in the source view and writes the result into the target's fields. It keeps its
 * own references to the clickable views so unbind can detach their listeners. unbind clears the
 * target, its fields and the listeners, then hands over to the base unbind, and may run only once.
 */
package com.melbetra.phtt.ui.check;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.ganhigh.melrinex.R;

public class DailyCheckActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set in the constructor and cleared by unbind; a null value here is how a second unbind is
     * detected.
     */
    private DailyCheckActivity target;

    /**
     * Held only so unbind can remove this view's click listener; the other four view fields below
     * play the same role for their views.
     */
    private View checkTvView;

    private View notifyTvView;

    private View cashView;

    private View coinView;

    private View ruleView;

    /**
     * The base binding runs first, so its own bindings exist before these are added; each lookup
     * throws if the id is missing from source or the view has another type.
     */
    public DailyCheckActivity_ViewBinding(final DailyCheckActivity target, View source) {
        super(target, source);

        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_day, "field 'recyclerView'", androidx.recyclerview.widget.RecyclerView.class);
        target.coinTv = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'coinTv'", android.widget.TextView.class);
        target.cashTv = Utils.findRequiredViewAsType(source, R.id.tv_cash, "field 'cashTv'", android.widget.TextView.class);
        target.noticeTv = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'noticeTv'", android.widget.TextView.class);
        // Looked up once as a plain View because the same view both fills the checkTv field and
        // receives the click listener.
        View checkTv = Utils.findRequiredView(source, R.id.tv_check, "field 'checkTv' and method 'onCheckClick'");
        target.checkTv = Utils.castView(checkTv, R.id.tv_check, "field 'checkTv'", android.widget.TextView.class);
        checkTvView = checkTv;
        // The Butterknife debouncing listener suppresses rapid repeated clicks, so a quick double
        // tap calls onCheckClick only once.
        checkTv.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onCheckClick();
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", android.widget.TextView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'contentTv'", android.widget.TextView.class);
        View notifyTv = Utils.findRequiredView(source, R.id.tv_notify, "field 'notifyTv' and method 'onNotifyClick'");
        target.notifyTv = Utils.castView(notifyTv, R.id.tv_notify, "field 'notifyTv'", android.widget.TextView.class);
        notifyTvView = notifyTv;
        notifyTv.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onNotifyClick();
            }
        });
        target.popLayout = Utils.findRequiredViewAsType(source, R.id.llayout_pop, "field 'popLayout'", LinearLayout.class);
        target.popLeftImg = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'popLeftImg'", android.widget.ImageView.class);
        target.popRightImg = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'popRightImg'", android.widget.ImageView.class);
        // Bound as a plain View with no cast, so any view type with this id is accepted.
        target.leftView = Utils.findRequiredView(source, R.id.view, "field 'leftView'");
        target.taskList = Utils.findRequiredViewAsType(source, R.id.recycler_task, "field 'taskList'", androidx.recyclerview.widget.RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'swipeRefreshLayout'", androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class);
        // These three views have click handlers but no target field, so one local variable is
        // reused for each lookup.
        View view;
        view = Utils.findRequiredView(source, R.id.llayout_cash, "method 'onCashClick'");
        cashView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onCashClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_coin, "method 'onCoinClick'");
        coinView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onCoinClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_rule, "method 'onRuleClick'");
        ruleView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onRuleClick();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field nulled before anything else, so a second
        // call throws instead of clearing again.
        DailyCheckActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field stops the target from holding views after its layout is gone.
        target.recyclerView = null;
        target.coinTv = null;
        target.cashTv = null;
        target.noticeTv = null;
        target.checkTv = null;
        target.titleTv = null;
        target.contentTv = null;
        target.notifyTv = null;
        target.popLayout = null;
        target.popLeftImg = null;
        target.popRightImg = null;
        target.leftView = null;
        target.taskList = null;
        target.swipeRefreshLayout = null;

        // Removing each listener drops the anonymous class's reference to the target; the view
        // fields are then nulled so this binding holds no views either.
        checkTvView.setOnClickListener(null);
        checkTvView = null;
        notifyTvView.setOnClickListener(null);
        notifyTvView = null;
        cashView.setOnClickListener(null);
        cashView = null;
        coinView.setOnClickListener(null);
        coinView = null;
        ruleView.setOnClickListener(null);
        ruleView = null;
        // The base unbind runs last, after this class's own fields and listeners are cleared.
        super.unbind();
    }
}
