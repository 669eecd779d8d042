package com.melrinex.phtt.frame.union;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.UnionTaskEntity;
import com.ganhigh.melrinex.R;

import app.adapter.TaskAdapter2;
import app.api.RemoteApi;
import app.ui.base.HttpCallback;

/**
 * The union's task list (guild/task-list for the union "GUID" that UnionMainActivity passes): each
 * task's type, description, progress and pass state (TaskAdapter2), with the salary text, date and
 * instructions the response carries.
 */
public class UnionTaskActivity extends BaseActivity {

    private TaskAdapter2 adapter;
    private TextView salaryTv;
    private TextView dateTv;
    private TextView instructionsTv;

    @Override
    public void initData() {
        Bundle extras = getIntent().getExtras();
        String guid = extras == null ? null : extras.getString("GUID");
        if (guid == null || guid.isEmpty()) {
            finish();
            return;
        }
        salaryTv = findViewById(R.id.tv_task_salary);
        dateTv = findViewById(R.id.tv_task_date);
        instructionsTv = findViewById(R.id.tv_task_instructions);
        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TaskAdapter2(this);
        recyclerView.setAdapter(adapter);

        showLoading("");
        addSubscriber(new RemoteApi().fetchGuildMemberCount(guid), new HttpCallback<HttpResult<UnionTaskEntity>>() {
            @Override
            protected void onFail(String message) {
                hideLoading();
                ToastUtils.showShort(message);
            }

            @Override
            protected void onSuccess(HttpResult<UnionTaskEntity> result) {
                hideLoading();
                UnionTaskEntity data = result.data;
                if (data == null) return;
                salaryTv.setText(data.salary_text);
                dateTv.setText(data.date);
                instructionsTv.setText(data.instructions);
                adapter.replaceAll(data.list);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_union_task;
    }
}
