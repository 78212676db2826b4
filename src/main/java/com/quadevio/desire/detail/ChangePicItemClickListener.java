/*
 * Acts on the picture-menu choice by comparing the chosen label, ignoring case, with the localized
 * album, camera and clean strings. Album opens an image picker with request code 1. Camera starts
 * a capture into DetailActivity.picPath with request code 0. Both finish in
 * DetailActivity.onActivityResult. Clean stores an empty picture path for the current item and
 * reloads the list and the view at once, so showCurrentItem falls back to the app icon.
 */
package com.quadevio.desire.detail;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.quadevio.desire.R;
import com.quadevio.desire.storage.AppConfig;

import java.io.File;

class ChangePicItemClickListener implements DialogInterface.OnClickListener
{
    final ChangePicClickListener ownerListener;
    /**
     * The same array the menu shows, so which indexes it directly.
     */
    private final String [] items;

    ChangePicItemClickListener(ChangePicClickListener ownerListener, String [] items)
    {
        this.ownerListener = ownerListener;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The data directory is made before any branch runs, so the camera output and the album
        // PNG copy, both under dataPath, have a folder to write into.
        File destDir = new File(AppConfig.dataPath);
        if (!destDir.exists())
        {
            destDir.mkdirs();
        }

        if (this.items[which].equalsIgnoreCase(
                this.ownerListener.activity.getString(R.string.album)))
        {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
            intent.setType("image/*");
            this.ownerListener.activity.startActivityForResult(intent, 1);
        }
        else if (this.items[which].equalsIgnoreCase(
                this.ownerListener.activity.getString(R.string.camera)))
        {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(this.ownerListener.activity.picPath)));
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            this.ownerListener.activity.startActivityForResult(intent, 0);
        }
        else if (this.items[which].equalsIgnoreCase(
                this.ownerListener.activity.getString(R.string.clean)))
        {
            this.ownerListener.activity.dataStore.updateDesirePicPath(
                    this.ownerListener.activity.currentId,
                    "");
            this.ownerListener.activity.loadItems();
            this.ownerListener.activity.showCurrentItem();
        }
    }
}
