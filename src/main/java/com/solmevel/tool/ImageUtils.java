/*
 * Wraps the Universal Image Loader singleton and Android bitmap APIs to display, load, cache,
 * resample, rotate, compress and save images. init must run before the display, load and cache
 * calls, because they all go through ImageLoader.getInstance(); terminate destroys that instance.
 * Every display overload ends in one displayImage method, and displayImage and loadImage both wrap
 * the library callbacks into the nested ImageLoadingListener and LoadingFailType. Options come
 * from getDefaultBuilder. The file helpers decode with a sample size from calculateInSampleSize or
 * computeSampleSize and apply the EXIF rotation. compressImage and saveImageFile then re-encode
 * until the bytes fit MAX_INSERT_FILE_SIZE and write them into the loader's cache directory. Many
 * methods catch Throwable, call gc, and return null, an empty string or 0 instead of throwing.
 */
package com.solmevel.tool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片处理类
 */
public class ImageUtils {
    private static final String TAG = ImageUtils.class.getSimpleName();
    /**
     * The three request codes have distinct values, 0, 1 and 2, so a result handler can tell
     * gallery, camera and crop results apart.
     */
    public static final int REQUEST_CODE_GETIMAGE_BYSDCARD = 0;// 用于相册获取图片的请求码
    public static final int REQUEST_CODE_GETIMAGE_BYCAMERA = 1;// 用于相机获取图片的请求码
    public static final int REQUEST_CODE_GETIMAGE_BYCROP = 2;// 用于裁剪图片获取图片的请求码

    /**
     * Every member is static, so the private constructor keeps the class from being instantiated.
     */
    private ImageUtils() {
    }

    /**
     * 500K
     */
    public static final int MAX_INSERT_FILE_SIZE = 500 * 1024;
    /**
     * URI_PREFIX_FILE is used by savePhoto to build the media scanner Uri. The HTTP and HTTPS
     * prefixes are what getPath checks to decide whether a string is left unwrapped.
     */
    public static final String URI_PREFIX_FILE = "file://";
    public static final String URI_PREFIX_HTTP = "http://";
    public static final String URI_PREFIX_HTTPS = "https://";
    public static final String URI_PREFIX_ASSETS = "assets://";
    public static final String URI_PREFIX_DRAWABLE = "drawable://";

    /**
     * Configures the process-wide loader. Worker threads run at priority 3 (NORM_PRIORITY 5 minus
     * 2). Only one decoded size per URI is kept in memory. The memory cache holds weak references
     * with a 4 MB budget. The disc cache is capped at 128 MB and 10,000 files, named by the MD5 of
     * the URI. Tasks run first-in first-out. Downloads use a 10 s connect timeout and a 30 s read
     * timeout.
     */
    public static void init(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .memoryCache(new WeakMemoryCache()).memoryCacheSize(4 * 1024 * 1024)
                .discCacheSize(128 * 1024 * 1024).discCacheFileCount(10000)
                .imageDownloader(new BaseImageDownloader(context, 10 * 1000, 30 * 1000))
                .build();
        // Until this runs, the display, load and cache helpers have no configured loader to work
        // with.
        ImageLoader.getInstance().init(config);
    }

    public static void terminate() {
        // Releases the loader's resources. init must be called again before the image helpers are
        // used after this.
        ImageLoader.getInstance().destroy();
    }

    /**
     * Shorthand that keeps EXACTLY scaling on, which most option factories here rely on.
     */
    private static Builder getDefaultBuilder() {
        return getDefaultBuilder(true);
    }

    /**
     * Returns a fresh Builder on each call, so a caller that adds a displayer or placeholders does
     * not affect other callers. EXACTLY decodes down toward the target view size, while NONE keeps
     * the full decoded size. RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha channel.
     * considerExifParams makes the library apply the EXIF orientation. resetViewBeforeLoading
     * clears the view before each new load, so an old image does not stay visible while a recycled
     * view loads.
     */
    private static Builder getDefaultBuilder(boolean scale) {
        ImageScaleType type = scale ? ImageScaleType.EXACTLY : ImageScaleType.NONE;
        return new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(type)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true);
    }

    /**
     * Same as the four-argument Drawable overload with scaling turned on.
     */
    public static DisplayImageOptions getDefaultDisplayImageOptions(Drawable defaultEmpty,
            Drawable defaultLoading,
            Drawable defaultError) {
        return getDefaultDisplayImageOptions(defaultEmpty, defaultLoading, defaultError,
                true);
    }

    /**
     * A null Drawable skips that setter, so the library's own default applies for that state
     * (empty URI, loading or failure).
     */
    public static DisplayImageOptions getDefaultDisplayImageOptions(Drawable defaultEmpty,
            Drawable defaultLoading,
            Drawable defaultError, boolean scale) {
        Builder builder = getDefaultBuilder(scale);
        if (defaultEmpty != null) {
            builder.showImageForEmptyUri(defaultEmpty);
        }
        if (defaultLoading != null) {
            builder.showImageOnLoading(defaultLoading);
        }
        if (defaultError != null) {
            builder.showImageOnFail(defaultError);
        }
        return builder.build();
    }

    /**
     * Resource ids are never 0, so 0 is used to mean no placeholder for that state. For example,
     * (0, R.drawable.x, 0) sets only the loading image.
     */
    public static DisplayImageOptions getDefaultDisplayImageOptions(int defaultEmpty,
            int defaultLoading,
            int defaultError) {
        Builder builder = getDefaultBuilder();
        if (defaultEmpty != 0) {
            builder.showImageForEmptyUri(defaultEmpty);
        }
        if (defaultLoading != 0) {
            builder.showImageOnLoading(defaultLoading);
        }
        if (defaultError != 0) {
            builder.showImageOnFail(defaultError);
        }
        return builder.build();
    }

    /**
     * 获取圆型图片的显示图片配置文件
     * 
     * @param round
     *            圆型所用PX
     * @param defaultEmpty
     * @param defaultLoading
     * @param defaultError
     * @return
     */
    public static DisplayImageOptions getDefaultDisplayImageOptions(int round,
            int defaultEmpty,
            int defaultLoading,
            int defaultError) {
        // round is passed to RoundedBitmapDisplayer as the corner radius in pixels. It replaces
        // the default displayer, so every image shown with these options gets rounded corners. The
        // zero-means-none rule for the placeholder ids is the same as in the three-id overload.
        Builder builder = getDefaultBuilder();
        if (defaultEmpty != 0) {
            builder.showImageForEmptyUri(defaultEmpty);
        }
        if (defaultLoading != 0) {
            builder.showImageOnLoading(defaultLoading);
        }
        if (defaultError != 0) {
            builder.showImageOnFail(defaultError);
        }
        builder.displayer(new RoundedBitmapDisplayer(round));
        return builder.build();
    }

    /**
     * One id serves as the empty, loading and failure image alike.
     */
    public static DisplayImageOptions getDefaultDisplayImageOptions(int round,
            int defaultImgId) {
        return getDefaultDisplayImageOptions(round, defaultImgId,
                defaultImgId, defaultImgId);
    }

    /**
     * Adapts a nested ImageLoadingListener to the library's listener type. A null listener is
     * allowed: each callback checks it, so the load still runs with no notifications.
     */
    private static SimpleImageLoadingListener getUniversalImageLoadingListener(final ImageLoadingListener listener) {
        return new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (listener != null) {
                    listener.onLoadingStarted(imageUri, view);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (listener != null) {
                    // Library fail types are mapped one to one by name. Any type not listed, for
                    // example the library's own UNKNOWN, stays LoadingFailType.UNKNOWN.
                    LoadingFailType type = LoadingFailType.UNKNOWN;
                    switch (failReason.getType()) {
                    case IO_ERROR:
                        type = LoadingFailType.IO_ERROR;
                        break;
                    case DECODING_ERROR:
                        type = LoadingFailType.DECODING_ERROR;
                        break;
                    case NETWORK_DENIED:
                        type = LoadingFailType.NETWORK_DENIED;
                        break;
                    case OUT_OF_MEMORY:
                        type = LoadingFailType.OUT_OF_MEMORY;
                        break;
                    default:
                        break;
                    }
                    listener.onLoadingFailed(imageUri, view, type);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (listener != null) {
                    listener.onLoadingComplete(imageUri, view, loadedImage);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                if (listener != null) {
                    listener.onLoadingCancelled(imageUri, view);
                }
            }
        };
    }

    /**
     * Forwards the byte progress the library reports as current and total to the same nested
     * listener, which may be null.
     */
    private static ImageLoadingProgressListener getUniversalImageLoadingProgressListener(final ImageLoadingListener listener) {
        return new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                if (listener != null) {
                    listener.onProgressUpdate(imageUri, view, current, total);
                }
            }
        };
    }

    /**
     * 显示圆角图片 采用指定ImageView显示图片，不启动新的Listener。
     * 
     * @param uri
     *            图片地址,可为一下格式("file://", "content://", "assets://", "drawable://")
     * @param image
     *            默认定义好图片地方
     */
    public static void displayRoundImage(String uri, ImageView image, int round) {
        // No placeholders are set here, only the rounded displayer on top of the default builder.
        DisplayImageOptions displayImageOption = getDefaultBuilder()
                .displayer(new RoundedBitmapDisplayer(round)).build();
        displayImage(uri, image, displayImageOption);
    }

    /**
     * defaultId is used for the empty, loading and failure states together.
     */
    public static void displayRoundImage(String uri, ImageView image, int round, int defaultId) {
        DisplayImageOptions displayImageOption = getDefaultDisplayImageOptions(round, defaultId);
        displayImage(uri, image, displayImageOption);
    }

    public static void displayRoundImage(String uri, ImageView image, int round,
            int defaultEmpty, int defaultLoading, int defaultError) {
        DisplayImageOptions displayImageOption = getDefaultDisplayImageOptions(round,
                defaultEmpty, defaultLoading, defaultError);
        displayImage(uri, image, displayImageOption);
    }

    /**
     * All three ids are 0, so no placeholders are shown and no listener is attached.
     */
    public static void displayImage(String uri, ImageView imageView) {
        displayImage(uri, imageView, 0, 0, 0, null);
    }

    /**
     * The caller's options are passed through unchanged with no listener.
     */
    public static void displayImage(String uri, ImageView imageView,
            DisplayImageOptions options) {
        displayImage(uri, imageView, options, null);
    }

    /**
     * The single id dafault is used for all three placeholder states.
     */
    public static void displayImage(String uri, ImageView imageView, int dafault) {
        displayImage(uri, imageView, dafault, dafault, dafault, null);
    }

    public static void displayImage(String uri, ImageView imageView, int defaultEmpty,
            int defaultLoading,
            int defaultError) {
        displayImage(uri, imageView, defaultEmpty, defaultLoading, defaultError, null);
    }

    public static void displayImage(String uri, ImageView imageView,
            Drawable defaultEmpty, Drawable defaultLoading,
            Drawable defaultError) {
        displayImage(uri, imageView, defaultEmpty, defaultLoading, defaultError, null);
    }

    /**
     * 显示图片
     * 
     * @param uri
     *            图片地址,可为一下格式("file://", "content://", "assets://", "drawable://")
     * @param imageView
     *            默认定义好图片地方
     * @param listener
     *            图片索求动作等的监听器
     */
    public static void displayImage(String uri, ImageView imageView, ImageLoadingListener listener) {
        // No placeholders; only the listener is attached.
        displayImage(uri, imageView, 0, 0, 0, listener);
    }

    /**
     * 显示图片
     * 
     * @param uri
     *            图片地址,可为一下格式("file://", "content://", "assets://", "drawable://")
     * @param imageView
     *            默认定义好图片地方
     */
    public static void displayImage(String uri,
            ImageView imageView, Drawable defaultEmpty, Drawable defaultLoading,
            Drawable defaultError, ImageLoadingListener listener) {
        // The three-Drawable options overload keeps scaling on.
        DisplayImageOptions options = getDefaultDisplayImageOptions(defaultEmpty,
                defaultLoading, defaultError);
        displayImage(uri, imageView, options, listener);
    }

    /**
     * 显示图片
     * 
     * @param uri
     *            图片地址,可为一下格式("file://", "content://", "assets://",
     *            "drawable://")
     * @param imageView
     *            默认定义好图片地方
     */
    public static void displayImage(String uri,
            ImageView imageView, Drawable defaultEmpty, Drawable defaultLoading,
            Drawable defaultError, boolean scale, ImageLoadingListener listener) {
        // With scale false, images are decoded at full size (ImageScaleType.NONE) rather than
        // toward the view size.
        DisplayImageOptions options = getDefaultDisplayImageOptions(defaultEmpty,
                defaultLoading, defaultError, scale);
        displayImage(uri, imageView, options, listener);
    }

    public static void displayImage(String uri, ImageView imageView, int defaultEmptyId,
            int defaultLoadingId,
            int defaultErrorId,
            ImageLoadingListener listener) {
        // The ids follow the zero-means-none rule of the three-id options factory.
        DisplayImageOptions options = getDefaultDisplayImageOptions(defaultEmptyId,
                defaultLoadingId, defaultErrorId);
        displayImage(uri, imageView, options, listener);
    }

    /**
     * 显示图片
     * 
     * @param uri
     *            图片地址,可为一下格式("file://", "content://", "assets://",
     *            "drawable://")
     * @param imageView
     *            默认定义好图片的地方
     * @param options
     *            图片显示的属性
     * @param listener
     *            图片动作的回调监听器
     */
    public static void displayImage(String uri, ImageView imageView, DisplayImageOptions options,
            ImageLoadingListener listener) {
        // Every display overload ends here. Both adapters are always created, even for a null
        // listener.
        SimpleImageLoadingListener loadingListener = getUniversalImageLoadingListener(listener);
        ImageLoadingProgressListener progressListener = getUniversalImageLoadingProgressListener(listener);
        try {
            // Any Throwable from the loader is swallowed, so the caller learns of a failure only
            // through the listener callbacks, if at all.
            ImageLoader.getInstance().displayImage(uri, imageView, options, loadingListener,
                    progressListener);
        } catch (Throwable e) {
        }
    }

    /**
     * Zero width and height mean that no target size is passed.
     */
    public static void loadImage(String uri, ImageLoadingListener listener) {
        loadImage(uri, 0, 0, listener);
    }

    /**
     * Loads a bitmap with no view. The result arrives asynchronously through onLoadingComplete on
     * the given listener.
     */
    public static void loadImage(String uri, int width, int height, ImageLoadingListener listener) {
        ImageSize imageSize = null;
        // An ImageSize is built only when both sides are nonzero. With (800, 0), imageSize stays
        // null and the library chooses the target size.
        if (width != 0 && height != 0) {
            imageSize = new ImageSize(width, height);
        }
        // No placeholders are needed, since no view is shown.
        DisplayImageOptions options = getDefaultDisplayImageOptions(0, 0, 0);
        SimpleImageLoadingListener loadingListener = getUniversalImageLoadingListener(listener);
        ImageLoadingProgressListener progressListener = getUniversalImageLoadingProgressListener(listener);
        try {
            // Exceptions are swallowed the same way as in displayImage.
            ImageLoader.getInstance().loadImage(uri, imageSize, options, loadingListener, progressListener);
        } catch (Throwable e) {
        }
    }

    /**
     * Loads with no target size, leaving the size to the library.
     */
    public static Bitmap loadImageSync(String uri) {
        return loadImageSync(uri, 0, 0);
    }

    /**
     * Blocks the calling thread until the library returns a decoded bitmap. The result is null if
     * the call throws, after a gc hint. A target size is used only when both sides are nonzero, as
     * in loadImage.
     */
    public static Bitmap loadImageSync(String uri, int width, int height) {
        Bitmap result = null;
        ImageSize imageSize = null;
        if (width != 0 && height != 0) {
            imageSize = new ImageSize(width, height);
        }
        DisplayImageOptions options = getDefaultDisplayImageOptions(0, 0, 0);
        try {
            result = ImageLoader.getInstance().loadImageSync(uri, imageSize, options);
        } catch (Throwable e) {
            gc();
        }
        return result;
    }

    /**
     * 取得磁盘文件名
     * 
     * @param imageUri
     *            图片地址
     * @return 磁盘文件名
     */
    public static String getDiscFileName(String imageUri) {
        // Returns the absolute path the disc cache reports for this URI, or an empty string when
        // the cache reports null.
        String fileName = "";
        File photoFile = ImageLoader.getInstance().getDiscCache().get(imageUri);
        if (photoFile != null) {
            fileName = photoFile.getAbsolutePath();
        }
        return fileName;
    }

    /**
     * 清除内存缓存
     */
    public static void clearMemoryCache() {
        // Failures are ignored, so clearing is best effort.
        try {
            ImageLoader.getInstance().clearMemoryCache();
        } catch (Throwable e) {
        }
    }

    /**
     * 清除硬盘缓存
     */
    public static void clearDiskCache() {
        // Best effort, like clearMemoryCache. Any Throwable is swallowed.
        try {
            ImageLoader.getInstance().clearDiskCache();
        } catch (Throwable e) {
        }
    }

    /**
     * 获取已缓存文件的大小
     * @param context 上下文
     * @return 格式化后的缓存大小，失败时为空字符串
     */
    public static String getFileSize(Context context) {
        // Measures the library's cache directory, which is also where saveImageFile writes, so
        // files this class saved are counted too. Any exception leaves the result as an empty
        // string.
        File f = StorageUtils.getCacheDirectory(context);
        String s = "";
        try {
            s = FileUtil.formatFileSize(FileUtil.getDirSize(f));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Stops a pending display for this view so a late result is not bound to it. Errors are
     * swallowed.
     */
    public static void cancelDisplayTask(ImageView imageView) {
        try {
            ImageLoader.getInstance().cancelDisplayTask(imageView);
        } catch (Throwable e) {
        }
    }

    /**
     * 获取采样
     * 
     * @param options
     *            参数
     * @param outWidth
     *            新图宽
     * @param outHeight
     *            新图高
     * @return 采样
     */
    public static int calculateInSampleSize(Options options, int outWidth, int outHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        // options must come from a bounds-only decode. Because && binds tighter than ||, the loop
        // keeps doubling while both halves stay above the target, or while either half exceeds
        // 2048. Example: a 4000x3000 image with a 1000x1000 target gives halves 2000x1500. At 1
        // both exceed the target, so the size becomes 2. At 2 it is 1000x750, which is not above
        // the target and not above 2048, so the result is 2. The 2048 cap applies only when the
        // image exceeds the target in some dimension.
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > outHeight || width > outWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and
            // keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > outHeight
                    && (halfWidth / inSampleSize) > outWidth
                    || (halfHeight / inSampleSize) > 2048
                    || (halfWidth / inSampleSize) > 2048) {
                // The sample size stays a power of two: 1, 2, 4 and so on.
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * 缩放图片
     * 
     * @param bmp
     *            位图
     * @param outWidth
     *            新图宽
     * @param outHeight
     *            新图高
     * @return 新位图
     */
    public static final Bitmap scaleBitmap(Bitmap bmp, int outWidth,
            int outHeight) {
        // Shrinks only, keeping the aspect ratio. The smaller of the two ratios is used, so both
        // sides fit. Example: 2000x1000 into 800x800 gives ratios 0.4 and 0.8, so the scale is 0.4
        // and the result is 800x400. A bitmap that already fits, or null, is returned as is. The
        // input is not recycled here; compressImage recycles both the input and the result.
        Bitmap temp = bmp;
        try {
            // Garbage collection hints are requested before the new bitmap is allocated.
            System.gc();
            Runtime.getRuntime().gc();
            if (temp != null) {
                if (temp.getWidth() > outWidth || temp.getHeight() > outHeight) {
                    float scalW = (float) outWidth / (float) temp.getWidth();
                    float scalH = (float) outHeight / (float) temp.getHeight();
                    float scal = scalW < scalH ? scalW : scalH;
                    Matrix matrix = new Matrix();
                    matrix.setScale(scal, scal);
                    temp = Bitmap.createBitmap(temp, 0, 0,
                            temp.getWidth(), temp.getHeight(), matrix, true);
                    // Falls back to the unscaled bitmap if creation produced nothing.
                    temp = temp == null ? bmp : temp;
                    System.gc();
                    Runtime.getRuntime().gc();
                }
            }
        } catch (Throwable e) {
            // On failure, temp is whatever it last held, usually the unscaled input.
            gc();
        }
        return temp;
    }

    /**
     * 读取指定文件为位图
     * 
     * @param fileName
     *            图片文件路径
     * @param width
     *            图片宽
     * @param height
     *            图片高
     * @param degrees
     *            额外旋转角度
     * @param isScaleBitmap
     *            是否缩放图片
     * @return 转换后的位图
     */
    public static Bitmap getBitmap(String fileName, int width, int height, int degrees,
            boolean isScaleBitmap) {
        // Decodes in steps: a bounds pass that sets the power-of-two sample size, the real decode
        // in RGB_565, an optional exact scale-down, then a rotation by the EXIF angle plus
        // degrees. On a Throwable it returns whatever bmp held at that point: null if decoding
        // failed, or the unrotated bitmap if rotation failed.
        Bitmap bmp = null;
        try {
            Options options = new Options();
            // The bounds pass runs only when some target side is positive. Otherwise inSampleSize
            // stays at its default and the file is decoded at full size.
            if (width > 0 || height > 0) {
                options.inJustDecodeBounds = true; // 先不构建内存
                BitmapFactory.decodeFile(fileName, options);
                options.inSampleSize = calculateInSampleSize(options,
                        width, height);
            }
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            // This must be reset after the bounds pass, or the second decode would again return no
            // pixels.
            options.inJustDecodeBounds = false; // 构建内存
            bmp = BitmapFactory.decodeFile(fileName, options);
            if (bmp != null) {
                // Sampling only divides by powers of two, so this optional step fits the bitmap
                // into the width x height box exactly.
                if (isScaleBitmap) {
                    bmp = scaleBitmap(bmp, width, height);
                }
                // Orientation is read from the file itself. Only the three plain rotations are
                // mapped. Mirrored orientations and undefined values count as 0 degrees.
                int result = new ExifInterface(fileName).getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_UNDEFINED);
                int rotate = 0;

                switch (result) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                default:
                    break;
                }
                // The extra angle is added to the EXIF angle. EXIF 90 plus degrees 90 gives 180,
                // and EXIF 90 plus degrees -90 gives 0, so no rotation is done.
                rotate += degrees;
                if (rotate != 0) {

                    Matrix matrix = new Matrix();
                    matrix.setRotate(rotate);
                    Bitmap rotateBitmap = Bitmap.createBitmap(bmp, 0, 0,
                            bmp.getWidth(), bmp.getHeight(), matrix, true);
                    if (rotateBitmap != null) {
                        bmp = rotateBitmap;
                    }
                }
            }
        } catch (Throwable e) {
            gc();
        }
        return bmp;
    }

    /**
     * Decodes, samples, scales and rotates the file through getBitmap, then re-encodes the result.
     * If getBitmap yields null, the overload below returns null.
     */
    public static String compressImage(Context context, String filePath,
            int reqWidth, int reqHeight, int degrees) {
        Bitmap temp = getBitmap(filePath, reqWidth, reqHeight, degrees, true);
        return compressImage(context, temp, reqWidth, reqHeight);
    }

    /**
     * 压缩图片
     * 
     * @param outWidth
     *            输出的图片的宽度
     * @param outHeight
     *            输出的图片的高度
     */
    public static String compressImage(Context context, Bitmap bmp, int outWidth,
            int outHeight) {
        // Takes ownership of bmp: it is recycled in the finally block, so the caller must not use
        // it afterwards. Returns null for a null input or a thrown error, otherwise what
        // saveImageFile returns, which is an empty string when writing fails.
        String fileName = null;
        if (bmp == null) {// 判断图片是否为空，为空的时候返回为null
            gc();
            return null;
        }
        Bitmap temp = bmp;
        try {
            // Scales down again within the output box. This is a no-op when getBitmap already did
            // it.
            temp = scaleBitmap(temp, outWidth, outHeight);
            /** 压缩图片到指定要求的尺寸 */
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The first pass is at quality 100. Its size decides whether the reduction loop runs
            // at all.
            temp.compress(CompressFormat.JPEG, 100, baos);

            int options = 100;
            int defaultSize = MAX_INSERT_FILE_SIZE; // 定义一个压缩后500K的默认大小
            int size = baos.toByteArray().length; // 取得当前图片的大小
            // Quality drops faster the further the JPEG is above 500K. Above 2.5M it drops by 50,
            // above 1.5M by 30, above 1M by 10, and otherwise by 5. For example, a 1.2M image at
            // quality 100 is re-encoded at 90, and if that gives 700K it is re-encoded at 85. Each
            // pass re-encodes from the same bitmap, never from the previous JPEG. Quality stops at
            // 0, even if the JPEG is still above 500K.
            while (size > defaultSize && options > 0) {
                // The buffer is cleared so it holds only the latest encoding, which is the one
                // that gets written.
                baos.reset();
                // 根据图片的大小设置对应的压缩参数
                if (size > 5 * defaultSize) {
                    options -= 50;
                } else if (size > 3 * defaultSize) {
                    options -= 30;
                } else if (size > 2 * defaultSize) {
                    options -= 10;
                } else {
                    options -= 5;
                }
                // 当图片大小大于500k时进行压缩
                temp.compress(CompressFormat.JPEG, Math.max(options, 0), baos);
                size = baos.toByteArray().length;
            }
            /** 压缩图片到指定要求的尺寸 */
            fileName = saveImageFile(context, baos.toByteArray(),
                    CompressFormat.JPEG, "");
        } catch (Throwable e) {
            gc();
        } finally {
            // When scaling made no copy, temp is bmp, so the second check finds it already
            // recycled and skips it.
            if (bmp != null && !bmp.isRecycled()) {
                bmp.recycle();
            }
            if (temp != null && !temp.isRecycled()) {
                temp.recycle();
            }
            gc();
        }
        return fileName;
    }

    /**
     * 根据图片类型保存图片
     * 
     * @param context
     *            上下文
     * @param bmp
     *            图片
     * @param format
     *            文件类型
     * @return 如果成功，返回文件名，反之空字符串
     */
    public static String saveImageFile(Context context, Bitmap bmp,
            CompressFormat format) {
        // An empty name means a generated file name.
        return saveImageFile(context, bmp, format, "");
    }

    /**
     * 根据图片类型保存图片
     * 
     * @param context
     *            上下文
     * @param bmp
     *            图片
     * @param format
     *            文件类型
     * @param outFileName
     *            输出文件名
     * @return 如果成功，返回文件名，反之空字符串
     */
    public static String saveImageFile(Context context, Bitmap bmp,
            CompressFormat format, String outFileName) {
        // Applies the same quality reduction as compressImage, but in the given format and without
        // scaling or recycling, so the caller keeps ownership of bmp. PNG ignores the quality
        // hint, so an oversize PNG stays oversize. The loop then runs until options reaches 0, and
        // those bytes are written.
        Bitmap temp = bmp;
        ByteArrayOutputStream baos = null;
        if (temp != null) {
            try {
                /** 压缩图片到指定要求的尺寸 */
                baos = new ByteArrayOutputStream();
                temp.compress(format, 100, baos);

                int options = 100;
                int defaultSize = MAX_INSERT_FILE_SIZE; // 定义一个压缩后500K的默认大小
                int size = baos.toByteArray().length; // 取得当前图片的大小
                while (size > defaultSize && options > 0) {
                    baos.reset();
                    // 根据图片的大小设置对应的压缩参数
                    if (size > 5 * defaultSize) {
                        options -= 50;
                    } else if (size > 3 * defaultSize) {
                        options -= 30;
                    } else if (size > 2 * defaultSize) {
                        options -= 10;
                    } else {
                        options -= 5;
                    }
                    // 当图片大小大于500k时进行压缩
                    temp.compress(format, Math.max(options, 0), baos);
                    size = baos.toByteArray().length;
                }
            } catch (Throwable e) {
                gc();
                // A null buffer marks failure for the return below.
                baos = null;
            }
        }
        // Returns "" when the bitmap is null or compression throws.
        return baos == null ? "" : saveImageFile(context, baos.toByteArray(), format,
                outFileName);
    }

    /**
     * 根据字节组保存为文件
     * 
     * @param context
     *            上下文
     * @param bytes
     *            字节组
     * @param format
     *            文件类型
     * @param outFileName
     *            输出文件名
     * @return 如果成功，返回文件名，反之空字符串
     */
    public static String saveImageFile(Context context, byte[] bytes, CompressFormat format,
            String outFileName) {
        // Writes the bytes into the loader's cache directory and returns the full path, or an
        // empty string if anything throws.
        String fileName = "";
        try {
            // The extension comes from the format: JPEG gives .jpg, PNG gives .png and WEBP gives
            // .webp.
            String endName = "";
            switch (format) {
            case JPEG:
                endName = ".jpg";
                break;
            case PNG:
                endName = ".png";
                break;
            case WEBP:
                endName = ".webp";
                break;
            default:
                break;
            }
            String cacheDirectory = getCacheDirectory(context);
            File f;
            // The extension is always appended, even to a name that already has one. "photo" with
            // JPEG becomes "photo.jpg", and "a.jpg" becomes "a.jpg.jpg".
            if (TextUtils.isEmpty(outFileName)) {
                outFileName = FileUtil.getTempFileName() + endName;
            } else {
                outFileName += endName;
            }
            // The name is joined with exactly one separator, whether or not the directory path
            // already ends in one.
            if (cacheDirectory.endsWith(File.separator)) {
                fileName = cacheDirectory + outFileName;
            } else {
                fileName = cacheDirectory + File.separator + outFileName;
            }
            f = new File(fileName);
            // An existing file is replaced. If it cannot be deleted, the path is returned without
            // writing, so the old content stays. A directory with that name also returns the path
            // without any write.
            if (f.exists() && f.isFile()) {
                if (!f.delete()) {
                    return fileName;
                }
            } else if (f.exists()) {
                return fileName;
            }
            f.createNewFile();
            OutputStream os = new FileOutputStream(f);
            // The stream is closed even if the write throws. The outer catch then turns the result
            // into an empty string.
            try {
                os.write(bytes);
            } finally {
                os.close();
            }
        } catch (Throwable e) {
            fileName = "";
        }
        return fileName;
    }

    /**
     * 获得缓存目录
     * 
     * @param context
     *            上下文
     * @return 缓存目录
     */
    public static String getCacheDirectory(Context context) {
        // Same directory the library's disc cache setup and getFileSize use, obtained from
        // StorageUtils.
        return StorageUtils.getCacheDirectory(context).getAbsolutePath();
    }

    /**
     * 位图转Byte数组，并且支持压缩
     * 
     * @param thumbBmp
     *            位图
     * @param quelity
     *            压缩品质
     * @param isBmpRecyle
     *            是否回收原图
     * @return byte[]类型
     */
    public static byte[] bitmapToByteArray(Bitmap thumbBmp, int quelity, boolean isBmpRecyle) {
        // Always encodes as JPEG at the given quality, 0 to 100. The source is recycled only after
        // a successful encode, and only when asked. A null bitmap throws inside the try, so the
        // result is null.
        byte[] result = null;
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            thumbBmp.compress(Bitmap.CompressFormat.JPEG, quelity, output);
            result = output.toByteArray();
            output.close();
            if (isBmpRecyle) {
                thumbBmp.recycle();
            }
        } catch (Throwable e) {
            gc();
        }
        return result;
    }

    /**
     * 压缩成上传的缩略图
     * 
     * @param bmp
     *            源图片
     * @param width
     *            宽
     * @param height
     *            高
     * @param isBmpRecyle
     *            是否回收原图
     * @return byte数组
     */
    public static byte[] bitmapToThumb(Bitmap bmp, int width, int height, boolean isBmpRecyle) {
        // createScaledBitmap stretches to exactly width x height without keeping the aspect ratio.
        // For example, 1000x500 scaled to 100x100 is distorted. The thumbnail is encoded at
        // quality 50 and the source is recycled on request. A null source gives null.
        byte[] result = null;
        Bitmap thumbBmp;
        if (bmp != null) {
            try {
                // 按照width、height比例压缩图片
                thumbBmp = Bitmap.createScaledBitmap(bmp, width, height, true);
                // 设置图片质量为50
                if (thumbBmp != null) {
                    result = bitmapToByteArray(thumbBmp, 50, false);
                }
                if (isBmpRecyle) {
                    bmp.recycle();
                }
            } catch (Throwable e) {
                gc();
            }
        }
        return result;
    }

    /**
     * 根据图片数据旋转图片
     * 
     * @param srcBitmap
     *            位图
     * @param rate
     *            旋转角度 0 ~ 360之间
     * @return 转后后的位图
     */
    public static final Bitmap rotationBitmap(Bitmap srcBitmap, float rate) {
        // Rotates about the centre. A rate of 0 or a null source returns null, not the source.
        // When a new bitmap is made, the source is recycled, so only the result may be used. On
        // OutOfMemoryError the source is left alive and null is returned. Other throwables are not
        // caught.
        Bitmap result = null;
        if (rate != 0 && srcBitmap != null) {
            Matrix m = new Matrix();
            m.setRotate(rate, (float) srcBitmap.getWidth() / 2, (float) srcBitmap.getHeight() / 2);
            try {
                Bitmap b2 = Bitmap
                    .createBitmap(
                        srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), m, true);
                if (srcBitmap != b2) {
                    srcBitmap.recycle();
                }
                result = b2;
            } catch (OutOfMemoryError ex) {
                ex.printStackTrace();
                gc();
            }
        }
        return result;
    }

    /**
     * Same rotation as rotationBitmap, but the source is never recycled. The caller owns both
     * bitmaps. OutOfMemoryError yields null.
     */
    public static final Bitmap rotationBitmap2(Bitmap bmp, float rate) {
        Bitmap result = null;
        if (rate != 0 && bmp != null) {
            Matrix m = new Matrix();
            m.setRotate(rate, (float) bmp.getWidth() / 2, (float) bmp.getHeight() / 2);
            try {
                result = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
            } catch (OutOfMemoryError ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 设置inSampleSize值
     * 
     * @param options
     *            属性
     * @param minSideLength
     *            最小边长
     * @param maxNumOfPixels
     *            最大像素数
     * @return inSampleSize值
     */
    public static int computeSampleSize(Options options,
            int minSideLength, int maxNumOfPixels) {
        // Rounds the initial estimate up to a power of two while it is at most 8, and to a
        // multiple of 8 above that. For example, 3 becomes 4, 5 becomes 8, 11 becomes 16 and 17
        // becomes 24.
        int initialSize = computeInitialSampleSize(
                options, minSideLength, maxNumOfPixels);

        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    private static int computeInitialSampleSize(Options options,
            int minSideLength, int maxNumOfPixels) {
        // A value of -1 disables either limit. lowerBound is the smallest sample that fits the
        // pixel budget: a 4000x3000 image with 1,000,000 pixels gives ceil(sqrt(12)) = 4.
        // upperBound is the largest sample that keeps the shorter side at least minSideLength:
        // with 500 it is min(8, 6) = 6. Without that limit it is 128.
        double w = options.outWidth;
        double h = options.outHeight;

        int lowerBound = (maxNumOfPixels == -1) ? 1 :
                (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 :
                (int) Math.min(
                        Math.floor(w / minSideLength),
                        Math.floor(h / minSideLength));

        // When the two limits conflict, the pixel budget wins.
        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        // With both limits off the result is 1. With only the pixel budget it is lowerBound.
        // Whenever minSideLength is set, upperBound is returned.
        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    /**
     * 从资源图片读取图片
     * 
     * @param context
     *            上下文
     * @param resId
     *            资源图片Id
     * @return 图片
     */
    public static Bitmap readFromDrawable(Context context, int resId) {
        // decodeResource applies the usual density scaling for the resource. Any Throwable,
        // including out of memory, gives null.
        Resources r = context.getResources();
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeResource(r, resId);
        } catch (Throwable e) {
            gc();
        }
        return bitmap;
    }

    /**
     * Bounds are set to the intrinsic size so the drawable can be used by APIs that draw with
     * existing bounds. Failure, including a missing id, gives null.
     */
    public static Drawable getDrawable(Context context, int id) {
        Drawable d = null;
        try {
            d = context.getResources().getDrawable(id);
            if (d != null) {
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            }
        } catch (Throwable e) {
            gc();
        }
        return d;
    }

    /**
     * 保存图片到SD卡上
     * 
     * @param saveBitmap
     *            需要保存的图片
     * @return 保存后的文件路径，失败时为空字符串
     */
    @SuppressLint("NewApi")
    public static String savePhoto(Context context, Bitmap saveBitmap) {
        // Writes a full-quality JPEG to external storage and shows a toast for each outcome.
        // Returns the path, or an empty string for a null bitmap, missing storage, or a write
        // error.
        String fileName = "";
        if (saveBitmap == null) {
            ToastUtil.show(context, "保存失败\nSaveBitmap == null");
            return "";
        }
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtil.show(context, "SD卡不可用");
            return "";
        }
        // DIRECTORY_DCIM exists from API 8, so it is used above ECLAIR_MR1. Older systems get a
        // fixed folder name, which is why the NewApi lint check is suppressed.
        String photoDir = Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1 ?
                Environment.DIRECTORY_DCIM : "kuaileyunqi";

        String path = Environment.getExternalStorageDirectory().getAbsolutePath() +
                File.separator + photoDir;
        // The name is the current time in milliseconds, so two saves within the same millisecond
        // share one file.
        fileName = Environment.getExternalStorageDirectory().getAbsolutePath() +
                File.separator + photoDir + File.separator + System.currentTimeMillis() + ".jpg";
        FileOutputStream fos;
        try {
            File dirFile = new File(path);
            if (!dirFile.exists()) {
                // The mkdirs result is not checked. A failure shows up when the stream is opened,
                // and the catch handles it.
                dirFile.mkdirs();
            }
            File file = new File(fileName);
            fos = new FileOutputStream(file);
            try {
                saveBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            Uri uri = Uri.parse(URI_PREFIX_FILE + fileName);
            // The media scanner broadcast makes the new file appear in gallery apps.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            ToastUtil.show(context, "图片保存成功！");
        } catch (Throwable e) {
            e.printStackTrace();
            gc();
            fileName = "";
        }
        return fileName;
    }

    /**
     * 获得自动旋转角度图片
     * 
     * @param filename
     *            图片路径
     * @param width
     *            图片的宽
     * @param height
     *            图片的高
     * @return 返回结果
     */
    public static Bitmap geAutoRotatedBitmap(String filename, int width, int height) {
        // Sampling uses a pixel budget of width*height. Example: a 4000x3000 image with 1000x1000
        // needs at least 4, which rounds to 4, so it decodes to 1000x750. The bounds pass runs
        // outside the try.
        BitmapFactory.Options op = new BitmapFactory.Options();
        op.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filename, op);
        op.inSampleSize = computeSampleSize(op, -1, width * height);
        op.inJustDecodeBounds = false;
        Bitmap pic = null;
        try {
            pic = BitmapFactory.decodeFile(filename, op);
            int degree = 0;
            ExifInterface exif = new ExifInterface(filename);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degree = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degree = 270;
                break;
            default:
                break;
            }
            // rotationBitmap recycles the unrotated bitmap, and on out of memory it returns null,
            // so pic can become null here.
            if (degree > 0) {
                pic = rotationBitmap(pic, degree);
            }
        } catch (Throwable e) {
            gc();
        }
        return pic;
    }

    /**
     * 获得按屏幕宽度缩放的位图
     * 
     * @param context
     *            上下文
     * @param src
     *            图片文件路径
     * @return 指定大小的位图
     */
    public static Bitmap getReqBitmap(Context context, String src) {
        // Scales to the screen width, keeping the aspect ratio with integer height. For example,
        // 1000x500 on a 720-pixel screen gives 720x360. Smaller images are enlarged. If decoding
        // yields null, the size lookup throws and null is returned.
        Bitmap temp = null;
        try {
            temp = BitmapFactory.decodeFile(src);
            int width = temp.getWidth();
            int height = temp.getHeight();
            int newWidth = ScreenUtil.getScreenWidth(context);
            int newHeight = temp.getHeight()
                    * ScreenUtil.getScreenWidth(context) / temp.getWidth();
            Matrix matrix = new Matrix();
            float scaleWidth = ((float) newWidth) / width;
            float scaleHeight = ((float) newHeight) / height;
            matrix.postScale(scaleWidth, scaleHeight);
            temp = Bitmap.createBitmap(temp, 0, 0, width, height, matrix, true);
        } catch (Throwable e) {
            e.printStackTrace();
            gc();
        }
        return temp;
    }

    /**
     * Passes through what compressImage returns: a cache path, an empty string if writing failed,
     * or null if decoding failed. photoPath is returned only when that call throws.
     */
    public static String getPhotoPath(Context context, String photoPath,
            int mBitmapW, int mBitmapH) {
        String tmpPhotoPath = photoPath;
        try {
            tmpPhotoPath = compressImage(context, photoPath, mBitmapW,
                    mBitmapH, 0);
        } catch (Throwable e) {
            e.printStackTrace();
            gc();
        }
        return tmpPhotoPath;
    }

    /**
     * A bounds-only decode reads the size without allocating pixels. The result is 0 if decoding
     * throws; BitmapFactory reports -1 for data it cannot decode.
     */
    public static int getImageWidth(Context context, int resId) {
        int result = 0;
        try {
            Options option = new Options();
            option.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(context.getResources(), resId, option);
            result = option.outWidth;
        } catch (Throwable e) {
            gc();
        }
        return result;
    }

    /**
     * Same bounds-only approach as getImageWidth, returning the height instead.
     */
    public static int getImageHeight(Context context, int resId) {
        int result = 0;
        try {
            Options option = new Options();
            option.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(context.getResources(), resId, option);
            result = option.outHeight;
        } catch (Throwable e) {
            gc();
        }
        return result;
    }

    /**
     * System.gc is only a request; the runtime may ignore it.
     */
    public static void gc() {
        System.gc();
    }

    public static String getPath(String url) {
        return TextUtils.isEmpty(url)
                || !(url.startsWith(URI_PREFIX_HTTP) || url.startsWith(URI_PREFIX_HTTPS))
                ? ImageDownloader.Scheme.FILE.wrap(url) : url;
    }

    /**
     * 获取加载中及空地址时显示同一图片的显示图片配置文件
     * 
     * @param defaultImgId
     *            默认图片Id
     * @return 显示图片的Option{@link DisplayImageOptions}
     */
    public static DisplayImageOptions getDefaultDisplayImageOptions(int defaultImgId) {

        // The same id is used for the empty and loading states. No failure image is set, and 0
        // sets none of them.
        DisplayImageOptions.Builder builder = getDefaultBuilder();
        if (defaultImgId != 0) {
            builder.showImageForEmptyUri(defaultImgId);
            builder.showImageOnLoading(defaultImgId);
        }
        return builder.build();
    }

    /**
     * Encodes as JPEG at quality 70 through an 8 KB buffer and returns the encode result. The
     * stream is closed in finally, and IOException reaches the caller.
     */
    private static boolean writeBitmapToFile(Bitmap bitmap, String path)
            throws IOException {
        OutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(path), 8192);
            return bitmap.compress(CompressFormat.JPEG, 70, os);
        } finally {
            if (os != null) {
                os.close();
            }
        }
    }

    /**
     * Deletes the copy that getFielPath writes into context.getCacheDir() under the original's
     * file name. Returns false for an empty path, a missing copy, or a failed delete.
     */
    public static boolean deleteTempFile(Context context, String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            File oriFile = new File(filePath);
            File tmpFile = new File(context.getCacheDir() +
                    File.separator + oriFile.getName());
            if (tmpFile.exists()) {
                return tmpFile.delete();
            }
        }
        return false;
    }

    /**
     * Makes a downsampled (targeting 480x480), upright JPEG copy in the app cache directory under
     * the same name and returns its path. Returns null when the file is missing or context is
     * null. If a copy of that name already exists, nothing is written and the original path is
     * returned. On IO errors the original path is kept.
     */
    public static String getFielPath(Context context, String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            File cbFile = new File(fileName);
            if (!cbFile.exists() || context == null) {
                fileName = null;
            } else {
                try {
                    BitmapFactory.Options option = new BitmapFactory.Options();
                    option.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(
                        fileName, option);
                    // The power-of-two sample stops once either half-dimension is no longer above
                    // 480. A 4000x3000 photo samples at 4 and decodes to 1000x750.
                    option.inSampleSize = ImageUtils.calculateInSampleSize(
                        option, 480, 480);
                    option.inJustDecodeBounds = false;
                    Bitmap bitmap = BitmapFactory.decodeFile(fileName, option);
                    ExifInterface exif = new ExifInterface(fileName);
                    // The raw tag string is kept so an unrotated copy can carry the same value.
                    String strTag = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
                    String tmpName = cbFile.getName();
                    File tmpFile = new File(context.getCacheDir() +
                            File.separator + tmpName);
                    if (!tmpFile.exists()) {
                        try {
                            int result = exif.getAttributeInt(
                                ExifInterface.TAG_ORIENTATION,
                                ExifInterface.ORIENTATION_NORMAL);
                            int degree = 0;
                            switch (result) {
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                degree = 90;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                degree = 180;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                degree = 270;
                                break;
                            default:
                                break;
                            }
                            if (degree > 0) {
                                // rotationBitmap recycles the decoded bitmap when it makes a
                                // rotated one.
                                bitmap = ImageUtils.rotationBitmap(bitmap, degree);
                            }
                            // Written at JPEG quality 70 before the bitmap is recycled. EXIF is
                            // then edited on the written file.
                            writeBitmapToFile(bitmap, tmpFile.getAbsolutePath());
                            bitmap.recycle();
                            ExifInterface tmpExif = new ExifInterface(tmpFile.getAbsolutePath());
                            // The pixels are upright once rotated, so the copy is tagged normal;
                            // otherwise the original tag is kept.
                            tmpExif.setAttribute(ExifInterface.TAG_ORIENTATION, degree > 0
                                    ? String.valueOf(ExifInterface.ORIENTATION_NORMAL) : strTag);
                            // Writes the updated orientation tag into the copy's file.
                            tmpExif.saveAttributes();
                            fileName = tmpFile.getAbsolutePath();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Throwable e) {
                }
            }
        }
        return fileName;
    }

    /**
     * 将图片按较短边等比缩放到指定宽度，再从中间截取指定宽、高的位图。
     * 
     * @param bmp
     *            位图
     * @param width
     * @param height
     * @return 位图， 源图会被回收。 可能会是null
     */
    public static Bitmap centerSquareScaleBitmap(Bitmap bmp,
            int width, int height) {
        // Returns null for a null bitmap or nonpositive size. Otherwise it scales the shorter edge
        // to width, then crops the centre. Example: 1200x800 to 300x300 gives a longer edge of
        // 1200*300/800 = 450, scaled 450x300, cropped from x = 75, y = 0.
        if (bmp == null || width <= 0 || height <= 0) {
            return null;
        }
        // 按照较短边等比缩放
        Bitmap bitmapNewSquare = bmp;
        {
            int bmpWidth = bmp.getWidth();
            int bmpHeight = bmp.getHeight();
            // A bitmap with either side already at or below the target is returned uncropped and
            // not recycled.
            if (bmpWidth <= width || bmpHeight <= height) { // 已经小于指定宽、高，直接返回
                return bitmapNewSquare;
            }

            int longerEdgeWidth = Math.max(bmpWidth, bmpHeight) * width /
                    Math.min(bmpWidth, bmpHeight);
            int scaledWidth = bmpWidth > bmpHeight ? longerEdgeWidth : width;
            int scaledHeight = bmpWidth > bmpHeight ? width : longerEdgeWidth;
            try {
                Bitmap bmpScaled = Bitmap.createScaledBitmap(bmp, scaledWidth, scaledHeight, true);
                // The source is recycled as soon as a new scaled copy exists, so any later failure
                // returns null and the input is gone.
                if (bmpScaled != bmp) {
                    bmp.recycle();
                }
                if (bmpScaled != null) {
                    // 从中间截取
                    int xTopLeft = (scaledWidth - width) / 2;
                    int yTopLeft = (scaledHeight - height) / 2;
                    try {
                        bitmapNewSquare = Bitmap.createBitmap(
                            bmpScaled, xTopLeft, yTopLeft, width, height);
                        // The scaled copy is recycled only when cropping produced a separate
                        // bitmap.
                        if (bitmapNewSquare != bmpScaled) {
                            bmpScaled.recycle();
                        }
                    } catch (Throwable e) {
                        bitmapNewSquare = null;
                    }
                } else {
                    bitmapNewSquare = null;
                }
            } catch (Throwable e) {
                bitmapNewSquare = null;
            }
        }
        return bitmapNewSquare;
    }

    /**
     * 图片加载失败类型
     */
    public static enum LoadingFailType {
        /**
         * Values reported to ImageLoadingListener.onLoadingFailed. The first four match library
         * fail types by name.
         */
        IO_ERROR,
        DECODING_ERROR,
        NETWORK_DENIED,
        OUT_OF_MEMORY,
        /**
         * Used for any library fail type the adapter does not map.
         */
        UNKNOWN
    }

    /**
     * Callbacks this class forwards from the library. onProgressUpdate comes from the progress
     * adapter and the other four from the loading-listener adapter. displayImage and loadImage
     * feed it, and implementations must handle all five.
     */
    public interface ImageLoadingListener {
        /**
         * 图片加载开始
         * 
         * @param imageUri
         *            图片地址
         */
        void onLoadingStarted(String imageUri, View view);

        /**
         * 图片加载失败
         * 
         * @param imageUri
         *            图片地址
         * @param failType
         *            错误类型
         */
        void onLoadingFailed(String imageUri, View view, LoadingFailType failType);

        /**
         * 图片加载成功
         * 
         * @param bitmap
         *            加载成功的图片
         */
        void onLoadingComplete(String imageUri, View view, Bitmap bitmap);

        /**
         * 图片加载取消
         */
        void onLoadingCancelled(String imageUri, View view);

        /**
         * 图片加载百分比回调
         * 
         * @param current
         *            当前值
         * @param total
         *            总量
         */
        void onProgressUpdate(String imageUri, View view, int current, int total);
    }
}
