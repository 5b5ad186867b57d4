/*
 * Declares the backend endpoints as suspend functions that Retrofit turns into HTTP calls, with
 * relative paths resolved against the base URL that ApiClient builds. Gson decodes each reply into
 * an ApiEnvelope that wraps a data type specific to the endpoint. A non-2xx status makes Retrofit
 * throw HttpException instead of returning an envelope. The three login calls send no token. Every
 * other call takes a bearer string and sends it unchanged as the Authorization header, so the
 * caller must pass the complete header value, including any scheme prefix.
 */
package com.zalmeza.app.api

import com.zalmeza.app.model.ApiEnvelope
import com.zalmeza.app.model.BillingData
import com.zalmeza.app.model.ChatData
import com.zalmeza.app.model.ChatSendBody
import com.zalmeza.app.model.ComplaintCancelBody
import com.zalmeza.app.model.ComplaintCreateBody
import com.zalmeza.app.model.ComplaintHistoryData
import com.zalmeza.app.model.HistoryData
import com.zalmeza.app.model.LoginData
import com.zalmeza.app.model.LoginOtpRequestBody
import com.zalmeza.app.model.LoginPasswordBody
import com.zalmeza.app.model.MeData
import com.zalmeza.app.model.OtpRequestData
import com.zalmeza.app.model.PaymentActionData
import com.zalmeza.app.model.PaymentCancelBody
import com.zalmeza.app.model.PaymentCreateBody
import com.zalmeza.app.model.PaymentMethodsData
import com.zalmeza.app.model.PaymentStatusData
import com.zalmeza.app.model.ProfileUpdateBody
import com.zalmeza.app.model.ProfileUpdateData
import com.zalmeza.app.model.VerifyOtpBody
import com.zalmeza.app.model.WifiData
import com.zalmeza.app.model.WifiSaveBody
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface ApiService {
    /**
     * Starts the one-time-code login. The reply carries OtpRequestData rather than LoginData.
     */
    @POST("login_otp_request.php")
    suspend fun requestOtp(@Body body: LoginOtpRequestBody): ApiEnvelope<OtpRequestData>

    /**
     * Submits the code and returns LoginData, the same type the password login returns.
     */
    @POST("login_otp_verify.php")
    suspend fun verifyOtp(@Body body: VerifyOtpBody): ApiEnvelope<LoginData>

    @POST("login_password.php")
    suspend fun loginPassword(@Body body: LoginPasswordBody): ApiEnvelope<LoginData>

    /**
     * Returns the MeData for whoever the Authorization value identifies.
     */
    @GET("me.php")
    suspend fun me(@Header("Authorization") bearer: String): ApiEnvelope<MeData>

    @POST("profile_update.php")
    suspend fun profileUpdate(
        @Header("Authorization") bearer: String,
        @Body body: ProfileUpdateBody
    ): ApiEnvelope<ProfileUpdateData>

    @GET("billing.php")
    suspend fun billing(@Header("Authorization") bearer: String): ApiEnvelope<BillingData>

    /**
     * When the caller omits limit, 30 is sent as the query parameter, for example
     * history.php?limit=30.
     */
    @GET("history.php")
    suspend fun history(
        @Header("Authorization") bearer: String,
        @Query("limit") limit: Int = 30
    ): ApiEnvelope<HistoryData>

    @GET("payment_methods.php")
    suspend fun paymentMethods(@Header("Authorization") bearer: String): ApiEnvelope<PaymentMethodsData>

    @GET("payment_status.php")
    suspend fun paymentStatus(@Header("Authorization") bearer: String): ApiEnvelope<PaymentStatusData>

    /**
     * Both creating and cancelling a payment reply with PaymentActionData.
     */
    @POST("payment_create.php")
    suspend fun paymentCreate(
        @Header("Authorization") bearer: String,
        @Body body: PaymentCreateBody
    ): ApiEnvelope<PaymentActionData>

    @POST("payment_cancel.php")
    suspend fun paymentCancel(
        @Header("Authorization") bearer: String,
        @Body body: PaymentCancelBody
    ): ApiEnvelope<PaymentActionData>

    /**
     * Defaults to 80 messages, a larger page than the 30 used by history and complaint history.
     */
    @GET("chat_messages.php")
    suspend fun chatMessages(
        @Header("Authorization") bearer: String,
        @Query("limit") limit: Int = 80
    ): ApiEnvelope<ChatData>

    /**
     * Posts to the same path as chatSendMultipart, but as a JSON body built from ChatSendBody. The
     * reply data is decoded as a plain string map.
     */
    @POST("chat_send.php")
    suspend fun chatSend(
        @Header("Authorization") bearer: String,
        @Body body: ChatSendBody
    ): ApiEnvelope<Map<String, String>>

    /**
     * Multipart form variant of chat_send.php. The text travels in a part named message. The file
     * part takes its name from the MultipartBody.Part itself, because the annotation gives none.
     */
    @Multipart
    @POST("chat_send.php")
    suspend fun chatSendMultipart(
        @Header("Authorization") bearer: String,
        @Part("message") message: RequestBody,
        @Part file: MultipartBody.Part
    ): ApiEnvelope<Map<String, String>>

    @GET("complaint_history.php")
    suspend fun complaintHistory(
        @Header("Authorization") bearer: String,
        @Query("limit") limit: Int = 30
    ): ApiEnvelope<ComplaintHistoryData>

    @POST("complaint_create.php")
    suspend fun complaintCreate(
        @Header("Authorization") bearer: String,
        @Body body: ComplaintCreateBody
    ): ApiEnvelope<Map<String, String>>

    @POST("complaint_cancel.php")
    suspend fun complaintCancel(
        @Header("Authorization") bearer: String,
        @Body body: ComplaintCancelBody
    ): ApiEnvelope<Map<String, String>>

    @GET("wifi_status.php")
    suspend fun wifiStatus(@Header("Authorization") bearer: String): ApiEnvelope<WifiData>

    /**
     * Like the other write calls that return a string map, its reply carries no typed model.
     */
    @POST("wifi_save.php")
    suspend fun wifiSave(
        @Header("Authorization") bearer: String,
        @Body body: WifiSaveBody
    ): ApiEnvelope<Map<String, String>>

    /**
     * Needs only the Authorization value and sends no body.
     */
    @POST("logout.php")
    suspend fun logout(@Header("Authorization") bearer: String): ApiEnvelope<Map<String, String>>
}
