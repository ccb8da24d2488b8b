/*
 * Saves the frame the cover picker currently shows as a JPEG and hands its path to the video
 * editor SDK. The task reads the frame for the activity's stored current time and writes it to
 * txrtmp/thumbnail.jpg under the app's external files directory. It records that path with
 * VideoEditerSDK, sets result code 100 and finishes the activity. It is started from
 * SaveCoverClickListener through TaskExecutor.
 */
package app.video.editor;

import android.graphics.Bitmap;

import com.rentedex.app.video.videoeditor.SeleteCoverActivity;
import com.tencent.qcloud.ugckit.UGCKit;
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK;

import app.util.ToastUtil2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CoverSaveTask implements Runnable {
    public final SaveCoverClickListener owner;

    public CoverSaveTask(SaveCoverClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Bitmap currentPositionBitmap = SeleteCoverActivity.getTimeLineView(owner.activity).getVideoProgressController().getCurretPositionBitmap(SeleteCoverActivity.getCurrentTime(owner.activity));
        File appDir = UGCKit.getAppContext().getExternalFilesDir(null);
        // With no external files directory the task returns quietly, and the activity stays open
        // with no message shown.
        if (appDir == null) return;
        String saveFolder = appDir + File.separator + "txrtmp";
        File bitmapCacheFolder = new File(saveFolder);
        //创建文件夹
        if (!bitmapCacheFolder.exists()) {
            bitmapCacheFolder.mkdirs();
        }
        File bitmapFile = new File(bitmapCacheFolder, "thumbnail" + ".jpg");
        // The file name is fixed, so each save replaces the previous thumbnail.
        if (bitmapFile.exists()) {
            bitmapFile.delete();
            try {
                bitmapFile.createNewFile();
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        try (FileOutputStream fileOutputStream = new FileOutputStream(bitmapFile)) {
            currentPositionBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            // The cover path is set on the shared SDK instance, so later screens that read it see
            // this file.
            VideoEditerSDK.getInstance().setConverPath(bitmapFile.getPath());
            fileOutputStream.flush();
            fileOutputStream.close();
            owner.activity.setResult(100);
            owner.activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure here, including a null frame bitmap that makes compress throw, shows a
            // retry toast and keeps the activity open.
            ToastUtil2.show("选择失败，请重新选择");
        }
    }
}
