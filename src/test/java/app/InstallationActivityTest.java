/*
 * Drives the install screen under Robolectric for the main entry and the bonus entries it can
 * show. Each test opens the screen with or without an entry extra, clicks its buttons and reads
 * the result from the views, toasts, dialogs and started intents. Installs run on a thread of the
 * screen's own nested classes and post back to the main looper, so awaitInstall joins that thread
 * and then idles the looper. The folders the game owns are made under the emulated external
 * storage, and the extracted files are read back from them.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class InstallationActivityTest {
    private File game;

    @Before
    public void setUp() {
        // The count is static and so outlives each activity; without this reset a test would
        // inherit how many rate dialogs earlier tests had shown.
        InstallationActivity.rateDialogCount = 0;
        // The game owns these folders; it is not here, so the test makes them.
        game = new File(Environment.getExternalStorageDirectory(), "games/com.mojang");
        // The install writes into these three folders, so each test needs all of them in place
        // first.
        for (String dir : new String[] {"minecraftWorlds", "behavior_packs", "resource_packs"}) {
            new File(game, dir).mkdirs();
        }
    }

    /**
     * A null entry sends no "noOfData" extra, which opens the main entry; any number opens that
     * entry instead.
     */
    private static InstallationActivity open(Integer entry) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InstallationActivity.class);
        if (entry != null) {
            intent.putExtra("noOfData", entry);
        }
        // setup() runs the activity through create, start and resume, so its views and first toast
        // already exist when this returns.
        return Robolectric.buildActivity(InstallationActivity.class, intent).setup().get();
    }

    private static void install(InstallationActivity screen) throws InterruptedException {
        screen.findViewById(R.id.install).performClick();
        awaitInstall();
    }

    private static void awaitInstall() throws InterruptedException {
        // The install runs on its own thread, which then posts its result to the main looper.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Only threads of nested classes of the screen match this prefix, which leaves the
            // runner's own threads unjoined.
            if (thread.getClass().getName().startsWith(InstallationActivity.class.getName() + "$")) {
                thread.join();
            }
        }
        // The join comes first so that the thread's post is already queued when the looper idles;
        // idling alone could run before the result arrives.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(File file) throws Exception {
        // Reads the whole file and decodes it as UTF-8 for comparing against expected text.
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    private static void assertShowsEntry(InstallationActivity screen, String name, int picture) {
        assertEquals(name, ((TextView) screen.findViewById(R.id.tvName)).getText().toString());
        ImageView image = screen.findViewById(R.id.img_map);
        // The shadow records which resource the drawable came from, so the picture is matched by
        // its id and not by its pixels.
        assertEquals(picture, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    private static void assertFontEverywhere(View view) {
        if (view instanceof TextView) {
            // Robolectric's typeface shadow reports the font's asset file name as its family,
            // which is how the applied font is recognized.
            Object family = shadowOf(((TextView) view).getTypeface()).getFontDescription().getFamilyName();
            assertEquals("San Francisco.ttf", family);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                assertFontEverywhere(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    public void mainScreenShowsMainEntry() {
        InstallationActivity screen = open(null);
        assertShowsEntry(screen, "Sky Castle Map", R.drawable.main_pic);
        assertEquals("+", ShadowToast.getTextOfLatestToast());

        ViewGroup content = screen.findViewById(android.R.id.content);
        assertFontEverywhere(content);
        // Child 0 is the screen's own layout; the bar added at index 1 is the snackbar.
        ViewGroup snackbar = (ViewGroup) content.getChildAt(1);
        // A single child means the bar holds only its message and no action button.
        assertEquals(1, snackbar.getChildCount());
        assertEquals("Sky Castle Map", ((TextView) snackbar.getChildAt(0)).getText().toString());
        // Three seconds pass both snackbar timeouts (1500 ms short and 2750 ms long), so the bar
        // has been removed and only the layout remains.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void closeShowsContentAndBanner() {
        InstallationActivity screen = open(null);
        // The scroll view starts hidden until Close is clicked.
        assertFalse(screen.scrollView.isShown());
        screen.findViewById(R.id.close).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.scroll).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.banner).getVisibility());
    }

    @Test
    public void infoOpensRandomEntryAndBonusShowsItsOwn() {
        InstallationActivity screen = open(null);
        screen.findViewById(R.id.info).performClick();
        Intent info = shadowOf(screen).getNextStartedActivity();
        InfoActivity infoScreen = Robolectric.buildActivity(InfoActivity.class, info).setup().get();
        infoScreen.findViewById(R.id.random_bonus).performClick();
        Intent next = shadowOf(infoScreen).getNextStartedActivity();
        assertEquals(InstallationActivity.class.getName(), next.getComponent().getClassName());
        int entry = next.getIntExtra("noOfData", -1);
        // The fallback -1 lies outside the range, so a missing extra fails here; bonus entries are
        // expected to run from 0 to 10.
        assertTrue(entry >= 0 && entry <= 10);

        // Entry 5 shows its own name and picture instead of the main entry's.
        assertShowsEntry(open(5), "Pets Addon", R.drawable.bonus_5_pic);
    }

    @Test
    public void installMapExtractsWorldAndAsksForRating() throws Exception {
        install(open(null));
        File world = new File(game, "minecraftWorlds/SkyCastle");
        assertEquals("Sky Castle", text(new File(world, "levelname.txt")));
        // The zip is copied into the worlds folder, unpacked there and then deleted, leaving only
        // the extracted world.
        assertFalse(new File(game, "minecraftWorlds/SkyCastle.zip").exists());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void installPacksExtractsBothAndThirdInstallSaysGoodbye() throws Exception {
        InstallationActivity screen = open(1);
        install(screen);
        // Entry 1 is a pack with two parts: the behavior half goes to the behavior folder and the
        // resource half to the resource folder, each told apart by a key in its manifest.
        assertTrue(text(new File(game, "behavior_packs/DragonsBehavior/manifest.json")).contains("\"data\""));
        assertTrue(text(new File(game, "resource_packs/DragonsResources/manifest.json")).contains("\"resources\""));
        assertFalse(new File(game, "behavior_packs/DragonsBehavior.zip").exists());

        install(screen);
        // Clearing the recorded dialogs makes a null below prove that the third install showed
        // none.
        ShadowAlertDialog.reset();
        install(screen);
        // With the counter reset in setUp, the first two installs in this run ask for a rating and
        // the third one only shows the goodbye toast.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Thank you for installing Dragons Addon - have fun!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingDuringInstallSaysGoodbyeWithoutDialog() throws Exception {
        InstallationActivity screen = open(null);
        screen.findViewById(R.id.install).performClick();
        // Leaving before the install thread finishes means the result arrives with the screen
        // gone, so the test expects a toast and no dialog.
        screen.onBackPressed();
        awaitInstall();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Thank you for installing Sky Castle Map - have fun!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateOpensStoreListingAndLaterSaysGoodbye() throws Exception {
        InstallationActivity screen = open(null);
        install(screen);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button starts a view intent on the store's own URI scheme for this package.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + screen.getPackageName(), store.getDataString());

        // Without a store app the listing opens in a browser.
        shadowOf(screen.getApplication()).checkActivities(true);
        // checkActivities(true) makes startActivity fail on intents no activity resolves, and only
        // the web address is registered here, so openStoreListing must fall back to it.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Browser";
        String web = "https://play.google.com/store/apps/details?id=" + screen.getPackageName();
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        screen.openStoreListing();
        assertEquals(web, shadowOf(screen).getNextStartedActivity().getDataString());

        install(screen);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button closes the dialog and shows the same goodbye toast as leaving early.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Thank you for installing Sky Castle Map - have fun!", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void missingAssetAndUnzipThatCannotMakeItsFolderThrow() throws Exception {
        InstallationActivity screen = open(null);
        try {
            screen.saveAssetToFolder("Missing.zip", "map");
            fail();
        } catch (FileNotFoundException expected) {
            // A missing asset leaves no empty or partial file behind in the target folder.
            assertFalse(new File(game, "minecraftWorlds/Missing.zip").exists());
        }

        screen.saveAssetToFolder("SkyCastle.zip", "map");
        File zip = new File(game, "minecraftWorlds/SkyCastle.zip");
        // A plain file where a folder is needed makes the extraction folder impossible to create.
        File blocker = new File(game, "minecraftWorlds/file");
        blocker.createNewFile();
        try {
            screen.unzip(zip, new File(blocker, "SkyCastle"));
            fail();
        } catch (FileNotFoundException expected) {
            // The zip is removed even when extraction fails.
            assertFalse(zip.exists());
        }
    }
}
