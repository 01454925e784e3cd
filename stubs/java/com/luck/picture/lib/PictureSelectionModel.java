/*
 * Stand-in for PictureSelector 2.x's PictureSelectionModel (com.luck.picture.lib), which is not served.
 * forResult starts the system camera (photo written to a file of the app's external files dir, shared
 * through the app's FileProvider <package>.fileprovider) or the system image picker. Cropping is a
 * centre cut to withAspectRatio; compress re-encodes to JPEG at most 1280 px on the longer side.
 * The options of the original's own album and crop screens (imageSpanCount, isCamera,
 * freeStyleCropEnabled, circleDimmedLayer, showCropFrame, showCropGrid, rotateEnabled,
 * scaleEnabled) have no screen to act on here.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Options of one camera / gallery request, chainable, ended by forResult.
 */
public class PictureSelectionModel {

    /** selectionMode: one image */
    private static final int SINGLE = 1;
    /** selectionMode: several images, up to maxSelectNum */
    private static final int MULTIPLE = 2;
    private static final int COMPRESS_MAX_SIDE = 1280;
    private static final int CROP_MAX_SIDE = 2048;

    /** The request whose result onActivityResult will read. */
    private static PictureSelectionModel sPending;

    private final PictureSelector mSelector;
    private final boolean mCamera;
    private int mMaxSelectNum = 9;
    private int mSelectionMode = MULTIPLE;
    private boolean mEnableCrop;
    private boolean mCompress;
    private int mAspectRatioX;
    private int mAspectRatioY;
    private Context mAppContext;
    private File mCameraFile;

    PictureSelectionModel(PictureSelector selector, boolean camera) {
        mSelector = selector;
        mCamera = camera;
    }

    static PictureSelectionModel pending() {
        return sPending;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        mMaxSelectNum = maxSelectNum;
        return this;
    }

    /** Columns of the original's album grid; the system picker has its own. */
    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    /** Camera entry in the original's album; the system picker decides its own. */
    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        mEnableCrop = enableCrop;
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        mCompress = compress;
        return this;
    }

    /** Draggable frame of the original's crop screen; this crop is a centre cut. */
    public PictureSelectionModel freeStyleCropEnabled(boolean freeStyleCropEnabled) {
        return this;
    }

    /** Ratio of the crop (1, 1 is a square); without it the crop keeps the whole image. */
    public PictureSelectionModel withAspectRatio(int aspectRatioX, int aspectRatioY) {
        mAspectRatioX = aspectRatioX;
        mAspectRatioY = aspectRatioY;
        return this;
    }

    /** Round mask of the original's crop screen; the saved crop is rectangular there too. */
    public PictureSelectionModel circleDimmedLayer(boolean circleDimmedLayer) {
        return this;
    }

    /** Frame of the original's crop screen. */
    public PictureSelectionModel showCropFrame(boolean showCropFrame) {
        return this;
    }

    /** Grid of the original's crop screen. */
    public PictureSelectionModel showCropGrid(boolean showCropGrid) {
        return this;
    }

    /** Rotate gesture of the original's crop screen. */
    public PictureSelectionModel rotateEnabled(boolean rotateEnabled) {
        return this;
    }

    /** Zoom gesture of the original's crop screen. */
    public PictureSelectionModel scaleEnabled(boolean scaleEnabled) {
        return this;
    }

    /**
     * 1 单选, 2 多选 (up to maxSelectNum)
     */
    public PictureSelectionModel selectionMode(int selectionMode) {
        mSelectionMode = selectionMode;
        return this;
    }

    /**
     * Starts the camera or the picker; the result comes to the activity's onActivityResult with
     * requestCode.
     */
    public void forResult(int requestCode) {
        Activity activity = mSelector.getActivity();
        mAppContext = activity.getApplicationContext();
        Intent intent;
        if (mCamera) {
            File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            mCameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            Uri output = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", mCameraFile);
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            if (mSelectionMode == MULTIPLE && mMaxSelectNum > 1) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
        }
        sPending = this;
        activity.startActivityForResult(intent, requestCode);
    }

    List<LocalMedia> obtainResult(Intent data) {
        List<String> paths = new ArrayList<>();
        if (mCamera) {
            if (mCameraFile.length() > 0) {
                paths.add(mCameraFile.getAbsolutePath());
            }
        } else if (data != null) {
            List<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            int max = mSelectionMode == SINGLE ? 1 : mMaxSelectNum;
            for (int i = 0; i < uris.size() && paths.size() < max; i++) {
                String path = toFile(uris.get(i), i);
                if (path != null) {
                    paths.add(path);
                }
            }
        }
        List<LocalMedia> result = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            LocalMedia media = new LocalMedia();
            media.setPath(paths.get(i));
            String source = media.getPath();
            if (mEnableCrop && mAspectRatioX > 0 && mAspectRatioY > 0) {
                String cut = writeJpeg(source, "CUT_" + i, CROP_MAX_SIDE, 90, true);
                if (cut != null) {
                    media.setCut(true);
                    media.setCutPath(cut);
                    source = cut;
                }
            }
            if (mCompress) {
                String compressed = writeJpeg(source, "COMPRESS_" + i, COMPRESS_MAX_SIDE, 80, false);
                if (compressed != null) {
                    media.setCompressed(true);
                    media.setCompressPath(compressed);
                }
            }
            result.add(media);
        }
        return result;
    }

    /**
     * A file path for a picked image: file:// as it is, content:// copied into the cache dir.
     */
    private String toFile(Uri uri, int index) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = new File(mAppContext.getCacheDir(), "PICK_" + System.currentTimeMillis() + "_" + index);
        try (InputStream in = mAppContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            file.delete();
            return null;
        }
        // The file name gets the extension of the image type found in the data (jpg if unknown).
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(file.getPath(), options);
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(options.outMimeType);
        File named = new File(file.getPath() + "." + (ext == null ? "jpg" : ext));
        return file.renameTo(named) ? named.getAbsolutePath() : file.getAbsolutePath();
    }

    /**
     * Writes the image at path, turned upright, cut to the aspect ratio when crop is set and no
     * longer than maxSide, as a JPEG in the cache dir. Null when path is no readable image.
     */
    private String writeJpeg(String path, String name, int maxSide, int quality, boolean crop) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = decode(path, options);
        if (bitmap == null) {
            return null;
        }
        int rotation = rotation(path);
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        int x = 0;
        int y = 0;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (crop) {
            boolean turned = rotation % 180 != 0;
            int ratioW = turned ? mAspectRatioY : mAspectRatioX;
            int ratioH = turned ? mAspectRatioX : mAspectRatioY;
            if (width * ratioH > height * ratioW) {
                width = height * ratioW / ratioH;
                x = (bitmap.getWidth() - width) / 2;
            } else {
                height = width * ratioH / ratioW;
                y = (bitmap.getHeight() - height) / 2;
            }
        }
        float scale = Math.min(1f, (float) maxSide / Math.max(width, height));
        matrix.preScale(scale, scale);
        Bitmap out = Bitmap.createBitmap(bitmap, x, y, width, height, matrix, true);
        File file = new File(mAppContext.getCacheDir(), name + "_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream stream = new FileOutputStream(file)) {
            out.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /** The image at path, or null when it is none. */
    private static Bitmap decode(String path, BitmapFactory.Options options) {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    /** Degrees the camera's EXIF orientation asks the image to be turned. */
    private static int rotation(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
