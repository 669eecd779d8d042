/*
 * Shows a full-screen result for a snake game, with a ranking list and a pair of Lottie
 * animations. The pair is the victory or the loss set, depending on whether the first ranked entry
 * carries the stored user guid. The play-again button calls rightClick only when match_type is
 * exactly "tournament", and it dismisses the dialog in every case. Nothing in this class calls
 * leftClick. The constructor builds everything from the list it receives, while the listener is
 * read at click time and can be set later.
 */
package com.melrinex.phtt.views.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieCompositionFactory;
import com.melrinex.phtt.bean.SnakesRankEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.gift.MelrinexLottieView;
import com.ganhigh.melrinex.R;

import java.util.List;

import app.adapter.SnakesRankAdapter;

public class SnakeResultDialog extends Dialog {
    private Context context;
    private String match_type;
    private List<SnakesRankEntity> list;

    private MelrinexLottieView bg_lottie;
    private MelrinexLottieView lottie;
    private RecyclerView recyclerView;

    private SnakesRankAdapter adapter;

    public SnakeResultListener listener;

    /**
     * Uses the SelectDialog style as the default theme.
     */
    public SnakeResultDialog(@NonNull Context context, String match_type, List<SnakesRankEntity> data) {
        this(context, match_type, data, R.style.SelectDialog);
    }

    public SnakeResultDialog(@NonNull Context context, String match_type, List<SnakesRankEntity> list, @StyleRes int res) {
        super(context, res);
        this.context = context;
        this.match_type = match_type;
        this.list = list;
        adapter = new SnakesRankAdapter(context);
        initViews();
    }

    private void initViews() {
        @SuppressLint("InflateParams")
        View view = View.inflate(getContext(), R.layout.layout_snake_result, null);
        view.findViewById(R.id.play_again).setOnClickListener(v -> {
            // If match_type is null, empty or any other string, the tap only dismisses the dialog.
            if (!TextUtils.isEmpty(match_type)) {
                if (match_type.equals("tournament")) {
                    if (listener != null) {
                        listener.rightClick();
                    }
                }
            }
            // This runs after the listener call, so the listener sees the dialog while it is still
            // showing.
            dismiss();
        });
        recyclerView = view.findViewById(R.id.recycler);
        bg_lottie = view.findViewById(R.id.bg_lottie);
        lottie = view.findViewById(R.id.lottie);

        (isWinGame() ? LottieCompositionFactory.fromAsset(context, "victory.zip", "victory")
                : LottieCompositionFactory.fromAsset(context, "lose.zip", "lose")).addListener(composition -> {
            // fromAsset loads the archive asynchronously, so the animation may start after the
            // dialog is already visible. isWinGame is evaluated separately for the foreground and
            // the background, which scans the list twice.
            lottie.setComposition(composition);
            lottie.playAnimation();
        });

        (isWinGame() ? LottieCompositionFactory.fromAsset(context, "victory_bg.zip", "victory_bg")
                : LottieCompositionFactory.fromAsset(context, "lose_bg.zip", "lose_bg")).addListener(composition -> {
            bg_lottie.setComposition(composition);
            bg_lottie.playAnimation();
        });

        // A vertical, non-reversed list keeps the ranks in the order the list gives them.
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        adapter.replaceAll(list);

        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Width and height both match the screen, so the result covers the whole display.
            params.width = DisplayUtils.getScreenWidth(context);
            params.height = DisplayUtils.getScreenHeight(context);
            window.setAttributes(params);
        }
    }

    // The game is won when the current user is ranked first.
    private boolean isWinGame() {
        // indexOf(entity) == 0 holds for the element at index 0, so only the top entry can match.
        // For example, with [A(guid u1), B(guid u2)] and a stored guid of u1 the result is true,
        // and with u2 it is false. An empty list returns false.
        for (SnakesRankEntity entity : list) {
            if (list != null && !TextUtils.isEmpty(entity.guid) && list.indexOf(entity) == 0
                    && entity.guid.equals(UserPrefs.getGuid(context))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dismissing on detach keeps isShowing false once the window is removed.
        dismiss();
    }

    /**
     * Blocks closing by back press and by outside touch, which leaves play-again as the only way
     * out.
     */
    public SnakeResultDialog setForceShow() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }

    public SnakeResultDialog setCanceled(boolean canceled) {
        setCanceledOnTouchOutside(canceled);
        return this;
    }

    public SnakeResultDialog setListener(SnakeResultListener listener) {
        this.listener = listener;
        return this;
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    /**
     * Only rightClick is invoked by this dialog, and only for tournament matches.
     */
    public interface SnakeResultListener {
        void leftClick();

        void rightClick();
    }
}
