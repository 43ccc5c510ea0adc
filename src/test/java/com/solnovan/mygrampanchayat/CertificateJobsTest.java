/*
 * Submits each certificate form under Robolectric with the Marathi locale, signed in against the
 * Portal server. The forms are birth, death, destitute, marriage and residence, each in a version
 * for one's own family and one for other villagers. Each form test sends a filled form and checks
 * the success dialog and the record the server stored. It then sends the same values again and
 * expects a refusal, then breaks one field and expects a form-side error with nothing sent.
 * submit() resets Robolectric's dialog and toast records before opening each form. That lets the
 * Portal helpers read only the newest dialog or toast, and lets lastStored read the server's
 * records for an endpoint path.
 */
package com.solnovan.mygrampanchayat;

import static com.solnovan.mygrampanchayat.Portal.assertNothingSent;
import static com.solnovan.mygrampanchayat.Portal.assertOnlyBackArrow;
import static com.solnovan.mygrampanchayat.Portal.assertResultDialog;
import static com.solnovan.mygrampanchayat.Portal.awaitDialog;
import static com.solnovan.mygrampanchayat.Portal.awaitToast;
import static com.solnovan.mygrampanchayat.Portal.check;
import static com.solnovan.mygrampanchayat.Portal.click;
import static com.solnovan.mygrampanchayat.Portal.error;
import static com.solnovan.mygrampanchayat.Portal.nextStarted;
import static com.solnovan.mygrampanchayat.Portal.pickDate;
import static com.solnovan.mygrampanchayat.Portal.pickTime;
import static com.solnovan.mygrampanchayat.Portal.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solnovan.mygrampanchayat.Activity.BirthActivity;
import com.solnovan.mygrampanchayat.Activity.BirthOtherActivity;
import com.solnovan.mygrampanchayat.Activity.DeathActivity;
import com.solnovan.mygrampanchayat.Activity.DeathOtherActivity;
import com.solnovan.mygrampanchayat.Activity.DestituteActivity;
import com.solnovan.mygrampanchayat.Activity.DestituteOtherActivity;
import com.solnovan.mygrampanchayat.Activity.MarriageActivity;
import com.solnovan.mygrampanchayat.Activity.MarriageOtherActivity;
import com.solnovan.mygrampanchayat.Activity.PramanpatrChooseActivity;
import com.solnovan.mygrampanchayat.Activity.PramanpatraActivity;
import com.solnovan.mygrampanchayat.Activity.PramanpatraOtherActivity;
import com.solnovan.mygrampanchayat.Activity.ResidenceActivity;
import com.solnovan.mygrampanchayat.Activity.ResidenceOtherActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.Consumer;

/**
 * The certificate forms, for one's own family and for other villagers, logged in against the
 * portal stand-in, on a phone set to Marathi: a filled form is stored as sent, the same form again
 * is refused, a bad field sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "mr")
public class CertificateJobsTest {

    private String mobile;

    @Before
    public void logIn() throws Exception {
        mobile = Portal.registerAndLogIn();
    }

    /** The last record that the portal stored at the endpoint. */
    private static JsonObject lastStored(String path) throws Exception {
        List<JsonObject> records = Portal.server().records(path);
        return records.get(records.size() - 1);
    }

    /** Opens the form, fills it and submits it. */
    private static <T extends Activity> T submit(Class<T> form, Consumer<T> fill) {
        ShadowDialog.reset();
        ShadowToast.reset();
        T activity = Robolectric.setupActivity(form);
        fill.accept(activity);
        click(activity, R.id.btn_submit);
        return activity;
    }

    @Test
    public void choiceOpensTheSelfAndOtherListsAndEachOpensItsFiveForms() {
        PramanpatrChooseActivity choose = Robolectric.setupActivity(PramanpatrChooseActivity.class);
        click(choose, R.id.self);
        assertEquals(PramanpatraActivity.class.getName(), nextStarted(choose));
        click(choose, R.id.other);
        assertEquals(PramanpatraOtherActivity.class.getName(), nextStarted(choose));
        assertOnlyBackArrow(choose, "प्रमाणपत्र");

        int[] tiles = {R.id.birth, R.id.mrutyu, R.id.destitute, R.id.marriage, R.id.residence};
        Class<?>[] own = {BirthActivity.class, DeathActivity.class, DestituteActivity.class,
                MarriageActivity.class, ResidenceActivity.class};
        Class<?>[] others = {BirthOtherActivity.class, DeathOtherActivity.class, DestituteOtherActivity.class,
                MarriageOtherActivity.class, ResidenceOtherActivity.class};
        Activity self = Robolectric.setupActivity(PramanpatraActivity.class);
        Activity other = Robolectric.setupActivity(PramanpatraOtherActivity.class);
        for (int i = 0; i < tiles.length; i++) {
            click(self, tiles[i]);
            assertEquals(own[i].getName(), nextStarted(self));
            click(other, tiles[i]);
            assertEquals(others[i].getName(), nextStarted(other));
        }
        assertOnlyBackArrow(self, "आमचे व आमच्या कुटुंबाचे प्रमाणपत्र");
        assertOnlyBackArrow(other, "गावातील इतर व्यक्तींचे प्रमाणपत्र");
    }

    private void fillBirth(BirthActivity form, String child) {
        // The mobile field must already hold the signed-in user's number before anything is typed.
        assertEquals(mobile, ((TextView) form.findViewById(R.id.et_mobile)).getText().toString());
        type(form, R.id.et_applicant_name, "सुनील पाटील");
        type(form, R.id.et_child_name, child);
        type(form, R.id.et_mother_name, "सविता पाटील");
        type(form, R.id.et_father_name, "सुनील पाटील");
        // The zero-based month 2 appears as "2024-03-05" in the field.
        pickDate(form, R.id.et_birth_date, 2024, 2, 5);
        type(form, R.id.et_birth_place, "ग्रामीण रुग्णालय");
        check(form, R.id.rb_female);
        type(form, R.id.et_address, "मु. पो. सुंदरवाडी");
    }

    @Test
    public void birthFormIsStoredRefusedWhenSentAgainAndChecksItsFields() throws Exception {
        BirthActivity birth = submit(BirthActivity.class, form -> fillBirth(form, "अनन्या"));
        assertEquals("2024-03-05", ((TextView) birth.findViewById(R.id.et_birth_date)).getText().toString());
        assertResultDialog("नोंदणी यशस्वी", true);
        // Pressing the dialog's OK button is what closes the form.
        awaitDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(birth.isFinishing());

        submit(BirthActivity.class, form -> fillBirth(form, "अनन्या"));
        assertEquals("जन्म नोंदणी आधीच झाली आहे", awaitToast());

        // The same child name is refused by the server with a toast. An empty child name is
        // refused by the form itself with a field error.
        BirthActivity empty = submit(BirthActivity.class, form -> fillBirth(form, ""));
        assertEquals("मुलाचे नाव आवश्यक आहे", error(empty, R.id.et_child_name));
        assertNothingSent(null);
    }

    private static void fillDeath(DeathActivity form, String reason) {
        type(form, R.id.et_full_name, "रामराव पाटील");
        check(form, R.id.rb_male);
        pickDate(form, R.id.et_death_date, 2025, 10, 2);
        // pickTime(6, 30) appears zero-padded as "06:30". pickDate(2025, 10, 2) is stored as
        // "2025-11-02" because the month is zero-based.
        pickTime(form, R.id.et_death_time, 6, 30);
        type(form, R.id.et_death_place, "घरी");
        type(form, R.id.et_death_reason, reason);
        type(form, R.id.et_address, "मु. पो. सुंदरवाडी");
        type(form, R.id.et_relation_with_deceased, "मुलगा");
        type(form, R.id.et_applicant_name, "सुनील पाटील");
        type(form, R.id.et_mobile, "9822000002");
        type(form, R.id.et_house_no, "14-ब");
    }

    @Test
    public void deathFormIsStoredRefusedWhenSentAgainAndChecksItsFields() throws Exception {
        DeathActivity death = submit(DeathActivity.class, form -> fillDeath(form, "वृद्धापकाळ"));
        assertEquals("06:30", ((TextView) death.findViewById(R.id.et_death_time)).getText().toString());
        assertResultDialog("नोंदणी यशस्वी", true);
        JsonObject stored = lastStored("register-death");
        // Joins four stored fields into one string so one assert checks date, time, mobile and
        // house number together.
        assertEquals("2025-11-02 06:30 9822000002 14-ब", stored.get("death_date").getAsString() + " "
                + stored.get("death_time").getAsString() + " " + stored.get("mobile").getAsString() + " "
                + stored.get("house_no").getAsString());

        submit(DeathActivity.class, form -> fillDeath(form, "वृद्धापकाळ"));
        assertEquals("नोंदणी आधीच झाली आहे", awaitToast());

        DeathActivity empty = submit(DeathActivity.class, form -> fillDeath(form, ""));
        assertEquals("मृत्यूचे कारण आवश्यक आहे", error(empty, R.id.et_death_reason));
        assertNothingSent(null);
    }

    private static void fillDestitute(DestituteActivity form, String age) {
        type(form, R.id.et_name, "शांताबाई कांबळे");
        pickDate(form, R.id.et_dob, 1950, 6, 1);
        type(form, R.id.et_age, age);
        type(form, R.id.et_address, "मु. पो. सुंदरवाडी");
        type(form, R.id.et_reason, "उत्पन्नाचे साधन नाही");
    }

    @Test
    public void destituteFormIsStoredRefusedWhenSentAgainAndChecksItsFields() throws Exception {
        DestituteActivity destitute = submit(DestituteActivity.class, form -> fillDestitute(form, "75"));
        // The contact field is prefilled with the signed-in mobile. The success dialog alone does
        // not finish the form; only its OK button does.
        assertEquals(mobile, ((TextView) destitute.findViewById(R.id.et_contact)).getText().toString());
        assertResultDialog("नोंदणी यशस्वी", true);
        assertFalse(destitute.isFinishing());
        awaitDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(destitute.isFinishing());
        assertEquals("1950-07-01", lastStored("register_destitute").get("dob").getAsString());

        // A different age and a different typed contact are accepted as a new record. The third
        // submit repeats the first values and gets the server's duplicate message behind the
        // failure prefix.
        submit(DestituteActivity.class, form -> {
            fillDestitute(form, "80");
            type(form, R.id.et_contact, "9822000003");
        });
        assertResultDialog("नोंदणी यशस्वी", true);
        assertEquals("9822000003", lastStored("register_destitute").get("contact").getAsString());

        submit(DestituteActivity.class, form -> fillDestitute(form, "75"));
        assertEquals("अयशस्वी: This record already exists.", awaitToast());

        // An empty age is refused by the form with the toast whose text is passed here, rather
        // than with a field error.
        submit(DestituteActivity.class, form -> fillDestitute(form, ""));
        assertNothingSent("कृपया सर्व माहिती भरा");
    }

    private static void fillMarriage(MarriageActivity form, String bride) {
        type(form, R.id.et_groom_name, "अजय पाटील");
        type(form, R.id.et_bride_name, bride);
        pickDate(form, R.id.et_marriage_date, 2025, 4, 10);
        type(form, R.id.et_marriage_place, "मंगल कार्यालय, सुंदरवाडी");
        pickDate(form, R.id.et_groom_dob, 1996, 1, 3);
        pickDate(form, R.id.et_bride_dob, 1999, 8, 9);
        type(form, R.id.et_address, "मु. पो. सुंदरवाडी");
        type(form, R.id.et_mobile, "9822000001");
        type(form, R.id.et_witness_1, "गणपत शिंदे");
        type(form, R.id.et_witness_2, "महादेव जाधव");
        type(form, R.id.et_witness_3, "सखाराम पवार");
    }

    @Test
    public void marriageFormIsStoredRefusedWhenSentAgainAndChecksItsFields() throws Exception {
        MarriageActivity marriage = submit(MarriageActivity.class, form -> fillMarriage(form, "प्रिया"));
        assertResultDialog("नोंदणी यशस्वी", true);
        assertEquals("2025-05-10", lastStored("register-marriage").get("marriage_date").getAsString());
        // Unlike the birth, destitute and residence forms, the marriage form finishes by itself
        // after two seconds of looper time, with no OK button pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(marriage.isFinishing());

        submit(MarriageActivity.class, form -> fillMarriage(form, "प्रिया"));
        // The marriage repeat is reported in the result dialog, not as a toast.
        assertResultDialog("नोंदणी अयशस्वी: This record already exists.", false);

        submit(MarriageActivity.class, form -> fillMarriage(form, ""));
        assertNothingSent("कृपया सर्व माहिती भरा");
    }

    private static void fillResidence(ResidenceActivity form, String occupation) {
        type(form, R.id.et_name, "सुनील पाटील");
        type(form, R.id.et_age, "35");
        type(form, R.id.et_occupation, occupation);
    }

    @Test
    public void residenceFormIsStoredRefusedWhenSentAgainAndChecksItsFields() throws Exception {
        ResidenceActivity residence = submit(ResidenceActivity.class, form -> fillResidence(form, "शेती"));
        assertEquals(mobile, ((TextView) residence.findViewById(R.id.et_mobile)).getText().toString());
        assertResultDialog("नोंदणी यशस्वी", true);
        assertFalse(residence.isFinishing());
        awaitDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(residence.isFinishing());

        submit(ResidenceActivity.class, form -> fillResidence(form, "शेती"));
        // Repeating the prefilled mobile is refused. Typing a fresh number over it is accepted,
        // and that typed number is what the server stores.
        assertEquals("नोंदणी अयशस्वी: Mobile number already registered", awaitToast());

        String typed = Portal.newCitizenNumbers()[0];
        submit(ResidenceActivity.class, form -> {
            fillResidence(form, "शेती");
            type(form, R.id.et_mobile, typed);
        });
        assertResultDialog("नोंदणी यशस्वी", true);
        assertEquals(typed, lastStored("register-residence").get("mobile").getAsString());

        submit(ResidenceActivity.class, form -> fillResidence(form, ""));
        assertNothingSent("कृपया सर्व माहिती भरा");
    }

    /** The applicant's part that the forms for other villagers share. */
    private static void fillApplicant(Activity form, String aadhaar) {
        type(form, R.id.et_village, "सुंदरवाडी");
        type(form, R.id.et_taluka, "बारामती");
        type(form, R.id.et_district, "पुणे");
        type(form, R.id.et_aadhaar_no, aadhaar);
        pickDate(form, R.id.et_applicant_dob, 1985, 11, 20);
        check(form, R.id.rb_applicant_male);
    }

    private static void fillBirthOther(BirthOtherActivity form, String mobile) {
        type(form, R.id.et_applicant_name, "गणपत शिंदे");
        type(form, R.id.et_child_name, "आरव");
        type(form, R.id.et_mother_name, "सुनीता शिंदे");
        type(form, R.id.et_father_name, "विठ्ठल शिंदे");
        pickDate(form, R.id.et_birth_date, 2025, 0, 14);
        type(form, R.id.et_birth_place, "उपजिल्हा रुग्णालय");
        check(form, R.id.rb_male);
        type(form, R.id.et_address, "मु. पो. सुंदरवाडी");
        type(form, R.id.et_mobile, mobile);
        type(form, R.id.et_house_no, "88");
        fillApplicant(form, "400000000001");
    }

    @Test
    public void birthFormForAnotherVillagerIsStoredRefusedAgainAndChecksTheMobile() throws Exception {
        BirthOtherActivity birth = submit(BirthOtherActivity.class, form -> fillBirthOther(form, "9876500001"));
        assertEquals("2025-01-14", ((TextView) birth.findViewById(R.id.et_birth_date)).getText().toString());
        assertResultDialog("नोंदणी यशस्वी", true);

        submit(BirthOtherActivity.class, form -> fillBirthOther(form, "9876500001"));
        assertEquals("नोंदणी आधीच झाली आहे", awaitToast());

        // The mobile differs from the accepted one only in its first digit, 5 instead of 9. The
        // form rejects it even though it still has ten digits.
        BirthOtherActivity bad = submit(BirthOtherActivity.class, form -> fillBirthOther(form, "5876500001"));
        assertEquals("वैध मोबाईल नंबर टाका", error(bad, R.id.et_mobile));
        assertNothingSent(null);
    }

    private static void fillDeathOther(DeathOtherActivity form, String aadhaar) {
        type(form, R.id.et_full_name, "काशिनाथ जाधव");
        check(form, R.id.rb_male);
        pickDate(form, R.id.et_death_date, 2025, 9, 21);
        pickTime(form, R.id.et_death_time, 23, 5);
        type(form, R.id.et_death_place, "घरी");
        type(form, R.id.et_death_reason, "हृदयविकार");
        type(form, R.id.et_address, "मु. पो. सुंदरवाडी");
        type(form, R.id.et_relation, "शेजारी");
        type(form, R.id.et_applicant_name, "गणपत शिंदे");
        type(form, R.id.et_mobile, "9876500002");
        type(form, R.id.et_house_no, "12");
        fillApplicant(form, aadhaar);
        type(form, R.id.et_type, "other");
    }

    @Test
    public void deathFormForAnotherVillagerIsStoredRefusedAgainAndChecksTheAadhaar() throws Exception {
        DeathOtherActivity death = submit(DeathOtherActivity.class, form -> fillDeathOther(form, "400000000002"));
        assertEquals("23:05", ((TextView) death.findViewById(R.id.et_death_time)).getText().toString());
        assertResultDialog("नोंदणी यशस्वी", true);
        assertEquals("2025-10-21", lastStored("register-death-other").get("death_date").getAsString());

        submit(DeathOtherActivity.class, form -> fillDeathOther(form, "400000000002"));
        assertEquals("नोंदणी आधीच झाली आहे", awaitToast());

        // A four-digit Aadhaar number is refused against the twelve digits the error message asks
        // for.
        DeathOtherActivity bad = submit(DeathOtherActivity.class, form -> fillDeathOther(form, "4000"));
        assertEquals("१२ अंकी आधार क्रमांक टाका", error(bad, R.id.et_aadhaar_no));
        assertNothingSent(null);
    }

    private static void fillDestituteOther(DestituteOtherActivity form, String age) {
        type(form, R.id.et_name, "लक्ष्मीबाई पवार");
        pickDate(form, R.id.et_dob, 1948, 3, 12);
        type(form, R.id.et_age, age);
        type(form, R.id.et_address, "मु. पो. सुंदरवाडी");
        type(form, R.id.et_contact, "9876500003");
        type(form, R.id.et_reason, "कुटुंबात कोणी नाही");
        fillApplicant(form, "400000000003");
        type(form, R.id.et_type, "our");
    }

    @Test
    public void destituteFormForAnotherVillagerIsStoredRefusedAgainAndChecksTheAge() throws Exception {
        submit(DestituteOtherActivity.class, form -> fillDestituteOther(form, "77"));
        assertResultDialog("नोंदणी यशस्वी", true);
        JsonObject stored = lastStored("register_destitute-other");
        assertEquals("1948-04-12 1985-12-20",
                stored.get("dob").getAsString() + " " + stored.get("applicant_dob").getAsString());

        submit(DestituteOtherActivity.class, form -> fillDestituteOther(form, "77"));
        assertEquals("नोंदणी आधीच झाली आहे", awaitToast());

        // An age of "0" is refused by the form with a field error.
        DestituteOtherActivity bad = submit(DestituteOtherActivity.class, form -> fillDestituteOther(form, "0"));
        assertEquals("Please enter a valid age", error(bad, R.id.et_age));
        assertNothingSent(null);
    }

    private static void fillMarriageOther(MarriageOtherActivity form, String type) {
        type(form, R.id.et_groom_name, "संदीप जाधव");
        type(form, R.id.et_bride_name, "पूजा पवार");
        pickDate(form, R.id.et_marriage_date, 2025, 1, 20);
        type(form, R.id.et_marriage_place, "सुंदरवाडी");
        pickDate(form, R.id.et_groom_dob, 1995, 4, 4);
        pickDate(form, R.id.et_bride_dob, 1998, 6, 6);
        type(form, R.id.et_address, "मु. पो. सुंदरवाडी");
        type(form, R.id.et_mobile, "9876500004");
        type(form, R.id.et_witness_1, "गणपत शिंदे");
        type(form, R.id.et_witness_2, "महादेव जाधव");
        type(form, R.id.et_witness_3, "सखाराम पवार");
        fillApplicant(form, "400000000004");
        type(form, R.id.et_type, type);
    }

    @Test
    public void marriageFormForAnotherVillagerIsStoredRefusedAgainAndChecksTheType() throws Exception {
        MarriageOtherActivity marriage = submit(MarriageOtherActivity.class, form -> fillMarriageOther(form, "other"));
        // This form shows the picked date as day/month/year without zero padding: pickDate(2025,
        // 1, 20) reads "20/2/2025".
        assertEquals("20/2/2025", ((TextView) marriage.findViewById(R.id.et_marriage_date)).getText().toString());
        assertResultDialog("नोंदणी यशस्वी", true);

        submit(MarriageOtherActivity.class, form -> fillMarriageOther(form, "other"));
        // The duplicate message appears in the result dialog exactly as the server sends it, with
        // no prefix.
        assertResultDialog("This record already exists.", false);

        // Sends type "our" and leaves at once through R.id.arrov. No record may be sent and no
        // toast may appear.
        ShadowDialog.reset();
        ShadowToast.reset();
        MarriageOtherActivity left = Robolectric.setupActivity(MarriageOtherActivity.class);
        fillMarriageOther(left, "our");
        click(left, R.id.btn_submit);
        click(left, R.id.arrov);
        assertNothingSent(null);

        // "self" is refused; the field error names "our" and "other" as the accepted types.
        MarriageOtherActivity bad = submit(MarriageOtherActivity.class, form -> fillMarriageOther(form, "self"));
        assertEquals("Type 'our' किंवा 'other' असणे आवश्यक आहे", error(bad, R.id.et_type));
        assertNothingSent(null);
    }

    private static void fillResidenceOther(ResidenceOtherActivity form, String mobile) {
        type(form, R.id.et_name, "विठ्ठल शिंदे");
        type(form, R.id.et_age, "52");
        type(form, R.id.et_occupation, "शेती");
        type(form, R.id.et_mobile, mobile);
        fillApplicant(form, "400000000005");
        type(form, R.id.et_type, "other");
    }

    @Test
    public void residenceFormForAnotherVillagerIsStoredRefusedAgainAndChecksTheMobile() throws Exception {
        submit(ResidenceOtherActivity.class, form -> fillResidenceOther(form, "9876500005"));
        assertResultDialog("नोंदणी यशस्वी", true);
        assertEquals("1985-12-20", lastStored("register-residence-other").get("applicant_dob").getAsString());

        submit(ResidenceOtherActivity.class, form -> fillResidenceOther(form, "9876500005"));
        assertEquals("हा मोबाईल नंबर आधीच नोंदणीकृत आहे", awaitToast());

        // A five-digit mobile is refused by the form with the toast whose text is passed here.
        submit(ResidenceOtherActivity.class, form -> fillResidenceOther(form, "98765"));
        assertNothingSent("वैध मोबाईल नंबर प्रविष्ट करा");
    }
}
