/*
 * Renders a list of Comm records in a RecyclerView, with one row layout for each communication
 * mode ID string. getItemViewType turns the string mode ID into the matching negative int, and
 * onCreateViewHolder inflates the layout and holder for that int. onBindViewHolder switches on the
 * same string again, casts the holder to the type created for it and fills it from the Comm. Some
 * row buttons set the shared static flag AppApplication.isRefreshCommPageOnBack before opening
 * another screen: false for the audio, document and mail viewers, true for interview edit and
 * post-interview update. The interview row can also send a remind request through Retrofit,
 * showing a progress dialog until the call returns.
 */
package com.galrirex.main.adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galrirex.main.ApiCaller.ApiCaller;
import com.galrirex.main.AppApplication;
import com.galrirex.main.R;
import com.galrirex.main.hyrefoxfiles.AudioInPlayWebPageActivity;
import com.galrirex.main.hyrefoxfiles.DocumentViewActivity;
import com.galrirex.main.hyrefoxfiles.EditInterviewActivity;
import com.galrirex.main.hyrefoxfiles.PopupDetailRequirementActivity;
import com.galrirex.main.hyrefoxfiles.PostInterviewUpdateActivity;
import com.galrirex.main.model.Comm;
import com.galrirex.main.model.UserDetailObject;
import com.galrirex.main.utils.RetrofitClientInstance;
import com.galrirex.main.utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends the raw RecyclerView.Adapter, so every holder is typed as RecyclerView.ViewHolder.
 * onBindViewHolder must cast it to the concrete holder that onCreateViewHolder built for the same
 * mode, which is why the three mode switches have to list the same IDs.
 */
public class EmployerUserCommAdapter extends RecyclerView.Adapter {

    /**
     * Used only when the interview row's Edit button is tapped, where it is sent as the
     * "RequirementID" extra.
     */
    private String strRequirementID;
    /**
     * Serves as the context for starting activities, reading colors, showing toasts and running
     * the progress dialog.
     */
    private Activity _activity;
    /**
     * Holds the list reference the caller passed in, not a copy. Each position's getComModeID
     * picks the row type, and getItemCount returns this list's size.
     */
    private ArrayList<Comm> arrComm;

    /**
     * Stores the three arguments as they are, with no checks. A null list would fail at the first
     * getItemCount call.
     */
    public EmployerUserCommAdapter(Activity act, ArrayList<Comm> arrCommData, String strReqID) {
        this._activity = act;
        this.arrComm = arrCommData;
        this.strRequirementID = strReqID;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewtype) {

        // Every listed case assigns a holder, and the default assigns an empty one, so the method
        // never returns this initial null.
        RecyclerView.ViewHolder holder = null;
        View view;
        // viewtype is the int that getItemViewType returned, for example -102 for a Comm whose
        // mode ID is "-102".
        switch (viewtype) {
            case -100:
                // The parent is passed so the row gets its layout params, and attachToRoot is
                // false because RecyclerView attaches the row itself.
                view = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.row_com_100, viewGroup, false);
                holder = new ViewHolder100Phone(view);
                break;

            case -101:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.row_com_101, viewGroup, false);
                holder = new ViewHolder101SMS(view);
                break;

            case -102:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.row_com_102, viewGroup, false);
                holder = new ViewHolder102Email(view);
                break;
            // The cases are not in numeric order; -110 comes between -103 and -104, which a switch
            // does not care about.
            case -103:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.row_com_103, viewGroup, false);
                holder = new ViewHolder103Comment(view);
                break;

            case -110:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.row_com_110, viewGroup, false);
                holder = new ViewHolder110TrackerFeedback(view);
                break;

            case -104:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.row_com_104, viewGroup, false);
                holder = new ViewHolder104Meeting(view);
                break;
            case -105:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.row_com_105, viewGroup, false);
                holder = new ViewHolder105Video(view);
                break;

            case -107:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.row_com_107, viewGroup, false);
                holder = new ViewHolder107InterviewSchedule(view);
                break;
            case -108:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.row_com_108, viewGroup, false);
                holder = new ViewHolder108IVR(view);
                break;
            case -109:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.row_com_109, viewGroup, false);
                holder = new ViewHolder109Test(view);
                break;
            case -996:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.row_com_996, viewGroup, false);
                holder = new ViewHolder996Reassign(view);
                break;
            case -997:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.row_com_997, viewGroup, false);
                holder = new ViewHolder997Restore(view);
                break;
            case -998:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.row_com_998, viewGroup, false);
                holder = new ViewHolder998MarkAsLost(view);
                break;
            case -999:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.row_com_999, viewGroup, false);
                holder = new ViewHolder999ChangeStage(view);
                break;
            default:
                // A mode with no layout of its own (-1 from getItemViewType) gets an empty row.
                holder = new RecyclerView.ViewHolder(new View(viewGroup.getContext())) {
                };
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        // Switches on the string mode ID again, not on the holder's view type. The cast in each
        // case is valid because getItemViewType mapped the same string to the layout for that
        // holder. An unlisted ID matches no case, so the empty default row is left untouched.
        switch (arrComm.get(i).getComModeID()){
            case "-100":
                mSet100Phone((ViewHolder100Phone)viewHolder,arrComm.get(i));
                break;
            case "-101":
                mSet101SMS((ViewHolder101SMS)viewHolder,arrComm.get(i));
                break;
            case "-102":
                mSet102Email((ViewHolder102Email)viewHolder,arrComm.get(i));
                break;
            case "-103":
                mSet103Comment((ViewHolder103Comment)viewHolder,arrComm.get(i));
                break;
            case "-110":
                mSet110TrackerFeedback((ViewHolder110TrackerFeedback)viewHolder,arrComm.get(i));
                break;
            case "-104":
                mSet104Meeting((ViewHolder104Meeting)viewHolder,arrComm.get(i));
                break;
            case "-105":
                mSet105Video((ViewHolder105Video)viewHolder,arrComm.get(i));
                break;
            case "-107":
                mSet107InterviewSchedule((ViewHolder107InterviewSchedule)viewHolder,arrComm.get(i));
                break;
            case "-108":
                mSet108IVR((ViewHolder108IVR)viewHolder,arrComm.get(i));
                break;
            case "-109":
                mSet109Test((ViewHolder109Test)viewHolder,arrComm.get(i));
                break;
            case "-996":
                mSet996Reassign((ViewHolder996Reassign)viewHolder,arrComm.get(i));
                break;
            case "-997":
                mSet997Restore((ViewHolder997Restore)viewHolder,arrComm.get(i));
                break;
            case "-998":
                mSet998MarkAsLost((ViewHolder998MarkAsLost)viewHolder,arrComm.get(i));
                break;
            case "-999":
                mSet999ChangeStage((ViewHolder999ChangeStage)viewHolder,arrComm.get(i));
                break;

        }

    }

    /**
     * Fills a phone-call row with the description, the creator's name and the creation time. The
     * play button opens the call recording.
     */
    private void mSet100Phone(ViewHolder100Phone viewHolder, Comm comm) {

        viewHolder.tvCallDetails1.setText(comm.getDescription());
        viewHolder.tvCreatedUserName.setText(comm.getCreatedByUserName());
        viewHolder.tvCreatedOn.setText(comm.getCreatedOn());

        // Visibility is set in both branches because holders are recycled. A row that once hid the
        // button would otherwise keep it hidden for a Comm that has a recording.
        if (comm.getCallRecordingURL().equalsIgnoreCase("")) {
            viewHolder.llPlayAudio.setVisibility(View.GONE);
        } else {
            viewHolder.llPlayAudio.setVisibility(View.VISIBLE);
        }

        // A new listener is set on every bind, so the click always uses this bind's Comm rather
        // than one from an earlier position.
        viewHolder.llPlayAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the shared flag before leaving for the player; the edit and
                // post-interview buttons set it to true instead.
                AppApplication.isRefreshCommPageOnBack = false;

                Bundle bundle=new Bundle();
                // The visibility check reads getCallRecordingURL, but the extra sent is
                // getCallRecordingWebViewURL. It goes under the key "URL", which the video link
                // also uses, while the attachment viewer gets "Url".
                bundle.putString("URL",comm.getCallRecordingWebViewURL());
                Utility.doStartActivityWithoutFinishBundle(_activity, AudioInPlayWebPageActivity.class,bundle,"right");
            }
        });

    }

    /**
     * SMS rows show only the message text, the creator and the creation time, with no click
     * handling.
     */
    private void mSet101SMS(ViewHolder101SMS viewHolder, Comm comm) {

        viewHolder.tvSms.setText(comm.getDescription());
        viewHolder.tvCreatedUserName.setText(comm.getCreatedByUserName());
        viewHolder.tvCreatedOn.setText(comm.getCreatedOn());


    }

    /**
     * Fills an email row: subject, direction and address, an optional attachment link, an
     * opened/not-opened badge for outbound mail, and a button that shows the HTML body in a popup.
     */
    private void mSet102Email(ViewHolder102Email viewHolder, Comm comm) {

        viewHolder.tvSubject.setText("Subject : " + comm.getMailSubject());

        // Only an IsOutbound of "1" counts as outbound and shows the recipient. Any other value,
        // such as "0" or "", is labelled INBOUND and shows the sender.
        if(comm.getIsOutbound().equalsIgnoreCase("1")){
            viewHolder.tvDirection.setText("Direction : OUTBOUND");
            viewHolder.tvEmailId.setText("Email : " + comm.getMailTo());
        }
        else{
            viewHolder.tvDirection.setText("Direction : INBOUND");
            viewHolder.tvEmailId.setText("Email : " + comm.getMailFrom());
        }

        // The attachment link appears only when MailAttachments is non-empty, and both branches
        // are set because of holder reuse.
        if (comm.getMailAttachments().equalsIgnoreCase("")) {
            viewHolder.tvAttachment.setVisibility(View.GONE);
        } else {
            viewHolder.tvAttachment.setVisibility(View.VISIBLE);
        }
        viewHolder.tvAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppApplication.isRefreshCommPageOnBack = false;

                Bundle bundle=new Bundle();
                // The whole MailAttachments string is passed as the document "Url", unchanged.
                bundle.putString("Url",comm.getMailAttachments());
                Utility.doStartActivityWithoutFinishBundle(_activity, DocumentViewActivity.class, bundle,"right");
            }
        });
        viewHolder.tvCreatedUserName.setText(comm.getCreatedByUserName());
        viewHolder.tvCreatedOn.setText(comm.getCreatedOn());

        // This badge test checks for "0", while the direction test above checks for "1". For
        // IsOutbound "1" the badge shows and the row reads OUTBOUND. For "0" it is hidden and the
        // row reads INBOUND. For "" it shows while the row reads INBOUND.
        if(comm.getIsOutbound().equalsIgnoreCase("0")){
            viewHolder.tvOpenedUnRead.setVisibility(View.GONE);
        }
        else{
            viewHolder.tvOpenedUnRead.setVisibility(View.VISIBLE);
            // IsOpened "1", compared case-insensitively, gives a green "Opened" badge. Any other
            // value gives "Not Opened" on the hotjobs color. The spaces pad the text inside its
            // colored background.
            if(comm.getIsOpened().equalsIgnoreCase("1")){
                viewHolder.tvOpenedUnRead.setText("   Opened   ");
                viewHolder.tvOpenedUnRead.setBackgroundColor(_activity.getResources().getColor(R.color.green));
            }else{
                viewHolder.tvOpenedUnRead.setText("   Not Opened   ");
                viewHolder.tvOpenedUnRead.setBackgroundColor(_activity.getResources().getColor(R.color.hotjobs));
            }
        }

        // Starts the popup directly with an Intent instead of the Utility helper, so it can slide
        // in from below with push_up_in while the current screen stays still.
        viewHolder.tvOpenInPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppApplication.isRefreshCommPageOnBack = false;

                Bundle bundle = new Bundle();
                // The popup gets a header title and the raw HTML body under the keys "HeaderType"
                // and "HTML".
                bundle.putString("HeaderType","Mail Content");
                bundle.putString("HTML", comm.getMailBodyHtml());
                Intent i = new Intent(_activity, PopupDetailRequirementActivity.class);
                i.putExtras(bundle);
                _activity.startActivity(i);
                _activity.overridePendingTransition(R.anim.push_up_in, R.anim.no_change);
            }
        });


    }

    /**
     * Comment rows show only the description, the creator and the creation time.
     */
    private void mSet103Comment(ViewHolder103Comment viewHolder, Comm comm) {
        viewHolder.tvComment.setText(comm.getDescription());
        viewHolder.tvCreatedUserName.setText(comm.getCreatedByUserName());
        viewHolder.tvCreatedOn.setText(comm.getCreatedOn());
    }

    /**
     * Binds like the comment row; the tracker-feedback layout uses the same three view ids.
     */
    private void mSet110TrackerFeedback(ViewHolder110TrackerFeedback viewHolder, Comm comm) {
        viewHolder.tvComment.setText(comm.getDescription());
        viewHolder.tvCreatedUserName.setText(comm.getCreatedByUserName());
        viewHolder.tvCreatedOn.setText(comm.getCreatedOn());
    }

    /**
     * Meeting rows show the description, creator and creation time, with no click handling.
     */
    private void mSet104Meeting(ViewHolder104Meeting viewHolder, Comm comm) {

        viewHolder.tvmeeting.setText(comm.getDescription());

        viewHolder.tvCreatedUserName.setText(comm.getCreatedByUserName());
        viewHolder.tvCreatedOn.setText(comm.getCreatedOn());
    }

    /**
     * Fills a video-interview row. The description goes in the code field and ActionRemarks in the
     * name field. CallSource picks the status text, and a view link appears only when there is an
     * interview URL.
     */
    private void mSet105Video(ViewHolder105Video viewHolder, Comm comm) {

        viewHolder.tvInterviewCode.setText(comm.getDescription());
        viewHolder.tvInterviewName.setText(comm.getActionRemarks());

        viewHolder.tvCreatedUserName.setText(comm.getCreatedByUserName());
        viewHolder.tvCreatedOn.setText(comm.getCreatedOn());

        // Only a CallSource equal to "Complete", in any letter case, reads as completed. Every
        // other value, including "", shows "SENT TO CANDIDATE".
        if(comm.getCallSource().equalsIgnoreCase("Complete")){
            viewHolder.txtStatus.setText("COMPLETED BY CANDIDATE");
        }else{
            viewHolder.txtStatus.setText("SENT TO CANDIDATE");
        }

        // Visibility is toggled on the llView container, while the click listener below sits on
        // tvView inside it.
        if (comm.getVendorCandidateInterviewURL().equalsIgnoreCase("")) {
            viewHolder.llView.setVisibility(View.GONE);
        } else {
            viewHolder.llView.setVisibility(View.VISIBLE);
        }
        viewHolder.tvView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AppApplication.isRefreshCommPageOnBack = false;

                Bundle bundle=new Bundle();
                bundle.putString("URL",comm.getVendorCandidateInterviewURL());
                Utility.doStartActivityWithoutFinishBundle(_activity,AudioInPlayWebPageActivity.class,bundle,"right");

            }
        });

    }

    /**
     * Fills an interview-schedule row. It sets mode, follow-up, contact and creator fields. It
     * switches the venue between a Zoom link and a plain venue, and shows attendance and candidate
     * feedback according to IsAttended. It also wires the Edit, Post Interview, Remind and
     * venue-link buttons.
     */
    private void mSet107InterviewSchedule(ViewHolder107InterviewSchedule viewHolder, Comm comm) {

        viewHolder.tvInterviewMode.setText(comm.getInterviewMode());
        viewHolder.tvFollowUp.setText(comm.getFollowDatetime());

        viewHolder.tvContactPerson.setText(comm.getInterviewContactPerson());
        viewHolder.tvCreatedUserName.setText(comm.getCreatedByUserName());
        viewHolder.tvCreatedOn.setText(comm.getCreatedOn());


        // The feedback text is always set; its container is then hidden when the text is empty.
        // The IsAttended branch below can hide it again.
        viewHolder.tvCandiFeed.setText(comm.getInterviewFeedback());
        if(comm.getInterviewFeedback().equalsIgnoreCase("")){
            viewHolder.llCandiFeed.setVisibility(View.GONE);
        }else{
            viewHolder.llCandiFeed.setVisibility(View.VISIBLE);
        }
        // The employer-feedback section is hidden on every bind; no branch here makes it visible.
        viewHolder.llEmpFeed.setVisibility(View.GONE);
        // For mode "Zoom" (any case), the contact row is hidden and the venue label reads "URL :
        // ". The fixed text "LINK TO START" is shown in the fb color, and the real link, stored in
        // InterviewVenue, is opened by the venue click below. Other modes show the venue text in
        // black.
        if(comm.getInterviewMode().equalsIgnoreCase("Zoom")){
            viewHolder.llContact.setVisibility(View.GONE);
            viewHolder.txtStaticVenue.setText("URL : ");
            viewHolder.tvVenueRemark.setText("LINK TO START");
            viewHolder.tvVenueRemark.setTextColor(_activity.getResources().getColor(R.color.fb));
        }else{
            viewHolder.llContact.setVisibility(View.VISIBLE);
            viewHolder.txtStaticVenue.setText("Venue : ");
            viewHolder.tvVenueRemark.setText(comm.getInterviewVenue());
            viewHolder.tvVenueRemark.setTextColor(_activity.getResources().getColor(R.color.black));
        }


        // IsAttended has three outcomes. "1" shows "Yes" in green and "0" shows "No" in hotjobs
        // color, both tinting the label too. Any other value, such as "", hides the attendance row
        // and both feedback sections, overriding the candidate-feedback visibility set above.
        if(comm.getIsAttended().equalsIgnoreCase("1")){
            viewHolder.llAttended.setVisibility(View.VISIBLE);
            viewHolder.tvAttended.setText("Yes");
            viewHolder.tvAttended.setTextColor(_activity.getResources().getColor(R.color.green));
            viewHolder.tvStaticAttended.setTextColor(_activity.getResources().getColor(R.color.green));
        }else if(comm.getIsAttended().equalsIgnoreCase("0")){
            viewHolder.llAttended.setVisibility(View.VISIBLE);
            viewHolder.tvAttended.setText("No");
            viewHolder.tvAttended.setTextColor(_activity.getResources().getColor(R.color.hotjobs));
            viewHolder.tvStaticAttended.setTextColor(_activity.getResources().getColor(R.color.hotjobs));
        }else{
            viewHolder.llAttended.setVisibility(View.GONE);
            viewHolder.llCandiFeed.setVisibility(View.GONE);
            viewHolder.llEmpFeed.setVisibility(View.GONE);
        }

        // Sets the shared flag to true, unlike the viewer clicks.
        viewHolder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppApplication.isRefreshCommPageOnBack = true;

                Intent intent=new Intent(_activity,EditInterviewActivity.class);
                intent.putExtra("HeaderString","Edit Interview");
                intent.putExtra("RequirementMapID",comm.getRequirementCandidateMapID());
                // The whole Comm goes in as the "Data" extra. This putExtra call only compiles if
                // Comm is Serializable or Parcelable.
                intent.putExtra("Data",comm);
                intent.putExtra("RequirementID",strRequirementID);
                _activity.startActivity(intent);
                _activity.overridePendingTransition(R.anim.push_up_in,R.anim.no_change);

            }
        });

        // Also sets the shared flag to true before opening the post-interview screen.
        viewHolder.tvPostInterview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AppApplication.isRefreshCommPageOnBack = true;

                Intent intent=new Intent(_activity, PostInterviewUpdateActivity.class);
                intent.putExtra("ID",comm.getID());
                intent.putExtra("IsAttended",comm.getIsAttended());
                intent.putExtra("CandidateFeedback",comm.getInterviewFeedback());
                // EmployerFeedback is always sent as an empty string.
                intent.putExtra("EmployerFeedback","");
                _activity.startActivity(intent);
                _activity.overridePendingTransition(R.anim.push_up_in,R.anim.no_change);

            }
        });


        // Checks connectivity before any request. With no network, only a toast appears and no
        // progress dialog is shown.
        viewHolder.tvRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utility.isNetworkAvailable(_activity)) {
                    mRequestForRemind(comm.getID());
                } else {
                    Toast.makeText(_activity, "Please check internet connection.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The listener is set on every interview row, but a tap does something only in Zoom mode.
        // There it parses InterviewVenue as a Uri and fires ACTION_VIEW, so whatever app handles
        // that link opens it.
        viewHolder.tvVenueRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(comm.getInterviewMode().equalsIgnoreCase("Zoom")){

                    String url = comm.getInterviewVenue();
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    _activity.startActivity(browserIntent);

                }

            }
        });
    }

    /**
     * IVR rows label the description and action remarks and show the creation time; unlike most
     * rows, they set no creator name.
     */
    private void mSet108IVR(ViewHolder108IVR viewHolder, Comm comm) {

        viewHolder.tv108_details.setText("Details : " + comm.getDescription());
        viewHolder.tvToDoAction.setText("To-do Actions : " + comm.getActionRemarks());

        viewHolder.tvCreatedOn.setText(comm.getCreatedOn());

    }

    /**
     * Test rows show only the labelled description.
     */
    private void mSet109Test(ViewHolder109Test viewHolder, Comm comm) {
        viewHolder.tv109_details.setText("Details : " + comm.getDescription());
    }

    /**
     * Reassign rows put the description in the holder field named tvRestore_997_msg, alongside the
     * creator and time.
     */
    private void mSet996Reassign(ViewHolder996Reassign viewHolder, Comm comm) {
        viewHolder.tvRestore_997_msg.setText(comm.getDescription());
        viewHolder.tvCreatedUserName.setText(comm.getCreatedByUserName());
        viewHolder.tvCreatedOn.setText(comm.getCreatedOn());
    }

    /**
     * Restore rows ignore the Comm's description and always show the same fixed sentence.
     */
    private void mSet997Restore(ViewHolder997Restore viewHolder, Comm comm) {
        viewHolder.tvRestore_997_msg.setText("Candidate has been restored.");
        viewHolder.tvCreatedUserName.setText(comm.getCreatedByUserName());
        viewHolder.tvCreatedOn.setText(comm.getCreatedOn());
    }

    /**
     * Mark-as-lost rows put the description under reason and ActionRemarks under remarks.
     */
    private void mSet998MarkAsLost(ViewHolder998MarkAsLost viewHolder, Comm comm) {

        viewHolder.tvReason.setText(comm.getDescription());
        viewHolder.tvRemarks.setText(comm.getActionRemarks());

        viewHolder.tvCreatedUserName.setText(comm.getCreatedByUserName());
        viewHolder.tvCreatedOn.setText(comm.getCreatedOn());

    }

    /**
     * Change-stage rows show the description, creator and creation time.
     */
    private void mSet999ChangeStage(ViewHolder999ChangeStage viewHolder, Comm comm) {

        viewHolder.tvStage_999_details.setText(comm.getDescription());
        viewHolder.tvCreatedUserName.setText(comm.getCreatedByUserName());
        viewHolder.tvCreatedOn.setText(comm.getCreatedOn());
    }

    /**
     * Maps the string mode ID to the same negative int, for example "-107" to -107. An unlisted ID
     * returns -1, which onCreateViewHolder gives an empty row.
     */
    @Override
    public int getItemViewType(int position) {

        switch (arrComm.get(position).getComModeID()){
            case "-100":
                return  -100;
            case "-101":
                return -101;
            case "-102":
                return -102;
            case "-103":
                return -103;
            case "-110":
                return -110;
            case "-104":
                return -104;
            case "-105":
                return -105;
            case "-107":
                return -107;
            case "-108":
                return -108;
            case "-109":
                return -109;
            case "-996":
                return -996;
            case "-997":
                return -997;
            case "-998":
                return -998;
            case "-999":
                return -999;

            default:
                return -1;
        }

    }

    /**
     * Sends the remind request for one interview schedule ID. A progress dialog opens first, and
     * the Retrofit call runs asynchronously with enqueue. Retrofit on Android delivers both
     * callbacks on the main thread, so toasts can be shown from them directly.
     */
    private void mRequestForRemind(String InterviewScheduleID) {
        Utility.runProgressDialog(_activity);

        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithHeader(_activity).create(ApiCaller.class);
        Call<UserDetailObject> call = service.RequestForRemind(InterviewScheduleID);
        call.enqueue(new Callback<UserDetailObject>() {
            @Override
            public void onResponse(Call<UserDetailObject> call, Response<UserDetailObject> response) {
                // The dialog is stopped first in both callbacks, so it closes whether the reply
                // parses or not.
                Utility.stopProgressDialog();
                try {
                    // A Result of "OK", in any letter case, shows the success toast, and any other
                    // result asks the user to retry. A non-2xx response has a null body, so this
                    // line throws inside the try. The exception is only printed and no toast
                    // appears.
                    if (response.body().getResult().equalsIgnoreCase("OK")) {
                        Toast.makeText(_activity, "Successfully reminded.", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(_activity, "Please try later!", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<UserDetailObject> call, Throwable t) {
                Utility.stopProgressDialog();
                t.printStackTrace();
            }
        });
    }

    /**
     * Counts every Comm in the list, including ones whose mode ID has no layout; those are shown
     * as empty rows.
     */
    @Override
    public int getItemCount() {
        return arrComm.size();
    }

    /**
     * Looks up the phone row's views once per inflated row, so binding does not repeat
     * findViewById.
     */
    public class ViewHolder100Phone extends RecyclerView.ViewHolder {

        TextView tvCallDetails1, tvCallDetails2, tvCreatedOn, tvDuration, tvCreatedUserName;
        LinearLayout llPlayAudio, llFeedback;

        public ViewHolder100Phone(@NonNull View itemView) {
            super(itemView);

            tvCallDetails1 = itemView.findViewById(R.id.tvCallDetails1);
            tvCallDetails2 = itemView.findViewById(R.id.tvCallDetails2);
            tvCreatedOn = itemView.findViewById(R.id.tvCreatedOn);
            tvDuration = itemView.findViewById(R.id.tvDuration);
            llPlayAudio = itemView.findViewById(R.id.llPlayAudio);
            tvCreatedUserName = itemView.findViewById(R.id.tvCreatedUserName);
            llFeedback = itemView.findViewById(R.id.llFeedback);
        }
    }

    public class ViewHolder101SMS extends RecyclerView.ViewHolder {

        TextView tvSms, tvCreatedOn, tvCreatedUserName;

        public ViewHolder101SMS(@NonNull View itemView) {
            super(itemView);

            tvSms = itemView.findViewById(R.id.tvSms);
            tvCreatedOn = itemView.findViewById(R.id.tvCreatedOn);
            tvCreatedUserName = itemView.findViewById(R.id.tvCreatedUserName);

        }
    }

    /**
     * Holds every email-row view that mSet102Email sets or wires a click to.
     */
    public class ViewHolder102Email extends RecyclerView.ViewHolder {

        TextView tvEmailId, tvSubject, tvDirection, tvCreatedOn, tvCreatedUserName, tvOpenInPopup,tvOpenedUnRead,tvAttachment;

        public ViewHolder102Email(@NonNull View itemView) {
            super(itemView);
            tvEmailId = itemView.findViewById(R.id.tvEmailId);
            tvSubject = itemView.findViewById(R.id.tvSubject);
            tvDirection = itemView.findViewById(R.id.tvDirection);
            tvCreatedOn = itemView.findViewById(R.id.tvCreatedOn);
            tvCreatedUserName = itemView.findViewById(R.id.tvCreatedUserName);
            tvOpenInPopup = itemView.findViewById(R.id.tvOpenInPopup);
            tvOpenedUnRead = itemView.findViewById(R.id.tvOpenedUnRead);
            tvAttachment = itemView.findViewById(R.id.tvAttachment);
        }
    }

    public class ViewHolder103Comment extends RecyclerView.ViewHolder {

        TextView tvComment, tvCreatedOn, tvCreatedUserName;

        public ViewHolder103Comment(@NonNull View itemView) {
            super(itemView);

            tvComment = itemView.findViewById(R.id.tvComment);
            tvCreatedOn = itemView.findViewById(R.id.tvCreatedOn);
            tvCreatedUserName = itemView.findViewById(R.id.tvCreatedUserName);
        }
    }

    public class ViewHolder110TrackerFeedback extends RecyclerView.ViewHolder {

        TextView tvComment, tvCreatedOn, tvCreatedUserName;

        public ViewHolder110TrackerFeedback(@NonNull View itemView) {
            super(itemView);

            tvComment = itemView.findViewById(R.id.tvComment);
            tvCreatedOn = itemView.findViewById(R.id.tvCreatedOn);
            tvCreatedUserName = itemView.findViewById(R.id.tvCreatedUserName);
        }
    }

    public class ViewHolder104Meeting extends RecyclerView.ViewHolder {

        TextView tvmeeting, tvCreatedOn,tvCreatedUserName;

        public ViewHolder104Meeting(@NonNull View itemView) {
            super(itemView);

            tvmeeting = itemView.findViewById(R.id.tvmeeting);
            tvCreatedOn = itemView.findViewById(R.id.tvCreatedOn);
            tvCreatedUserName = itemView.findViewById(R.id.tvCreatedUserName);
        }
    }

    /**
     * tvView receives the click, while llView is the container whose visibility is toggled.
     */
    public class ViewHolder105Video extends RecyclerView.ViewHolder {

        TextView tvInterviewCode, tvInterviewName, tvCreatedOn, tvCreatedUserName, tvView,txtStatus;
        LinearLayout llView;

        public ViewHolder105Video(@NonNull View itemView) {
            super(itemView);

            tvInterviewCode = itemView.findViewById(R.id.tvInterviewCode);
            tvInterviewName = itemView.findViewById(R.id.tvInterviewName);
            tvCreatedOn = itemView.findViewById(R.id.tvCreatedOn);
            tvCreatedUserName = itemView.findViewById(R.id.tvCreatedUserName);

            tvView = itemView.findViewById(R.id.tvView);

            llView = itemView.findViewById(R.id.llView);

            txtStatus = itemView.findViewById(R.id.txtStatus);

        }
    }

    /**
     * Holds the interview row's views: the detail fields, the three action buttons, the attendance
     * and feedback sections, and the contact row and venue label that the Zoom branch switches.
     */
    public class ViewHolder107InterviewSchedule extends RecyclerView.ViewHolder {

        TextView tvInterviewMode, tvFollowUp, tvVenueRemark, tvContactPerson, tvCreatedUserName, tvCreatedOn;
        TextView tvEdit, tvPostInterview, tvRemind;

        LinearLayout llAttended, llCandiFeed, llEmpFeed;
        TextView tvStaticAttended, tvAttended, tvCandiFeed, tvEmpFeed;
        LinearLayout llContact;
        TextView txtStaticVenue;

        public ViewHolder107InterviewSchedule(@NonNull View itemView) {
            super(itemView);
            tvInterviewMode = itemView.findViewById(R.id.tvInterviewMode);
            tvFollowUp = itemView.findViewById(R.id.tvFollowUp);
            tvVenueRemark = itemView.findViewById(R.id.tvVenueRemark);
            tvContactPerson = itemView.findViewById(R.id.tvContactPerson);
            tvCreatedUserName = itemView.findViewById(R.id.tvCreatedUserName);
            tvCreatedOn = itemView.findViewById(R.id.tvCreatedOn);

            tvEdit = itemView.findViewById(R.id.tvEdit);
            tvPostInterview = itemView.findViewById(R.id.tvPostInterview);
            tvRemind = itemView.findViewById(R.id.tvRemind);


            llAttended = itemView.findViewById(R.id.llAttended);
            llCandiFeed = itemView.findViewById(R.id.llCandiFeed);
            llEmpFeed = itemView.findViewById(R.id.llEmpFeed);

            tvStaticAttended = itemView.findViewById(R.id.tvStaticAttended);
            tvAttended = itemView.findViewById(R.id.tvAttended);
            tvCandiFeed = itemView.findViewById(R.id.tvCandiFeed);
            tvEmpFeed = itemView.findViewById(R.id.tvEmpFeed);

            llContact = itemView.findViewById(R.id.llContact);
            txtStaticVenue= itemView.findViewById(R.id.txtStaticVenue);
        }
    }

    /**
     * IVR holder has no creator-name view, matching mSet108IVR.
     */
    public class ViewHolder108IVR extends RecyclerView.ViewHolder {

        TextView tv108_details, tvCreatedOn, tvToDoAction;

        public ViewHolder108IVR(@NonNull View itemView) {
            super(itemView);

            tv108_details = itemView.findViewById(R.id.tv108_details);
            tvCreatedOn = itemView.findViewById(R.id.tvCreatedOn);
            tvToDoAction = itemView.findViewById(R.id.tvToDoAction);
        }
    }

    public class ViewHolder109Test extends RecyclerView.ViewHolder {
        TextView tv109_details;
        public ViewHolder109Test(@NonNull View itemView) {
            super(itemView);
            tv109_details=itemView.findViewById(R.id.tv109_details);
        }
    }

    /**
     * Uses the same message view id as ViewHolder997Restore, but is built from row_com_996.
     */
    public class ViewHolder996Reassign extends RecyclerView.ViewHolder {

        TextView tvRestore_997_msg, tvCreatedOn, tvCreatedUserName;

        public ViewHolder996Reassign(@NonNull View itemView) {
            super(itemView);

            tvRestore_997_msg = itemView.findViewById(R.id.tvRestore_997_msg);
            tvCreatedOn = itemView.findViewById(R.id.tvCreatedOn);
            tvCreatedUserName=itemView.findViewById(R.id.tvCreatedUserName);
        }
    }

    /**
     * The message view here is filled with fixed text rather than the Comm description.
     */
    public class ViewHolder997Restore extends RecyclerView.ViewHolder {

        TextView tvRestore_997_msg, tvCreatedOn, tvCreatedUserName;

        public ViewHolder997Restore(@NonNull View itemView) {
            super(itemView);

            tvRestore_997_msg = itemView.findViewById(R.id.tvRestore_997_msg);
            tvCreatedOn = itemView.findViewById(R.id.tvCreatedOn);
            tvCreatedUserName=itemView.findViewById(R.id.tvCreatedUserName);
        }
    }

    /**
     * Splits a lost-candidate row into separate reason and remarks views.
     */
    public class ViewHolder998MarkAsLost extends RecyclerView.ViewHolder {

        TextView tvReason, tvRemarks, tvCreatedOn, tvCreatedUserName;

        public ViewHolder998MarkAsLost(@NonNull View itemView) {
            super(itemView);

            tvReason = itemView.findViewById(R.id.tvReason);
            tvRemarks = itemView.findViewById(R.id.tvRemarks);
            tvCreatedOn = itemView.findViewById(R.id.tvCreatedOn);
            tvCreatedUserName=itemView.findViewById(R.id.tvCreatedUserName);
        }
    }

    public class ViewHolder999ChangeStage extends RecyclerView.ViewHolder {

        TextView tvStage_999_details, tvCreatedUserName, tvCreatedOn;

        public ViewHolder999ChangeStage(@NonNull View itemView) {
            super(itemView);

            tvStage_999_details = itemView.findViewById(R.id.tvStage_999_details);
            tvCreatedUserName = itemView.findViewById(R.id.tvCreatedUserName);
            tvCreatedOn = itemView.findViewById(R.id.tvCreatedOn);
        }
    }
}
