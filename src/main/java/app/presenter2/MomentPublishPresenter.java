/*
 * Publishes a new moment or a relay of an existing post and reports the result to a PublishView.
 * Both methods join one path field from each PostImageEntity into a comma-separated string and put
 * it in a map with the content and topic. They then send the body through FeedApi.publishFeed. The
 * view's loading state is shown before the request and hidden on both outcomes. The result data is
 * then cast to MomentDetailEntity or passed as null.
 */
package app.presenter2;

import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.bean.PostImageEntity;

import java.util.HashMap;
import java.util.List;

import api.FeedApi;
import app.network.RetrofitManager;
import app.ui.base.HttpCallback;
import app.ui.base.Presenter;

public class MomentPublishPresenter extends Presenter<PublishView> {

    public void publishMoment(List<PostImageEntity> items, String content, String topic) {

        // showLoading is called before the body is built, so the view is already loading even if
        // building the body throws.
        getView().showLoading(null);

        // Appends each item's audioPath followed by a comma. A null or empty list leaves the
        // buffer empty, and a null audioPath is appended as the text "null".
        StringBuffer sb = new StringBuffer();
        if (items != null) {
            for (PostImageEntity item : items) {

                sb.append(item.audioPath);
                sb.append(",");
            }
        }

        // Drops the trailing comma, so "a.mp3,b.mp3," becomes "a.mp3,b.mp3". Because the test is
        // greater than 1, a buffer holding only "," keeps it.
        if (sb.length() > 1) {
            sb.deleteCharAt(sb.length() - 1);
        }

        HashMap<String, Object> maps = new HashMap<>();
        // With no items, audio_url is sent as the empty string rather than left out.
        maps.put("audio_url", sb.toString());
        maps.put("content", content);
        maps.put("topic", topic);

        subscribe(RetrofitManager
                .createService(FeedApi.class)
                .publishFeed(createBody(maps)),
                new HttpCallback<HttpResult>() {
                    @Override
                    protected void onSuccess(HttpResult result) {
                        getView().hideLoading();
                        // The failure path passes a null entity, so the view must read entity only
                        // when succ is true.
                        getView().showPublishResult(true, null, (MomentDetailEntity) result.data);
                    }

                    @Override
                    protected void onFail(String err) {
                        getView().hideLoading();
                        getView().showPublishResult(false, err, null);
                    }
                });
    }

    /**
     * Same flow as publishMoment, but joins imgPath into image_url, adds relay_id from postId, and
     * reports through showRelayResult.
     */
    public void publishRelay(List<PostImageEntity> items, String content, String topic, String postId, String dSource) {

        getView().showLoading(null);

        StringBuffer sb = new StringBuffer();

        if (items != null) {
            for (PostImageEntity item : items) {

                sb.append(item.imgPath);
                sb.append(",");
            }
        }
        // The trailing comma is removed the same way as in publishMoment, e.g. "1.jpg,2.jpg,"
        // becomes "1.jpg,2.jpg".
        if (sb.length() > 1) {
            sb.deleteCharAt(sb.length() - 1);
        }

        // The initial capacity of 5 covers the four fixed keys plus the optional d_source.
        HashMap<String, Object> maps = new HashMap<>(5);
        maps.put("image_url", sb.toString());
        maps.put("content", content);
        maps.put("topic", topic);
        maps.put("relay_id", postId);

        // d_source is put only when dSource is non-null, so a null leaves the key out of the body
        // entirely rather than sending a null value.
        if (dSource != null) {
            maps.put("d_source", dSource);
        }

        subscribe(RetrofitManager
                .createService(FeedApi.class)
                .publishFeed(createBody(maps)),
                new HttpCallback<HttpResult>() {
                    @Override
                    protected void onSuccess(HttpResult result) {
                        getView().hideLoading();
                        getView().showRelayResult(true, null, (MomentDetailEntity) result.data);
                    }

                    @Override
                    protected void onFail(String err) {
                        getView().hideLoading();
                        getView().showRelayResult(false, err, null);
                    }
                });
    }
}
