package com.galrirex.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.galrirex.main.hyrefoxfiles.EditInterviewActivity;
import com.galrirex.main.hyrefoxfiles.SavedAddressInterviewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class InterviewTest extends AppRun {
	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
	
	/* taps the sheet's interview action and answers the screen it opens, which must be the given one */
	private Activity interview(Activity comm, Class<? extends Activity> screen) throws Exception {
		actions(comm).findViewById(R.id.llInterview).performClick();
		Activity opened = waitForNext(comm);
		assertEquals(screen, opened.getClass());
		return opened;
	}
	
	private static String textOn(Activity screen, int view) {
		return ((TextView) screen.findViewById(view)).getText().toString();
	}
	
	@Test
	public void aSavedVenueSchedulesAnInterviewThatCanBeMovedLater() throws Exception {
		Activity comm = openComm("asha@hiringdesk.example", "asha123", "Priya Nair");
		RecyclerView timeline = comm.findViewById(R.id.rvList);
		Activity saved = interview(comm, SavedAddressInterviewActivity.class);
		RecyclerView venues = saved.findViewById(R.id.llList);
		idle(100);
		assertEquals(1, venues.getAdapter().getItemCount());
		
		rowWith(venues, "Acme office, Baner, Pune").performClick();
		Activity edit = next(saved);
		assertEquals("Edit Interview", textOn(edit, R.id.tvHeaderName));
		assertEquals("11:00", textOn(edit, R.id.edTime));
		assertEquals("Meera Iyer", textOn(edit, R.id.edContactName));
		LocalDate day = LocalDate.now().plusDays(4);
		edit.findViewById(R.id.edDate).performClick();
		pickDate(day);
		edit.findViewById(R.id.llSubmit).performClick();
		waitForReturn(edit, comm);
		waitForText(timeline, day.format(DAY) + " 11:00 AM\nVenue : \nAcme office, Baner, Pune");
		assertEquals(2, backend.sql("SELECT ID FROM CandidateComms WHERE RequirementCandidateMapID = 1 AND ComModeID = -107 AND InterviewVenue LIKE 'Acme office%'").size());
		List<Map<String, String>> drives = backend.sql("SELECT RequirementID, FORMATDATETIME(FollowDate, 'dd-MM-yyyy HH:mm') AS Slot FROM InterviewDrives");
		assertEquals(1, drives.size());
		assertEquals(day.format(DAY) + " 11:00", drives.get(0).get("Slot"));
		
		scrollTo(timeline, day.format(DAY) + " 11:00 AM").findViewById(R.id.tvEdit).performClick();
		Activity move = next(comm);
		assertEquals("Edit Interview", textOn(move, R.id.tvHeaderName));
		assertEquals(day.format(DAY), textOn(move, R.id.edDate));
		assertEquals("Acme office, Baner, Pune", textOn(move, R.id.edAddress));
		choose((Spinner) move.findViewById(R.id.spinnerRequirement), "Telephonic");
		assertEquals(View.GONE, move.findViewById(R.id.llMapAddress).getVisibility());
		move.findViewById(R.id.edTime).performClick();
		pickTime(15, 30);
		move.findViewById(R.id.llSubmit).performClick();
		waitForReturn(move, comm);
		waitForText(timeline, "Telephonic\nDate : \n" + day.format(DAY) + " 03:30 PM");
		assertEquals(2, backend.sql("SELECT ID FROM CandidateComms WHERE RequirementCandidateMapID = 1 AND ComModeID = -107 AND InterviewVenue LIKE 'Acme office%'").size());
	}
	
	@Test
	public void aFirstInterviewNeedsADayAndItsVenueIsSavedForTheNext() throws Exception {
		backend.sql("UPDATE Users SET OTPRequired = FALSE WHERE ID = 2");
		Activity comm = openComm("vikram@hiringdesk.example", "vikram123", "Neha Joshi");
		Activity add = interview(comm, EditInterviewActivity.class);
		assertEquals("Add Interview", textOn(add, R.id.tvHeaderName));
		add.findViewById(R.id.llSubmit).performClick();
		assertEquals("Please select Interview date!", ShadowToast.getTextOfLatestToast());
		
		// Play services' place picker is not on this device; its answer is what the screen reads
		add.findViewById(R.id.edAddress).performClick();
		assertNull(shadowOf(add).getNextStartedActivity());
		shadowOf(add).callOnActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("address", "Hinjewadi Phase 1, Pune")
				.putExtra("latitude", 18.5913).putExtra("longitude", 73.7389));
		assertEquals("https://www.google.com/maps/?q=18.5913,73.7389", textOn(add, R.id.edPathUrl));
		LocalDate day = LocalDate.now().plusDays(2);
		add.findViewById(R.id.edDate).performClick();
		pickDate(day);
		((EditText) add.findViewById(R.id.edContactName)).setText("Karan Singh");
		add.findViewById(R.id.llSubmit).performClick();
		waitForReturn(add, comm);
		waitForText(comm.findViewById(R.id.rvList), day.format(DAY) + " 10:00 AM\nVenue : \nHinjewadi Phase 1, Pune\nContact : \nKaran Singh");
		
		Activity saved = interview(comm, SavedAddressInterviewActivity.class);
		idle(100);
		assertEquals("Face to Face\n" + day.format(DAY) + "\nHinjewadi Phase 1, Pune\nKaran Singh\n", textOf(saved.findViewById(R.id.llList)));
		saved.findViewById(R.id.tvSendNewVenue).performClick();
		Activity another = next(saved);
		assertEquals("Schedule Interview", textOn(another, R.id.tvHeaderName));
		assertEquals("", textOn(another, R.id.edAddress));
	}
}
