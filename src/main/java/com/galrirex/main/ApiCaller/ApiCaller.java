package com.galrirex.main.ApiCaller;

import com.galrirex.main.model.RequestArgument;
import com.galrirex.main.model.Res;
import com.galrirex.main.model.UserDetailObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiCaller {

    /**
     * Email, password and the device fields go together as one form post. The reply is read as a
     * UserDetailObject.
     */
    @FormUrlEncoded
    @POST("Account/APILogin")
    Call<UserDetailObject> getLoginData(@Field("Email") String email, @Field("Password") String password, @Field("DeviceType") String DeviceType, @Field("DeviceToken") String DeviceToken);

    /**
     * The OTP typed by a user whose login asked for one; the reply carries the session's token only
     * when the server finds the code right.
     */
    @FormUrlEncoded
    @POST("Account/APIVerifyOTP")
    Call<UserDetailObject> getVerifyOTP(@Field("Email") String email, @Field("OTP") String OTP, @Field("DeviceType") String DeviceType, @Field("DeviceToken") String DeviceToken);

    @FormUrlEncoded
    @POST("Account/APIForgotPassword")
    Call<UserDetailObject> getForgotPwd(@Field("Email") String email);

    @FormUrlEncoded
    @POST("Account/Resend_Galrirex_OTP")
    Call<UserDetailObject> getResendOTP(@Field("APIKey") String APIKey, @Field("Email") String email);

    @POST("Call")
    public Call<Res> getProcResult(@Body RequestArgument request);

    //    Entire Work On Candiate Stage
    @FormUrlEncoded
    @POST("CandidateCommunication/ChangeCandidateStage")
    Call<UserDetailObject> getChangeStage(@Field("candidatesubstageID") String CandidateSubStageID, @Field("RequirementCandidateMapID") String RequirementCandidateMapID);

    @FormUrlEncoded
    @POST("EmployerUserCommunication/ChangeEmployerStage")
    Call<UserDetailObject> getChangeStageEmployerUser(@Field("EmployerSubStageID") String EmployerSubStageID, @Field("EmployerUserID") String EmployerUserID);

    @FormUrlEncoded
    @POST("CandidateCommunication/SendEmail")
    Call<UserDetailObject> getSendEmail(@Field("Body") String Body, @Field("RequirementCandidateMapID") String RequirementCandidateMapID, @Field("Subject") String Subject);

    //    Entire work on  Send Email
    @FormUrlEncoded
    @POST("EmployerUserCommunication/SendEmail")
    Call<UserDetailObject> getSendEmailEmpUser(@Field("Body") String Body, @Field("EmployerUserID") String EmployerUserID, @Field("Subject") String Subject);

    /**
     * RequestCreateInterview posts to this same path. The two calls differ only in the fields they
     * send and the ComModeID value.
     */
    @FormUrlEncoded
    @POST("CandidateCommunication/Create")
    Call<UserDetailObject> getSendSMS(@Field("Description") String Body, @Field("ActionRemarks") String ActionRemarks, @Field("FollowDatestamp") String FollowDate, @Field("FollowTimestamp") String FollowTime, @Field("ComModeID") String ComModeID, @Field("RequirementCandidateMapID") String RequirementCandidateMapID);

    @FormUrlEncoded
    @POST("EmployerUserCommunication/Create")
    Call<UserDetailObject> getSendSMSEmpUser(@Field("Description") String Body, @Field("ActionRemarks") String ActionRemarks, @Field("FollowDatestamp") String FollowDate, @Field("FollowTimestamp") String FollowTime, @Field("ComModeID") String ComModeID, @Field("EmployerUserID") String EmployerUserID);


    @FormUrlEncoded
    @POST("CandidateCommunication/AddCandidateToVidInterview")
    Call<UserDetailObject> getSendVideo(@Field("VidInterviewID") String VidInterviewID, @Field("RequirementCandidateMapID") String RequirementCandidateMapID);

    @FormUrlEncoded
    @POST("CandidateCommunication/MarkAsLost")
    Call<UserDetailObject> getMarkAsLost(@Field("LostReason") String LostReason, @Field("LostReasonRemarks") String LostReasonRemarks, @Field("RequirementCandidateMapID") String RequirementCandidateMapID);


    @FormUrlEncoded
    @POST("Candidate/AssignCandidatesToTeamMemberSingle")
    Call<UserDetailObject> getReassign(@Field("VendorUserID") String VendorUserID, @Field("RequirementCandidateMapID") String RequirementCandidateMapID);


    @FormUrlEncoded
    @POST("EmployerNew/AssignEmployerUsersToTeamMemberSingle")
    Call<UserDetailObject> getReassignEmployerUser(@Field("VendorUserID") String VendorUserID, @Field("EmployerUserID") String EmployerUserID);

    @FormUrlEncoded
    @POST("LostCandidate/Restore")
    Call<UserDetailObject> RestoreCandidate(@Field("RequirementCandidateMapID") String RequirementCandidateMapID);

    /**
     * Shares CandidateCommunication/Create with getSendSMS. The ID field is sent here as well.
     */
    @FormUrlEncoded
    @POST("CandidateCommunication/Create")
    Call<UserDetailObject> RequestCreateInterview(@Field("ID") String ID, @Field("InterviewMode") String InterviewMode, @Field("InterviewVenue") String InterviewVenue, @Field("InterviewVenueURL") String InterviewVenueURL, @Field("FollowDatestamp") String FollowDatestamp, @Field("FollowTimestamp") String FollowTimestamp, @Field("InterviewContactPerson") String InterviewContactPerson, @Field("ComModeID") String ComModeID, @Field("RequirementCandidateMapID") String RequirementCandidateMapID);

    @FormUrlEncoded
    @POST("CandidateCommunication/EditInterviewSchedule")
    Call<UserDetailObject> RequestEditInterview(@Field("ID") String ID, @Field("InterviewMode") String InterviewMode, @Field("InterviewVenue") String InterviewVenue, @Field("InterviewVenueURL") String InterviewVenueURL, @Field("FollowDatestamp") String FollowDatestamp, @Field("FollowTimestamp") String FollowTimestamp, @Field("InterviewContactPerson") String InterviewContactPerson, @Field("ComModeID") String ComModeID, @Field("RequirementCandidateMapID") String RequirementCandidateMapID);

    @FormUrlEncoded
    @POST("CandidateCommunication/RemindInterview")
    Call<UserDetailObject> RequestForRemind(@Field("ID") String ID);

    /**
     * The boolean IsAttended is form-encoded as the text "true" or "false".
     */
    @FormUrlEncoded
    @POST("CandidateCommunication/EditPostInterview")
    Call<UserDetailObject> RequestUpdateInterview(@Field("ID") String ID, @Field("IsAttended") boolean IsAttended, @Field("InterviewFeedbackCandidate") String InterviewFeedbackCandidate, @Field("InterviewFeedbackEmployer") String InterviewFeedbackEmployer);

    /**
     * Every filter goes as a string. Callers can pass null for unused filters, which leaves them
     * out of the form.
     */
    @FormUrlEncoded
    @POST("CallQA/GetCalls")
    Call<UserDetailObject> RequestCallQA(@Field("draw") String draw, @Field("start") String start, @Field("length") String length, @Field("searchMobile") String searchMobile, @Field("FromDate") String FromDate, @Field("ToDate") String ToDate, @Field("RequirementID") String RequirementID, @Field("EmployerID") String EmployerID, @Field("FromCallDuration") String FromCallDuration, @Field("ToCallDuration") String ToCallDuration, @Field("filterVendorUserTLID") String filterVendorUserTLID, @Field("filterTeamMemberID") String filterTeamMemberID, @Field("filterScore") String filterScore);

    @FormUrlEncoded
    @POST("CallQA/GetScore")
    Call<UserDetailObject> RequestCallQARate(@Field("ID") String ID);

    @FormUrlEncoded
    @POST("CallQA/SetScore")
    Call<UserDetailObject> RequestCallQASetRate(@Field("ID") String ID, @Field("CallRatingScore") String CallRatingScore, @Field("CallRatingFeedback") String CallRatingFeedback);

    @FormUrlEncoded
    @POST("Account/ApiLogOff")
    Call<UserDetailObject> RequestLogOFF(@Field("ID") String ID);
}
