package com.fenneren.rimsapp.interfaces;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Retrofit service for image uploads (profile picture and documents), relative to BASE_URL_LMP.
 */
public interface UploadImageInterface {

    /**
     * Sends the image as part "file" with the client, session and file type ("1".."4" for the
     * documents, "5" for the profile picture) as text parts.
     */
    @Multipart
    @POST("upload-document")
    Call<String> uploadFile(@Part MultipartBody.Part file,
                            @Part("client_id") RequestBody clientId,
                            @Part("session_id") RequestBody sessionId,
                            @Part("file_type") RequestBody fileType);
}
