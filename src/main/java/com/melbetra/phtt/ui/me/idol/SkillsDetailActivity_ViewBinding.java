/*
 * Wires a SkillsDetailActivity to its layout. The constructor looks up each view by id in the
 * source view, stores it in the activity's fields, and attaches click listeners that forward taps
 * to the activity's handler methods. Views that carry a handler are also kept in this binding's
 * own fields so that unbind can later detach their listeners. unbind reverses the constructor: it
 * clears the activity's view fields, removes every listener, drops the stored views and then lets
 * the base binding clear its own part. Calling unbind a second time throws.
 */
package com.melbetra.phtt.ui.me.idol;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ganhigh.melrinex.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.FrescoImageView;

public class SkillsDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * The bound activity. unbind sets it to null, and that null is how a second unbind call is
     * detected and rejected.
     */
    private SkillsDetailActivity target;

    /**
     * Raw view behind editGame, kept only so unbind can remove its click listener. Each of the
     * other View fields below does the same for its own clickable view.
     */
    private View editGameView;

    private View layPriceView;

    private View layRolesView;

    private View backView;

    private View selectTimeView;

    private View selectWeekView;

    private View gameCardView;

    private View tagsLayView;

    private View specLayView;

    private View ranksLayView;

    private View personLayView;

    /**
     * Must run after the layout has been inflated into source. Each lookup throws an exception
     * naming the field or method when its id is missing or the view has the wrong type, so a
     * layout change that drops or retypes one of these ids breaks the screen when it is bound.
     */
    public SkillsDetailActivity_ViewBinding(final SkillsDetailActivity target, View source) {
        super(target, source);
        this.target = target;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.frescoImageView = Utils.findRequiredViewAsType(source, com.ganhigh.melrinex.R.id.fre_image, "field 'frescoImageView'", FrescoImageView.class);
        target.price = Utils.findRequiredViewAsType(source, com.ganhigh.melrinex.R.id.price_tv, "field 'price'", TextView.class);
        target.unit = Utils.findRequiredViewAsType(source, com.ganhigh.melrinex.R.id.unit_tv, "field 'unit'", TextView.class);
        target.tagView = Utils.findRequiredViewAsType(source, com.ganhigh.melrinex.R.id.tags_view, "field 'tagView'", RecyclerView.class);
        target.tagsTips = Utils.findRequiredViewAsType(source, com.ganhigh.melrinex.R.id.tags_tips, "field 'tagsTips'", TextView.class);
        target.specialties = Utils.findRequiredViewAsType(source, com.ganhigh.melrinex.R.id.specialties_tv, "field 'specialties'", TextView.class);
        target.ranks = Utils.findRequiredViewAsType(source, com.ganhigh.melrinex.R.id.ranks_tv, "field 'ranks'", TextView.class);
        target.dan = Utils.findRequiredViewAsType(source, com.ganhigh.melrinex.R.id.dan_tv, "field 'dan'", TextView.class);
        // Views that have both a field and a handler are fetched once as a plain View and then
        // cast for the activity field, so the same object serves both the field and the listener.
        View editGame = Utils.findRequiredView(source, com.ganhigh.melrinex.R.id.edit_game, "field 'editGame' and method 'onEditgameClick'");
        target.editGame = Utils.castView(editGame, com.ganhigh.melrinex.R.id.edit_game, "field 'editGame'", TextView.class);
        this.editGameView = editGame;
        // The debouncing listener drops a tap that arrives while an earlier click is still being
        // handled, so a quick double tap calls onEditgameClick only once.
        editGame.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEditgameClick();
            }
        });
        target.times = Utils.findRequiredViewAsType(source, com.ganhigh.melrinex.R.id.times_tv, "field 'times'", TextView.class);
        target.weeks = Utils.findRequiredViewAsType(source, com.ganhigh.melrinex.R.id.weeks_tv, "field 'weeks'", TextView.class);
        View layPrice = Utils.findRequiredView(source, com.ganhigh.melrinex.R.id.lay_price, "field 'layPrice' and method 'onPriceClick'");
        target.layPrice = Utils.castView(layPrice, com.ganhigh.melrinex.R.id.lay_price, "field 'layPrice'", RelativeLayout.class);
        this.layPriceView = layPrice;
        layPrice.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPriceClick();
            }
        });
        target.persion = Utils.findRequiredViewAsType(source, com.ganhigh.melrinex.R.id.persion_tv, "field 'persion'", TextView.class);
        View layRoles = Utils.findRequiredView(source, com.ganhigh.melrinex.R.id.lay_roles, "field 'layRoles' and method 'onRolesClick'");
        target.layRoles = Utils.castView(layRoles, com.ganhigh.melrinex.R.id.lay_roles, "field 'layRoles'", LinearLayout.class);
        this.layRolesView = layRoles;
        layRoles.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRolesClick();
            }
        });
        target.rolesTv = Utils.findRequiredViewAsType(source, com.ganhigh.melrinex.R.id.roles_tv, "field 'rolesTv'", TextView.class);
        // From here on, views are bound only for their click handlers. The activity gets no field
        // for them, and only this binding keeps a reference.
        backView = Utils.findRequiredView(source, com.ganhigh.melrinex.R.id.tv_back, "method 'onbackClick'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onbackClick();
            }
        });
        selectTimeView = Utils.findRequiredView(source, com.ganhigh.melrinex.R.id.selectTime, "method 'onSelectTimeClick'");
        selectTimeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectTimeClick();
            }
        });
        selectWeekView = Utils.findRequiredView(source, com.ganhigh.melrinex.R.id.selectWeek, "method 'onSelectWeekClick'");
        selectWeekView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectWeekClick();
            }
        });
        gameCardView = Utils.findRequiredView(source, com.ganhigh.melrinex.R.id.tv_card, "method 'onGameCardClick'");
        gameCardView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGameCardClick();
            }
        });
        tagsLayView = Utils.findRequiredView(source, com.ganhigh.melrinex.R.id.lay_tags, "method 'onTagsClick'");
        tagsLayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTagsClick();
            }
        });
        specLayView = Utils.findRequiredView(source, com.ganhigh.melrinex.R.id.lay_spec, "method 'onSpecClick'");
        specLayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSpecClick();
            }
        });
        ranksLayView = Utils.findRequiredView(source, com.ganhigh.melrinex.R.id.lay_ranks, "method 'onRanksClick'");
        ranksLayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRanksClick();
            }
        });
        // The persion_lay row is routed to onChangeIntru, so renaming either the id or the method
        // must keep this pairing.
        personLayView = Utils.findRequiredView(source, com.ganhigh.melrinex.R.id.persion_lay, "method 'onChangeIntru'");
        personLayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChangeIntru();
            }
        });
    }

    @Override
    public void unbind() {
        SkillsDetailActivity target = this.target;
        // unbind may run only once per binding; the null target left by the first call makes any
        // later call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Once these are cleared, any activity code that reads these view fields after unbind gets
        // null.
        target.title = null;
        target.frescoImageView = null;
        target.price = null;
        target.unit = null;
        target.tagView = null;
        target.tagsTips = null;
        target.specialties = null;
        target.ranks = null;
        target.dan = null;
        target.editGame = null;
        target.times = null;
        target.weeks = null;
        target.layPrice = null;
        target.persion = null;
        target.layRoles = null;
        target.rolesTv = null;
        // Each stored view loses its listener before it is dropped, so the anonymous listeners,
        // which capture the activity, stop being reachable from the views.
        editGameView.setOnClickListener(null);
        this.editGameView = null;
        layPriceView.setOnClickListener(null);
        this.layPriceView = null;
        layRolesView.setOnClickListener(null);
        this.layRolesView = null;
        backView.setOnClickListener(null);
        this.backView = null;
        selectTimeView.setOnClickListener(null);
        this.selectTimeView = null;
        selectWeekView.setOnClickListener(null);
        this.selectWeekView = null;
        gameCardView.setOnClickListener(null);
        this.gameCardView = null;
        tagsLayView.setOnClickListener(null);
        this.tagsLayView = null;
        specLayView.setOnClickListener(null);
        this.specLayView = null;
        ranksLayView.setOnClickListener(null);
        this.ranksLayView = null;
        personLayView.setOnClickListener(null);
        this.personLayView = null;
        // The base binding is cleared last, after this subclass has released everything it set up.
        super.unbind();
    }
}
