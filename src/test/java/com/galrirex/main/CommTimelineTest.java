/*
 * checks what the timeline screen shows for mapping row 1: the header, the candidate photo, one
 * row per communication, the filter, and what tapping a row opens. filter and open are helpers
 * built on actions, next and scrollTo. pageOf reads a screen's web view through its Robolectric
 * shadow, which lets the tests assert the URL and headers a screen loaded. The last two tests
 * cover a row whose mode the list does not render and a refresh that fails.
 */
package com.galrirex.main;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.webkit.WebView;
import android.widget.TextView;

import com.galrirex.main.hyrefoxfiles.AudioInPlayWebPageActivity;
import com.galrirex.main.hyrefoxfiles.DocumentViewActivity;
import com.galrirex.main.hyrefoxfiles.PopupDetailRequirementActivity;
import com.galrirex.main.hyrefoxfiles.VideoPreviewActivity;
import com.galrirex.main.utils.Constants;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommTimelineTest extends AppRun {
	
	/* opens the action sheet's filter, sets the mode (a position of arrCommType) and the days, and applies it */
	private void filter(Activity comm, int mode, LocalDate from, LocalDate to) {
		Dialog sheet = actions(comm);
		sheet.findViewById(R.id.llFilter).performClick();
		// the filter is a second dialog opened from the sheet, so it is taken as the latest dialog
		// rather than looked up inside the sheet
		Dialog filter = ShadowDialog.getLatestDialog();
		((Spinner) filter.findViewById(R.id.spinnerRequirement)).setSelection(mode);
		// the short idle lets the spinner's selection callback run before dates are picked or the
		// filter is applied
		idle(100);
		// a null from applies the mode alone and leaves the dates untouched; when from is given,
		// to must be given too
		if (from != null) {
			filter.findViewById(R.id.tvFromDate).performClick();
			pickDate(from);
			filter.findViewById(R.id.tvToDate).performClick();
			pickDate(to);
		}
		filter.findViewById(R.id.llApply).performClick();
	}
	
	@Test
	public void theTimelineShowsEveryKindOfCommunicationAndTheFilterNarrowsIt() throws Exception {
		Activity comm = openComm("asha@hiringdesk.example", "asha123", "Priya Nair");
		final RecyclerView list = comm.findViewById(R.id.rvList);
		assertEquals("Priya Nair", ((TextView) comm.findViewById(R.id.tvName)).getText().toString());
		assertEquals("Acme", ((TextView) comm.findViewById(R.id.tvHeaderBrandName)).getText().toString());
		assertEquals("Shortlisted", ((TextView) comm.findViewById(R.id.tvCandidateStage)).getText().toString());
		// the avatar placeholder shows until Picasso hands over the avatar cut by CircleTransformation
		final ImageView photo = comm.findViewById(R.id.imgUser);
		// the wait compares the bitmap's source resource with the placeholder, so it only passes
		// once a bitmap not made from avater is set
		waitFor("the photo", () -> shadowOf(((BitmapDrawable) photo.getDrawable()).getBitmap()).getCreatedFromResId() != R.drawable.avater);
		assertEquals("PicassoDrawable", photo.getDrawable().getClass().getSimpleName());
		// the loaded avatar is asserted at 48 by 48 pixels
		assertEquals(48, ((BitmapDrawable) photo.getDrawable()).getBitmap().getHeight());
		assertEquals(48, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
		
		// 17 rows is the unchanged count for this mapping, and the other tests here and in
		// CommActionsTest check it again after failed calls
		assertEquals(17, list.getAdapter().getItemCount());
		String rows = rowsOf(list);
		for (String row : new String[] {"Discussed the role and notice period", "Hi Priya, this is Asha", "Direction : INBOUND",
				"Direction : OUTBOUND", "Prefers a Pune posting", "Walked through the offer process", "JAVA-L1\nJava developer screening",
				"COMPLETED BY CANDIDATE", "Acme office, Baner, Pune", "Good grasp of Spring", "Details : Pressed 1",
				"Details : Java online test", "Strong in Spring", "Video call about the notice period", "Reassigned from Vikram Shah",
				"Candidate has been restored.", "Not reachable\nRemarks : \nNo answer for three days", "Stage changed from Interviewed to Shortlisted"}) {
			// several expected strings hold newlines, so rowsOf must keep a row's fields on
			// separate lines in this order for contains to match
			assertTrue(row + " in " + rows, rows.contains(row));
		}
		// once the timeline has loaded, no row of this mapping is left unread
		assertTrue(backend.sql("SELECT ID FROM CandidateComms WHERE RequirementCandidateMapID = 1 AND NOT IsRead").isEmpty());
		
		// position 2 of the mode spinner leaves two rows, one of them the reply mail
		filter(comm, 2, null, null);
		waitFor("the mails alone", () -> list.getAdapter().getItemCount() == 2);
		assertTrue(rowsOf(list).contains("Subject : Re: Final round timing"));
		LocalDate today = LocalDate.now();
		// mode 0 with a window from five days ago to three days ago leaves five rows; the days
		// count back from the run date, so the window moves with the clock
		filter(comm, 0, today.minusDays(5), today.minusDays(3));
		waitFor("the days' rows", () -> list.getAdapter().getItemCount() == 5);
		assertTrue(rowsOf(list).contains("Prefers a Pune posting"));
		actions(comm).findViewById(R.id.llFilter).performClick();
		// reset is found on a fresh filter dialog and brings back all 17 rows
		ShadowDialog.getLatestDialog().findViewById(R.id.llReset).performClick();
		waitFor("every row again", () -> list.getAdapter().getItemCount() == 17);
	}
	
	/* taps the view of the row that holds the text and answers the screen it opens, which must be the given one */
	private Activity open(Activity comm, String row, int view, Class<? extends Activity> screen) {
		// scrollTo answers the row's view, so the tapped view is looked up inside that row and not
		// in the whole screen
		scrollTo((RecyclerView) comm.findViewById(R.id.rvList), row).findViewById(view).performClick();
		Activity opened = next(comm);
		assertEquals(screen, opened.getClass());
		return opened;
	}
	
	private static ShadowWebView pageOf(Activity screen, int view) {
		return shadowOf((WebView) screen.findViewById(view));
	}
	
	@Test
	public void theRowsPlayTheRecordingAndShowTheAttachmentTheMailAndTheVideos() throws Exception {
		Activity comm = openComm("asha@hiringdesk.example", "asha123", "Priya Nair");
		// the access token is read so that the recording page can be checked for the Authorization
		// header built from it
		String token = preference(Constants.ACCESS_TOKEN);
		
		Activity recording = open(comm, "Discussed the role and notice period", R.id.llPlayAudio, AudioInPlayWebPageActivity.class);
		assertEquals("https://portal.example/CallQA/Recording?ID=1", pageOf(recording, R.id.wvStaticPage).getLastLoadedUrl());
		// the header value is the lowercase word bearer, a space, then the token
		assertEquals("bearer " + token, pageOf(recording, R.id.wvStaticPage).getLastAdditionalHttpHeaders().get("Authorization"));
		back(recording, comm);
		
		Activity attachment = open(comm, "Final round for Java Developer at Acme", R.id.tvAttachment, DocumentViewActivity.class);
		assertEquals("https://media.example/acme-java-developer-jd.pdf", pageOf(attachment, R.id.wvStaticPage).getLastLoadedUrl());
		back(attachment, comm);
		
		Activity mail = open(comm, "Subject : Re: Final round timing", R.id.tvOpenInPopup, PopupDetailRequirementActivity.class);
		assertEquals("Mail Content", ((TextView) mail.findViewById(R.id.tvHeader)).getText().toString());
		assertTrue(pageOf(mail, R.id.tvText).getLastLoadDataWithBaseURL().data.contains("Could the final round move to the afternoon?"));
		back(mail, comm);
		
		// this URL and the answers URL below carry a row id that the tests do not fix, so it is
		// read from the table by its mode
		String video = backend.sql("SELECT ID FROM CandidateComms WHERE ComModeID = -111").get(0).get("ID");
		Activity preview = open(comm, "Video call about the notice period", R.id.llPlayAudio, VideoPreviewActivity.class);
		assertEquals("https://app.example/Communication/Recording?ID=" + video + "&IsVideo=true", pageOf(preview, R.id.wvStaticPage).getLastLoadedUrl());
		back(preview, comm);
		
		String answers = backend.sql("SELECT ID FROM CandidateComms WHERE ComModeID = -105").get(0).get("ID");
		// the video-interview answers open through tvView, not llPlayAudio, yet on the same
		// web-page screen as the call recording
		Activity interview = open(comm, "COMPLETED BY CANDIDATE", R.id.tvView, AudioInPlayWebPageActivity.class);
		assertEquals("https://portal.example/VidInterview/Answers?ID=" + answers, pageOf(interview, R.id.wvStaticPage).getLastLoadedUrl());
	}
	
	@Test
	public void aRowOfAModeTheTimelineDoesNotKnowShowsNothingAndTheOtherRowsShow() throws Exception {
		// one row of mode -106 is added, which raises the adapter's count to 18 while its text
		// never appears
		backend.sql("INSERT INTO CandidateComms(RequirementCandidateMapID, ComModeID, Description, CreatedBy) VALUES (?, ?, ?, ?)",
				1, -106, "Sent the chatbot link", 1);
		Activity comm = openComm("asha@hiringdesk.example", "asha123", "Priya Nair");
		RecyclerView list = comm.findViewById(R.id.rvList);
		assertEquals(18, list.getAdapter().getItemCount());
		// scrolling binds the rows down to that one, so the missing text is checked against rows
		// that were actually bound
		scrollTo(list, "Stage changed from Interviewed to Shortlisted");
		assertFalse(rowsOf(list).contains("Sent the chatbot link"));
	}
	
	@Test
	public void theTimelineKeepsItsRowsWhenTheServerAnswersARefreshWithAnErrorStatus() throws Exception {
		Activity comm = openComm("asha@hiringdesk.example", "asha123", "Priya Nair");
		RecyclerView list = comm.findViewById(R.id.rvList);
		SwipeRefreshLayout swipe = comm.findViewById(R.id.swipe_container);
		// after lose on CandidateComms the pull-to-refresh must end, the screen must stay open and
		// all 17 rows must remain
		lose("CandidateComms");
		pullToRefresh(swipe);
		waitFor("the refresh to end", () -> !swipe.isRefreshing());
		settle();
		assertFalse(comm.isFinishing());
		assertEquals(17, list.getAdapter().getItemCount());
	}
}
