/*
 * Static helpers for external storage, bitmaps, store links and sharing. SaveSDCard copies a
 * drawable resource to a JPEG under an "xet" folder on external storage, creating the folder
 * through doMkdir. isSDCardExist gates the free-space query used by canSave. Several methods take
 * their Context from GlobalInfo.getContext(), so that must be ready before they are called, and
 * getMarketUrl feeds the text that sendShare builds.
 */
package com.caltetix.armyfight;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CCBaseUtils {
    private static final String TAG = "CCBaseUtils";

    public static void MediaFileScan(final Context context, final String path) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
    }

    /**
     * Returns an empty string when external storage is not mounted or writing failed, so callers
     * must check for "" before using the path.
     */
    public static String SaveSDCard(int picIdInt, Context context) {
        String retFilePath = "";
        Resources resource = context.getResources();
        // The file name comes from the resource's entry name, so an entry named foo is saved as
        // foo.jpg.
        String fixName = resource.getResourceEntryName(picIdInt);
        fixName = fixName + ".jpg";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))//SDcard is exist
        {
            File file = new File(Environment.getExternalStorageDirectory(), "xet");
            if (file != null && !file.exists()) {
                // The result of doMkdir is not checked; if the folder can't be made, createNewFile
                // below throws an IOException and the method returns "".
                CCBaseUtils.doMkdir(file);
            }
            fixName = file.getAbsolutePath() + "/" + fixName;
            File picFile = new File(fixName);
            // An existing file is kept as it is and its path returned, so a changed resource does
            // not overwrite an earlier copy.
            if (picFile != null && !picFile.exists()) {
                try {
                    Bitmap b = BitmapFactory.decodeResource(resource, picIdInt);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Quality 100 is the highest JPEG setting; the whole image is compressed in
                    // memory first and then written in one call.
                    b.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    byte[] buffer = baos.toByteArray();

                    picFile.createNewFile();
                    // try-with-resources closes the stream even if write throws, and that
                    // IOException reaches the catch below.
                    try (FileOutputStream fout = new FileOutputStream(picFile)) {
                        fout.write(buffer);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // A part-written file is removed, so a later call writes it again.
                    picFile.delete();
                    return retFilePath;
                }
            }
            retFilePath = fixName;
        }
        return retFilePath;
    }

    public static boolean doMkdir(File f) {
        try {
            // The || short-circuits, so mkdirs runs only when the directory is missing; it returns
            // true if the folder already existed or was created with its parents, and any
            // exception gives false.
            return f.exists() || f.mkdirs();
        } catch (Exception e) {
            return false;
        }
    }

    // Is there SDCard
    public static boolean isSDCardExist() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static long getAvailableExternalMemorySize() {
        long size = 0;
        if (isSDCardExist()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            // Both counts are widened to long before multiplying, so 1,000,000 free blocks of 4096
            // bytes gives 4,096,000,000 bytes, a value past the int range; without mounted storage
            // the size stays 0.
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            size = availableBlocks * blockSize;
        }
        return size;
    }

    /**
     * The test is strictly greater, so equal space gives false, and with no storage (size 0) no
     * request of zero or more bytes passes.
     */
    public static boolean canSave(long size) {
        long currSize = getAvailableExternalMemorySize();
        if (currSize > size) {
            return true;
        } else {
            return false;
        }
    }

    public static String getMarketUrl() {
        // Web form of this app's store page, built from the running package name.
        String marketUri = "https://market.android.com/details?id=" + GlobalInfo.getContext().getPackageName();
        return marketUri;
    }

    /**
     * Cuts cell (row, col) from a rowAndCol x rowAndCol grid. For a 300x300 source with rowAndCol
     * 3, cell (1,2) starts at x=200, y=100 and is 100x100. Integer division drops leftover pixels
     * on the right and bottom edges.
     */
    public static Bitmap getRowColBitmap(Bitmap bpSrc, int row, int col, int rowAndCol) {
        int width = bpSrc.getWidth();
        int height = bpSrc.getHeight();
        int newWidth = width / rowAndCol;
        int newHeight = height / rowAndCol;
        int x = col * newWidth;
        int y = row * newHeight;
        // An identity Matrix copies the region without scaling; a row or col of rowAndCol or more
        // puts the region outside the source and createBitmap throws IllegalArgumentException, and
        // rowAndCol 0 throws ArithmeticException above.
        Matrix matrix = new Matrix();
        return Bitmap.createBitmap(bpSrc, x, y, newWidth, newHeight, matrix, true);
    }

    public static void wpChooser() {
        // Opens the system live-wallpaper picker through its raw action string.
        String LIVE_WALLPAPER_CHOOSER = "android.service.wallpaper.LIVE_WALLPAPER_CHOOSER";
        Intent intent = new Intent();
        intent.setAction(LIVE_WALLPAPER_CHOOSER);
        GlobalInfo.getContext().startActivity(intent);
    }

    public static void openMarket() {
        openMarket(GlobalInfo.getContext().getPackageName());
    }

    public static void openMarket(String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            GlobalInfo.getContext().startActivity(intent);
        } catch (Exception ex) {
        }
    }

    /**
     * Prepends sfill until the length reaches snum: padLeft("7", 3, '0') gives "007"; a string
     * already snum long or longer comes back unchanged.
     */
    public static String padLeft(String str, int snum, char sfill) {
        String sret = str;
        for (int i = sret.length(); i < snum; i++) {
            sret = sfill + sret;
        }
        return sret;
    }

    public static void sendShare(int picIds) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        // The image is addressed by resource id through an android.resource URI, not copied to a
        // file.
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("android.resource://" + GlobalInfo.getContext().getPackageName() + "/" + picIds));
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                GlobalInfo.getContext().getResources().getString(R.string.sharetitle).replace("{app_name}", GlobalInfo.getContext().getResources().getString(R.string.app_name)));
        // Subject and body replace the {app_name} placeholder in their string resources with the
        // app's name, and the body then gets the store link appended.
        String full_text = GlobalInfo.getContext().getResources().getString(R.string.sharecontent).replace("{app_name}", GlobalInfo.getContext().getResources().getString(R.string.app_name));
        full_text += ".Download:" + getMarketUrl();
        intent.putExtra(android.content.Intent.EXTRA_TEXT, full_text);
        GlobalInfo.getContext().startActivity(Intent.createChooser(intent, GlobalInfo.getContext().getString(R.string.app_name)));
    }
}
