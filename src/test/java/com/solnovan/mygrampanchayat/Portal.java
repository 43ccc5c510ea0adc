package com.solnovan.mygrampanchayat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnovan.mygrampanchayat.Activity.LoginActivity;
import com.solnovan.mygrampanchayat.Activity.MainActivity;
import com.solnovan.mygrampanchayat.Api.RetrofitClient;
import com.solnovan.mygrampanchayat.model.RegisterRequest;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import portal.PortalServer;

/**
 * Test support: the portal stand-in, started once on a free loopback port with the app pointed at
 * it, and the waits and steps that the tests share.
 */
final class Portal {

    static final String PASSWORD = "secret12";
    private static PortalServer server;
    private static int citizens;

    private Portal() {
    }

    static synchronized PortalServer server() throws Exception {
        if (server == null) {
            server = new PortalServer();
            int port = server.start(0);
            System.setProperty(RetrofitClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + port + "/");
        }
        return server;
    }

    /** Runs the step with the portal stopped, as when it cannot be reached, then starts it again. */
    static void withPortalDown(Runnable step) throws Exception {
        server().stop();
        try {
            step.run();
        } finally {
            server().start(server().getPort());
        }
    }

    /**
     * Runs the step while the portal's port takes requests and holds them, then answers the given
     * number of them with the JSON answer, or closes them unanswered when it is null; the portal
     * is started again after.
     */
    static void withAnswersHeld(int requests, String answer, Runnable step) throws Exception {
        server().stop();
        try (ServerSocket port = new ServerSocket(server().getPort(), 50, InetAddress.getLoopbackAddress())) {
            port.setSoTimeout(10_000);
            step.run();
            for (int i = 0; i < requests; i++) {
                try (Socket request = port.accept()) {
                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(request.getInputStream(), StandardCharsets.UTF_8));
                    while (!reader.readLine().isEmpty()) {
                        // the request's head; the held requests are GETs, with no body
                    }
                    if (answer != null) {
                        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
                        request.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\n"
                                + "Content-Length: " + body.length + "\r\nConnection: close\r\n\r\n")
                                .getBytes(StandardCharsets.UTF_8));
                        request.getOutputStream().write(body);
                    }
                }
            }
        } finally {
            server().start(server().getPort());
        }
    }

    /** A mobile number and an Aadhaar number that no other test uses. */
    static synchronized String[] newCitizenNumbers() {
        citizens++;
        return new String[]{String.format(Locale.ROOT, "98%08d", citizens),
                String.format(Locale.ROOT, "5000%08d", citizens)};
    }

    /**
     * Registers a citizen through the app's Api and logs in through LoginActivity, which opens
     * MainActivity; returns the mobile.
     */
    static String registerAndLogIn() throws Exception {
        server();
        String[] numbers = newCitizenNumbers();
        RetrofitClient.getApiService().register(new RegisterRequest(numbers[0], "सुनील", "रामराव", "पाटील",
                "12", numbers[1], "वॉर्ड ३", "1990-05-15", "Male", PASSWORD)).execute();
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.usernameEditText, numbers[0]);
        type(login, R.id.passwordEditText, PASSWORD);
        click(login, R.id.loginButton);
        await(login::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted(login));
        assertNull(nextStarted(login));
        ShadowToast.reset();
        return numbers[0];
    }

    /** Runs the main looper until the condition holds, as callbacks from the server arrive. */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the app's result dialog (dialog_success) to show. */
    static Dialog awaitDialog() {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message) != null);
        return ShadowDialog.getLatestDialog();
    }

    static String awaitToast() {
        await(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Asserts the app's result dialog: its message and whether it carries the success icon. */
    static void assertResultDialog(String message, boolean success) {
        Dialog dialog = awaitDialog();
        assertEquals(message, ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        ImageView icon = dialog.findViewById(R.id.dialog_icon);
        assertEquals(success ? R.drawable.ic_success : R.drawable.ic_error,
                shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    /** Gives a request time to go out and come back, then asserts that none did: no result shown. */
    static void assertNothingSent(String validationToast) throws InterruptedException {
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(validationToast, ShadowToast.getTextOfLatestToast());
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        assertTrue(activity.findViewById(id).performClick());
    }

    /** Taps a date field and sets the date in the picker that it opens (month from 0). */
    static void pickDate(Activity activity, int id, int year, int month, int day) {
        click(activity, id);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.reset();
    }

    static void pickTime(Activity activity, int id, int hour, int minute) {
        click(activity, id);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.reset();
    }

    /** Taps a radio button: it checks itself, with no click listener of its own. */
    static void check(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static CharSequence error(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getError();
    }

    static String nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    static void assertOnlyBackArrow(Activity activity, String title) {
        assertEquals(title, ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.arrov).getVisibility());
        for (int id : new int[]{R.id.img_start_1, R.id.img_end_1, R.id.img_end_2}) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }
        click(activity, R.id.arrov);
        assertTrue(activity.isFinishing());
    }
}
