/*
 * Shows a candidate's communication history for one requirement as a RecyclerView list, where each
 * Comm row is drawn with a layout chosen by its ComModeID string, such as a phone call, SMS,
 * email, comment, interview schedule or stage change. getItemViewType turns that string into a
 * negative view type. onCreateViewHolder inflates the matching row layout and holder for that
 * type. onBindViewHolder then casts the holder back by the same string and hands it to one mSet
 * method per mode. Row taps open other screens with values taken from the Comm, and most of them
 * first set the static AppApplication.isRefreshCommPageOnBack flag. The interview remind button
 * calls the server through Retrofit in mRequestForRemind.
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
import com.galrirex.main.hyrefoxfiles.VideoPreviewActivity;
import com.galrirex.main.hyrefoxfiles.employer_user_comm.EmployerUser_Interview_RequestFeedbackActivity;
import com.galrirex.main.model.Comm;
import com.galrirex.main.model.UserDetailObject;
import com.galrirex.main.utils.RetrofitClientInstance;
import com.galrirex.main.utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uses the raw RecyclerView.Adapter type, so every holder arrives as a plain
 * RecyclerView.ViewHolder and the bind step must cast it to the mode's own holder class.
 */
public class CommAdapter extends RecyclerView.Adapter {
    /**
     * The activity that owns the list, used for starting screens, reading colors, showing toasts
     * and the progress dialog, and as the Context of the remind request.
     */
    private Activity _activity;
    /**
     * Held by reference, not copied, so the caller's later changes to this list reach getItemCount
     * and binding; RecyclerView only redraws after it is told through a notify call.
     */
    private ArrayList<Comm> arrComm;
    /**
     * Read only when opening the edit-interview screen, where it is passed on as the RequirementID
     * extra.
     */
    private String strRequirementID;


    /**
     * Stores the three values as given with no null check; a null list would fail on the first
     * getItemCount call.
     */
    public CommAdapter(Activity act, ArrayList<Comm> arrCommData, String strReqID) {
        this._activity = act;
        this.arrComm = arrCommData;
        this.strRequirementID = strReqID;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder myViewHolder = null;
        View view;
        // Every branch inflates with attachToRoot false because RecyclerView adds the row to the
        // parent itself; attaching it here as well would give the row two parents, and
        // RecyclerView throws on that.
        switch (viewType) {
            case -100:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_com_100, parent, false);
                myViewHolder = new ViewHolder100Phone(view);
                break;
            case -101:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_com_101, parent, false);
                myViewHolder = new ViewHolder101SMS(view);
                break;
            case -102:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_com_102, parent, false);
                myViewHolder = new ViewHolder102Email(view);
                break;
            case -103:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_com_103, parent, false);
                myViewHolder = new ViewHolder103Comment(view);
                break;
            case -104:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_com_104, parent, false);
                myViewHolder = new ViewHolder104Meeting(view);
                break;
            case -105:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_com_105, parent, false);
                myViewHolder = new ViewHolder105Video(view);
                break;
            case -107:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_com_107, parent, false);
                myViewHolder = new ViewHolder107InterviewSchedule(view);
                break;
            case -108:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_com_108, parent, false);
                myViewHolder = new ViewHolder108IVR(view);
                break;
            case -109:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_com_109, parent, false);
                myViewHolder = new ViewHolder109Test(view);
                break;
            case -110:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_com_110, parent, false);
                myViewHolder = new ViewHolder110TrackerFeedback(view);
                break;
            case -111:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_com_111, parent, false);
                myViewHolder = new ViewHolder111LiveVideo(view);
                break;

            case -996:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_com_996, parent, false);
                myViewHolder = new ViewHolder996Reassign(view);
                break;

            case -997:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_com_997, parent, false);
                myViewHolder = new ViewHolder997Restore(view);
                break;
            case -998:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_com_998, parent, false);
                myViewHolder = new ViewHolder998MarkAsLost(view);
                break;
            case -999:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_com_999, parent, false);
                myViewHolder = new ViewHolder999ChangeStage(view);
                break;
            default:
                // A mode with no layout of its own (-1 from getItemViewType) gets an empty row.
                myViewHolder = new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
                break;
        }
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder myViewHolder, int position) {

        // Dispatches on the ComModeID string, not on the holder's view type. The two agree only
        // while getItemViewType maps each string to the number whose holder is cast here;
        // otherwise the cast throws ClassCastException. Strings with no case leave the switch
        // without binding, so the blank default row stays blank. A null ComModeID throws
        // NullPointerException here, as it does in getItemViewType.
        switch (arrComm.get(position).getComModeID()) {
            case "-100":
                ViewHolder100Phone viewHolder1 = (ViewHolder100Phone) myViewHolder;
                mSet100Phone(viewHolder1, arrComm.get(position));
                break;

            case "-101":
                ViewHolder101SMS viewHolder2 = (ViewHolder101SMS) myViewHolder;
                mSet101SMS(viewHolder2, arrComm.get(position));
                break;

            case "-102":
                ViewHolder102Email viewHolder3 = (ViewHolder102Email) myViewHolder;
                mSet102Email(viewHolder3, arrComm.get(position));
                break;

            case "-103":
                ViewHolder103Comment viewHolder4 = (ViewHolder103Comment) myViewHolder;
                mSet103Comment(viewHolder4, arrComm.get(position));
                break;

            case "-110":
                ViewHolder110TrackerFeedback viewHolder15 = (ViewHolder110TrackerFeedback) myViewHolder;
                mSet110TrackerFeedback(viewHolder15, arrComm.get(position));
                break;

            case "-104":
                ViewHolder104Meeting viewHolder5 = (ViewHolder104Meeting) myViewHolder;
                mSet104Meeting(viewHolder5, arrComm.get(position));
                break;

            case "-105":
                ViewHolder105Video viewHolder6 = (ViewHolder105Video) myViewHolder;
                mSet105Video(viewHolder6, arrComm.get(position));
                break;

            case "-107":
                ViewHolder107InterviewSchedule viewHolder7 = (ViewHolder107InterviewSchedule) myViewHolder;
                mSet107InterviewSchedule(viewHolder7, arrComm.get(position));
                break;

            case "-108":
                ViewHolder108IVR viewHolder8 = (ViewHolder108IVR) myViewHolder;
                mSet108IVR(viewHolder8, arrComm.get(position));
                break;

            case "-109":
                ViewHolder109Test viewHolder9 = (ViewHolder109Test) myViewHolder;
                mSet109Test(viewHolder9, arrComm.get(position));
                break;

            case "-111":
                ViewHolder111LiveVideo viewHolder14 = (ViewHolder111LiveVideo) myViewHolder;
                mSet111VideoLink(viewHolder14, arrComm.get(position));
                break;


            case "-996":
                ViewHolder996Reassign viewHolder13 = (ViewHolder996Reassign) myViewHolder;
                mSet996Reassign(viewHolder13, arrComm.get(position));
                break;

            case "-997":
                ViewHolder997Restore viewHolder12 = (ViewHolder997Restore) myViewHolder;
                mSet997Restore(viewHolder12, arrComm.get(position));
                break;

            case "-998":
                ViewHolder998MarkAsLost viewHolder11 = (ViewHolder998MarkAsLost) myViewHolder;
                mSet998MarkAsLost(viewHolder11, arrComm.get(position));
                break;

            case "-999":
                ViewHolder999ChangeStage viewHolder10 = (ViewHolder999ChangeStage) myViewHolder;
                mSet999ChangeStage(viewHolder10, arrComm.get(position));
                break;
        }

    }

    /**
     * Fills a phone-call row. Whether the play link shows depends on getCallRecordingURL, but the
     * tap passes getCallRecordingWebViewURL; the two getters are read independently.
     */
    private void mSet100Phone(ViewHolder100Phone viewHolder, Comm comm) {
        viewHolder.tvCallDetails1.setText(comm.getDescription());
        viewHolder.tvCreatedUserName.setText(comm.getCreatedByUserName());
        viewHolder.tvCreatedOn.setText(comm.getCreatedOn());
        // Visibility is set in both branches because holders are recycled. Without the else, a row
        // last bound to a call with a recording would keep its play link when rebound to a call
        // without one. getCallRecordingURL must not return null, since equalsIgnoreCase is called
        // on its result.
        if (comm.getCallRecordingURL().equalsIgnoreCase("")) {
            viewHolder.llPlayAudio.setVisibility(View.GONE);
        } else {
            viewHolder.llPlayAudio.setVisibility(View.VISIBLE);
        }
        // The listener is replaced on every bind and captures this row's comm, so a recycled
        // holder never opens the previous row's recording.
        viewHolder.llPlayAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening a view-only player sets the shared refresh flag to false. The edit and
                // post-interview actions in mSet107InterviewSchedule set it to true. Because the
                // flag is static, whichever screen was opened last decides its value.
                AppApplication.isRefreshCommPageOnBack = false;
                Bundle bundle = new Bundle();
                // Bundle keys are case-sensitive, so "URL" here and "Url" for the attachment
                // viewer in mSet102Email are different keys.
                bundle.putString("URL", comm.getCallRecordingWebViewURL());
                Utility.doStartActivityWithoutFinishBundle(_activity, AudioInPlayWebPageActivity.class, bundle, "right");
            }
        });
    }

    /**
     * SMS rows show only the message text, the author and the time, with no taps to wire.
     */
    private void mSet101SMS(ViewHolder101SMS viewHolder, Comm comm) {
        viewHolder.tvSms.setText(comm.getDescription());
        viewHolder.tvCreatedUserName.setText(comm.getCreatedByUserName());
        viewHolder.tvCreatedOn.setText(comm.getCreatedOn());
    }

    /**
     * Fills an email row. An IsOutbound of "1" labels the mail OUTBOUND and shows getMailTo(); any
     * other value labels it INBOUND and shows getMailFrom(). For example, IsOutbound "0" gives
     * "Direction : INBOUND" and "Email : " followed by the sender.
     */
    private void mSet102Email(ViewHolder102Email viewHolder, Comm comm) {
        viewHolder.tvSubject.setText("Subject : " + comm.getMailSubject());
        if (comm.getIsOutbound().equalsIgnoreCase("1")) {
            viewHolder.tvDirection.setText("Direction : OUTBOUND");
            viewHolder.tvEmailId.setText("Email : " + comm.getMailTo());
        } else {
            viewHolder.tvDirection.setText("Direction : INBOUND");
            viewHolder.tvEmailId.setText("Email : " + comm.getMailFrom());
        }
        // The attachment link is hidden when getMailAttachments is empty. Its listener is still
        // set below, but a GONE view receives no taps. The attachments string itself must not be
        // null.
        if (comm.getMailAttachments().equalsIgnoreCase("")) {
            viewHolder.tvAttachment.setVisibility(View.GONE);
        } else {
            viewHolder.tvAttachment.setVisibility(View.VISIBLE);
        }
        viewHolder.tvAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppApplication.isRefreshCommPageOnBack = false;
                Bundle bundle = new Bundle();
                // The attachments string goes to the document viewer as is, under the key "Url".
                bundle.putString("Url", comm.getMailAttachments());
                Utility.doStartActivityWithoutFinishBundle(_activity, DocumentViewActivity.class, bundle, "right");
            }
        });
        viewHolder.tvCreatedUserName.setText(comm.getCreatedByUserName());
        viewHolder.tvCreatedOn.setText(comm.getCreatedOn());
        // Only an IsOutbound of exactly "0" (ignoring case) hides the badge. For every other value
        // the badge shows "Opened" on green when IsOpened is "1", and "Not Opened" on the hotjobs
        // color otherwise. Text and background are set in both branches so a recycled badge never
        // keeps the other state.
        if (comm.getIsOutbound().equalsIgnoreCase("0")) {//Is Inbound
            viewHolder.tvOpenedUnRead.setVisibility(View.GONE);
        } else {//Is Outbound
            viewHolder.tvOpenedUnRead.setVisibility(View.VISIBLE);
            if (comm.getIsOpened().equalsIgnoreCase("1")) {
                viewHolder.tvOpenedUnRead.setText("   Opened   ");
                viewHolder.tvOpenedUnRead.setBackgroundColor(_activity.getResources().getColor(R.color.green));
            } else {
                viewHolder.tvOpenedUnRead.setText("   Not Opened   ");
                viewHolder.tvOpenedUnRead.setBackgroundColor(_activity.getResources().getColor(R.color.hotjobs));
            }
        }
        // Opens the mail body with a direct Intent rather than through Utility, passing the raw
        // HTML under "HTML" and the header "Mail Content". overridePendingTransition is called
        // right after startActivity because it only affects the transition that was just started.
        viewHolder.tvOpenInPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppApplication.isRefreshCommPageOnBack = false;
                Bundle bundle = new Bundle();
                bundle.putString("HeaderType", "Mail Content");
                bundle.putString("HTML", comm.getMailBodyHtml());
                Intent i = new Intent(_activity, PopupDetailRequirementActivity.class);
                i.putExtras(bundle);
                _activity.startActivity(i);
                _activity.overridePendingTransition(R.anim.push_up_in, R.anim.no_change);
            }
        });
    }

    /**
     * Comment rows show the text, the author and the time only.
     */
    private void mSet103Comment(ViewHolder103Comment viewHolder, Comm comm) {
        viewHolder.tvComment.setText(comm.getDescription());
        viewHolder.tvCreatedUserName.setText(comm.getCreatedByUserName());
        viewHolder.tvCreatedOn.setText(comm.getCreatedOn());
    }

    /**
     * Tracker feedback rows fill the same three fields as comments, from their own row_com_110
     * layout.
     */
    private void mSet110TrackerFeedback(ViewHolder110TrackerFeedback viewHolder, Comm comm) {
        viewHolder.tvComment.setText(comm.getDescription());
        viewHolder.tvCreatedUserName.setText(comm.getCreatedByUserName());
        viewHolder.tvCreatedOn.setText(comm.getCreatedOn());
    }

    /**
     * Meeting rows show the description in tvmeeting, plus the author and the time.
     */
    private void mSet104Meeting(ViewHolder104Meeting viewHolder, Comm comm) {
        viewHolder.tvmeeting.setText(comm.getDescription());
        viewHolder.tvCreatedUserName.setText(comm.getCreatedByUserName());
        viewHolder.tvCreatedOn.setText(comm.getCreatedOn());
    }

    /**
     * Fills a video-interview row: the description goes into the code field and getActionRemarks
     * into the name field. The status reads COMPLETED BY CANDIDATE only when getCallSource equals
     * "Complete" ignoring case. Any other value, such as "Sent", reads SENT TO CANDIDATE.
     */
    private void mSet105Video(ViewHolder105Video viewHolder, Comm comm) {
        viewHolder.tvInterviewCode.setText(comm.getDescription());
        viewHolder.tvInterviewName.setText(comm.getActionRemarks());
        viewHolder.tvCreatedUserName.setText(comm.getCreatedByUserName());
        viewHolder.tvCreatedOn.setText(comm.getCreatedOn());
        if (comm.getCallSource().equalsIgnoreCase("Complete")) {
            viewHolder.txtStatus.setText("COMPLETED BY CANDIDATE");
        } else {
            viewHolder.txtStatus.setText("SENT TO CANDIDATE");
        }

        // The view link is shown only when a vendor interview URL exists. Visibility is toggled on
        // llView while the listener sits on tvView. The tap opens the URL in the same web player
        // used for call recordings.
        if (comm.getVendorCandidateInterviewURL().equalsIgnoreCase("")) {
            viewHolder.llView.setVisibility(View.GONE);
        } else {
            viewHolder.llView.setVisibility(View.VISIBLE);
        }

        viewHolder.tvView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppApplication.isRefreshCommPageOnBack = false;
                Bundle bundle = new Bundle();
                bundle.putString("URL", comm.getVendorCandidateInterviewURL());
                Utility.doStartActivityWithoutFinishBundle(_activity, AudioInPlayWebPageActivity.class, bundle, "right");
            }
        });
    }

    /**
     * Fills an interview-schedule row and wires its five actions: edit, post-interview update,
     * remind, request feedback and open the meeting link. The feedback texts are written on every
     * bind, so a recycled row never shows a previous interview's feedback even before visibility
     * is decided.
     */
    private void mSet107InterviewSchedule(ViewHolder107InterviewSchedule viewHolder, Comm comm) {
        viewHolder.tvInterviewMode.setText(comm.getInterviewMode());
        viewHolder.tvFollowUp.setText(comm.getFollowDatetime());
        viewHolder.tvContactPerson.setText(comm.getInterviewContactPerson());
        viewHolder.tvCreatedUserName.setText(comm.getCreatedByUserName());
        viewHolder.tvCreatedOn.setText(comm.getCreatedOn());
        viewHolder.tvCandiFeed.setText(comm.getInterviewFeedbackCandidate());
        viewHolder.tvEmpFeed.setText(comm.getInterviewFeedbackEmployer());

        // Each feedback block is shown only when its text is non-empty. The IsAttended check below
        // can hide both blocks again, so it must stay after these two checks.
        if (comm.getInterviewFeedbackCandidate().equalsIgnoreCase("")) {
            viewHolder.llCandiFeed.setVisibility(View.GONE);
        } else {
            viewHolder.llCandiFeed.setVisibility(View.VISIBLE);
        }
        if (comm.getInterviewFeedbackEmployer().equalsIgnoreCase("")) {
            viewHolder.llEmpFeed.setVisibility(View.GONE);
        } else {
            viewHolder.llEmpFeed.setVisibility(View.VISIBLE);
        }

        // For Zoom interviews the venue field holds the meeting link. The contact block is hidden,
        // the label becomes "URL : ", and the value shows the fixed text LINK TO START in the fb
        // color instead of the link itself. Any other mode shows the venue text in black. The
        // color is set in both branches so a recycled row never keeps the link color.
        if (comm.getInterviewMode().equalsIgnoreCase("Zoom")) {
            viewHolder.llContact.setVisibility(View.GONE);
            viewHolder.txtStaticVenue.setText("URL : ");
            viewHolder.tvVenueRemark.setText("LINK TO START");
            viewHolder.tvVenueRemark.setTextColor(_activity.getResources().getColor(R.color.fb));
        } else {
            viewHolder.llContact.setVisibility(View.VISIBLE);
            viewHolder.txtStaticVenue.setText("Venue : ");
            viewHolder.tvVenueRemark.setText(comm.getInterviewVenue());
            viewHolder.tvVenueRemark.setTextColor(_activity.getResources().getColor(R.color.black));
        }

        // An IsAttended of "1" shows Yes in green, and "0" shows No in the hotjobs color. Any
        // other value, for example "2", hides the attended block and both feedback blocks even
        // when feedback exists. Example: IsAttended "2" with candidate feedback "Good" makes
        // llCandiFeed visible in the check above, then hides it here.
        if (comm.getIsAttended().equalsIgnoreCase("1")) {
            viewHolder.llAttended.setVisibility(View.VISIBLE);
            viewHolder.tvAttended.setText("Yes");
            viewHolder.tvAttended.setTextColor(_activity.getResources().getColor(R.color.green));
            viewHolder.tvStaticAttended.setTextColor(_activity.getResources().getColor(R.color.green));
        } else if (comm.getIsAttended().equalsIgnoreCase("0")) {
            viewHolder.llAttended.setVisibility(View.VISIBLE);
            viewHolder.tvAttended.setText("No");
            viewHolder.tvAttended.setTextColor(_activity.getResources().getColor(R.color.hotjobs));
            viewHolder.tvStaticAttended.setTextColor(_activity.getResources().getColor(R.color.hotjobs));
        } else {
            viewHolder.llAttended.setVisibility(View.GONE);
            viewHolder.llCandiFeed.setVisibility(View.GONE);
            viewHolder.llEmpFeed.setVisibility(View.GONE);
        }

        // Edit and post-interview set the refresh flag to true before leaving, unlike the
        // view-only screens in this adapter. The whole Comm goes in as the Data extra, which
        // compiles only because Comm is Serializable or Parcelable.
        viewHolder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppApplication.isRefreshCommPageOnBack = true;
                Intent i = new Intent(_activity, EditInterviewActivity.class);
                i.putExtra("HeaderString", "Edit Interview");
                i.putExtra("RequirementMapID", comm.getRequirementCandidateMapID());
                i.putExtra("Data", comm);
                i.putExtra("RequirementID", strRequirementID);
                _activity.startActivity(i);
                _activity.overridePendingTransition(R.anim.push_up_in, R.anim.no_change);
            }
        });

        // Sends the saved attended flag and both feedback texts. ID here is the Comm's own ID,
        // unlike the request-feedback action below, where ID carries the map ID.
        viewHolder.tvPostInterview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppApplication.isRefreshCommPageOnBack = true;
                Intent i = new Intent(_activity, PostInterviewUpdateActivity.class);
                i.putExtra("ID", comm.getID());
                i.putExtra("IsAttended", comm.getIsAttended());
                i.putExtra("CandidateFeedback", comm.getInterviewFeedbackCandidate());
                i.putExtra("EmployerFeedback", comm.getInterviewFeedbackEmployer());
                _activity.startActivity(i);
                _activity.overridePendingTransition(R.anim.push_up_in, R.anim.no_change);
            }
        });

        // Checks connectivity before calling the server, so an offline tap only shows a toast and
        // sends nothing. The Comm ID is passed as the interview schedule ID.
        viewHolder.tvRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.isNetworkAvailable(_activity)) {
                    mRequestForRemind(comm.getID());
                } else {
                    Toast.makeText(_activity, "Please check internet connection.", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Here the ID extra carries the requirement-candidate map ID and the Comm ID travels as
        // CommID. This action leaves the refresh flag unchanged.
        viewHolder.tvRequestFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(_activity, EmployerUser_Interview_RequestFeedbackActivity.class);
                i.putExtra("ID", comm.getRequirementCandidateMapID());
                i.putExtra("CommID", comm.getID());
                _activity.startActivity(i);
                _activity.overridePendingTransition(R.anim.push_up_in, R.anim.no_change);
            }
        });

        // The listener is set for every mode, so it checks for Zoom again on tap; in other modes a
        // tap on the venue text does nothing. Uri.parse does not validate the venue string, and
        // startActivity throws ActivityNotFoundException when no installed app handles the
        // resulting URI.
        viewHolder.tvVenueRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (comm.getInterviewMode().equalsIgnoreCase("Zoom")) {
                    String url = comm.getInterviewVenue();
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    _activity.startActivity(browserIntent);
                }
            }
        });
    }

    /**
     * IVR rows prefix the description and the action remarks with fixed labels and show the time,
     * with no user name.
     */
    private void mSet108IVR(ViewHolder108IVR viewHolder, Comm comm) {
        viewHolder.tv108_details.setText("Details : " + comm.getDescription());
        viewHolder.tvToDoAction.setText("To-do Actions : " + comm.getActionRemarks());
        viewHolder.tvCreatedOn.setText(comm.getCreatedOn());
    }

    /**
     * Test rows show only the prefixed description; their layout has no author or time fields in
     * the holder.
     */
    private void mSet109Test(ViewHolder109Test viewHolder, Comm comm) {
        viewHolder.tv109_details.setText("Details : " + comm.getDescription());
    }

    /**
     * Live-video rows use the same field names as the phone layout, and the link's visibility
     * follows the recording URL as it does for calls. The tap opens the video preview instead,
     * passing the recording URL as "Path" and the web view URL as "PathWebView".
     */
    private void mSet111VideoLink(ViewHolder111LiveVideo viewHolder, Comm comm) {
        viewHolder.tvCallDetails1.setText(comm.getDescription());
        viewHolder.tvCreatedUserName.setText(comm.getCreatedByUserName());
        viewHolder.tvCreatedOn.setText(comm.getCreatedOn());
        if (comm.getCallRecordingURL().equalsIgnoreCase("")) {
            viewHolder.llPlayAudio.setVisibility(View.GONE);
        } else {
            viewHolder.llPlayAudio.setVisibility(View.VISIBLE);
        }
        viewHolder.llPlayAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppApplication.isRefreshCommPageOnBack = false;
                Bundle bundle = new Bundle();
                bundle.putString("Path", comm.getCallRecordingURL());
                bundle.putString("PathWebView", comm.getCallRecordingWebViewURL());
                Utility.doStartActivityWithoutFinishBundle(_activity, VideoPreviewActivity.class, bundle, "right");
            }
        });
    }

    /**
     * Reassign rows put the description into a view whose ID, tvRestore_997_msg, is also used by
     * the restore layout, so row_com_996 must declare that ID.
     */
    private void mSet996Reassign(ViewHolder996Reassign viewHolder, Comm comm) {
        viewHolder.tvRestore_997_msg.setText(comm.getDescription());
        viewHolder.tvCreatedUserName.setText(comm.getCreatedByUserName());
        viewHolder.tvCreatedOn.setText(comm.getCreatedOn());
    }

    /**
     * Restore rows ignore the description and always show the fixed restored message.
     */
    private void mSet997Restore(ViewHolder997Restore viewHolder, Comm comm) {
        viewHolder.tvRestore_997_msg.setText("Candidate has been restored.");
        viewHolder.tvCreatedUserName.setText(comm.getCreatedByUserName());
        viewHolder.tvCreatedOn.setText(comm.getCreatedOn());
    }

    /**
     * Mark-as-lost rows show the description as the reason and getActionRemarks as the remarks.
     */
    private void mSet998MarkAsLost(ViewHolder998MarkAsLost viewHolder, Comm comm) {
        viewHolder.tvReason.setText(comm.getDescription());
        viewHolder.tvRemarks.setText(comm.getActionRemarks());
        viewHolder.tvCreatedUserName.setText(comm.getCreatedByUserName());
        viewHolder.tvCreatedOn.setText(comm.getCreatedOn());
    }

    /**
     * Stage-change rows show the description with the author and the time.
     */
    private void mSet999ChangeStage(ViewHolder999ChangeStage viewHolder, Comm comm) {
        viewHolder.tvStage_999_details.setText(comm.getDescription());
        viewHolder.tvCreatedUserName.setText(comm.getCreatedByUserName());
        viewHolder.tvCreatedOn.setText(comm.getCreatedOn());
    }

    /**
     * Maps each row's ComModeID string to the view type passed to onCreateViewHolder. The negative
     * numbers double as the switch keys there, so a mode added here needs a case with the same
     * value in onCreateViewHolder and the same string in onBindViewHolder. Any string not listed
     * keeps the initial -1, which onCreateViewHolder gives an empty row.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = -1;
        // A switch on a String compares with equals, so matching is exact and case-sensitive: "
        // -107" with a leading space matches no case and keeps -1.
        switch (arrComm.get(position).getComModeID()) {
            case "-999":
                viewType = -999;
                break;
            case "-998":
                viewType = -998;
                break;
            case "-997":
                viewType = -997;
                break;
            case "-996":
                viewType = -996;
                break;
            case "-111":
                viewType = -111;
                break;

            case "-110":
                viewType = -110;
                break;

            case "-109":
                viewType = -109;
                break;
            case "-108":
                viewType = -108;
                break;
            case "-107":
                viewType = -107;
                break;

            case "-105":
                viewType = -105;
                break;

            case "-104":
                viewType = -104;
                break;

            case "-103":
                viewType = -103;
                break;
            case "-102":
                viewType = -102;
                break;
            case "-101":
                viewType = -101;
                break;
            case "-100":
                viewType = -100;
                break;
        }
        return viewType;
    }

    /**
     * Each holder looks up its views once, when its row is inflated, so binding a recycled row
     * needs no findViewById. Holders are non-static inner classes and so keep a reference to this
     * adapter.
     */
    public class ViewHolder100Phone extends RecyclerView.ViewHolder {
        TextView tvCallDetails1, tvCallDetails2, tvCreatedOn, tvDuration, tvCreatedUserName;
        LinearLayout llPlayAudio, llFeedback;

        public ViewHolder100Phone(View itemView) {
            super(itemView);
            this.tvCallDetails1 = itemView.findViewById(R.id.tvCallDetails1);
            this.tvCallDetails2 = itemView.findViewById(R.id.tvCallDetails2);
            this.tvCreatedOn = itemView.findViewById(R.id.tvCreatedOn);
            this.tvDuration = itemView.findViewById(R.id.tvDuration);
            this.llPlayAudio = itemView.findViewById(R.id.llPlayAudio);
            this.tvCreatedUserName = itemView.findViewById(R.id.tvCreatedUserName);
            this.llFeedback = itemView.findViewById(R.id.llFeedback);
        }
    }

    /**
     * Any ID missing from the row layout leaves its field null, and the matching setText in the
     * bind method then throws NullPointerException.
     */
    public class ViewHolder101SMS extends RecyclerView.ViewHolder {
        TextView tvSms, tvCreatedOn, tvCreatedUserName;

        public ViewHolder101SMS(View itemView) {
            super(itemView);
            this.tvSms = itemView.findViewById(R.id.tvSms);
            this.tvCreatedOn = itemView.findViewById(R.id.tvCreatedOn);
            this.tvCreatedUserName = itemView.findViewById(R.id.tvCreatedUserName);
        }
    }

    /**
     * Keeps the eight email views, including the popup link, the opened badge and the attachment
     * link, that mSet102Email toggles on each bind.
     */
    public class ViewHolder102Email extends RecyclerView.ViewHolder {
        TextView tvEmailId, tvSubject, tvDirection, tvCreatedOn, tvCreatedUserName, tvOpenInPopup, tvOpenedUnRead, tvAttachment;

        public ViewHolder102Email(View itemView) {
            super(itemView);
            this.tvEmailId = itemView.findViewById(R.id.tvEmailId);
            this.tvSubject = itemView.findViewById(R.id.tvSubject);
            this.tvDirection = itemView.findViewById(R.id.tvDirection);
            this.tvCreatedOn = itemView.findViewById(R.id.tvCreatedOn);
            this.tvCreatedUserName = itemView.findViewById(R.id.tvCreatedUserName);
            this.tvOpenInPopup = itemView.findViewById(R.id.tvOpenInPopup);
            this.tvOpenedUnRead = itemView.findViewById(R.id.tvOpenedUnRead);
            this.tvAttachment = itemView.findViewById(R.id.tvAttachment);
        }
    }

    public class ViewHolder103Comment extends RecyclerView.ViewHolder {
        TextView tvComment, tvCreatedOn, tvCreatedUserName;

        public ViewHolder103Comment(View itemView) {
            super(itemView);
            this.tvComment = itemView.findViewById(R.id.tvComment);
            this.tvCreatedOn = itemView.findViewById(R.id.tvCreatedOn);
            this.tvCreatedUserName = itemView.findViewById(R.id.tvCreatedUserName);
        }
    }

    public class ViewHolder104Meeting extends RecyclerView.ViewHolder {
        TextView tvmeeting, tvCreatedOn, tvCreatedUserName;

        public ViewHolder104Meeting(View itemView) {
            super(itemView);
            this.tvmeeting = itemView.findViewById(R.id.tvmeeting);
            this.tvCreatedOn = itemView.findViewById(R.id.tvCreatedOn);
            this.tvCreatedUserName = itemView.findViewById(R.id.tvCreatedUserName);
        }
    }

    public class ViewHolder105Video extends RecyclerView.ViewHolder {
        TextView tvInterviewCode, tvInterviewName, tvCreatedOn, tvCreatedUserName, tvView, txtStatus;
        LinearLayout llView;

        public ViewHolder105Video(View itemView) {
            super(itemView);
            this.tvInterviewCode = itemView.findViewById(R.id.tvInterviewCode);
            this.tvInterviewName = itemView.findViewById(R.id.tvInterviewName);
            this.tvCreatedOn = itemView.findViewById(R.id.tvCreatedOn);
            this.tvCreatedUserName = itemView.findViewById(R.id.tvCreatedUserName);
            this.tvView = itemView.findViewById(R.id.tvView);
            this.llView = itemView.findViewById(R.id.llView);
            this.txtStatus = itemView.findViewById(R.id.txtStatus);
        }
    }

    /**
     * Every ID looked up here must exist in row_com_107, because mSet107InterviewSchedule writes
     * to or wires each field without null checks. The order of the lookups does not matter.
     */
    public class ViewHolder107InterviewSchedule extends RecyclerView.ViewHolder {
        TextView tvInterviewMode, tvFollowUp, tvVenueRemark, tvContactPerson, tvCreatedUserName, tvCreatedOn,
                tvEdit, tvPostInterview, tvRemind, tvAttended, tvCandiFeed, tvEmpFeed, tvStaticAttended,
                txtStaticVenue, tvRequestFeedback;
        LinearLayout llAttended, llCandiFeed, llEmpFeed, llContact;

        public ViewHolder107InterviewSchedule(View itemView) {
            super(itemView);
            this.tvRequestFeedback = itemView.findViewById(R.id.tvRequestFeedback);
            this.tvInterviewMode = itemView.findViewById(R.id.tvInterviewMode);
            this.tvFollowUp = itemView.findViewById(R.id.tvFollowUp);
            this.tvVenueRemark = itemView.findViewById(R.id.tvVenueRemark);
            this.tvContactPerson = itemView.findViewById(R.id.tvContactPerson);
            this.tvCreatedUserName = itemView.findViewById(R.id.tvCreatedUserName);
            this.tvCreatedOn = itemView.findViewById(R.id.tvCreatedOn);
            this.tvEdit = itemView.findViewById(R.id.tvEdit);
            this.tvPostInterview = itemView.findViewById(R.id.tvPostInterview);
            this.tvRemind = itemView.findViewById(R.id.tvRemind);
            this.llAttended = itemView.findViewById(R.id.llAttended);
            this.llCandiFeed = itemView.findViewById(R.id.llCandiFeed);
            this.llEmpFeed = itemView.findViewById(R.id.llEmpFeed);
            this.tvStaticAttended = itemView.findViewById(R.id.tvStaticAttended);
            this.tvAttended = itemView.findViewById(R.id.tvAttended);
            this.tvCandiFeed = itemView.findViewById(R.id.tvCandiFeed);
            this.tvEmpFeed = itemView.findViewById(R.id.tvEmpFeed);
            this.llContact = itemView.findViewById(R.id.llContact);
            this.txtStaticVenue = itemView.findViewById(R.id.txtStaticVenue);
        }
    }

    /**
     * tv108_details is an ID distinct from the details views of the other layouts, so row_com_108
     * must declare it under that name.
     */
    public class ViewHolder108IVR extends RecyclerView.ViewHolder {
        TextView tv108_details, tvCreatedOn, tvToDoAction;

        public ViewHolder108IVR(View itemView) {
            super(itemView);
            this.tv108_details = itemView.findViewById(R.id.tv108_details);
            this.tvCreatedOn = itemView.findViewById(R.id.tvCreatedOn);
            this.tvToDoAction = itemView.findViewById(R.id.tvToDoAction);
        }
    }

    public class ViewHolder109Test extends RecyclerView.ViewHolder {
        TextView tv109_details;

        public ViewHolder109Test(View itemView) {
            super(itemView);
            this.tv109_details = itemView.findViewById(R.id.tv109_details);
        }
    }

    public class ViewHolder110TrackerFeedback extends RecyclerView.ViewHolder {
        TextView tvComment, tvCreatedOn, tvCreatedUserName;

        public ViewHolder110TrackerFeedback(View itemView) {
            super(itemView);
            this.tvComment = itemView.findViewById(R.id.tvComment);
            this.tvCreatedOn = itemView.findViewById(R.id.tvCreatedOn);
            this.tvCreatedUserName = itemView.findViewById(R.id.tvCreatedUserName);
        }
    }

    /**
     * Uses the same view IDs as the phone holder, looked up in the live-video layout row_com_111.
     */
    public class ViewHolder111LiveVideo extends RecyclerView.ViewHolder {
        TextView tvCallDetails1, tvCallDetails2, tvCreatedOn, tvDuration, tvCreatedUserName;
        LinearLayout llPlayAudio, llFeedback;

        public ViewHolder111LiveVideo(View itemView) {
            super(itemView);
            this.tvCallDetails1 = itemView.findViewById(R.id.tvCallDetails1);
            this.tvCallDetails2 = itemView.findViewById(R.id.tvCallDetails2);
            this.tvCreatedOn = itemView.findViewById(R.id.tvCreatedOn);
            this.tvDuration = itemView.findViewById(R.id.tvDuration);
            this.llPlayAudio = itemView.findViewById(R.id.llPlayAudio);
            this.tvCreatedUserName = itemView.findViewById(R.id.tvCreatedUserName);
            this.llFeedback = itemView.findViewById(R.id.llFeedback);
        }
    }

    /**
     * Looks up tvRestore_997_msg in the reassign layout; the field name is shared with the restore
     * holder.
     */
    public class ViewHolder996Reassign extends RecyclerView.ViewHolder {
        TextView tvRestore_997_msg, tvCreatedOn, tvCreatedUserName;

        public ViewHolder996Reassign(View itemView) {
            super(itemView);
            this.tvRestore_997_msg = itemView.findViewById(R.id.tvRestore_997_msg);
            this.tvCreatedOn = itemView.findViewById(R.id.tvCreatedOn);
            this.tvCreatedUserName = itemView.findViewById(R.id.tvCreatedUserName);
        }
    }

    public class ViewHolder997Restore extends RecyclerView.ViewHolder {
        TextView tvRestore_997_msg, tvCreatedOn, tvCreatedUserName;

        public ViewHolder997Restore(View itemView) {
            super(itemView);
            this.tvRestore_997_msg = itemView.findViewById(R.id.tvRestore_997_msg);
            this.tvCreatedOn = itemView.findViewById(R.id.tvCreatedOn);
            this.tvCreatedUserName = itemView.findViewById(R.id.tvCreatedUserName);
        }
    }

    public class ViewHolder998MarkAsLost extends RecyclerView.ViewHolder {
        TextView tvReason, tvRemarks, tvCreatedOn, tvCreatedUserName;

        public ViewHolder998MarkAsLost(View itemView) {
            super(itemView);
            this.tvReason = itemView.findViewById(R.id.tvReason);
            this.tvRemarks = itemView.findViewById(R.id.tvRemarks);
            this.tvCreatedOn = itemView.findViewById(R.id.tvCreatedOn);
            this.tvCreatedUserName = itemView.findViewById(R.id.tvCreatedUserName);
        }
    }

    /**
     * Holds the stage-change views found in row_com_999, the layout inflated for view type -999.
     */
    public class ViewHolder999ChangeStage extends RecyclerView.ViewHolder {
        TextView tvStage_999_details, tvCreatedUserName, tvCreatedOn;

        public ViewHolder999ChangeStage(View itemView) {
            super(itemView);
            this.tvStage_999_details = itemView.findViewById(R.id.tvStage_999_details);
            this.tvCreatedUserName = itemView.findViewById(R.id.tvCreatedUserName);
            this.tvCreatedOn = itemView.findViewById(R.id.tvCreatedOn);
        }
    }

    /**
     * Shows a progress dialog, then sends the remind request asynchronously with enqueue, so the
     * tap handler returns at once. A new service is created from the header-adding Retrofit
     * instance on each call.
     */
    private void mRequestForRemind(String InterviewScheduleID) {
        Utility.runProgressDialog(_activity);
        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithHeader(_activity).create(ApiCaller.class);
        Call<UserDetailObject> call = service.RequestForRemind(InterviewScheduleID);
        call.enqueue(new Callback<UserDetailObject>() {
            @Override
            public void onResponse(Call<UserDetailObject> call, Response<UserDetailObject> response) {
                // Both callbacks stop the dialog first, so it closes whether the call succeeds,
                // fails or throws. On Android, Retrofit delivers these callbacks on the main
                // thread, which lets them show toasts.
                Utility.stopProgressDialog();
                try {
                    // Only a Result of "OK", ignoring case, counts as success. When the server
                    // answers with an error status, body() is null; the resulting
                    // NullPointerException is caught and printed, and no toast appears.
                    if (response.body().getResult().equalsIgnoreCase("OK")) {
                        Toast.makeText(_activity, "Successfully reminded.", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(_activity, "Please try later!", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<UserDetailObject> call, Throwable t) {
                // Network or parsing failures only print the stack trace, so the user sees the
                // dialog close with no message.
                Utility.stopProgressDialog();
                t.printStackTrace();
            }
        });
    }


    @Override
    public int getItemCount() {
        // The row count is read live from the shared list on each call, so it matches whatever the
        // caller last put in that list.
        return arrComm.size();
    }
}
