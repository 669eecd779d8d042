/*
 * Walks the user through a list of questions fetched from ChannelApi, one at a time, with the
 * options shown in a two-column grid; it then submits all answers and opens the call-match screen.
 * initViews creates the service and adapter before calling loadQuestions, because the response
 * handler draws through both. A tap stores the chosen option on the current QuestionEntry, and 400
 * ms later the next question is drawn; the submit button appears on the last question. An empty or
 * missing question list skips straight to call match.
 */
package com.melrinex.phtt.frame.commlive;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.QuestionEntry;
import com.melrinex.phtt.utils.IntentRouter;
import com.ganhigh.melrinex.R;

import listener.AudienceClickListener;

import java.util.List;

import app.ui.base.HttpCallback;

import app.adapter.QuestionAdapter;

import app.channel.api.ChannelApi;

public class MatchQuestionActivity extends BaseActivity implements AudienceClickListener {
    private ChannelApi service;
    /**
     * Shared by loading, tapping and submitting. Each entry's option field holds the chosen
     * answer, and the whole list is sent on submit.
     */
    public List<QuestionEntry> questions;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.tv_question_title)
    TextView questionTitleTv;
    @BindView(R.id.tv_submit)
    TextView submitTv;
    @BindView(R.id.tv_number)
    TextView numberTv;

    private QuestionAdapter adapter;
    /**
     * Zero-based position in questions of the question on screen. Only goToNextQuestion raises it,
     * and nothing lowers it.
     */
    private int currentIndex;
    /**
     * Set before a submit request starts and cleared in both callbacks, so repeated taps while a
     * request is open send nothing more.
     */
    private boolean submitting;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_match_question;
    }

    /**
     * Stops at the last question and redraws it rather than moving past the end. The recyclerView
     * check skips the work once views are unbound before the delayed call runs. Only the first
     * pending call for the tapped question moves the index on.
     */
    private void goToNextQuestion(int tappedIndex) {
        if (recyclerView != null) {
            if (currentIndex == tappedIndex && currentIndex + 1 < questions.size()) {
                currentIndex++;
            }
            showCurrentQuestion();
        }
    }

    private void showCurrentQuestion() {
        if (questions != null && questions.size() > currentIndex) {

            QuestionEntry entry = questions.get(currentIndex);
            questionTitleTv.setText(entry.question);

            // The stored answer is passed before the options are replaced, so the redrawn options
            // show it marked. Until the user taps, it is whatever value came from the server.
            adapter.setSelectedOption(questions.get(currentIndex).option);
            adapter.replaceAll(entry.options);

            // Shows the position as one-based over the total: index 2 of 5 questions reads "3/5".
            numberTv.setText((currentIndex + 1) + "/" + questions.size());

            // Only ever made visible, once the last index is reached; with 5 questions that is
            // index 4.
            if (questions.size() - 1 == currentIndex) {
                submitTv.setVisibility(View.VISIBLE);
            }
        }

    }

    public void loadQuestions() {
        showLoading(null);
        subscribe(service.getOneToOneQuestion(), new HttpCallback<HttpResult<List<QuestionEntry>>>() {
            @Override
            protected void onFail(String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            protected void onSuccess(HttpResult<List<QuestionEntry>> httpResult) {
                dismissLoading();
                questions = httpResult.data;
                // There are no questions to answer, so the user goes directly to call match and
                // this screen closes.
                if (questions == null || questions.isEmpty()) {
                    IntentRouter.openCallMatch(MatchQuestionActivity.this);
                    MatchQuestionActivity.this.finish();
                } else {
                    showCurrentQuestion();
                }
            }
        });
    }

    public void submitAnswers(List<QuestionEntry> questions) {
        showLoading(null);
        subscribe(service.submitAnswers(questions), new HttpCallback<HttpResult<Object>>() {
            @Override
            protected void onFail(String msg) {
                dismissLoading();
                showToast(msg);
                submitting = false;
            }

            @Override
            protected void onSuccess(HttpResult<Object> httpResult) {
                dismissLoading();
                IntentRouter.openCallMatch(MatchQuestionActivity.this);
                submitting = false;
                MatchQuestionActivity.this.finish();
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        if (questions != null && questions.size() > currentIndex
                && questions.get(currentIndex).options != null
                && questions.get(currentIndex).options.size() > position) {
            // The option value itself is stored, not the tap position, so it survives the list
            // being redrawn and is what submitAnswers sends.
            questions.get(currentIndex).option = questions.get(currentIndex).options.get(position).option;

            adapter.setSelectedOption(questions.get(currentIndex).option);
            adapter.notifyDataSetChanged();

            // Captured so the delayed advance knows which question the tap belonged to, since
            // currentIndex may have moved by the time it runs.
            final int tappedIndex = currentIndex;
            recyclerView.postDelayed(() -> goToNextQuestion(tappedIndex), 400);
        }
    }


    @OnClick(R.id.tv_submit)
    public void onSubmitClick() {
        try {
            // Only the question on screen is checked for an answer. Because submit appears only
            // once the last index is reached, this means the final question must be answered.
            // Exceptions here, such as an index out of range, are printed and swallowed.
            if (!submitting && questions != null && !TextUtils.isEmpty(questions.get(currentIndex).option)) {
                submitting = true;
                submitAnswers(questions);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initViews() {
        service = new ChannelApi();
        // Two option cells per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,
                2);

        recyclerView.setLayoutManager(gridLayoutManager);

        adapter = new QuestionAdapter(this);
        recyclerView.setAdapter(adapter);

        adapter.setItemClickListener(this);
        loadQuestions();

    }


}
