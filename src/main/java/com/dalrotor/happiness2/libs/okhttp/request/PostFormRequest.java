package com.dalrotor.happiness2.libs.okhttp.request;

import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.builder.PostFormBuilder;
import com.dalrotor.happiness2.libs.okhttp.callback.Callback;

import java.io.IOException;

import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * A form POST: url-encoded, or multipart when it carries files.
 */
public class PostFormRequest extends OkHttpRequest {

    private final List<PostFormBuilder.FileInput> files;

    public PostFormRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers,
                           List<PostFormBuilder.FileInput> files, int id) {
        super(url, tag, params, headers, id);
        this.files = files;
    }

    @Override
    protected RequestBody buildRequestBody() {
        // No files: a url-encoded form, empty when there are no params.
        if (files == null || files.isEmpty()) {
            FormBody.Builder builder = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    // A null value is sent as the text "null".
                    builder.add(param.getKey(), String.valueOf(param.getValue()));
                }
            }
            return builder.build();
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.addFormDataPart(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        for (PostFormBuilder.FileInput fileInput : files) {
            // The type is guessed from the file name's extension, e.g. "a.png" gives image/png;
            // unknown names fall back to application/octet-stream.
            String type = URLConnection.getFileNameMap().getContentTypeFor(fileInput.filename);
            MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
            // The file is read only when the body is written, so it must still exist when the call
            // runs.
            builder.addFormDataPart(fileInput.key, fileInput.filename, RequestBody.create(mediaType, fileInput.file));
        }
        return builder.build();
    }

    /**
     * A multipart body reports each chunk written to the callback's inProgress, on the main thread.
     */
    @Override
    protected RequestBody wrapRequestBody(RequestBody requestBody, Callback<?> callback) {
        // A url-encoded body reports no progress.
        if (files == null || files.isEmpty()) {
            return requestBody;
        }
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return requestBody.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return requestBody.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // Taken once per write; e.g. 4096 of 16384 bytes written reports 0.25.
                long total = contentLength();
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    private long written;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        // Counted only after the chunk is written, so a failed write reports
                        // nothing for it.
                        super.write(source, byteCount);
                        written += byteCount;
                        float progress = written * 1.0f / total;
                        // Posted through the shared instance's main-thread handler; each post
                        // captures its own value, and they arrive in order.
                        OkHttpUtils.getInstance().runOnMain(() -> callback.inProgress(progress, total, id));
                    }
                });
                requestBody.writeTo(counting);
                // The flush pushes the last buffered bytes through the counting sink, so the final
                // report reaches 1.
                counting.flush();
            }
        };
    }

    @Override
    protected Request buildRequest(RequestBody requestBody) {
        return builder.post(requestBody).build();
    }
}
