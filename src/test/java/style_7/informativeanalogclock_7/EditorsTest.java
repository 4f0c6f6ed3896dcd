/*
 * Drives each settings editor of the clock app through Robolectric, from Main's OK button to the
 * settings list and on to the editor that a preference starts. open launches Main and the settings
 * screen once per test and reuses them for later editors. Each editor previews choices in its own
 * clock view and writes them to the default shared preferences on OK. mainSettings pauses and
 * resumes Main before reading its clock view, so the tests can check that OK reaches Main and that
 * back leaves Main as it was.
 */
package style_7.informativeanalogclock_7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import app.clock.ads.ClockAds;
import clock.widget.ClockSettings;

@RunWith(RobolectricTestRunner.class)
public class EditorsTest {

    /**
     * The same default preferences that the editors write and Main reads; tests seed them before
     * opening an editor and read them back after OK.
     */
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    /**
     * Null until the first open of a test; JUnit makes a new instance for each test method, so
     * each test starts from a fresh launch.
     */
    ActivityController<? extends Activity> main;
    PreferenceActivityMy settings;

    /**
     * From Main's OK button, the settings menu, then its entry with the key
     */
    <T extends Activity> T open(String key, Class<T> editor) throws Exception {
        // Only the first call launches Main and reaches the settings screen; later calls reuse
        // that screen, so a test may open editors in any order.
        if (main == null) {
            main = Start.launch();
            main.get().findViewById(R.id.ok).performClick();
            settings = Screens.next(PreferenceActivityMy.class);
        }
        Preference entry = settings.findPreference(key);
        // The entry's click listener is called directly rather than through the list view; it
        // starts the editor, and Screens.next then asserts its class and builds it.
        entry.getOnPreferenceClickListener().onPreferenceClick(entry);
        return Screens.next(editor);
    }

    /**
     * The settings that Main shows once it is back on top
     */
    ClockSettings mainSettings() {
        // Pausing and resuming brings Main back on top as after an editor closes, so its clock
        // view is read only after it has had the chance to reload the saved preferences.
        main.pause().resume();
        return ((Main) main.get()).clockView.settings;
    }

    @Test
    public void settingsMenuOpensEachEditorAndShowsTheAdsUnlessPro() throws Exception {
        String[] keys = {"colors", "hands", "show", "slots", "theme", "align_size", "time_to_speech", "upgrade_to_pro"};
        Class<?>[] editors = {SetColor.class, SetHands.class, SetShow.class, SetSlot.class, SetTheme.class,
                SetAlignSize.class, SetTimeToSpeech.class, UpgradeToPRO.class};
        // Each key must start exactly the editor at the same index; Screens.next fails the test on
        // any other class, and every editor is opened from the one settings screen.
        for (int i = 0; i < keys.length; i++) {
            open(keys[i], editors[i].asSubclass(Activity.class));
        }

        // This host has no live wallpapers
        assertNull(settings.findPreference("live_wallpaper"));
        assertNotNull(settings.findPreference("keep_screen_on"));

        // The banner loads an ad
        Preference banner = settings.findPreference("admob");
        // The list view is passed as the parent so the banner preference inflates its layout; a
        // non-null request shows that the banner's load was called with a request.
        ViewGroup list = settings.getListView();
        assertNotNull(((AdView) banner.getView(null, list).findViewById(R.id.adView)).request);

        // With the static ads flag set, resuming the settings screen must drop the "ads" entry.
        ClockSettings.adsRemoved = true;
        settings.onResume();
        assertNull(settings.findPreference("ads"));
    }

    @Test
    public void colorsArePickedPreviewedAndSavedOnOk() throws Exception {
        SetColor color = open("colors", SetColor.class);

        // Primary, secondary and dial colours are PRO
        color.findViewById(R.id.color_primary).performClick();
        // A click on a PRO colour opens no picker but starts UpgradeToPRO, which Screens.next
        // asserts.
        Screens.next(UpgradeToPRO.class);

        color.findViewById(R.id.color_back).performClick();
        // The latest dialog is the back colour's picker; its view's first three children are seek
        // bars.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ViewGroup channels = (ViewGroup) shadowOf(dialog).getView();
        ((SeekBar) channels.getChildAt(0)).setProgress(0x12);
        ((SeekBar) channels.getChildAt(1)).setProgress(0x34);
        ((SeekBar) channels.getChildAt(2)).setProgress(0x56);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the positive button posted to the main looper, so the preview holds the new
        // colour before it is checked.
        ShadowLooper.idleMainLooper();
        // The three bars land as red, green and blue under a full alpha byte: 0x12, 0x34 and 0x56
        // give 0xFF123456.
        assertEquals(0xFF123456, color.clockView.settings.backColor);

        color.findViewById(R.id.ok).performClick();
        // OK saves under color_back; until then only the preview had the colour.
        assertEquals(0xFF123456, prefs.getInt("color_back", 0));
        assertEquals(0xFF123456, mainSettings().backColor);
    }

    @Test
    public void handsArePreviewedAndSavedOnOkNotOnBack() throws Exception {
        SetHands hands = open("hands", SetHands.class);
        RadioGroup types = hands.findViewById(R.id.rg);
        // Checking by the sixth child's id fires the group's change listener, which previews hands
        // type 5.
        types.check(types.getChildAt(5).getId());
        ((CheckBox) hands.findViewById(R.id.hand_marker)).setChecked(false);
        assertEquals(5, hands.clockView.settings.handsType);
        assertFalse(hands.clockView.settings.showHandMarker);
        // Back discards the preview: Main keeps hands type 2, the type it had before the editor
        // opened.
        hands.onBackPressed();
        assertEquals(2, mainSettings().handsType);

        // A fresh editor starts from the saved settings, so type 5 is chosen again before OK.
        hands = open("hands", SetHands.class);
        types = hands.findViewById(R.id.rg);
        types.check(types.getChildAt(5).getId());
        ((CheckBox) hands.findViewById(R.id.hand_tail)).setChecked(false);
        ((CheckBox) hands.findViewById(R.id.second_hand)).setChecked(false);
        hands.findViewById(R.id.ok).performClick();
        ClockSettings shown = mainSettings();
        assertEquals(5, shown.handsType);
        assertFalse(shown.handTail);
        assertFalse(shown.showSecondHand);
    }

    @Test
    public void fontIsSavedAndTheLogoOnlyForPro() throws Exception {
        SetShow show = open("show", SetShow.class);
        ((CheckBox) show.findViewById(R.id.serif_font)).setChecked(true);
        ((EditText) show.findViewById(R.id.logo)).setText("MINE");
        // Typing a logo without PRO starts UpgradeToPRO and the logo is not taken, so Main keeps
        // STYLESEVEN while the serif font is still saved.
        Screens.next(UpgradeToPRO.class);
        show.findViewById(R.id.ok).performClick();
        assertTrue(mainSettings().serifFont);
        assertEquals("STYLESEVEN", mainSettings().logoText);

        // The ads-removed flag counts as PRO here; it is static, so it stays set for the rest of
        // this test.
        ClockSettings.adsRemoved = true;
        show = open("show", SetShow.class);
        ((EditText) show.findViewById(R.id.logo)).setText("MINE");
        // With PRO the preview takes the typed logo at once, and OK saves it.
        assertEquals("MINE", show.clockView.settings.logoText);
        show.findViewById(R.id.ok).performClick();
        assertEquals("MINE", mainSettings().logoText);
    }

    @Test
    public void aSlotTypeStandsInOneSlotOnly() throws Exception {
        SetSlot slots = open("slots", SetSlot.class);
        // Slot 1 holds the battery charge by default; slot 0 takes it
        slots.findViewById(R.id.slot_0).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Menu item 8 is picked through the popup's own click listener. Taking it into slot 0 sets
        // slot 1 to type 0, so no type sits in two slots, and slot 0's button shows the type's
        // name.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(8));
        assertEquals(8, slots.clockView.settings.slotTypes[0]);
        assertEquals(0, slots.clockView.settings.slotTypes[1]);
        assertEquals(slots.getString(R.string.battery_charge), ((Button) slots.findViewById(R.id.slot_0)).getText());

        slots.findViewById(R.id.ok).performClick();
        assertEquals(8, mainSettings().slotTypes[0]);
        assertEquals(0, mainSettings().slotTypes[1]);
    }

    @Test
    public void themeSetsTheColours() throws Exception {
        SetTheme theme = open("theme", SetTheme.class);
        RadioGroup themes = theme.findViewById(R.id.rg);
        // The second theme sets three colours at once: dial 0xff202020, secondary 0xfff0f0f0 and
        // tertiary 0xffff0000, all with full alpha; the preview gets the dial colour before OK.
        themes.check(themes.getChildAt(1).getId());
        assertEquals(0xff202020, theme.clockView.settings.dialColor);
        theme.findViewById(R.id.ok).performClick();
        ClockSettings shown = mainSettings();
        assertEquals(0xff202020, shown.dialColor);
        assertEquals(0xfff0f0f0, shown.secondaryColor);
        assertEquals(0xffff0000, shown.tertiaryColor);
    }

    @Test
    public void alignAndSizeAreDraggedCentredSavedThenTheInterstitialShows() throws Exception {
        // Seeded before the editor opens, so it starts from size 80 and offsets 10 and 20; commit
        // writes at once.
        prefs.edit().putInt("size", 80).putInt("dx", 10).putInt("dy", 20).commit();
        SetAlignSize align = open("align_size", SetAlignSize.class);
        // The seek bar holds size minus 50: size 80 shows as progress 30, and progress 50 later
        // gives size 100.
        assertEquals(30, align.sizeSeekBar.getProgress());
        assertEquals(10, align.clockView.settings.offsetX);

        // A drag from x 100 to x 125 moves the clock by 25, so offsetX 10 becomes 35.
        align.clockView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        align.clockView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 125, 100, 0));
        assertEquals(35, align.clockView.settings.offsetX);
        // Centring vertically takes offsetY from 20 to 0, which is what Main shows after OK.
        align.findViewById(R.id.center_vertical).performClick();
        align.sizeSeekBar.setProgress(50);
        assertEquals(100, align.clockView.settings.size);

        // The counter is attached before OK because OK shows the interstitial; the close is
        // counted once, and the listener's own close handling leaves a new ad loaded, as isLoaded
        // shows.
        int[] closed = Screens.countClosedInterstitials();
        align.findViewById(R.id.ok).performClick();
        ClockSettings shown = mainSettings();
        assertEquals(100, shown.size);
        assertEquals(35, shown.offsetX);
        assertEquals(0, shown.offsetY);
        assertEquals(1, closed[0]);
        assertTrue(ClockAds.interstitialAd.isLoaded());
    }

    @Test
    public void timeToSpeechStoresIntervalAndDoubleTapAndSpeaks() throws Exception {
        // Seeded to 15 so the spinner must open on the entry "15".
        prefs.edit().putInt("tts_by_interval", 15).commit();
        SetTimeToSpeech speech = open("time_to_speech", SetTimeToSpeech.class);
        Spinner interval = speech.findViewById(R.id.interval);
        assertEquals("15", interval.getSelectedItem());

        // The test button speaks through the shared engine in ClockSettings.tts; the help button
        // starts the store page of the speech engine.
        speech.findViewById(R.id.test).performClick();
        assertNotNull(shadowOf(ClockSettings.tts).getLastSpokenText());
        speech.findViewById(R.id.help).performClick();
        assertEquals("market://details?id=com.google.android.tts", shadowOf(speech).getNextStartedActivity().getDataString());

        // Entry 2 is saved as 5, so the stored value is the entry's number, not its position.
        interval.setSelection(2);
        ((Switch) speech.findViewById(R.id.by_double_tap)).setChecked(false);
        speech.findViewById(R.id.ok).performClick();
        assertEquals(5, prefs.getInt("tts_by_interval", 0));
        assertFalse(mainSettings().ttsDoubleTap);

        // The first entry means off
        speech = open("time_to_speech", SetTimeToSpeech.class);
        ((Spinner) speech.findViewById(R.id.interval)).setSelection(0);
        speech.findViewById(R.id.ok).performClick();
        assertEquals(0, mainSettings().ttsInterval);
    }
}
