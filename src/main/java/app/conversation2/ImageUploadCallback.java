/*
 * Handles the answer to the GetIMRequest that sendImage makes for an upload slot. A successful
 * response passes the returned URL and form data to PictureUploader with an ImageUploadListener. A
 * failed response or a network failure marks the local message with status -1 through
 * updateMessageStatus. It carries the file, the size and the message so the later stages can
 * finish the send.
 */
package app.conversation2;

import com.renmeto.videochat.app.data.response.GetIMResponse;
import com.renmeto.videochat.app.data.response.HttpResponse;
import com.core.im.source.entities.OldConversationMessage;

import app.util.PictureUploader;
import app.util.ResponseUtils;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ImageUploadCallback implements Callback<HttpResponse<GetIMResponse>> {
    final ConversationPresenter presenter;
    final File file;
    final int width;
    final int height;
    final OldConversationMessage message;

    ImageUploadCallback(ConversationPresenter presenter, File file, int width, int height, OldConversationMessage message) {
        this.presenter = presenter;
        this.file = file;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    @Override
    public void onResponse(final Call<HttpResponse<GetIMResponse>> call, final Response<HttpResponse<GetIMResponse>> response) {
        if (ResponseUtils.isSuccess(response)) {
            GetIMResponse.UploadRequest request = response.body().getData().getUploadRequest();
            PictureUploader.uploadPictureIfExists(request.getUrl(), file, request.getFormData(),
                    new ImageUploadListener(this, request));
        } else {
            presenter.updateMessageStatus(message, -1);
        }
    }

    @Override
    public void onFailure(final Call<HttpResponse<GetIMResponse>> call, final Throwable t) {
        presenter.updateMessageStatus(message, -1);
    }
}
