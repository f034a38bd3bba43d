/*
 * Cuts a time range out of the video at the builder's Uri by running ffmpeg commands through
 * RxFFmpegInvoke, and can then re-encode that cut into a second, compressed file. It also extracts
 * evenly spaced, scaled thumbnail frames for a trim bar. Instances come from Builder (setUri, then
 * build), and setListener must be called before trim or any dialog cancel, because the callbacks
 * dereference the listener. trim and the nested subscriber callbacks share the progress dialog,
 * outputDir, outputName and compressPass, so starting a second trim before the first finishes
 * overwrites that state.
 */
package cn.com.jalnenor.azdome.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import cn.com.jalnenor.azdome.ui.widgets.dialog.ProgressDialog;
import cn.com.jalnenor.azdome.ui.widgets.video.DimensionUtil;
import cn.com.jalnenor.azdome.ui.widgets.video.FrameListener;
import cn.com.jalnenor.azdome.ui.widgets.video.ScreenUtil;
import cn.com.jalnenor.azdome.util.DashCamUtils;
import cn.com.jalnenor.azdome.util.TimeFormatUtils;
import cn.com.privemex.net.RxSchedulers;
import cn.com.privemex.util.DashCamLog;

import com.blackview.dashmate.R;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;
import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class VideoTrimmer {

  /**
   * Takes -ss as the start offset and -t as the length, and copies the streams without
   * re-encoding; -y overwrites any existing output file.
   */
  private final String cutCommandFormat = "ffmpeg -y -ss %s -t %s -i %s -vcodec copy -acodec copy %s";
  /**
   * Re-encodes to H.264 at a 4096k bitrate and 30 fps using the superfast preset.
   */
  private final String compressCommandFormat = "ffmpeg -y -i %s -b 4096k -r 30 -vcodec libx264 -preset superfast %s";
  private static final int screenWidth = ScreenUtil.getScreenWidth();
  public final static int margin = DimensionUtil.dpToPx(35);

  private TrimListener listener;
  private Builder builder;
  /**
   * new Handler() binds to the Looper of the constructing thread, so VideoTrimmer must be built on
   * a thread that has one, such as the main thread.
   */
  private Handler handler = new Handler();

  /**
   * Example: a 1080 px screen at density 3 gives margin 105, availableWidth 870 and frameWidth
   * 870/15 = 58, so fifteen thumbnails fill the bar.
   */
  private static final int frameWidth = (screenWidth - margin * 2) / 15;
  private static final int frameHeight = DimensionUtil.dpToPx(50);
  public final static int availableWidth = screenWidth - margin * 2;
  private ProgressDialog progressDialog;
  private Context context;
  private String outputDir;
  private String outputName;
  private boolean compressPass;

  private VideoTrimmer(Context context, Builder builder) {
    this.context = context;
    this.builder = builder;
    // A missing builder is replaced by a default one whose uri is still null.
    if (this.builder == null) {
      this.builder = new Builder(this.context);
    }
    initDialog();
  }

  private void initDialog() {
    progressDialog = new ProgressDialog.Builder(context)
            .setStyle(0)
            .build();
    progressDialog.setOnCancelListener(() -> {
      listener.onCancel2();
      progressDialog.dismiss();
    });
  }

  @SuppressLint("CheckResult")
  public void extractFrames(int numberOfFrames, long startTimeMs,
                            long endTimeMs, final FrameListener<Bitmap, Integer> frameListener) {
    long videoLengthInMs = endTimeMs - startTimeMs;
    // numberOfFrames must be at least 2, because one frame makes this divide by zero. Example: 0
    // to 9000 ms with 10 frames gives interval 1000, so frames are taken at 0, 1000 ... 9000 ms.
    final long interval = videoLengthInMs / (numberOfFrames - 1);
    Observable.<Bitmap>create(emitter -> {
      MediaMetadataRetriever mediaMetadataRetriever = null;
      try {
        mediaMetadataRetriever = new MediaMetadataRetriever();

        mediaMetadataRetriever.setDataSource(context, builder.uri);

        for (long i = 0; i < numberOfFrames; ++i) {
          long frameTime = startTimeMs + interval * i;
          // getFrameAtTime takes microseconds, hence the multiplication by 1000.
          // OPTION_CLOSEST_SYNC returns the nearest sync frame, so a thumbnail can come from
          // slightly before or after the requested time.
          Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime(frameTime * 1000,
                  MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
          // Null frames are skipped, so the listener can receive fewer than numberOfFrames
          // callbacks.
          if (bitmap != null) {
            try {
              // If scaling throws, the unscaled bitmap is emitted instead.
              bitmap = Bitmap.createScaledBitmap(bitmap, frameWidth, frameHeight, false);
            } catch (Throwable e) {
              e.printStackTrace();
            }
            emitter.onNext(bitmap);
          }
        }
      } catch (Throwable e) {
        // A failure stops emission after printing the stack trace; the subscriber never receives
        // an error or completion.
        e.printStackTrace();
      } finally {
        if (mediaMetadataRetriever != null) {
          mediaMetadataRetriever.release();
        }
      }

    }).compose(RxSchedulers.applySchedulers())
            .subscribe(bitmap -> frameListener.onFrame(bitmap, (int) interval));
  }


  public void trim(boolean isCompress, String directory, long mStartDuration, long mEndDuration) {
    // Builds a new dialog when the previous one is not showing, so each trim starts from a fresh
    // dialog and cancel listener.
    if (!progressDialog.isShowing()) {
      initDialog();
    }
    // Example: a start of 65000 ms and an end of 95000 ms pass 65 s as the start offset and 30 s
    // as the length to formatDurationHms.
    String duration = TimeFormatUtils.formatDurationHms(mStartDuration / 1000);
    String endTime = TimeFormatUtils.formatDurationHms((mEndDuration - mStartDuration) / 1000);
    outputDir = directory;
    compressPass = false;
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
    String date = simpleDateFormat.format(new Date());

    // A Uri with no path returns without any callback, so the listener never hears about this
    // trim.
    if (builder.uri.getPath() == null) {
      return;
    }

    // The check is case-sensitive. A path containing ".MOV" keeps that extension and always skips
    // compression; every other path produces .MP4.
    if (builder.uri.getPath().contains(".MOV")) {
      outputName = "t_" + date + ".MOV";
      isCompress = false;
    } else {
      outputName = "t_" + date + ".MP4";
    }
    // The directory is concatenated directly with the file name, so it must end with a path
    // separator.
    final String output = outputDir + outputName;
    Log.d("ltnq path", output);
    // The formatted command is split on single spaces into the argument array, so none of the
    // substituted values may contain a space.
    String command = String.format(cutCommandFormat, duration, endTime, builder.uri.getPath(), output);
    runFfmpeg(isCompress, command.split(" "), output);
  }


  private void runFfmpeg(boolean isCompress, String[] cmd, final String output) {
    RxFFmpegInvoke.getInstance().runCommandRxJava(cmd).subscribe(new RxFFmpegSubscriber() {
      @Override
      public void onFinish() {
        if (isCompress) {
          //压缩
          SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
          String date = simpleDateFormat.format(new Date());
          String mFilename = "c_" + date + ".MP4";
          String[] exMsg = String.format(compressCommandFormat, outputDir + outputName, outputDir + mFilename)
                  .split(" ");
          // Set before the second run starts, so its progress updates show the compression label
          // instead of the editing label.
          compressPass = true;
          // Passing false makes the compression run's onFinish report success with the compressed
          // file's path; the t_ cut file stays in the directory.
          runFfmpeg(false, exMsg, outputDir + mFilename);
        } else {
          // finish
          progressDialog.update(100, R.string.video_shoot_edit_complete, true);

          handler.postDelayed(() -> {
            progressDialog.dismiss();
          }, 2000);
          listener.onSuccess(output);
        }
      }

      @Override
      public void onProgress(int progress, long progressTime) {
        if (isCompress) {
          // During a cut that will be followed by compression, progress stays at 0 and only the
          // label is refreshed.
          progressDialog.update(0, R.string.video_shoot_edit_processing, true);
        } else {
          if (DashCamUtils.isNumeric(String.valueOf(progress))) {
            progressDialog.update(progress, compressPass ? R.string.video_shoot_compress_processing
                    : R.string.video_shoot_edit_processing, true);
          }
        }
      }

      @Override
      public void onCancel() {
        DashCamLog.logDebug("ltnq onCancel", "已取消");
        listener.onCancel2();
      }

      @Override
      public void onError(String message) {
        DashCamLog.logDebug("ltnq onError", message);
        listener.onError2(message);
      }
    });
  }

  public static final class Builder {
    private Uri uri;
    private long timeoutMs = 3 * 1000;
    private int frameCount = 10;
    private long maxDurationMs = 10 * 1000;
    private int quality = 10;
    private Context context;

    public Builder(Context context) {
      this.context = context;
    }

    /**
     * uri must be set before trim or extractFrames runs, since both read it from the builder.
     */
    public Builder setUri(Uri uri) {
      this.uri = uri;
      return this;
    }

    public VideoTrimmer build() {
      return new VideoTrimmer(context, this);
    }
  }

  public void setListener(TrimListener listener) {
    this.listener = listener;
  }

  /**
   * The host implements these callbacks. onCancel2 comes from either the progress dialog being
   * cancelled or ffmpeg reporting a cancel, and onSuccess receives the path of the last file
   * written.
   */
  public interface TrimListener {

    void onCancel2();

    void onSuccess(String path);

    void onError2(String message);
  }
}
