/*
 * A framed profile picture with an add icon and an edit label, plus static helpers that scale a
 * bitmap and mask it to rounded corners. The constructor inflates profile_image_view into itself
 * and binds the three children, so they are usable right after construction.
 * setRoundedProfileImage loads a bitmap for a path, masks it with getRoundedCornerBitmap at
 * radiusInPixel, and then swaps the add icon for the edit label. hideAddImage and showAddImage
 * keep those two children in opposite visibility.
 */
package com.garnevik.armyfit.personalisation.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnevik.armyfit.R;
import com.garnevik.armyfit.Utils;

import java.io.IOException;

import timber.log.Timber;

public class ProfileImageView extends FrameLayout {

  @BindView(R.id.profile_picture_view_image)
  public ImageView profileImage;
  @BindView(R.id.profile_picture_view_add)
  public ImageView addProfileImage;

  @BindView(R.id.profile_picture_view_edit)
  public TextView editProfilePicture;

  /**
   * This runs after super(context) returns, so getResources() already has a context. The dimension
   * resource value is already in pixels.
   */
  public float radiusInPixel = getResources().getDimension(R.dimen.profile_corner_radius);

  public ProfileImageView(Context context) {
    this(context, null);
  }

  public ProfileImageView(Context context, AttributeSet attrs) {
    super(context, attrs);

    LayoutInflater inflater = LayoutInflater.from(context);
    // Inflate the layout and attach it to this view
    DataBindingUtil.inflate(inflater, R.layout.profile_image_view, this, true);
    // Binding must follow inflation, because the bound ids only exist once the layout is attached
    // to this view.
    ButterKnife.bind(this);
  }

  public void hideAddImage() {
    addProfileImage.setVisibility(View.GONE);
    editProfilePicture.setVisibility(View.VISIBLE);
  }

  /**
   * On IOException the image and the add/edit visibility stay as they were, and the exception is
   * only handed to Timber.h.
   */
  public void setRoundedProfileImage(String imagePath) {
    try {
      Bitmap bitmap = Utils.modifyOrientation(null, imagePath);
      profileImage.setImageBitmap(getRoundedCornerBitmap(bitmap, radiusInPixel));

      hideAddImage();
    } catch (IOException e) {
      Timber.w(e, "[VIEW] Failed to set profile image");
    }
  }

  public void showAddImage() {
    addProfileImage.setVisibility(View.VISIBLE);
    editProfilePicture.setVisibility(View.GONE);
  }

  public static Bitmap resizeBitmap(Bitmap originalBitmap, int IMAGE_MAX_SIZE) {
    Bitmap resizedBitmap;
    // A size of zero or below skips scaling and returns the same bitmap object. Otherwise the
    // longer side becomes IMAGE_MAX_SIZE: a 400x200 bitmap with size 100 gives aspect 2.0, so
    // height = (int)(100 / 2.0) = 50 and the result is 100x50; a 200x400 one gives width =
    // (int)(100 * 0.5) = 50.
    if (IMAGE_MAX_SIZE > 0) {
      float aspectRatio = originalBitmap.getWidth() / (float) originalBitmap.getHeight();

      int width = IMAGE_MAX_SIZE, height = IMAGE_MAX_SIZE;
      if (aspectRatio < 1)
        width = (int) (height * aspectRatio);
      else
        height = (int) (width / aspectRatio);
      resizedBitmap = Bitmap.createScaledBitmap(originalBitmap, width, height, true);
    } else
      resizedBitmap = originalBitmap;

    return resizedBitmap;
  }

  public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float pixels) {
    int squareBitmapWidth = bitmap.getWidth();
    // The output is a square whose side is the source width, so a portrait source loses the rows
    // below that width.
    Bitmap output = Bitmap.createBitmap(squareBitmapWidth,
            squareBitmapWidth, Bitmap.Config.ARGB_8888);
    // The output is square, so aspectRatio is 1 and this rescales to the same width by width size.
    output = resizeBitmap(output, squareBitmapWidth);
    Canvas canvas = new Canvas(output);

    final Paint paint = new Paint();

    Rect rectSquare = new Rect(0, 0, squareBitmapWidth, squareBitmapWidth);
    RectF rectF = new RectF(rectSquare);

    paint.setAntiAlias(true);
    // Clear to fully transparent, then paint an opaque white rounded square (colour -1 is
    // 0xFFFFFFFF) as the mask.
    canvas.drawARGB(0, 0, 0, 0);
    paint.setColor(-1);
    canvas.drawRoundRect(rectF, pixels, pixels, paint);

    // SRC_IN keeps source pixels only where the mask is already opaque, so the bitmap is clipped
    // to the rounded square and the corners stay transparent.
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    canvas.drawBitmap(bitmap, rectSquare, rectSquare, paint);

    return output;
  }
}
