/*
 * Shows the current user's family members in a three-column grid and drives the dialogs that add,
 * re-label or remove a member. Loading the members posts their count as a type-1 CountEvent and
 * appends an "add" tile while there are fewer than 9. Tapping that tile opens a paged contact
 * picker. Choosing a contact, or editing a member, fetches the relation tags and opens a relation
 * dialog, and the remark chosen there either sends a new request or updates the member. The two
 * dialog fields are shared state: each is set to null when dismissed so that the next use builds a
 * fresh dialog.
 */
package com.melrinex.phtt.frame.relation;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.bean.ContactListEntity;
import com.melrinex.phtt.bean.ContactUserEntity;
import com.melrinex.phtt.bean.FamilyRelationEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.frame.mall.MallMainActivity;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.dialog.CommonSelectDialog;
import com.melrinex.phtt.views.dialog.FamilyMemberRelationDialog;
import com.melrinex.phtt.views.dialog.SendListDialog;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;
import app.ui.base.HttpCallback;

import app.adapter.FamilyRelationAdapter2;

import app.api.ContactApi;
import app.api.RemoteApi;

import app.model.CountEvent;
import app.model.RefreshEvent;

public class EditMemberFragment extends BaseFragment implements FamilyRelationAdapter2.FamilyRelationListener {

    /**
     * Filled in by the generated EditMemberFragment_ViewBinding from R.id.recycler.
     */
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    FamilyRelationAdapter2 adapter;
    /**
     * One RemoteApi serves the member list, the relation tags, new requests and remark updates.
     */
    RemoteApi relationApi;
    ContactApi contactApi;
    /**
     * Non-null only while the contact picker is open: page 1 creates it, later pages only update
     * it, and its close() callback clears it.
     */
    private SendListDialog sendListDialog;
    /**
     * Holds the relation dialog currently shown, if any; showRelationDialog replaces it and
     * onRelationChosen clears it.
     */
    FamilyMemberRelationDialog relationDialog;

    @Override
    public void onRelationAction(int type, FamilyRelationEntity entity) {
        if (type==1){
            showDeleteConfirm(entity);
        }else if (type==2){
            onEditMember(entity);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit_member;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        relationApi=new RemoteApi();
        contactApi=new ContactApi();
        // Three columns, so 8 members plus the add tile fill exactly 3 rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),3));
        recyclerView.setHasFixedSize(true);
        adapter=new FamilyRelationAdapter2(getContext());
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        loadFamilyMembers();
    }

    private void onEditMember(FamilyRelationEntity entity) {
        // Passing "edit" makes onRelationChosen update this member instead of sending a new
        // request.
        loadRelationTags(entity.user_id,"edit");
    }

    private void loadFamilyMembers() {
        // Members are fetched for the signed-in user's guid from UserPrefs.
        addSubscriber(relationApi.fetchUserProfileById(UserPrefs.getGuid(getContext())), new HttpCallback<HttpResult<List<FamilyRelationEntity>>>() {
            @Override
            protected void onFail(String failMsg) {
                ToastUtils.showShort(failMsg);
            }

            @Override
            protected void onSuccess(HttpResult<List<FamilyRelationEntity>> data) {
                if (data.data!=null){
                    List<FamilyRelationEntity> entities = data.data;
                    if (entities !=null){
                        // Posted before the add tile is appended, so 5 members show as 5 and not 6
                        // in the activity's "n/9" label.
                        EventBus.getDefault().post(new CountEvent(1,entities.size()));
                        // Below the limit of 9 members, append an "add" tile
                        if (entities.size()<9){
                            // The tile has only its title set to "add". For example, 5 members
                            // become 6 grid items, while 9 members get no tile.
                            FamilyRelationEntity entity=new FamilyRelationEntity();
                            entity.title="add";
                            entities.add(entity);
                        }
                        adapter.replaceAll(entities);
                    }
                }
            }
        });

    }

    @Override
    public void onAdd() {
        // Always requests page 1, which is the case in updateContactList that creates and shows
        // the picker.
        loadContacts(UserPrefs.getGuid(getContext()),1);
    }

    private void loadContacts(String UserId,int page) {
        addSubscriber(contactApi.fetchContacts(UserId,page,1), new HttpCallback<HttpResult<ContactListEntity>>() {
            @Override
            protected void onFail(String failMsg) {
                hideLoading();
                showToast(failMsg);
            }

            @Override
            protected void onSuccess(HttpResult<ContactListEntity> data) {
                hideLoading();
                if (data.data !=null){
                    // A response with no data leaves the picker untouched.
                    updateContactList(data,page);
                }
            }
        });
    }

    private void updateContactList(HttpResult<ContactListEntity> data,int page) {
        // Page 1 comes either from onAdd, which creates the picker, or from the picker's refresh
        // callback, which finds it already open and only reloads its list.
        if (page==1){
            if (sendListDialog==null) {
                sendListDialog = new SendListDialog(getContext());
                sendListDialog.setListener(new SendListDialog.ItemListener() {
                    @Override
                    public void click(ContactUserEntity user) {
                        // An empty type routes the chosen remark to sendRelationRequest as a new
                        // request.
                        loadRelationTags(user.guid,"");

                    }

                    @Override
                    public void close() {
                       // Clearing the field lets the next onAdd build a new picker rather than
                       // reuse a closed one.
                       sendListDialog=null;
                    }

                    @Override
                    public void loadMore(int page) {
                        loadContacts(UserPrefs.getGuid(getContext()),page);

                    }

                    @Override
                    public void refresh(int page) {
                        loadContacts(UserPrefs.getGuid(getContext()),page);
                    }
                });
                sendListDialog.showDialog();
            }
            // The dialog gets the page that was asked for together with the server's page and
            // total_pages.
            sendListDialog.updateList(data.data.list,page,data.data.page,data.data.total_pages);
        }else {
            // Later pages that arrive after the picker was closed are dropped.
            if (sendListDialog!=null){
                sendListDialog.updateList(data.data.list,page,data.data.page,data.data.total_pages);
            }
        }
    }

    private void loadRelationTags(String userId,String type){
        // Both callbacks below hide this loading indicator.
        showLoading("");
        addSubscriber(relationApi.fetchQueueList(), new HttpCallback<HttpResult<FamilyRelationEntity>>() {
            @Override
            protected void onFail(String failMsg) {
                hideLoading();
                ToastUtils.showShort(failMsg);
            }

            @Override
            protected void onSuccess(HttpResult<FamilyRelationEntity> data) {
                hideLoading();
                // The tags come from the response body, while userId and type are passed through
                // unchanged to route the user's choice.
                showRelationDialog(data.data.tags,userId,type);
            }
        });
    }

    // "edit" changes an existing member's relation, anything else sends a new request
    private void onRelationChosen(String type,String userId,String remark){
        // Callers pass only "edit" or "", so type is never null here.
        if (type.equals("edit")){
            deleteRelation(userId,remark);
        }else {
            sendRelationRequest(remark,userId);
        }
        // The dialog is closed right after the request is started, without waiting for the
        // server's reply.
        relationDialog.dismiss();
        relationDialog=null;
    }
    private void showRelationDialog(List tags,String userId,String type) {
        // Closing the picker first keeps only one dialog on screen; any older relation dialog is
        // replaced too.
        if (sendListDialog!=null){
            sendListDialog.dismiss();
            sendListDialog=null;
        }
        if (relationDialog!=null){
            relationDialog.dismiss();
            relationDialog=null;
        }
        relationDialog=new FamilyMemberRelationDialog(getContext(),tags);
        // The lambda captures type and userId, so the remark the user picks reaches
        // onRelationChosen with the right target.
        relationDialog.setListener(remark->onRelationChosen(type,userId,remark));
        relationDialog.showDialog();
    }

    private void sendRelationRequest(String remark,String userId){
        // When reached through showRelationDialog the picker is already null, so this only matters
        // for other callers.
        if (sendListDialog!=null){
            sendListDialog.dismiss();
            sendListDialog=null;
        }
        addSubscriber(relationApi.setObjectTitle(userId, remark), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String failMsg) {
                hideLoading();
                ToastUtils.showShort(failMsg);
            }

            @Override
            protected void onSuccess(HttpResult data) {
                hideLoading();
                ToastUtils.showShort("Send success!");
            }

            // A number-limit failure shows the family-card tip dialog with the server's message
            // instead of a toast.
            @Override
            public void onNumFail(String msg) {
                hideLoading();
                showFamilyCardTip(msg);
            }
        });
    }
    /**
     * Sends the given remark for the member: an edit passes the chosen tag, and the delete
     * confirmation passes "". On success it reloads the grid, so the count and the add tile are
     * worked out again.
     */
    private void deleteRelation(String userId,String remark){
        showLoading("");
        addSubscriber(relationApi.setRemark(userId, remark), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String failMsg) {
                hideLoading();
                ToastUtils.showShort(failMsg);
            }

            @Override
            protected void onSuccess(HttpResult data) {
                hideLoading();
                // Tells other EventBus subscribers that the relations changed.
                EventBus.getDefault().post(new RefreshEvent());
                loadFamilyMembers();
            }
        });
    }

    private void showDeleteConfirm(FamilyRelationEntity entity) {
        new CommonSelectDialog(getContext())
                .setTopTitle("Delete Family Member")
                .setContentTitle("Ending this relationship will forfeit all experience. Are you sure?")
                .setRightTitle("Yes").setLeftTitle("Cancel")
                .setListener(new CommonSelectDialog.SelectListener() {
                    @Override
                    public void leftClick() {

                    }

                    @Override
                    public void rightClick() {
                        // An empty remark is how this screen asks the server to end the relation.
                        deleteRelation(entity.user_id,"");
                    }
                }).showDialog();
    }

    private void showFamilyCardTip(String tipTxt) {
        // A single-button dialog; its only button leads to the mall.
        new CommonSelectDialog(getContext())
                .setContentTitle(tipTxt).setTopTitle("Family Member Card")
                .setSignalBtn().setRightTitle("Got it")
                .setListener(new CommonSelectDialog.SelectListener() {
                    @Override
                    public void leftClick() {

                    }

                    @Override
                    public void rightClick() {
                        Bundle orderBundle=new Bundle();
                        // The "source" extra tells MallMainActivity that it was opened from the
                        // family-card tip.
                        orderBundle.putString("source","familycard");
                        openActivityWithBundle(MallMainActivity.class,orderBundle);
                    }
                }).showDialog();
    }

}
