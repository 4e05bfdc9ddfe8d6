/*
 * Robolectric tests of incoming-call handling. Phone state broadcasts reach the app's manifest
 * receivers. A ringing call from a candidate's number opens a screen of the requirements that
 * candidate is up for and records a map id in preferences. A call that goes offhook and then idle
 * enqueues an upload job for the recording made during the call. runJob plays the job system's
 * part by binding the job's service and handing it one work item, and tests then read the s3
 * object store and the upload's error log. The before step resets the phone state and
 * JobIntentService's static enqueuers, because both outlive a test.
 */
package com.galrirex.main;

import android.app.Activity;
import android.app.Service;
import android.app.job.IJobCallback;
import android.app.job.IJobService;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Environment;
import android.os.PersistableBundle;
import android.support.v4.app.JobIntentService;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.galrirex.main.aws.AWSKeys;
import com.galrirex.main.hyrefoxfiles.CommActivity;
import com.galrirex.main.hyrefoxfiles.incoming_call_files.CandidateWithRequirementActivity;
import com.galrirex.main.services.UploadCallsForOreo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The number used for every candidate call is RAHUL, which matches maps 2 and 11.
 */
public class IncomingCallTest extends AppRun {
	/* Rahul Verma's mobile as the phone shows it; he is up for Java Developer (map 2) and QA Engineer (map 11) */
	private static final String RAHUL = "+91 98111 00002";
	
	/* the phone's state changes, as Android broadcasts it to the manifest's receivers */
	private void phone(String state, String number) {
		// Sends the same intent Android sends on a phone state change. The state and the number
		// travel as the telephony extras the receivers read.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, state).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
		// Lets the receivers run before the next state is sent, because the order ringing,
		// offhook, idle matters.
		idle(10);
	}
	
	/* the phone is idle when the test starts, whatever an earlier test left; and JobIntentService, which keeps
	   the job scheduler of the first app that enqueued in a static, enqueues to this test's app */
	@Before
	public void idlePhone() throws Exception {
		// Ends any call an earlier test left ringing or offhook, so this test's first state starts
		// fresh.
		phone(TelephonyManager.EXTRA_STATE_IDLE, null);
		// The static map caches one enqueuer per service, tied to the first app's scheduler.
		// Clearing it makes the next enqueue reach this test's scheduler, so jobs() can see the
		// job.
		Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
		enqueuers.setAccessible(true);
		((Map<?, ?>) enqueuers.get(null)).clear();
	}
	
	private static List<JobInfo> jobs() {
		// Pending jobs of this test's app; an empty list means no upload was enqueued.
		return ((JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs();
	}
	
	/* a recording that the phone's recorder saved in its folder */
	private static byte[] recording(String name, long modified) throws Exception {
		// Files go in the CallRecordings folder of external storage, where the app looks for
		// recordings.
		File file = new File(Environment.getExternalStorageDirectory(), "CallRecordings/" + name);
		file.getParentFile().mkdirs();
		// The content includes the file name, so each recording's bytes differ and the uploaded
		// object can be compared exactly.
		byte[] bytes = ("recording " + name).getBytes(StandardCharsets.UTF_8);
		Files.write(file.toPath(), bytes);
		// The modified time sets when the recording was made relative to the call. A file an hour
		// old predates the call, and the tests expect it to be skipped.
		file.setLastModified(modified);
		return bytes;
	}
	
	/* runs the pending job as the system does: binds its service, starts the job and hands it the work
	   once; answers when the service has handled the work */
	private void runJob(JobInfo job) throws Exception {
		final AtomicBoolean handedOut = new AtomicBoolean(), done = new AtomicBoolean();
		// The job callback is a dynamic proxy because only two of its calls matter here.
		IJobCallback callback = (IJobCallback) Proxy.newProxyInstance(IJobCallback.class.getClassLoader(), new Class<?>[]{IJobCallback.class},
				(proxy, method, args) -> {
					if (method.getName().equals("dequeueWork")) {
						// Hands out one work item, then null, so the service handles the work once
						// and then stops asking.
						return handedOut.getAndSet(true) ? null : new JobWorkItem(new Intent());
					}
					// completeWork marks the work as handled, which is what runJob waits for.
					if (method.getName().equals("completeWork")) {
						done.set(true);
					}
					// Every other callback call is acknowledged: calls that return boolean get
					// true and the rest null.
					return method.getReturnType() == boolean.class ? true : null;
				});
		Binder binder = new Binder();
		// Attaching the proxy lets the service's lookup of the callback interface on this binder
		// find the proxy in process.
		binder.attachInterface(callback, IJobCallback.Stub.DESCRIPTOR);
		// Creates the service named in the job, so the test runs the class the app actually
		// scheduled.
		Service service = Robolectric.buildService(Class.forName(job.getService().getClassName()).asSubclass(Service.class)).create().get();
		IJobService.Stub.asInterface(service.onBind(new Intent())).startJob(new JobParameters(binder, null, job.getId(),
				new PersistableBundle(), null, null, 0, false, false, false, null, null, null));
		// The service does its work off the calling thread, so completion is polled.
		waitFor("the job's work", done::get);
	}
	
	@Test
	public void aCallFromACandidateShowsTheRequirementsTheyAreUpFor() throws Exception {
		Activity main = signIn("asha@hiringdesk.example", "asha123");
		phone(TelephonyManager.EXTRA_STATE_RINGING, RAHUL);
		// The ringing state alone opens the candidate popup on top of the home screen.
		Activity popup = waitForNext(main);
		assertEquals(CandidateWithRequirementActivity.class, popup.getClass());
		RecyclerView list = popup.findViewById(R.id.rvList);
		idle(100);
		assertTrue(textOf(popup.findViewById(R.id.tvHeaderBrandName)).contains("Rahul Verma"));
		assertTrue(textOf(rowWith(list, "Java Developer")).contains("Acme"));
		// The first requirement's map, 2, is stored while the popup shows both requirements.
		assertEquals("2", preference("CallRequirementCandidateMapID"));
		
		// Choosing the other requirement's comm switches the stored map to 11 and opens that
		// requirement's timeline.
		rowWith(list, "QA Engineer").findViewById(R.id.llComm).performClick();
		Activity comm = next(popup);
		assertEquals(CommActivity.class, comm.getClass());
		assertEquals("11", preference("CallRequirementCandidateMapID"));
		waitForText(comm.findViewById(R.id.tvName), "Rahul Verma");
		assertEquals("QA Engineer", textOf(comm.findViewById(R.id.tvHeaderJobTitle)).trim());
		assertEquals("3.5", textOf(comm.findViewById(R.id.tvExp)).trim());
	}
	
	@Test
	public void aCallFromAnUnknownNumberOpensAndUploadsNothing() throws Exception {
		Activity main = signIn("asha@hiringdesk.example", "asha123");
		// A fresh recording exists, so nothing but the unknown number keeps the call from being
		// uploaded.
		recording("call-now.amr", System.currentTimeMillis());
		phone(TelephonyManager.EXTRA_STATE_RINGING, "+91 90000 12345");
		// An unknown number's lookup stores "0" as the map id; waiting for it makes sure the
		// lookup ran.
		waitFor("the number's lookup", () -> preference("CallRequirementCandidateMapID").equals("0"));
		phone(TelephonyManager.EXTRA_STATE_OFFHOOK, "+91 90000 12345");
		phone(TelephonyManager.EXTRA_STATE_IDLE, "+91 90000 12345");
		settle();
		assertNull(started(main));
		assertTrue(jobs().isEmpty());
	}
	
	@Test
	public void aBroadcastThatAnotherAppSendsTriggersNothing() throws Exception {
		Activity main = signIn("asha@hiringdesk.example", "asha123");
		// These two actions, sent from outside the app, must not be handled: no screen opens, no
		// preference is set and no job is enqueued.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("Send Incoming Call").putExtra("incomingPhoneNumber", RAHUL));
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("Check Mobile Number For Feedback Form").putExtra("incomingPhoneNumber", RAHUL));
		settle();
		assertNull(started(main));
		assertEquals("", preference("FeedbackFormOpen"));
		assertEquals("", preference("CallRequirementCandidateMapID"));
		assertTrue(jobs().isEmpty());
	}
	
	@Test
	public void aCallWhoseLookupTheServerFailsLeavesTheHomeAsItIs() throws Exception {
		Activity main = signIn("asha@hiringdesk.example", "asha123");
		// Lets the sign-in's own requests finish before the candidate lookup is made to fail.
		settle();
		lose("Candidates");
		phone(TelephonyManager.EXTRA_STATE_RINGING, RAHUL);
		settle();
		// With a failed lookup the home stays open, no popup starts and no map id is stored.
		assertFalse(main.isFinishing());
		assertNull(started(main));
		assertEquals("", preference("CallRequirementCandidateMapID"));
	}
	
	@Test
	public void aFinishedCallWithACandidateUploadsItsRecording() throws Exception {
		Activity main = signIn("asha@hiringdesk.example", "asha123");
		// An hour-old recording from before the call, which must not be uploaded.
		recording("call-earlier.amr", System.currentTimeMillis() - 3600000);
		phone(TelephonyManager.EXTRA_STATE_RINGING, RAHUL);
		waitForNext(main);
		phone(TelephonyManager.EXTRA_STATE_OFFHOOK, RAHUL);
		byte[] call = recording("call-now.amr", System.currentTimeMillis());
		phone(TelephonyManager.EXTRA_STATE_IDLE, RAHUL);
		waitFor("the upload job", () -> !jobs().isEmpty());
		assertEquals(UploadCallsForOreo.class.getName(), jobs().get(0).getService().getClassName());
		
		runJob(jobs().get(0));
		// The object key is the stored map id followed by the file name. A count of 1 shows the
		// earlier recording was skipped.
		waitFor("the upload", () -> s3.object(AWSKeys.BUCKET_NAME, "2/call-now.amr") != null);
		assertArrayEquals(call, s3.object(AWSKeys.BUCKET_NAME, "2/call-now.amr"));
		assertEquals(1, s3.count());
	}
	
	@Test
	public void anUploadThatFailsIsReportedOnce() throws Exception {
		Activity main = signIn("asha@hiringdesk.example", "asha123");
		phone(TelephonyManager.EXTRA_STATE_RINGING, RAHUL);
		waitForNext(main);
		phone(TelephonyManager.EXTRA_STATE_OFFHOOK, RAHUL);
		recording("call-now.amr", System.currentTimeMillis());
		phone(TelephonyManager.EXTRA_STATE_IDLE, RAHUL);
		waitFor("the upload job", () -> !jobs().isEmpty());
		// Stops the object store before the job runs, so the upload's connection fails.
		s3.stop();
		runJob(jobs().get(0));
		waitFor("the upload's error", () -> !uploadErrors().isEmpty());
		// Settles before counting so that a second report of the same failure would be seen.
		settle();
		assertEquals(1, uploadErrors().size());
		assertTrue(uploadErrors().get(0), uploadErrors().get(0).contains("Connection refused"));
	}
	
	/* the upload errors that the call upload has reported */
	private static List<String> uploadErrors() {
		// Keeps only the error-level messages logged under the UploadCalls tag.
		return ShadowLog.getLogsForTag("UploadCalls").stream().filter(log -> log.type == Log.ERROR).map(log -> log.msg).collect(Collectors.toList());
	}
	
	@Test
	public void aMissedCallOrACallWithoutARecordingUploadsNothing() throws Exception {
		Activity main = signIn("asha@hiringdesk.example", "asha123");
		recording("call-earlier.amr", System.currentTimeMillis() - 3600000);
		phone(TelephonyManager.EXTRA_STATE_RINGING, RAHUL);
		waitForNext(main);
		// Ringing straight to idle is a missed call, so no upload job is enqueued.
		phone(TelephonyManager.EXTRA_STATE_IDLE, RAHUL);
		settle();
		assertTrue(jobs().isEmpty());
		
		phone(TelephonyManager.EXTRA_STATE_RINGING, RAHUL);
		waitForNext(main);
		phone(TelephonyManager.EXTRA_STATE_OFFHOOK, RAHUL);
		phone(TelephonyManager.EXTRA_STATE_IDLE, RAHUL);
		// An answered call enqueues a job even without a new recording. The only file predates the
		// call, so nothing is uploaded.
		waitFor("the upload job", () -> !jobs().isEmpty());
		runJob(jobs().get(0));
		settle();
		assertEquals(0, s3.count());
	}
}
