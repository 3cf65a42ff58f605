/*
 * Declares the Retrofit service behind the app's server calls. Each method maps one endpoint to a
 * Call: the @Body object is serialized by the converter, and the reply is parsed into the declared
 * generic type, most often wrapped in HttpResponse. Relative paths are resolved against the base
 * URL of the Retrofit instance. sendPopCommand and translate carry a full URL instead and go to
 * that host. getServerInfo is the only GET and has no body; every other method is a POST with a
 * @Body. A Call sends nothing until execute or enqueue, and each Call runs once, so a retry needs
 * clone.
 */
package com.renmeto.videochat.app;

import com.renmeto.videochat.app.data.BigRUserResp;
import com.renmeto.videochat.app.data.TranslatorNewResult;
import com.renmeto.videochat.app.data.backpack.BackpackRequest;
import com.renmeto.videochat.app.data.backpack.BackpackResponse;
import com.renmeto.videochat.app.data.ban.ReqGetUploadScreenshotData;
import com.renmeto.videochat.app.data.ban.ReqPornBanCheck;
import com.renmeto.videochat.app.data.ban.RespGetUploadScreenshotData;
import com.renmeto.videochat.app.data.ban.RespPornBanCheck;
import com.renmeto.videochat.app.data.ban.RespPornBanUnlock;
import com.renmeto.videochat.app.data.banner.ReqListBanner;
import com.renmeto.videochat.app.data.banner.RespListBanner;
import com.renmeto.videochat.app.data.comm.CommList;
import com.renmeto.videochat.app.data.comm.ReqCommListByPage;
import com.renmeto.videochat.app.data.comm.ReqTargetUidOnly;
import com.renmeto.videochat.app.data.evaluation.EvaluateOpt;
import com.renmeto.videochat.app.data.evaluation.FetchPCEvaluateLabelsReq;
import com.renmeto.videochat.app.data.evaluation.SubmitPCEvaluateReq;
import com.renmeto.videochat.app.data.evaluation.SubmitPCEvaluateResp;
import com.renmeto.videochat.app.data.follow.ListFollowId;
import com.renmeto.videochat.app.data.gift.BuyGiftReq;
import com.renmeto.videochat.app.data.gift.BuyGiftResp;
import com.renmeto.videochat.app.data.lottery.DoLotteryResp;
import com.renmeto.videochat.app.data.product.ReqReceiveFreeProduct;
import com.renmeto.videochat.app.data.product.RespReceiveFreeProduct;
import com.renmeto.videochat.app.data.report.ReportReason;
import com.renmeto.videochat.app.data.report.ReqStartReport;
import com.renmeto.videochat.app.data.report.RespStartReport;
import com.renmeto.videochat.app.data.request.AccountKitLoginRequest;
import com.renmeto.videochat.app.data.request.AddUserLuckDrawThresholdRequest;
import com.renmeto.videochat.app.data.request.AdsExitPage2Request;
import com.renmeto.videochat.app.data.request.AdsViewEventRequest;
import com.renmeto.videochat.app.data.request.AgreeAddFriendRequest;
import com.renmeto.videochat.app.data.request.AppInfoRequest;
import com.renmeto.videochat.app.data.request.BackpackPrivilegeRequest;
import com.renmeto.videochat.app.data.request.BaseRequest;
import com.renmeto.videochat.app.data.request.BeginRequest;
import com.renmeto.videochat.app.data.request.BindAccountRequest;
import com.renmeto.videochat.app.data.request.CheckFirstNameRequest;
import com.renmeto.videochat.app.data.request.CheckSensitiveTextRequest;
import com.renmeto.videochat.app.data.request.CommonReq;
import com.renmeto.videochat.app.data.request.CompleteInformationRequest;
import com.renmeto.videochat.app.data.request.ContinueSelveRenRequest;
import com.renmeto.videochat.app.data.request.ConversationRequest;
import com.renmeto.videochat.app.data.request.CreatNewConversationRequest;
import com.renmeto.videochat.app.data.request.CreateConversationRequest;
import com.renmeto.videochat.app.data.request.CreatePurchaseRequest;
import com.renmeto.videochat.app.data.request.CreateSupMsgConversationRequest;
import com.renmeto.videochat.app.data.request.DeepLinkRecommendRequest;
import com.renmeto.videochat.app.data.request.DeleteConversationReq;
import com.renmeto.videochat.app.data.request.DirectCallRequest;
import com.renmeto.videochat.app.data.request.DoLotteryReq;
import com.renmeto.videochat.app.data.request.EndVideoCallRequest;
import com.renmeto.videochat.app.data.request.FaceCheckReportRequest;
import com.renmeto.videochat.app.data.request.FacebookLoginV2Request;
import com.renmeto.videochat.app.data.request.FakePcRequest;
import com.renmeto.videochat.app.data.request.FavouriteConversationRequest;
import com.renmeto.videochat.app.data.request.FestivalConfigRequest;
import com.renmeto.videochat.app.data.request.FiltersRequest;
import com.renmeto.videochat.app.data.request.FinishPurchaseRequest;
import com.renmeto.videochat.app.data.request.GetAccountInfoRequest;
import com.renmeto.videochat.app.data.request.GetAppInfoRequest;
import com.renmeto.videochat.app.data.request.GetAppInfoV2Request;
import com.renmeto.videochat.app.data.request.GetConfigRequest;
import com.renmeto.videochat.app.data.request.GetGreetingListRequest;
import com.renmeto.videochat.app.data.request.GetIMRequest;
import com.renmeto.videochat.app.data.request.GetMatchListRequest;
import com.renmeto.videochat.app.data.request.GetMatchRoomHistoryRequest;
import com.renmeto.videochat.app.data.request.GetMonitoringUploadRequest;
import com.renmeto.videochat.app.data.request.GetMyInformationRequest;
import com.renmeto.videochat.app.data.request.GetNewAgoraChannelKeyRequest;
import com.renmeto.videochat.app.data.request.GetOthersMoneyRequest;
import com.renmeto.videochat.app.data.request.GetProfilePicturesRequest;
import com.renmeto.videochat.app.data.request.GetRoomScreenshotRequest;
import com.renmeto.videochat.app.data.request.HistoryRemoveRequest;
import com.renmeto.videochat.app.data.request.LikeRequest;
import com.renmeto.videochat.app.data.request.LoadAllProductsRequest;
import com.renmeto.videochat.app.data.request.LoginConfigRequest;
import com.renmeto.videochat.app.data.request.MatchChatLockModelAgentRequest;
import com.renmeto.videochat.app.data.request.MigrationRequest;
import com.renmeto.videochat.app.data.request.MuteConversationRequest;
import com.renmeto.videochat.app.data.request.NewMatchReportRequest;
import com.renmeto.videochat.app.data.request.NewMessageSendRequest;
import com.renmeto.videochat.app.data.request.PayFiledRequest;
import com.renmeto.videochat.app.data.request.PointsExchangeRequest;
import com.renmeto.videochat.app.data.request.PointsHistoryRequest;
import com.renmeto.videochat.app.data.request.PopCommandRequest;
import com.renmeto.videochat.app.data.request.ReCallRetainMessageRequest;
import com.renmeto.videochat.app.data.request.RelationListRequest;
import com.renmeto.videochat.app.data.request.ReportActionRequest;
import com.renmeto.videochat.app.data.request.ScheduleDeleteAccountRequest;
import com.renmeto.videochat.app.data.request.SecretMediaRequest;
import com.renmeto.videochat.app.data.request.SecretMediaUnlockRequest;
import com.renmeto.videochat.app.data.request.SendConversationMessageRequest;
import com.renmeto.videochat.app.data.request.SendLbsRequest;
import com.renmeto.videochat.app.data.request.SendMatchRoomGiftRequest;
import com.renmeto.videochat.app.data.request.SendVideoChatNotificationRequest;
import com.renmeto.videochat.app.data.request.SetFirstTalentRequest;
import com.renmeto.videochat.app.data.request.SetMyInformationRequest;
import com.renmeto.videochat.app.data.request.SetPcPornStatusRequest;
import com.renmeto.videochat.app.data.request.SmsConfigRequest;
import com.renmeto.videochat.app.data.request.StartSpecialRvcRequest;
import com.renmeto.videochat.app.data.request.SubmitAnswerRequest;
import com.renmeto.videochat.app.data.request.SubscribeConfirmRequest;
import com.renmeto.videochat.app.data.request.TalentStartV2Request;
import com.renmeto.videochat.app.data.request.TargetUidReq;
import com.renmeto.videochat.app.data.request.TranslatorNewRequest;
import com.renmeto.videochat.app.data.request.TriggerClientEventRequest;
import com.renmeto.videochat.app.data.request.UnlockTalentConvReq;
import com.renmeto.videochat.app.data.request.UnmatchRequest;
import com.renmeto.videochat.app.data.request.UpdateAccountStateRequest;
import com.renmeto.videochat.app.data.request.UpdateFirebasePushTokenRequest;
import com.renmeto.videochat.app.data.request.UpdateProfilePictureRequest;
import com.renmeto.videochat.app.data.request.UploadRegisterInfoRequest;
import com.renmeto.videochat.app.data.request.UserIntimacyRelationListRequest;
import com.renmeto.videochat.app.data.request.UserVisitDataRequest;
import com.renmeto.videochat.app.data.request.VIPGemsRequest;
import com.renmeto.videochat.app.data.request.VideoChatRequest;
import com.renmeto.videochat.app.data.response.ActiveSubsResponse;
import com.renmeto.videochat.app.data.response.AddFriendListResponse;
import com.renmeto.videochat.app.data.response.AdsExitPage2Response;
import com.renmeto.videochat.app.data.response.AllProductsResponse;
import com.renmeto.videochat.app.data.response.BaseResponse;
import com.renmeto.videochat.app.data.response.BasicUserListResp;
import com.renmeto.videochat.app.data.response.CardListResponse;
import com.renmeto.videochat.app.data.response.CheckSensitiveTextResponse;
import com.renmeto.videochat.app.data.response.ClaimPrimeResponse;
import com.renmeto.videochat.app.data.response.CommonStatusResponse;
import com.renmeto.videochat.app.data.response.ContinueSelveRenResponse;
import com.renmeto.videochat.app.data.response.ConversationResponse;
import com.renmeto.videochat.app.data.response.CreateConversationResponse;
import com.renmeto.videochat.app.data.response.CreatePurchaseResponse;
import com.renmeto.videochat.app.data.response.CreateSupMsgConversationResponse;
import com.renmeto.videochat.app.data.response.DeepLinkRecommendResponse;
import com.renmeto.videochat.app.data.response.EndVideoChatResponse;
import com.renmeto.videochat.app.data.response.FestivalConfigResponse;
import com.renmeto.videochat.app.data.response.FinishPurchaseResponse;
import com.renmeto.videochat.app.data.response.FreeTrialEndResponse;
import com.renmeto.videochat.app.data.response.GetAppInfoResp;
import com.renmeto.videochat.app.data.response.GetAppInfoV2Response;
import com.renmeto.videochat.app.data.response.GetAppInfoWrapperResponse;
import com.renmeto.videochat.app.data.response.GetConfigResponse;
import com.renmeto.videochat.app.data.response.GetCountryRegionResponse;
import com.renmeto.videochat.app.data.response.GetEditFromInfoResponse;
import com.renmeto.videochat.app.data.response.GetGreetingListResponse;
import com.renmeto.videochat.app.data.response.GetIMResponse;
import com.renmeto.videochat.app.data.response.GetMatchListResponse;
import com.renmeto.videochat.app.data.response.GetMatchRoomHistoryResponse;
import com.renmeto.videochat.app.data.response.GetMonitoringUploadReponse;
import com.renmeto.videochat.app.data.response.GetMyInformationResponse;
import com.renmeto.videochat.app.data.response.GetNewAgoraChannelKeyResponse;
import com.renmeto.videochat.app.data.response.GetNormalListResponse;
import com.renmeto.videochat.app.data.response.GetOthersSelveRenFeeResponse;
import com.renmeto.videochat.app.data.response.GetProfilePicturesResponse;
import com.renmeto.videochat.app.data.response.GetResAccountInfoResponse;
import com.renmeto.videochat.app.data.response.GetSourceResponse;
import com.renmeto.videochat.app.data.response.GetTalentListResponse;
import com.renmeto.videochat.app.data.response.GetTranslatorTokenResponse;
import com.renmeto.videochat.app.data.response.GetUploadResponse;
import com.renmeto.videochat.app.data.response.HalfStoreProductResponse;
import com.renmeto.videochat.app.data.response.HistoryArrayResponse;
import com.renmeto.videochat.app.data.response.HttpResponse;
import com.renmeto.videochat.app.data.response.LikeResponse;
import com.renmeto.videochat.app.data.response.ListResponse;
import com.renmeto.videochat.app.data.response.LoginConfigResponse;
import com.renmeto.videochat.app.data.response.LoginResponse;
import com.renmeto.videochat.app.data.response.LongArrayResponse;
import com.renmeto.videochat.app.data.response.LotteryConfigResponse;
import com.renmeto.videochat.app.data.response.MatchHistory;
import com.renmeto.videochat.app.data.response.MatchOnLineNumResponse;
import com.renmeto.videochat.app.data.response.MatchPicResponse;
import com.renmeto.videochat.app.data.response.MigrationCheckResponse;
import com.renmeto.videochat.app.data.response.NewGetMonitoringUploadResponse;
import com.renmeto.videochat.app.data.response.PointsExchangeProductResponse;
import com.renmeto.videochat.app.data.response.PointsHistoryResponse;
import com.renmeto.videochat.app.data.response.PrimeDetailResponse;
import com.renmeto.videochat.app.data.response.RemovedConversationListResponse;
import com.renmeto.videochat.app.data.response.ScheduleDeleteAccountResponse;
import com.renmeto.videochat.app.data.response.SecretMediaListResponse;
import com.renmeto.videochat.app.data.response.SecretMediaResponse;
import com.renmeto.videochat.app.data.response.SendGiftResponse;
import com.renmeto.videochat.app.data.response.SendVideoChatNotificationResponse;
import com.renmeto.videochat.app.data.response.ServerInfoResponse;
import com.renmeto.videochat.app.data.response.SetMyInformationResponse;
import com.renmeto.videochat.app.data.response.SetPcPornStatusResponse;
import com.renmeto.videochat.app.data.response.SmsConfigResponse;
import com.renmeto.videochat.app.data.response.StartFreeMemontoResponse;
import com.renmeto.videochat.app.data.response.StartSpecialRvcResponse;
import com.renmeto.videochat.app.data.response.TIMTokenResponse;
import com.renmeto.videochat.app.data.response.UpdateProfilePictureResponse;
import com.renmeto.videochat.app.data.response.UserIntimacyRelationListResponse;
import com.renmeto.videochat.app.data.response.VideoCallInReviewResponse;
import com.renmeto.videochat.app.data.response.VideoChatPreResponse;
import com.renmeto.videochat.app.data.sayhi.ReqListCheckPCGStatus;
import com.renmeto.videochat.app.data.sayhi.RespListCheckPCGStatus;
import com.renmeto.videochat.app.data.velrivex.FetchVelriVexListReq;
import com.renmeto.videochat.app.data.velrivex.FetchVelriVexListResp;
import com.renmeto.videochat.app.data.velrivex.FetchVelriVexListRespByUser;
import com.renmeto.videochat.app.data.user.User;
import com.renmeto.videochat.app.data.userprofile.GetOtherInformationReq;
import com.renmeto.videochat.app.data.userprofile.GetUserReq;
import com.renmeto.videochat.app.data.userprofile.GetUserResp;
import com.renmeto.videochat.app.data.userprofile.UsersResponse;
import com.renmeto.videochat.app.mvp.rvc.entry.req.CancelMatchRequest;
import com.renmeto.videochat.app.mvp.rvc.entry.req.EndOfMatchRequest;
import com.renmeto.videochat.app.mvp.rvc.entry.req.GetSourceUploadRequest;
import com.renmeto.videochat.app.mvp.rvc.entry.req.MatchRoomLike4TPMRequest;
import com.renmeto.videochat.app.mvp.rvc.entry.req.MatchRoomLikeRequest;
import com.renmeto.videochat.app.mvp.rvc.entry.req.SendOnlineMatchRequest;
import com.renmeto.videochat.app.mvp.rvc.entry.req.SetOnlineOptionRequest;
import com.renmeto.videochat.app.mvp.rvc.entry.req.StartOfMatchRequest;
import com.renmeto.videochat.app.mvp.rvc.entry.resp.EndOfMatchResponse;
import com.renmeto.videochat.app.mvp.rvc.entry.resp.GetNewMatchOptionsResponse;
import com.renmeto.videochat.app.mvp.rvc.entry.resp.MatchLikeResponse;
import com.renmeto.videochat.app.mvp.rvc.entry.resp.StartMatchResponse;
import com.renmeto.videochat.app.mvp.rvc.entry.resp.StartOfMatchResponse;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ApiEndpointServiceV2 {

    // =========== devapi apis start ===========

    @POST("{path}/sendSuperMessage")
    Call<HttpResponse<CreateSupMsgConversationResponse>> sendSuperMessage(@Path("path") String path, @Body CreateSupMsgConversationRequest request);

    /**
     * Because the annotation holds a complete URL, Retrofit sends this request to that host and
     * ignores the service's base URL. Changing the base URL does not move it.
     */
    @POST("http://api-test.example/devapi/send/sendPopCommand")
    Call<HttpResponse<BaseResponse>> sendPopCommand(@Body PopCommandRequest request);

    // =========== devapi apis end ===========


    // =========== account apis start   ===========
    // about login / register  / account / profile / token

    @POST("Account/loginWithAccountKit")
    Call<HttpResponse<LoginResponse>> accountKitLogin(@Body AccountKitLoginRequest request);

    /**
     * Shares FacebookLoginV2Request with guestLogin, so both logins build the same body shape.
     * Every login and register method here returns LoginResponse, which lets one success path
     * handle them all.
     */
    @POST("Account/loginWithFacebook")
    Call<HttpResponse<LoginResponse>> facebookLogin(@Body FacebookLoginV2Request request);

    /**
     * The static Sign header, with Sign as its value, is added only to requests whose methods
     * carry this annotation. Retrofit splits the string at the colon into header name and value.
     */
    @Headers("Sign:Sign")
    @POST("Account/loginWithGuest")
    Call<HttpResponse<LoginResponse>> guestLogin(@Body FacebookLoginV2Request request);
    /**
     * Logging out sends only the plain BaseRequest, with no fields of its own, and expects just
     * the base status back.
     */
    @POST("Account/logout")
    Call<HttpResponse<BaseResponse>> logOut(@Body BaseRequest request);
    /**
     * The request has its own type, unlike getEditFormInfo below, which sends the plain
     * BaseRequest to the same Account prefix.
     */
    @POST("Account/getMyInformation")
    Call<HttpResponse<GetMyInformationResponse>> getMyInformation(@Body GetMyInformationRequest request);

    /**
     * Returns SetMyInformationResponse, the same type as updateUserProfile. Callers can handle the
     * reply of first-time completion and of later edits the same way.
     */
    @POST("Account/completeInformation")
    Call<HttpResponse<SetMyInformationResponse>> completeInformation(@Body CompleteInformationRequest request);

    /**
     * Sends only the base body, so any choice of what form data to return rests on fields
     * BaseRequest already carries.
     */
    @POST("Account/getEditFormInfo")
    Call<HttpResponse<GetEditFromInfoResponse>> getEditFormInfo(@Body BaseRequest request);

    /**
     * UpdateAccountStateRequest is the only input, and the reply is parsed just to the base status
     * type.
     */
    @POST("Account/updateState")
    Call<HttpResponse<BaseResponse>> updateAccountState(@Body UpdateAccountStateRequest request);

    /**
     * Signed with the Sign header like getUsersV2. It posts to the original path with
     * GetOtherInformationReq and parses into UsersResponse.
     */
    @Headers("Sign:Sign")
    @POST("Account/getOtherInformation")
    Call<HttpResponse<UsersResponse>> getUsers(@Body GetOtherInformationReq req);

    /**
     * Differs from getUsers in both path and types: GetUserReq in, GetUserResp out. The two calls
     * cannot share request or parsing code.
     */
    @Headers("Sign:Sign")
    @POST("Account/getOtherInformationV2")
    Call<HttpResponse<GetUserResp>> getUsersV2(@Body GetUserReq req);

    /**
     * The declared type is BaseResponse with no HttpResponse wrapper, so the converter parses the
     * body straight into BaseResponse. Code that unwraps HttpResponse cannot be reused here.
     */
    @POST("Account/setNewUserPop")
    Call<BaseResponse> setNewUserPop(@Body BaseRequest request);

    /**
     * Uses the Profile prefix, while the related getProfilePicturesRequest sits under Upload. Each
     * call needs its own path and neither depends on the other's.
     */
    @POST("Profile/Pictures/update")
    Call<HttpResponse<UpdateProfilePictureResponse>> updateProfilePicture(@Body UpdateProfilePictureRequest request);

    /**
     * Opens a purchase on the Charge prefix and returns CreatePurchaseResponse. Nothing in this
     * interface ties this call to finishTransaction; any link between them lies in the request and
     * response objects.
     */
    @POST("Charge/startTransaction")
    Call<HttpResponse<CreatePurchaseResponse>> createPurchase(@Body CreatePurchaseRequest request);

    /**
     * Posts to the Charge android payment path with its own FinishPurchaseRequest type, separate
     * from the body createPurchase sends.
     */
    @POST("Charge/androidPay")
    Call<HttpResponse<FinishPurchaseResponse>> finishTransaction(@Body FinishPurchaseRequest request);

    /**
     * The trailing Request in both path and method name is part of the endpoint as written. The
     * response is GetProfilePicturesResponse.
     */
    @POST("Upload/getProfilePicturesRequest")
    Call<HttpResponse<GetProfilePicturesResponse>> getProfilePicturesRequest(@Body GetProfilePicturesRequest request);

    /**
     * The request type is GetOthersMoneyRequest even though the path and response speak of a fee.
     * The body shape comes from that type, not from the method name.
     */
    @POST("Account/getOthersSelveRenFee")
    Call<HttpResponse<GetOthersSelveRenFeeResponse>> getOthersSelveRenFee(@Body GetOthersMoneyRequest request);

    /**
     * The version exists only in the path, ending in V2. The method name has none, so changing the
     * endpoint version means editing this annotation alone.
     */
    @POST("Account/setLBSLocationV2")
    Call<HttpResponse<BaseResponse>> setLBSLocation(@Body SendLbsRequest request);

    /**
     * The body is the push token request type. The reply is parsed only to BaseResponse, so
     * success can be read only from base status fields.
     */
    @POST("Account/setPushKitToken")
    Call<HttpResponse<BaseResponse>> setPushKitToken(@Body UpdateFirebasePushTokenRequest request);

    /**
     * Profile edits go to the Profile prefix, while completeInformation uses Account. Both decode
     * into SetMyInformationResponse.
     */
    @POST("Profile/update")
    Call<HttpResponse<SetMyInformationResponse>> updateUserProfile(@Body SetMyInformationRequest request);

    /**
     * Only a BaseResponse comes back, so whether a first name passes must be read from its base
     * fields.
     */
    @POST("Profile/FirstName/check")
    Call<HttpResponse<BaseResponse>> checkFirstName(@Body CheckFirstNameRequest request);

    /**
     * SmsConfigRequest goes in and SmsConfigResponse comes out. This is the only SMS endpoint in
     * the interface.
     */
    @POST("Account/getSmsToken")
    Call<HttpResponse<SmsConfigResponse>> getSmsToken(@Body SmsConfigRequest req);

    /**
     * Needs no input beyond BaseRequest. getTIMToken below follows the same pattern under a
     * different Account path.
     */
    @POST("Account/TranslatorToken/get")
    Call<HttpResponse<GetTranslatorTokenResponse>> getTranslatorToken(@Body BaseRequest req);

    /**
     * Shares the plain BaseRequest body with getTranslatorToken but parses into TIMTokenResponse.
     */
    @POST("Account/MailBoxToken/get")
    Call<HttpResponse<TIMTokenResponse>> getTIMToken(@Body BaseRequest req);

    /**
     * One of the few account endpoints with a dedicated request type. Its result is
     * LoginConfigResponse, kept separate from the login calls.
     */
    @POST("Account/getLoginConfig")
    Call<HttpResponse<LoginConfigResponse>> getLoginConfig(@Body LoginConfigRequest request);

    /**
     * One of four app information or config calls, alongside getAppInfo, getAppInfoV2 and
     * getConfig. Each has its own path or types, so the reply of one can't be parsed as another.
     */
    @POST("AppInfo/getAppInfo")
    Call<HttpResponse<GetAppInfoWrapperResponse>> getAppInformations(@Body GetAppInfoRequest req);

    // 账号信息聚合
    @POST("Account/aggregation")
    Call<HttpResponse<JsonObject>> getAccountInfo(@Body GetAccountInfoRequest request);

    /**
     * Takes the same GetAccountInfoRequest as getAccountInfo. That call returns a raw JsonObject
     * tree that callers must pick fields from; this one parses into GetResAccountInfoResponse.
     */
    @POST("Source/aggregation")
    Call<HttpResponse<GetResAccountInfoResponse>> resAccountInfo(@Body GetAccountInfoRequest request);

    /**
     * Shares AccountKitLoginRequest with accountKitLogin, so both flows fill the same request
     * type.
     */
    @POST("Account/loginWithGoogle")
    Call<HttpResponse<LoginResponse>> googleLogin(@Body AccountKitLoginRequest request);

    /**
     * Shares BindAccountRequest with registerWithMigrate. Migration can end in either a login or a
     * registration using the same body.
     */
    @POST("Account/loginWithMigrate")
    Call<HttpResponse<LoginResponse>> loginWithMigrate(@Body BindAccountRequest request);

    /**
     * Takes MigrationRequest, a different type from the BindAccountRequest used by the migrate
     * login and register calls.
     */
    @POST("Account/migration/check")
    Call<HttpResponse<MigrationCheckResponse>> migrationCheck(@Body MigrationRequest request);

    /**
     * The method name differs from its path segment. Callers find it by name, but the server sees
     * registerWithAccountKit. It shares UploadRegisterInfoRequest with registerWithGoogle.
     */
    @POST("Account/registerWithAccountKit")
    Call<HttpResponse<LoginResponse>> registerWithUploadInfo(@Body UploadRegisterInfoRequest request);

    /**
     * Uses the same register request type as registerWithUploadInfo. Only the path tells the
     * server which flow is running.
     */
    @POST("Account/registerWithGoogle")
    Call<HttpResponse<LoginResponse>> registerWithGoogle(@Body UploadRegisterInfoRequest request);

    @POST("Account/registerWithMigrate")
    Call<HttpResponse<LoginResponse>> registerWithMigrate(@Body BindAccountRequest request);

    /**
     * Unlocking sends only the base body. The result comes back as RespPornBanUnlock.
     */
    @POST("PornBan/unlock")
    Call<HttpResponse<RespPornBanUnlock>> pornBanUnlock(@Body BaseRequest request);

    /**
     * Uses the Req and Resp naming of the ban data package rather than the Request and Response
     * classes in the general package.
     */
    @POST("PornBan/check")
    Call<HttpResponse<RespPornBanCheck>> pornBanCheck(@Body ReqPornBanCheck request);

    /**
     * The method name does not match its path, setPcIsFace. The reply carries only base status.
     */
    @POST("PornBan/setPcIsFace")
    Call<HttpResponse<BaseResponse>> faceCheckReport(@Body FaceCheckReportRequest request);

    /**
     * One of two PornBan calls with its own response type rather than BaseResponse.
     */
    @POST("PornBan/setPcPornStatus")
    Call<HttpResponse<SetPcPornStatusResponse>> setPcPornStatus(@Body SetPcPornStatusRequest request);

    /**
     * 用户访问足迹
     */
    @POST("PcGirl/Account/setUserVisitData")
    Call<HttpResponse<BaseResponse>> userVisitData(@Body UserVisitDataRequest request);

    /**
     * The path begins with lowercase user, unlike the User prefix of the block endpoints. Retrofit
     * sends the case exactly as written.
     */
    @POST("user/getUserIntimacyRelationList")
    Call<HttpResponse<UserIntimacyRelationListResponse>> getUserIntimacyRelationList(@Body UserIntimacyRelationListRequest request);

    /**
     * Posts to the cancel path under AccountDelete with only BaseRequest, while
     * scheduleDeleteAccount needs its own request type and returns its own response.
     */
    @POST("AccountDelete/cancel")
    Call<HttpResponse<BaseResponse>> resumeAccount(@Body BaseRequest request);

    /**
     * Returns ScheduleDeleteAccountResponse, so unlike resumeAccount it yields data beyond a
     * status.
     */
    @POST("AccountDelete/schedule")
    Call<HttpResponse<ScheduleDeleteAccountResponse>> scheduleDeleteAccount(@Body ScheduleDeleteAccountRequest request);

    /**
     * Retrofit reads the full generic return type from the method signature, so the converter
     * receives List of AddFriendListResponse and builds the nested list without casts.
     */
    @POST("Friend/addFriendList")
    Call<HttpResponse<List<AddFriendListResponse>>> addFriendList(@Body BaseRequest request);

    /**
     * Accepting a friend request returns a list of ConversationResponse, not a single one, so the
     * reply may hold zero or more conversations.
     */
    @POST("Friend/agreeAddFriend")
    Call<HttpResponse<List<ConversationResponse>>> agreeAddFriend(@Body AgreeAddFriendRequest request);


    // =========== account apis end ===========

    // =========== user apis start   ===========

    @POST("Follow/list/MyFollow")
    Call<HttpResponse<CommList<ListFollowId>>> listFollow(@Body ReqCommListByPage request);

    /**
     * Uses the same paged request and CommList of ListFollowId as listFollow. Only the path
     * chooses between the caller's follows and their followers.
     */
    @POST("Follow/list/followMe")
    Call<HttpResponse<CommList<ListFollowId>>> listFollowMe(@Body ReqCommListByPage request);

    /**
     * addFollow and removeFollow take ReqTargetUidOnly, while block and unblock take TargetUidReq.
     * The two target types are separate and not interchangeable.
     */
    @POST("Follow/add")
    Call<HttpResponse<BaseResponse>> addFollow(@Body ReqTargetUidOnly request);

    /**
     * Same body type as addFollow. Only the path decides whether the relation is added or removed.
     */
    @POST("Follow/remove")
    Call<HttpResponse<BaseResponse>> removeFollow(@Body ReqTargetUidOnly request);

    /**
     * Signed with the Sign header and posted to the V2 check path. The reply is a CommList of
     * per-target status entries.
     */
    @Headers("Sign:Sign")
    @POST("Account/TargetsRelation/checkV2")
    Call<HttpResponse<CommList<RespListCheckPCGStatus>>> listCheckPCGStatus(@Body ReqListCheckPCGStatus reqListCheckPCGStatus);

    /**
     * Blocking and unblocking share TargetUidReq, so the same body built for one can be sent to
     * the other.
     */
    @POST("User/addBlock")
    Call<HttpResponse<BaseResponse>> blockUser(@Body TargetUidReq request);

    /**
     * Mirror of blockUser on the unBlock path, with the same request type.
     */
    @POST("User/unBlock")
    Call<HttpResponse<BaseResponse>> unblockUser(@Body TargetUidReq request);

    /**
     * The block list comes back as BasicUserListResp rather than a CommList, so the follow-list
     * paging types don't apply here.
     */
    @POST("User/getBlockList")
    Call<HttpResponse<BasicUserListResp>> getUserBlackList(@Body BaseRequest request);

    // =========== user apis end ===========


    // =========== chat apis start   ===========
    // about chat / live chat / conversation

    @POST("Conversation/createFromMatch")
    Call<HttpResponse<CreateConversationResponse>> createConversation(@Body CreateConversationRequest request);

    /**
     * Stick and unstick share FavouriteConversationRequest. Only the path picks the direction.
     */
    @POST("Conversation/stick")
    Call<HttpResponse<BaseResponse>> favouriteConversation(@Body FavouriteConversationRequest request);

    /**
     * Same body type as favouriteConversation, sent to the unstick path.
     */
    @POST("Conversation/unstick")
    Call<HttpResponse<BaseResponse>> unfavouriteConversation(@Body FavouriteConversationRequest request);

    /**
     * Posts to the Recent get path and parses into GetMatchListResponse.
     */
    @POST("Match/Recent/get")
    Call<HttpResponse<GetMatchListResponse>> getMatchList(@Body GetMatchListRequest request);

    /**
     * Starting needs only BaseRequest, while matchMomentoEnd names a target through TargetUidReq.
     */
    @POST("Match/matchMomentoStart")
    Call<HttpResponse<BaseResponse>> matchMomentoStart(@Body BaseRequest request);

    /**
     * Ending takes TargetUidReq, unlike its start counterpart, which has no target field in its
     * body.
     */
    @POST("Match/matchMomentoEnd")
    Call<HttpResponse<BaseResponse>> matchMomentoEnd(@Body TargetUidReq request);

    /**
     * The method name differs from its path, Match/startAgent. Only the base status comes back.
     */
    @POST("Match/startAgent")
    Call<HttpResponse<BaseResponse>> startMatchChatLockModelAgent(@Body MatchChatLockModelAgentRequest request);

    /**
     * Returns CheckSensitiveTextResponse, the same type as checkSensitiveText. A sent message
     * yields a result with the same shape as a standalone text check.
     */
    @POST("im/message/send")
    Call<HttpResponse<CheckSensitiveTextResponse>> newMessageSend(@Body NewMessageSendRequest request);

    /**
     * The standalone text check. It shares its response type with newMessageSend.
     */
    @POST("Text/Sensitive/check")
    Call<HttpResponse<CheckSensitiveTextResponse>> checkSensitiveText(@Body CheckSensitiveTextRequest request);

    /**
     * Submits with SubmitAnswerRequest and receives only the base status.
     */
    @POST("Conversation/submitAnswer")
    Call<HttpResponse<BaseResponse>> submitAnswer(@Body SubmitAnswerRequest request);

    /**
     * Shares SendMatchRoomGiftRequest and SendGiftResponse with sendConversationGift. The
     * MatchRoom and Conversation paths are what tell the two contexts apart.
     */
    @POST("MatchRoom/sendGift")
    Call<HttpResponse<SendGiftResponse>> sendMatchRoomGift(@Body SendMatchRoomGiftRequest request);

    /**
     * Mute and unmute share MuteConversationRequest. Only the path decides which one is applied.
     */
    @POST("Conversation/Notification/mute")
    Call<HttpResponse<BaseResponse>> muteConversation(@Body MuteConversationRequest request);

    /**
     * Same body as muteConversation, posted to the unmute path.
     */
    @POST("Conversation/Notification/unmute")
    Call<HttpResponse<BaseResponse>> unmuteConversation(@Body MuteConversationRequest request);

    /**
     * Fetches the list of report reasons as a CommList of ReportReason, using only the base body.
     */
    @POST("Conversation/report/copywriting")
    Call<HttpResponse<CommList<ReportReason>>> reportReason(@Body BaseRequest request);

    /**
     * The upload step of a report, returning RespStartReport. conversationReport posts to the
     * shorter report path with NewMatchReportRequest.
     */
    @POST("Conversation/report/upload")
    Call<HttpResponse<RespStartReport>> startReport(@Body ReqStartReport request);

    /**
     * Takes NewMatchReportRequest even though the path is under Conversation. Only base status is
     * returned.
     */
    @POST("Conversation/report")
    Call<HttpResponse<BaseResponse>> conversationReport(@Body NewMatchReportRequest req);

    /**
     * Posts a conversation message and expects only base status. This differs from newMessageSend,
     * which returns a sensitive text result.
     */
    @POST("Conversation/Message/send")
    Call<HttpResponse<BaseResponse>> sendConversationMessage(@Body SendConversationMessageRequest request);

    /**
     * Reuses the match room gift request and response types on the Conversation path.
     */
    @POST("Conversation/sendGift")
    Call<HttpResponse<SendGiftResponse>> sendConversationGift(@Body SendMatchRoomGiftRequest request);

    /**
     * Needs only the base body and parses into MatchPicResponse.
     */
    @POST("Match/getMatchUserPicture")
    Call<HttpResponse<MatchPicResponse>> getMatchUserPicture(@Body BaseRequest request);

    /**
     * Like setNewUserPop, it is declared as a bare BaseResponse without the HttpResponse wrapper,
     * so its body is parsed directly.
     */
    @POST("Match/deleteMatchHistory")
    Call<BaseResponse> deleteMatchHistory(@Body HistoryRemoveRequest request);

    /**
     * The online count comes back in MatchOnLineNumResponse, from a call that sends only the base
     * body.
     */
    @POST("Match/getOnlineMatchNums")
    Call<HttpResponse<MatchOnLineNumResponse>> getOnlineMatchNums(@Body BaseRequest request);

    /**
     * Returns a plain list of User inside HttpResponse. Its length is whatever the server sends,
     * because the client does not check it.
     */
    @POST("Match/getThreePcGirl")
    Call<HttpResponse<List<User>>> getThreePcGirl(@Body TargetUidReq request);

    /**
     * Wraps MatchHistory items in the generic ListResponse. The element type reaches the converter
     * through the method's generic signature.
     */
    @POST("Match/getMatchHistory")
    Call<HttpResponse<ListResponse<MatchHistory>>> getMatchHistory(@Body BaseRequest request);

    /**
     * Returns CreateConversationResponse, the same type used by createConversation and
     * createNewConversation, so one fetched conversation parses like a created one.
     */
    @POST("Conversation/get")
    Call<HttpResponse<CreateConversationResponse>> getSingleConversation(@Body ConversationRequest request);

    /**
     * Shares the List/all path and GetGreetingListRequest with getCompleteList but parses into
     * GetGreetingListResponse. Each method sends its own request, so calling both hits the server
     * twice.
     */
    @POST("Conversation/List/all")
    Call<HttpResponse<GetGreetingListResponse>> getGreetingList(@Body GetGreetingListRequest request);

    /**
     * Same path and request as getGreetingList, parsed into GetNormalListResponse instead, which
     * is the type getNormalList also uses.
     */
    @POST("Conversation/List/all")
    Call<HttpResponse<GetNormalListResponse>> getCompleteList(@Body GetGreetingListRequest request);

    /**
     * The removed list uses the same GetGreetingListRequest as the other conversation lists but
     * has its own response type.
     */
    @POST("Conversation/List/removed")
    Call<HttpResponse<RemovedConversationListResponse>> getRemovedConversationList(@Body GetGreetingListRequest request);

    /**
     * Posts to List/normal. The reply type is shared with getCompleteList, so both can feed the
     * same list handling.
     */
    @POST("Conversation/List/normal")
    Call<HttpResponse<GetNormalListResponse>> getNormalList(@Body GetGreetingListRequest request);

    /**
     * Shares RelationListRequest with getList under LikeTalent, so one paging body can serve both
     * history and like lists.
     */
    @POST("Conversation/history/list")
    Call<HttpResponse<HistoryArrayResponse>> getHistoryList(@Body RelationListRequest request);

    /**
     * unmatch goes to the Match prefix, while deleteConversation goes to Conversation/deleteOnly
     * with its own DeleteConversationReq type.
     */
    @POST("Match/unmatch")
    Call<HttpResponse<BaseResponse>> unmatch(@Body UnmatchRequest request);

    /**
     * Sends DeleteConversationReq, a type separate from the UnmatchRequest used by unmatch.
     */
    @POST("Conversation/deleteOnly")
    Call<HttpResponse<BaseResponse>> deleteConversation(@Body DeleteConversationReq request);

    /**
     * 直接打电话
     */
    @POST("Conversation/VideoChat/preStart")
    Call<HttpResponse<VideoChatPreResponse>> preDirectCall(@Body DirectCallRequest request);

    /**
     * Match options come back as GetNewMatchOptionsResponse from a call with only the base body.
     */
    @POST("MatchOptions/get")
    Call<HttpResponse<GetNewMatchOptionsResponse>> getNewMatchOptions(@Body BaseRequest baseRequest);

    /**
     * The parameter is named baseRequest but is typed GetMatchRoomHistoryRequest. The declared
     * type decides the serialized body.
     */
    @POST("Match/getMatchRoomHistory")
    Call<HttpResponse<GetMatchRoomHistoryResponse>> getMatchRoomHistory(@Body GetMatchRoomHistoryRequest baseRequest);

    /**
     * Fetches IDs into BigRUserResp using only the base body.
     */
    @POST("Friend/getBigRUserIds")
    Call<HttpResponse<BigRUserResp>> getBigRUserIds(@Body BaseRequest baseRequest);

    /**
     * Returns the same List of AddFriendListResponse as addFriendList, so both replies can go
     * through the same element handling.
     */
    @POST("Friend/getNewUserRouteIds")
    Call<HttpResponse<List<AddFriendListResponse>>> getNewUserRouteIds(@Body BaseRequest baseRequest);

    /**
     * Takes only BaseRequest and reports only base status.
     */
    @POST("Friend/newUserSendRecommend")
    Call<HttpResponse<BaseResponse>> newUserSendRecommend(@Body BaseRequest baseRequest);

    /**
     * 发送假PC
     */
    @POST("Friend/sendFakePc")
    Call<HttpResponse<BaseResponse>> sendFakePc(@Body FakePcRequest fakePcRequest);

    /**
     * Posts to AppInfo/getConfig, the same path getConfig uses, but with AppInfoRequest and
     * GetAppInfoResp. Each method's declared types decide what is sent and how the reply is
     * parsed.
     */
    @POST("AppInfo/getConfig")
    Call<HttpResponse<GetAppInfoResp>> getAppInfo(@Body AppInfoRequest appInfoRequest);

    /**
     * Shares ReportActionRequest with reportAction. The VideoChat and specialRvc paths are what
     * tell them apart.
     */
    @POST("Conversation/VideoChat/freeTrialAction")
    Call<HttpResponse<BaseResponse>> freeTrialAction(@Body ReportActionRequest reportActionRequest);

    /**
     * Same request type as freeTrialAction, posted to the specialRvc report path.
     */
    @POST("Conversation/specialRvc/reportAction")
    Call<HttpResponse<BaseResponse>> reportAction(@Body ReportActionRequest reportActionRequest);

    /**
     * BeginRequest is the only input, and the reply is base status alone.
     */
    @POST("Conversation/VideoChat/begin")
    Call<HttpResponse<BaseResponse>> begin(@Body BeginRequest request);

    /**
     * Unlocking sends UnlockTalentConvReq and receives only base status.
     */
    @POST("Conversation/talent/unlock")
    Call<HttpResponse<BaseResponse>> unlockTalentConv(@Body UnlockTalentConvReq unlockTalentConvReq);

    /**
     * Shares EndVideoCallRequest with specialRvcEnd and endVideoChat. Each of the three paths
     * returns a different type: FreeTrialEndResponse here.
     */
    @POST("Conversation/VideoChat/freeTrialEnd")
    Call<HttpResponse<FreeTrialEndResponse>> freeTrialEnd(@Body EndVideoCallRequest endVideoCallRequest);

    /**
     * The method name differs from its path, directStartV2. It shares StartSpecialRvcRequest with
     * startSpecialRvc but parses into StartFreeMemontoResponse.
     */
    @POST("Conversation/VideoChat/directStartV2")
    Call<HttpResponse<StartFreeMemontoResponse>> startFreeMemonto(@Body StartSpecialRvcRequest request);

    /**
     * Same request type as startFreeMemonto, parsed into StartSpecialRvcResponse, which
     * startFreeTrial also returns.
     */
    @POST("Conversation/specialRvc/startV2")
    Call<HttpResponse<StartSpecialRvcResponse>> startSpecialRvc(@Body StartSpecialRvcRequest request);

    /**
     * Ending a special call uses EndVideoCallRequest and expects only base status.
     */
    @POST("Conversation/specialRvc/end")
    Call<HttpResponse<BaseResponse>> specialRvcEnd(@Body EndVideoCallRequest request);

    /**
     * Takes just a target through TargetUidReq yet returns StartSpecialRvcResponse, the same type
     * as startSpecialRvc.
     */
    @POST("Conversation/VideoChat/startFreeTrial")
    Call<HttpResponse<StartSpecialRvcResponse>> startFreeTrial(@Body TargetUidReq targetUidReq);

    /**
     * Fetches the evaluation options as EvaluateOpt. submitPCEvaluate then sends
     * SubmitPCEvaluateReq to the submit path.
     */
    @POST("userComment/getOption")
    Call<HttpResponse<EvaluateOpt>> fetchPCEvaluateLabels(@Body FetchPCEvaluateLabelsReq request);

    /**
     * The submit step of the evaluation pair, returning SubmitPCEvaluateResp.
     */
    @POST("userComment/submit")
    Call<HttpResponse<SubmitPCEvaluateResp>> submitPCEvaluate(@Body SubmitPCEvaluateReq request);

    // 匹配模式

    @POST("MatchRoom/getNewAgoraMediaKey")
    Call<HttpResponse<GetNewAgoraChannelKeyResponse>> getNewAgoraChannelKey(@Body GetNewAgoraChannelKeyRequest request);

    @GET("AppInfo/server")
    Call<HttpResponse<ServerInfoResponse>> getServerInfo();

    /**
     * The IM upload request has its own request and response types, unlike the screenshot and
     * monitoring calls below.
     */
    @POST("Upload/getIMRequest")
    Call<HttpResponse<GetIMResponse>> getIMRequest(@Body GetIMRequest request);

    // 匹配房间的 数据上传
    @POST("Upload/getScreenshotRequest")
    Call<HttpResponse<RespGetUploadScreenshotData>> getUploadScreenshotData(@Body ReqGetUploadScreenshotData request);

    /**
     * Uses request and response types from the match room entry package rather than the general
     * request package.
     */
    @POST("Upload/getSourceRequest")
    Call<HttpResponse<GetSourceResponse>> getSourceRequest(@Body GetSourceUploadRequest request);

    /**
     * Shares the getMonitoringRequest path and GetMonitoringUploadRequest with
     * getMonitoringRequest, but parses the reply into GetUploadResponse.
     */
    @POST("Upload/getMonitoringRequest")
    Call<HttpResponse<GetUploadResponse>> getScreenShortRequest(@Body GetMonitoringUploadRequest request);

    /**
     * Same path and body as getScreenShortRequest. Only the parse target,
     * GetMonitoringUploadReponse, differs.
     */
    @POST("Upload/getMonitoringRequest")
    Call<HttpResponse<GetMonitoringUploadReponse>> getMonitoringRequest(@Body GetMonitoringUploadRequest request);

    /**
     * Posts to getRoomShootRequest and parses into NewGetMonitoringUploadResponse.
     */
    @POST("Upload/getRoomShootRequest")
    Call<HttpResponse<NewGetMonitoringUploadResponse>> getRoomScreenshotRequest(@Body GetRoomScreenshotRequest request);

    /**
     * The version lives only in the v2 segment of the path. The method name is unversioned.
     */
    @POST("MatchRoom/v2/endOfMatch")
    Call<HttpResponse<EndOfMatchResponse>> endOfMatch(@Body EndOfMatchRequest request);

    /**
     * Creating an online match request returns StartMatchResponse, a different type from
     * startOfMatch's StartOfMatchResponse.
     */
    @POST("MatchRequest/Online/create")
    Call<HttpResponse<StartMatchResponse>> sendOnlineMatchRequest(@Body SendOnlineMatchRequest request);

    /**
     * Returns MatchLikeResponse. matchRoomAddFriend uses a different request type and returns
     * VideoChatPreResponse.
     */
    @POST("MatchRoom/like")
    Call<HttpResponse<MatchLikeResponse>> matchRoomLike(@Body MatchRoomLikeRequest request);

    /**
     * Returns VideoChatPreResponse, the type also used by preDirectCall and videoChatPre.
     */
    @POST("MatchRoom/addFriend")
    Call<HttpResponse<VideoChatPreResponse>> matchRoomAddFriend(@Body MatchRoomLike4TPMRequest request);

    /**
     * Cancelling uses CancelMatchRequest from the match room entry package and receives only base
     * status.
     */
    @POST("MatchRequest/cancel")
    Call<HttpResponse<BaseResponse>> cancelMatchRequest(@Body CancelMatchRequest request);

    // Online option

    @POST("MatchOptions/Online/set")
    Call<HttpResponse<BaseResponse>> setOnlineOption(@Body SetOnlineOptionRequest request);

    /**
     * 直接开始matching
     */
    @POST("MatchRoom/startOfMatch")
    Call<HttpResponse<StartOfMatchResponse>> startOfMatch(@Body StartOfMatchRequest request);

    // =========== Live/Chat apis end ===========


    // =========== Discovery apis start   ===========
    // =========== for moment/discovery/official message/banner/homePage  ===========

    @Headers("Sign:Sign")
    @POST("activity/freeReceiveReward")
    Call<HttpResponse<RespReceiveFreeProduct>> receiveFreeProduct(@Body ReqReceiveFreeProduct request);

    /**
     * Sends only BaseRequest, so the body holds no status field of its own beyond the base fields.
     */
    @POST("discover/setFlowShowStatus")
    Call<HttpResponse<BaseResponse>> setFlowShowStatus(@Body BaseRequest baseRequest);

    /**
     * FiltersRequest carries the discovery filters, and the cards come back as CardListResponse.
     */
    @POST("discover/pc_girl/get")
    Call<HttpResponse<CardListResponse>> getDiscoverCardList(@Body FiltersRequest request);

    /**
     * Uses FetchVelriVexListReq and parses into FetchVelriVexListResp.
     */
    @POST("discover/pc_girl/flow")
    Call<HttpResponse<FetchVelriVexListResp>> fetchVelriVexList(@Body FetchVelriVexListReq request);

    /**
     * Same path and request as fetchVelriVexList. Only the class the response is parsed into
     * differs.
     */
    @POST("discover/pc_girl/flow")
    Call<HttpResponse<FetchVelriVexListRespByUser>> fetchVelriVexListByUser(@Body FetchVelriVexListReq request);

    /**
     * The deep link recommendation has its own request and response types.
     */
    @POST("discover/deepLinkTalents")
    Call<HttpResponse<DeepLinkRecommendResponse>> getDeepLinkRecommend(@Body DeepLinkRecommendRequest request);

    /**
     * Banners are listed under the AppInfo prefix, using the Req and Resp types from the banner
     * package.
     */
    @POST("AppInfo/getBanners")
    Call<HttpResponse<RespListBanner>> listBanner(@Body ReqListBanner request);
    // =========== Discovery apis end ===========


    // =========== ADS apis start   ===========
    // =========== ads for discovery/officialMessage/exitAppAds  ===========

    @POST("AdGemNew/getAdType")
    Call<HttpResponse<AdsExitPage2Response>> getAdType(@Body AdsExitPage2Request request);

    /**
     * addAdLookCount and addAdLookCount2 share AdsViewEventRequest. They differ only in the
     * AdGemNew and AdGemSix path prefixes.
     */
    @POST("AdGemNew/addAdLookCount")
    Call<HttpResponse<BaseResponse>> addAdLookCount(@Body AdsViewEventRequest request);

    /**
     * Same body as addAdLookCount, sent to the AdGemSix prefix.
     */
    @POST("AdGemSix/addAdLookCount")
    Call<HttpResponse<BaseResponse>> addAdLookCount2(@Body AdsViewEventRequest request);

    /**
     * Returns CommonStatusResponse rather than BaseResponse, the same type pointsExchange returns.
     */
    @POST("AdGemSix/riskManageCheck")
    Call<HttpResponse<CommonStatusResponse>> riskManageCheck(@Body AdsViewEventRequest request);

    /**
     * Uses the same AdsViewEventRequest as the look count and risk check calls, with only base
     * status back.
     */
    @POST("AdGemSix/adRiskControl")
    Call<HttpResponse<BaseResponse>> adRiskControl(@Body AdsViewEventRequest request);

    /**
     * Lists exchangeable products with only the base body, parsed into
     * PointsExchangeProductResponse.
     */
    @POST("AdGemSix/adExchangeList")
    Call<HttpResponse<PointsExchangeProductResponse>> getPointsProductList(@Body BaseRequest request);

    /**
     * PointsExchangeRequest goes in and CommonStatusResponse comes out.
     */
    @POST("AdGemSix/adExchangeProduct")
    Call<HttpResponse<CommonStatusResponse>> pointsExchange(@Body PointsExchangeRequest request);

    /**
     * The points log takes PointsHistoryRequest and returns PointsHistoryResponse.
     */
    @POST("AdGemSix/pointsLogList")
    Call<HttpResponse<PointsHistoryResponse>> getPointsHistory(@Body PointsHistoryRequest request);

    // =========== ADS apis end ===========



    // =========== store apis start   ===========
    // =========== for store  ===========
    @POST("Store/getAllProducts")
    Call<HttpResponse<AllProductsResponse>> getAllProducts(@Body LoadAllProductsRequest request);

    /**
     * The reduced product list needs only BaseRequest, unlike getAllProducts, which takes
     * LoadAllProductsRequest.
     */
    @POST("Store/getHalfSizeProducts")
    Call<HttpResponse<HalfStoreProductResponse>> getHalfSizeProducts(@Body BaseRequest request);

    /**
     * Buying a discounted gift uses BuyGiftReq and BuyGiftResp.
     */
    @POST("GiftDiscount/buy")
    Call<HttpResponse<BuyGiftResp>> buyGift(@Body BuyGiftReq request);

    /**
     * Lists the backpack contents into BackpackResponse.
     */
    @POST("Backpack/listAll")
    Call<HttpResponse<BackpackResponse>> getBackpackList(@Body BackpackRequest request);

    /**
     * Enable and disable share BackpackPrivilegeRequest. Only the path picks the action.
     */
    @POST("Backpack/enablePrivilege")
    Call<HttpResponse<BaseResponse>> enableBackpackPrivilege(@Body BackpackPrivilegeRequest request);

    /**
     * Same body type as enableBackpackPrivilege, posted to the disable path.
     */
    @POST("Backpack/disablePrivilege")
    Call<HttpResponse<BaseResponse>> disableBackpackPrivilege(@Body BackpackPrivilegeRequest request);

    /**
     * The V2 app information call, with versioned request and response types separate from
     * getAppInformations.
     */
    @POST("AppInfo/getAppInfo/V2")
    Call<HttpResponse<GetAppInfoV2Response>> getAppInfoV2(@Body GetAppInfoV2Request request);

    /**
     * Shares the AppInfo/getConfig path with getAppInfo but sends GetConfigRequest and parses into
     * GetConfigResponse.
     */
    @POST("AppInfo/getConfig")
    Call<HttpResponse<GetConfigResponse>> getConfig(@Body GetConfigRequest request);

    // =========== store apis end ===========



    // =========== Other apis start   ===========

    @POST("getCountryRegion")
    Call<HttpResponse<GetCountryRegionResponse>> getCountryRegion(@Body BaseRequest request);
    // =========== Other apis end ===========




    // =========== Information apis start   ===========
    // =========== for information header banner  ===========

    @POST("AppInfo/getWayConfig")
    Call<HttpResponse<FestivalConfigResponse>> getFestivalConfig(@Body FestivalConfigRequest request);

    /**
     * Draws with DoLotteryReq under turntableLottery. The LuckDraw endpoints below use a separate
     * path prefix.
     */
    @POST("turntableLottery/doLottery")
    Call<HttpResponse<DoLotteryResp>> doLottery(@Body DoLotteryReq doLotteryReq);

    /**
     * Fetches the user's draw information into LotteryConfigResponse with only the base body.
     */
    @POST("LuckDraw/getUserLuckDrawInfo")
    Call<HttpResponse<LotteryConfigResponse>> getLuckDrawConfig(@Body BaseRequest request);

    /**
     * Sends AddUserLuckDrawThresholdRequest and gets base status back.
     */
    @POST("LuckDraw/addUserLuckDrawThreshold")
    Call<HttpResponse<BaseResponse>> addUserLuckDrawThreshold(@Body AddUserLuckDrawThresholdRequest request);

    /**
     * The talent list needs only BaseRequest and parses into GetTalentListResponse.
     */
    @POST("TalentEurope/getTalentList")
    Call<HttpResponse<GetTalentListResponse>> getTalentList(@Body BaseRequest request);

    /**
     * like and dislike share LikeRequest, but only like returns a typed LikeResponse.
     */
    @POST("LikeTalent/like")
    Call<HttpResponse<LikeResponse>> like(@Body LikeRequest request);

    /**
     * Same body type as like, yet the reply is parsed only to BaseResponse.
     */
    @POST("LikeTalent/dislike")
    Call<HttpResponse<BaseResponse>> dislike(@Body LikeRequest dislikeRequest);

    /**
     * The generic name hides that it lists under LikeTalent. It returns a LongArrayResponse.
     */
    @POST("LikeTalent/getList")
    Call<HttpResponse<LongArrayResponse>> getList(@Body RelationListRequest relationListRequest);

    /**
     * Posts TalentStartV2Request to the Message path and expects only base status.
     */
    @POST("Conversation/Message/TalentStartV2")
    Call<HttpResponse<BaseResponse>> talentStartV2(@Body TalentStartV2Request request);

    /**
     * Posts SetFirstTalentRequest under the Friend prefix.
     */
    @POST("Friend/setFirstTalent")
    Call<HttpResponse<BaseResponse>> setFirstTalent(@Body SetFirstTalentRequest request);

    /**
     * Triggers a client event with TriggerClientEventRequest. The reply is base status only.
     */
    @POST("ClientEvents/trigger")
    Call<HttpResponse<BaseResponse>> triggerClientEvent(@Body TriggerClientEventRequest request);

    // =========== Information apis end ===========

    // =========== subscription apis start   ===========
    // subscription / vip / vip money limit
    @POST("Subscription/VIP/getAllDetailsV2")
    Call<HttpResponse<PrimeDetailResponse>> getPrimeDetail(@Body BaseRequest request);

    /**
     * Sends SubscribeConfirmRequest to the receipt validation path and parses into
     * ActiveSubsResponse.
     */
    @POST("Subscription/GooglePlay/Receipt/validate")
    Call<HttpResponse<ActiveSubsResponse>> confirmSubscription(@Body SubscribeConfirmRequest request);

    /**
     * Reclaiming the VIP gem package uses VIPGemsRequest and returns ClaimPrimeResponse.
     */
    @POST("Subscription/VIP/GemPackage/reclaim")
    Call<HttpResponse<ClaimPrimeResponse>> claimPrimGemReward(@Body VIPGemsRequest request);
    // =========== subscription apis end ===========



    // =========== secret apis start   ===========
    // =========== for vault album/credit  ===========
    @POST("SecretMedia/unlock/list")
    Call<HttpResponse<SecretMediaListResponse>> getSecretMediaQuery(@Body SecretMediaRequest request);

    /**
     * The unlock call uses SecretMediaUnlockRequest, separate from the SecretMediaRequest used by
     * the unlock list query.
     */
    @POST("SecretMedia/unlock")
    Call<HttpResponse<SecretMediaResponse>> secretMediaUnlock(@Body SecretMediaUnlockRequest request);
    // =========== secret apis end ===========



    // =========== about msbg gj rvc va apis start   ===========

    @POST("Conversation/VideoChat/start")
    Call<HttpResponse<SendVideoChatNotificationResponse>> startVideoCall(@Body SendVideoChatNotificationRequest request);

    /**
     * Shares the preStart path with preDirectCall but sends VideoChatRequest instead of
     * DirectCallRequest. Both parse into VideoChatPreResponse.
     */
    @POST("Conversation/VideoChat/preStart")
    Call<HttpResponse<VideoChatPreResponse>> videoChatPre(@Body VideoChatRequest request);

    /**
     * The easy start and renew calls share the generic CommonReq body. Only the path chooses the
     * action.
     */
    @POST("Conversation/VideoChat/easy/start")
    Call<HttpResponse<VideoCallInReviewResponse>> videoCallInReviewStart(@Body CommonReq request);

    /**
     * Returns ContinueSelveRenResponse from the easy renew path, with the same CommonReq body as
     * the start call.
     */
    @POST("Conversation/VideoChat/easy/renew")
    Call<HttpResponse<ContinueSelveRenResponse>> videoCallInReviewRenew(@Body CommonReq request);

    /**
     * Shares ContinueSelveRenResponse with videoCallInReviewRenew.
     */
    @POST("Conversation/SelveRen/renew")
    Call<HttpResponse<ContinueSelveRenResponse>> continueSelveRen(@Body ContinueSelveRenRequest request);

    /**
     * Of the three calls taking EndVideoCallRequest, this is the one that parses into
     * EndVideoChatResponse.
     */
    @POST("Conversation/VideoChat/end")
    Call<HttpResponse<EndVideoChatResponse>> endVideoChat(@Body EndVideoCallRequest request);

    /**
     * Cancelling reuses SendVideoChatNotificationRequest from startVideoCall, so the body built to
     * start a call can be sent again to cancel it.
     */
    @POST("Conversation/VideoChat/cancel")
    Call<HttpResponse<BaseResponse>> cancelStartVideoCall(@Body SendVideoChatNotificationRequest request);

    /**
     * Posts CreatNewConversationRequest and returns the same CreateConversationResponse as
     * createConversation.
     */
    @POST("Conversation/createConversation")
    Call<HttpResponse<CreateConversationResponse>> createNewConversation(@Body CreatNewConversationRequest request);

    /**
     * The full URL sends this request to its own host instead of the base URL. The reply is parsed
     * directly into TranslatorNewResult, without the HttpResponse wrapper.
     */
    @POST("https://translator.example/ctranslate/start")
    Call<TranslatorNewResult> translate(@Body TranslatorNewRequest request);

    // =========== about msbg gj rvc apis end ===========




    // =========== common apis start   ===========

    // =============  interaction
    @POST("recall/retainMessage")
    Call<HttpResponse<BaseResponse>> recallRetainMessage(@Body ReCallRetainMessageRequest req);
    // =============  interaction end

    // =============  payFiled
    @POST("Pay/failed")
    Call<HttpResponse<BaseResponse>> payFailed(@Body PayFiledRequest request);
    // =============  payFiled end

    // =========== common apis end ===========

}
