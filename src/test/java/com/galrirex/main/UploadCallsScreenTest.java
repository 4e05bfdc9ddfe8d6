/*
 * Checks that the Upload Calls item of the floating-button sheet opens CommUploadCallsActivity
 * from both the candidate and the employer communication screens. The candidate screen is reached
 * by tapping a push notification, and the employer one through the contacts list in the drawer.
 */
package com.galrirex.main;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.galrirex.main.hyrefoxfiles.CommUploadCallsActivity;
import com.galrirex.main.hyrefoxfiles.employer_user_comm.EmployerUserCommActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class UploadCallsScreenTest extends AppRun {
	
	/* taps the item of the screen's action sheet and checks that it opens Upload Calls */
	private void assertUploadCalls(Activity comm, int item) {
		// The floating button must be clicked first, because the item is then looked up in the
		// latest dialog, which is the sheet it opened.
		comm.findViewById(R.id.myfab_main_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(item).performClick();
		Activity upload = next(comm);
		assertEquals(CommUploadCallsActivity.class, upload.getClass());
		assertTrue(textOf(upload.getWindow().getDecorView()).contains("Upload Calls"));
	}
	
	@Test
	public void theUploadCallsItemsOfACandidateAndAnEmployerContactOpenTheirScreen() throws Exception {
		Activity main = signIn("asha@hiringdesk.example", "asha123");
		// The push's URL carries mapping id 2, which picks the candidate screen that tapping the
		// notification opens.
		push("Interview today", "Rahul Verma has an interview today", "/CandidateCommunication/Index?RequirementCandidateMapID=2");
		assertUploadCalls(tapNotification(), R.id.llUploadCalls);
		
		Activity contacts = openFromDrawer(main, R.id.llEmployeer);
		final RecyclerView list = contacts.findViewById(R.id.llList);
		waitForText(list, "Karan Singh");
		// The row's llComm control opens that contact's communication screen.
		rowWith(list, "Karan Singh").findViewById(R.id.llComm).performClick();
		Activity contact = next(contacts);
		assertEquals(EmployerUserCommActivity.class, contact.getClass());
		// The employer sheet uses its own item id, llUploadCallsEmp.
		assertUploadCalls(contact, R.id.llUploadCallsEmp);
	}
}
