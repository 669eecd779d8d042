/*
 * Walks the user through a list of match questions fetched from LiveModel, one at a time in a
 * two-column option grid, and posts the answers back. initViews sets up the grid and starts
 * loadQuestions; each tap in onItemClick stores the chosen option on the current QuestionEntry
 * and, 400 ms later, advances index and redraws through showQuestion. The submit button appears
 * once the last question is on screen. A successful submit, like an empty or null question list,
 * sends the user on through ChatNavigator and finishes the activity.
 */
package com.melbetra.phtt.ui.live;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melbetra.phtt.adapter.OptionAdapter2;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.QuestionEntry;
import com.melbetra.phtt.listener.ItemClickListener;
import com.melbetra.phtt.utils.ChatNavigator;
import com.ganhigh.melrinex.R;

import java.util.List;

public class MatchQuestionActivity extends BaseActivity implements ItemClickListener {

    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.tv_question_title)
    TextView questionTitleTv;
    @BindView(R.id.tv_submit)
    TextView submitTv;
    @BindView(R.id.tv_number)
    TextView numberTv;

    private LiveModel repository;
    /**
     * Filled only by loadQuestions; each entry's option field doubles as the user's answer, so
     * this same list is what gets submitted.
     */
    public List<QuestionEntry> questions;
    private OptionAdapter2 optionAdapter;

    /**
     * 当前问题
     */
    private int index;

    /**
     * 提交中
     */
    private boolean submitting;

    @Override
    protected int createLayout() {
        return R.layout.activity_match_question;
    }

    @Override
    public void initViews() {
        repository = new LiveModel();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        optionAdapter = new OptionAdapter2(this);
        recyclerView.setAdapter(optionAdapter);
        optionAdapter.setItemClickListener(this);
        loadQuestions();
    }

    /**
     * Redraws from index and does nothing when the list is missing or index is out of range. The
     * selection is set before the options are replaced so the new rows render with the saved
     * answer. Example: index 2 of 3 shows "3/3" (index + 1 is added before the string join) and
     * makes submit visible; nothing here hides it again.
     */
    private void showQuestion() {
        if (questions != null && questions.size() > index) {
            QuestionEntry entry = questions.get(index);
            questionTitleTv.setText(entry.question);
            optionAdapter.setSelectedOption(questions.get(index).option);
            optionAdapter.replaceAll(entry.options);
            numberTv.setText(index + 1 + "/" + questions.size());
            if (questions.size() - 1 == index) {
                submitTv.setVisibility(View.VISIBLE);
            }
        }
    }

    public void loadQuestions() {
        showBaseLoading(null);
        addSubscriber(repository.getMatchQuestions(), new HttpSubscriber<HttpResult<List<QuestionEntry>>>() {
            @Override
            protected void onFail(String msg) {
                hideBaseLoading();
                showToast(msg);
            }

            @Override
            protected void onSuccess(HttpResult<List<QuestionEntry>> result) {
                hideBaseLoading();
                questions = result.data;
                // A missing or empty list skips the questions and takes the same navigation path
                // as a successful submit.
                if (questions == null || questions.isEmpty()) {
                    ChatNavigator.navigate(MatchQuestionActivity.this);
                    finish();
                } else {
                    showQuestion();
                }
            }
        });
    }

    /**
     * submitting is cleared on both outcomes, so after a failure the button can send again.
     */
    public void submitAnswers(List<QuestionEntry> questions) {
        showBaseLoading(null);
        addSubscriber(repository.submitMatchAnswers(questions), new HttpSubscriber<HttpResult>() {
            @Override
            protected void onFail(String msg) {
                hideBaseLoading();
                showToast(msg);
                submitting = false;
            }

            @Override
            protected void onSuccess(HttpResult result) {
                hideBaseLoading();
                ChatNavigator.navigate(MatchQuestionActivity.this);
                submitting = false;
                finish();
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // Ignores taps when there is no current question or the position lies past its options.
        // The chosen option's own option value is copied into the question, which is what
        // submitAnswers later sends.
        if (questions != null && questions.size() > index && questions.get(index).options != null && questions.get(index).options.size() > position) {
            questions.get(index).option = questions.get(index).options.get(position).option;
            optionAdapter.setSelectedOption(questions.get(index).option);
            optionAdapter.notifyDataSetChanged();
            // Example of the guard below: two quick taps on question 0 post two steps; the first
            // moves index to 1, the second finds index 1, not 0, and only redraws question 1.
            final int tappedIndex = index;
            recyclerView.postDelayed(() -> {
                // The step can run after the bound views were cleared, so a null recyclerView
                // means the screen is gone and nothing is drawn.
                if (recyclerView != null) {
                    // On the last question the index stays where it is, so showQuestion simply
                    // redraws the same question with the new choice. Only the first pending step
                    // for a question moves the index on.
                    if (index == tappedIndex && index + 1 < questions.size()) {
                        index += 1;
                    }
                    showQuestion();
                }
            }, 400);
        }
    }

    @OnClick(R.id.tv_submit)
    public void onSubmitClick() {
        try {
            if (submitting) {
                return;
            }
            // Submit becomes visible only once index reaches the last question, and index never
            // moves back, so this checks the answer shown at that point; any exception from the
            // lookup is caught below and the click is dropped.
            if (questions == null || TextUtils.isEmpty(questions.get(index).option)) {
                return;
            }
            submitting = true;
            submitAnswers(questions);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
