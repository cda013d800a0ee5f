/*
 * Installs one bundled content item into folders under external storage. onCreate turns the
 * "noOfData" extra into six resource ids through setLevel, then shows ads, a snackbar, and the
 * item's picture and name. The install button starts a worker thread that, depending on the item's
 * type string, copies either one map zip or a behavior and resource zip pair from assets into
 * their folders, then extracts and deletes each zip. Afterwards a rate dialog or a goodbye toast
 * is posted to the UI thread.
 */
package app;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.BannerView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class InstallationActivity extends AppCompatActivity {

    public final String minecraftWorldsDir = "minecraftWorlds";
    public final String behaviorPacksDir = "behavior_packs";
    public final String resourcePacksDir = "resource_packs";
    /**
     * Built from the primary external storage root and ending in a slash; every install path below
     * is this prefix plus one folder name.
     */
    public final String mojangDir = Environment.getExternalStorageDirectory() + "/games/com.mojang/";
    public final String zipExtension = ".zip";
   String downloadUrl = "http://downloads.example/AssetData/Pictures/01/prison.zip";

    /**
     * Filled by setLevel before the layout is set. They stay 0 unless the index is 0 to 10, and
     * every later getString or drawable lookup uses them.
     */
    public int pictureRes = 0, mapNameRes = 0, behNameRes = 0, resNameRes = 0, typeRes = 0, appNameRes = 0;
    public ScrollView scrollView;
    public BannerView bannerView;

    /**
     * Static, so the count is shared by every instance of this screen and lasts as long as the
     * process, not just one screen.
     */
    public static int rateDialogCount;

    /**
     * Resumes the same two ad types that InfoActivity resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Appodeal.onResume(this, 256);
        Appodeal.onResume(this, 64);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra gives index 0, the set that uses main_pic and app_name.
        int value = getIntent().getIntExtra("noOfData", 0);

        // Must run before any lookup below, because the picture, name and type ids all come from
        // it.
        setLevel(value);

        setContentView(R.layout.activity_installation);


        // Only index 0 sets main_pic, so that item gets ad type 3. Every other index, including
        // one that left pictureRes at 0, gets 128.
        if (pictureRes == R.drawable.main_pic) {
            Appodeal.show(this, 3);
        } else {
            Appodeal.show(this, 128);

        }
        Appodeal.setBannerViewId(R.id.banner);
        Appodeal.show(this, 64);

        // Type 256 is shown only if it is already loaded; otherwise a short toast appears instead.
        if (Appodeal.isLoaded(256)) {
            Appodeal.show(this, 256);

        } else {
            Toast.makeText(this, "+", Toast.LENGTH_SHORT).show();
        }

        // From here on the ids must be set. With an index outside 0 to 10, appNameRes is 0 and
        // getString(0) throws Resources.NotFoundException.
        Snackbar.make(findViewById(R.id.rl), getString(appNameRes), 0)
            .setAction("Action", null).show();

        bannerView = findViewById(R.id.banner);
        scrollView = findViewById(R.id.scroll);
        ImageView imageView = findViewById(R.id.img_map);
        imageView.setImageDrawable(getResources().getDrawable(pictureRes));
        TextView appName = findViewById(R.id.tvName);
        appName.setText(getString(appNameRes));


        new FontApplier(getAssets(), "San Francisco.ttf").applyTo(findViewById(android.R.id.content));
    }

    /**
     * Dispatches on view id: install runs the copy on a worker thread so asset and file I/O stay
     * off the UI thread, info opens InfoActivity, and any other id does nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.install:
                Thread th = new Thread() {
                    public void run() {
                        try {
                            // Only the exact string "TYPE_MAP" installs a single map zip. Any
                            // other type value installs the behavior and resource pair instead.
                            if (getString(typeRes).equals("TYPE_MAP")) {
                                installMap(getString(mapNameRes));
                            } else {
                                installPacks(getString(behNameRes), getString(resNameRes));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                   // Runs on the UI thread, so rateDialogCount is read and changed
                                   // from one thread. A screen left meanwhile has no window for the
                                   // dialog, so it gets the goodbye toast.
                                   if(rateDialogCount < 2 && !isFinishing() && !isDestroyed()) {
                                        showRateDialog();
                                        rateDialogCount++;
                                    } else {
                                        // With the count at 2 after two dialogs, every later
                                        // finished install in the process gets only this toast.
                                        Toast.makeText(getApplicationContext(), getString(R.string.bye1) + " " + getString(appNameRes) + " " + getString(R.string.bye2), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    }
                };
                th.start();
                break;
            case R.id.info:
                Intent i = new Intent(this, InfoActivity.class);
                startActivity(i);
                break;





        }
    }

    /**
     * Maps an index to one full set of six ids: case 0 uses the main resources and case n the
     * bonus n resources. All six are assigned together, so picture, names, type and title always
     * come from the same item. Any other value changes nothing, leaving 0 on a new instance.
     */
    public void setLevel(int value) {
        switch (value) {
            case 0:
                pictureRes = R.drawable.main_pic;
                mapNameRes = R.string.map_name;
                behNameRes = R.string.beh_name;
                resNameRes = R.string.res_name;
                typeRes = R.string.type_of_app;
                appNameRes = R.string.app_name;
                break;
            case 1:
                pictureRes = R.drawable.bonus_1_pic;
                mapNameRes = R.string.bonus1_map_name;
                behNameRes = R.string.bonus1_beh_name;
                resNameRes = R.string.bonus1_res_name;
                typeRes = R.string.type_of_bonus1;
                appNameRes = R.string.bonus1_name;
                break;
            case 2:
                pictureRes = R.drawable.bonus_2_pic;
                mapNameRes = R.string.bonus2_map_name;
                behNameRes = R.string.bonus2_beh_name;
                resNameRes = R.string.bonus2_res_name;
                typeRes = R.string.type_of_bonus2;
                appNameRes = R.string.bonus2_name;
                break;
            case 3:
                pictureRes = R.drawable.bonus_3_pic;
                mapNameRes = R.string.bonus3_map_name;
                behNameRes = R.string.bonus3_beh_name;
                resNameRes = R.string.bonus3_res_name;
                typeRes = R.string.type_of_bonus3;
                appNameRes = R.string.bonus3_name;
                break;
            case 4:
                pictureRes = R.drawable.bonus_4_pic;
                mapNameRes = R.string.bonus4_map_name;
                behNameRes = R.string.bonus4_beh_name;
                resNameRes = R.string.bonus4_res_name;
                typeRes = R.string.type_of_bonus4;
                appNameRes = R.string.bonus4_name;
                break;
            case 5:
                pictureRes = R.drawable.bonus_5_pic;
                mapNameRes = R.string.bonus5_map_name;
                behNameRes = R.string.bonus5_beh_name;
                resNameRes = R.string.bonus5_res_name;
                typeRes = R.string.type_of_bonus5;
                appNameRes = R.string.bonus5_name;
                break;
            case 6:
                pictureRes = R.drawable.bonus_6_pic;
                mapNameRes = R.string.bonus6_map_name;
                behNameRes = R.string.bonus6_beh_name;
                resNameRes = R.string.bonus6_res_name;
                typeRes = R.string.type_of_bonus6;
                appNameRes = R.string.bonus6_name;
                break;
            case 7:
                pictureRes = R.drawable.bonus_7_pic;
                mapNameRes = R.string.bonus7_map_name;
                behNameRes = R.string.bonus7_beh_name;
                resNameRes = R.string.bonus7_res_name;
                typeRes = R.string.type_of_bonus7;
                appNameRes = R.string.bonus7_name;
                break;
            case 8:
                pictureRes = R.drawable.bonus_8_pic;
                mapNameRes = R.string.bonus8_map_name;
                behNameRes = R.string.bonus8_beh_name;
                resNameRes = R.string.bonus8_res_name;
                typeRes = R.string.type_of_bonus8;
                appNameRes = R.string.bonus8_name;
                break;
            case 9:
                pictureRes = R.drawable.bonus_9_pic;
                mapNameRes = R.string.bonus9_map_name;
                behNameRes = R.string.bonus9_beh_name;
                resNameRes = R.string.bonus9_res_name;
                typeRes = R.string.type_of_bonus9;
                appNameRes = R.string.bonus9_name;
                break;
            case 10:
                pictureRes = R.drawable.bonus_10_pic;
                mapNameRes = R.string.bonus10_map_name;
                behNameRes = R.string.bonus10_beh_name;
                resNameRes = R.string.bonus10_res_name;
                typeRes = R.string.type_of_bonus10;
                appNameRes = R.string.bonus10_name;
                break;
        }
    }

    /**
     * The copy must come first because unzip reads the file it writes. For mapName "castle", the
     * zip lands at mojangDir + "minecraftWorlds/castle.zip" and its entries under
     * "minecraftWorlds/castle/", and then the zip is deleted. The worlds folder must already
     * exist, since nothing here creates it.
     */
    public void installMap(String mapName) throws IOException {
        saveAssetToFolder(mapName + ".zip", "map");
        unzip(new File(mojangDir + minecraftWorldsDir + "/" + mapName + zipExtension), new File(mojangDir + minecraftWorldsDir + "/" + mapName));
    }

    /**
     * Both zips are copied before either is extracted, each into its own pack folder, and each is
     * then unpacked into a subfolder named after itself. An IOException at any step skips all the
     * remaining steps.
     */
    public void installPacks(String behaviorPackName, String resourcePackName) throws IOException {

        saveAssetToFolder(behaviorPackName + ".zip", "beh");
        saveAssetToFolder(resourcePackName + ".zip", "res");
        unzip(new File(mojangDir + behaviorPacksDir + "/" + behaviorPackName + zipExtension), new File(mojangDir + behaviorPacksDir + "/" + behaviorPackName));
        unzip(new File(mojangDir + resourcePacksDir + "/" + resourcePackName + zipExtension), new File(mojangDir + resourcePacksDir + "/" + resourcePackName));
    }

    /**
     * Builds a non-cancelable dialog that closes only through its buttons. Positive opens the
     * store listing; negative shows the goodbye toast, cancels the dialog and shows ad type 3.
     * Button colors and bold faces are set in the OnShowListener because getButton returns the
     * buttons only once the dialog is shown.
     */
    public void showRateDialog() {
        AlertDialog.Builder ratingBuilder = new AlertDialog.Builder(this);
        ratingBuilder.setPositiveButton(R.string.alertDialogRateRate, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openStoreListing();
            }
        });
        ratingBuilder.setNegativeButton(R.string.alertDialogLaterRate, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(), getString(R.string.bye1) + " "  + getString(appNameRes) + " " + getString(R.string.bye2), Toast.LENGTH_SHORT).show();
                dialog.cancel();
                Appodeal.show(InstallationActivity.this, 3);

            }
        });
        ratingBuilder.setMessage(R.string.alertDialogMessageRate);
        ratingBuilder.setCancelable(false);
        AlertDialog ratingAlertDialog = ratingBuilder.create();
        ratingAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface alertDialog) {
                Button btnPositive = ((AlertDialog) alertDialog).getButton(DialogInterface.BUTTON_POSITIVE);
                btnPositive.setTextColor(getResources().getColor(R.color.alert_button_active));
                btnPositive.setTypeface(Typeface.DEFAULT_BOLD);
                btnPositive.invalidate();
                Button btnNegative = ((AlertDialog) alertDialog).getButton(DialogInterface.BUTTON_NEGATIVE);
                btnNegative.setTextColor(getResources().getColor(R.color.alert_button_inactive));
                btnNegative.setTypeface(Typeface.DEFAULT_BOLD);
                btnNegative.invalidate();
            }
        });
        ratingAlertDialog.show();
    }

    /**
     * type must be "map", "beh" or "res", which picks the target folder; the file keeps the
     * asset's name. Read errors are thrown, so nothing is written; write errors are only logged.
     */
    public void saveAssetToFolder(String name, String type) throws IOException {

        AssetManager assetManager = getAssets();
        byte[] buffer = null;
        try {
            InputStream is = assetManager.open(name);
            try {
                int size = is.available();
                buffer = new byte[size];
                is.read(buffer);
            } finally {
                // Closing in finally releases the asset stream even when reading fails, and the
                // outer catch logs the error and rethrows it unchanged.
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }

        // An unknown type keeps this empty path, so opening it for output throws and the error is
        // only logged below.
        File file = new File("");

        // For name "castle.zip" and type "map", the target is mojangDir +
        // "minecraftWorlds/castle.zip". Its parent folder is not created here, so it must already
        // exist.
        switch (type) {
            case "map":
                file = new File(mojangDir + minecraftWorldsDir, name);
                break;
            case "beh":
                file = new File(mojangDir + behaviorPacksDir, name);
                break;
            case "res":
                file = new File(mojangDir + resourcePacksDir, name);
                break;
        }
        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(file);
            try {
                outStream.write(buffer);
                outStream.flush();
            } finally {
                outStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Streams each entry of zipFile into targetLocation, creating the needed folders first. Entry
     * names resolve against targetLocation, so "data/level.dat" becomes
     * targetLocation/data/level.dat, overwriting any existing file. zipFile is deleted in the
     * finally block whether extraction finished or failed.
     */
    public void unzip(File zipFile, File targetLocation) throws IOException {

        ZipInputStream zipIn = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
        try {

            //create a buffer to improve copy performance later.
            byte[] buffer = new byte[8192];

            //loop through all the files and folders

            for (ZipEntry ze = zipIn.getNextEntry(); ze != null; ze = zipIn.getNextEntry()) {
                File unzippedFile = new File(targetLocation, ze.getName());
                // A directory entry needs itself to exist, while a file entry needs its parent
                // folder.
                File intendedDir = ze.isDirectory() ? unzippedFile : unzippedFile.getParentFile();
                //create directories for sub directories in zip
                if (!intendedDir.isDirectory() && !intendedDir.mkdirs()) {
                    // mkdirs returns false when it cannot create the folder, so extraction stops
                    // here. The finally block still closes and deletes the zip.
                    throw new FileNotFoundException("Failed to ensure directory: " + intendedDir.getAbsolutePath());
                }
                // Directory entries carry no data, so once the folder exists there is nothing to
                // write.
                if (ze.isDirectory()) {
                    continue;
                }
                //extract file if not a directory
                FileOutputStream out = new FileOutputStream(unzippedFile);
                try {
                    int count;
                    // read returns -1 at the end of the current entry, not of the whole archive,
                    // so this loop copies exactly one entry before getNextEntry moves on.
                    while ((count = zipIn.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                } finally {
                    out.close();
                }
            }
        } finally {
            zipIn.close();
            // Because the zip is deleted even after a failed extraction, a retry needs a fresh
            // copy, which installMap and installPacks always make first.
            zipFile.delete();
        }
    }

    /**
     * Opens this app's listing through the market scheme in an installed store app. When no
     * activity handles that intent, it falls back to the store's web page.
     */
    public void openStoreListing() {
        final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Makes the scroll view and banner visible. Both fields are assigned at the end of onCreate,
     * so this must not run before that.
     */
    public void closeAds(View v) {
        scrollView.setVisibility(View.VISIBLE);
        bannerView.setVisibility(View.VISIBLE);
    }


}
