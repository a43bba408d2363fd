/*
 * Declares the app's server calls for Retrofit, which generates the implementation: each method
 * maps to one POST path resolved against the Retrofit instance's base URL and returns an unstarted
 * Call whose JSON body is converted to the named response class. Most methods send a map as
 * url-encoded form fields, while the two upload methods send multipart parts instead. A Call runs
 * only once, through execute or enqueue, so callers need a fresh one for each request.
 */
package com.cydanex.rojmail.retrofit;

import com.cydanex.rojmail.model.DashboardCountModel;
import com.cydanex.rojmail.response.DefaultCompanyResponse;
import com.cydanex.rojmail.response.DeviceTokenResponse;
import com.cydanex.rojmail.response.ForgetPasswordResponse;
import com.cydanex.rojmail.response.GetCustomerSupplierListResponse;
import com.cydanex.rojmail.response.GetPurchaseOrderListByIdResponse;
import com.cydanex.rojmail.response.GetPurchaseOrderListResponse;
import com.cydanex.rojmail.response.GetUserProfileResponse;
import com.cydanex.rojmail.response.GroupSearchResponse;
import com.cydanex.rojmail.response.LoginResponse;
import com.cydanex.rojmail.response.NotificationResponse;
import com.cydanex.rojmail.response.SavePurchaseOrderResponse;
import com.cydanex.rojmail.response.SupplierSearchResponse;
import com.cydanex.rojmail.response.TeamMemberListResponse;
import com.cydanex.rojmail.response.TransportSearchResponse;
import com.cydanex.rojmail.response.UpdateProfilePic;
import com.cydanex.rojmail.response.UpdateProfileResponse;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface ApiInterface {

    /**
     * Each map entry becomes one url-encoded form field; Retrofit rejects a null map, key or
     * value, so callers must fill every parameter they put in.
     */
    @FormUrlEncoded
    @POST("login")
    Call<LoginResponse> CallLogin(@FieldMap Map<String, String > param);

    @FormUrlEncoded
    @POST("getUserProfile")
    Call<GetUserProfileResponse> CallGetUserProfile(@FieldMap Map<String, String > param);

    @FormUrlEncoded
    @POST("updateProfile")
    Call<UpdateProfileResponse> CallUpdateProfile(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("forgotPassword")
    Call<ForgetPasswordResponse> CallForgetPassword(@FieldMap Map<String, String > param);

    /**
     * Each map entry becomes a part named by its key, and the picture travels as the separate file
     * part, which carries its own part name and filename.
     */
    @Multipart
    @POST("updateProfilePic")
    Call<UpdateProfilePic> CallUpdateProfilePic(
            @PartMap Map<String, RequestBody> param,
            @Part MultipartBody.Part profilePic
    );

    @FormUrlEncoded
    @POST("getDefaultCompany")
    Call<DefaultCompanyResponse> CallDefaultCompany(@FieldMap Map<String, String > param);

    /**
     * Same multipart shape as the picture upload: the order fields go as named parts, plus one
     * file part.
     */
    @Multipart
    @POST("savePurchaseOrder")
    Call<SavePurchaseOrderResponse> CallSavePurchaseOrder(
            @PartMap Map<String, RequestBody> param,
            @Part MultipartBody.Part file_1
    );

    @FormUrlEncoded
    @POST("getNotificationList")
    Call<NotificationResponse> CallNotificationList(@FieldMap Map<String, String> param);

    /**
     * This and the next path both decode into SupplierSearchResponse, so their replies are read
     * the same way; only the path differs.
     */
    @FormUrlEncoded
    @POST("getPartyList")
    Call<SupplierSearchResponse> CallSupplierSearch(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("getPartyListByPurchaser_id")
    Call<SupplierSearchResponse> CallSupplierByPurchaser(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("getGroupList")
    Call<GroupSearchResponse> CallGroupSearch(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("getTransportList")
    Call<TransportSearchResponse> CallTransportSearch(@FieldMap Map<String, String> param);

    /**
     * Unlike the other calls, the dashboard reply decodes straight into a model class rather than
     * a response wrapper.
     */
    @FormUrlEncoded
    @POST("getDashboardCount")
    Call<DashboardCountModel> CallDashboardCount(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("saveFirebaseToken")
    Call<DeviceTokenResponse> CallFireBase(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("getCustomerSupplierList")
    Call<GetCustomerSupplierListResponse> CallGetCustomerSupplierListt(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("getPurchaseOrderList")
    Call<GetPurchaseOrderListResponse> CallListPurchaseOrder(@FieldMap Map<String, String> param);

    /**
     * Keyed variant of the list call above; the id to look up goes in the param map like any other
     * form field.
     */
    @FormUrlEncoded
    @POST("getPurchaseOrderListById")
    Call<GetPurchaseOrderListByIdResponse> CallPurchaseOrderListById(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("getTeamMemberList")
    Call<TeamMemberListResponse> CallTeamMemberList(@FieldMap Map<String, String> param);
}
