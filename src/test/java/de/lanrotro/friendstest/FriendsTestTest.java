/*
 * Robolectric tests of the friends-test screen, reached through the main menu's start button. Two
 * names are typed and the star image is tapped. The screen then counts up to a score over about
 * two seconds of main-looper time and shows a toast naming the score's band. The tests also call
 * charResult and loveResult directly, and check that sharing includes the score only while it
 * still matches the names on screen.
 */
package de.lanrotro.friendstest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FriendsTestTest {
    private FriendsTestActivity friendsTest;

    private void open() throws Exception {
        Activity main = App.start().get();
        main.findViewById(R.id.ivButtonStart).performClick();
        friendsTest = App.follow(main, FriendsTestActivity.class).get();
    }

    private EditText name(int id) {
        return friendsTest.findViewById(id);
    }

    private String result() {
        return ((TextView) friendsTest.findViewById(R.id.tvResult)).getText().toString();
    }

    /** Enters two names and taps the star; returns the score shown after the count. */
    private String test(String name1, String name2) {
        name(R.id.etName1).setText(name1);
        name(R.id.etName2).setText(name2);
        friendsTest.findViewById(R.id.ivResult).performClick();
        // 2100 ms of looper time covers the whole count; the first test shows the final value is
        // reached within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        return result();
    }

    @Test
    public void twoNamesCountUpToTheirScoreAndItsBand() throws Exception {
        open();
        name(R.id.etName1).setText("Anna");
        name(R.id.etName2).setText("Ben");
        friendsTest.findViewById(R.id.ivResult).performClick();

        // After 300 ms the count is still running, so the shown value lies strictly between 0 and
        // the final 33.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        int counted = Integer.parseInt(result());
        assertTrue(counted > 0 && counted < 33);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
        assertEquals("33", result());
        assertEquals(friendsTest.getString(R.string.friendstestscreen_result_ok), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachBandStartsAtItsBound() throws Exception {
        open();
        // Each pair scores exactly 90, 75, 50 or 25, or 24 just below, which shows that every
        // band's lower bound belongs to that band.
        String[][] bands = {
            {"Frank", "Fred", "90", friendsTest.getString(R.string.friendstestscreen_result_best)},
            {"Marie", "Nina", "75", friendsTest.getString(R.string.friendstestscreen_result_better)},
            {"Noah", "David", "50", friendsTest.getString(R.string.friendstestscreen_result_good)},
            {"Nina", "Henry", "25", friendsTest.getString(R.string.friendstestscreen_result_ok)},
            {"Lisa", "Nina", "24", friendsTest.getString(R.string.friendstestscreen_result_bad)},
        };
        for (String[] band : bands) {
            assertEquals(band[2], test(band[0], band[1]));
            assertEquals(band[3], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void scoreFoldsDigitPairsDownToTwoDigits() throws Exception {
        open();
        // 53 fits summing neighbouring digits until two digits are left: 3102 → 4,1,2 → 412 → 5,3
        // → 53. "07" already has two digits and reads as 7.
        assertEquals(Integer.valueOf(53), friendsTest.charResult("3102"));
        assertEquals(Integer.valueOf(7), friendsTest.charResult("07"));
        // The score matches "Anna" and "Ben" from the first test, so letter case does not change
        // it; an empty name scores 0.
        assertEquals(Integer.valueOf(33), friendsTest.loveResult("ANNA", "ben"));
        assertEquals(Integer.valueOf(0), friendsTest.loveResult("", "Ben"));
    }

    @Test
    public void emptyOrDefaultNamesAskForNames() throws Exception {
        open();
        String enterNames = friendsTest.getString(R.string.friendstestscreen_enternames);
        // The default hint text counts as no name, so tapping the star leaves the result empty and
        // asks for names.
        assertEquals("", test(friendsTest.getString(R.string.friendstestscreen_firstname), "Ben"));
        assertEquals(enterNames, ShadowToast.getTextOfLatestToast());

        // Clears the earlier toast so the next check can only pass on a new one.
        ShadowToast.reset();
        assertEquals("", test("Anna", ""));
        assertEquals(enterNames, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void defaultTextClearsOnFocusAndReturnsWhenLeftEmpty() throws Exception {
        open();
        EditText second = name(R.id.etName2);
        assertEquals(friendsTest.getString(R.string.friendstestscreen_secondname), second.getText().toString());

        // Focus removes the default text, and leaving the field while it is still empty puts the
        // text back.
        second.requestFocus();
        assertEquals("", second.getText().toString());
        name(R.id.etName1).requestFocus();
        assertEquals(friendsTest.getString(R.string.friendstestscreen_secondname), second.getText().toString());
    }

    @Test
    public void shareSendsTheResultOnceOneIsShown() throws Exception {
        open();
        shadowOf(friendsTest).clickMenuItem(R.id.menu_sharefriends);
        // Before any result exists, the share text is only the app link.
        assertEquals(friendsTest.getString(R.string.app_sharelink), shared().getStringExtra(Intent.EXTRA_TEXT));

        test("Anna", "Ben");
        shadowOf(friendsTest).clickMenuItem(R.id.menu_sharefriends);
        Intent share = shared();
        assertEquals(friendsTest.getString(R.string.share_result_subject), share.getStringExtra(Intent.EXTRA_SUBJECT));
        // Once a result is shown, the subject and text name both people and the percentage,
        // followed by the link.
        assertEquals("Anna and Ben are 33% friends! - " + friendsTest.getString(R.string.app_sharelink), share.getStringExtra(Intent.EXTRA_TEXT));

        // a name edited after the result, or put back to its default text: the score is not theirs
        name(R.id.etName2).setText("Carl");
        shadowOf(friendsTest).clickMenuItem(R.id.menu_sharefriends);
        assertEquals(friendsTest.getString(R.string.app_sharelink), shared().getStringExtra(Intent.EXTRA_TEXT));
        name(R.id.etName2).setText("Ben");
        name(R.id.etName1).setText(friendsTest.getString(R.string.friendstestscreen_firstname));
        shadowOf(friendsTest).clickMenuItem(R.id.menu_sharefriends);
        assertEquals(friendsTest.getString(R.string.app_sharelink), shared().getStringExtra(Intent.EXTRA_TEXT));
    }

    private Intent shared() {
        Intent chooser = shadowOf(friendsTest).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent sits inside the chooser as EXTRA_INTENT; each call consumes the next
        // started intent.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
