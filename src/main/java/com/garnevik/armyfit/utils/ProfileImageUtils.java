/*
 * Shows and changes the user's profile picture. loadProfileImage parses a stored URI string, and
 * loadProfileImageFromUri loads it with Glide, center-cropped with rounded corners, into the
 * view's profileImage. It hides the add-image prompt for a non-null URI and shows it again if
 * loading fails. onImageReceived saves the first picked URI to the profile under
 * "profile_thumbnail" and then displays it, and showPicker opens the bottom-sheet image picker
 * when storage permission allows.
 */
package com.garnevik.armyfit.utils;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.garnevik.armyfit.ArmyFitApplication;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.Utils;
import com.garnevik.armyfit.personalisation.ProfileObjectHelper;
import com.garnevik.armyfit.personalisation.views.ProfileImageView;
import com.kroegerama.imgpicker.BottomSheetImagePicker;
import com.kroegerama.imgpicker.ButtonType;

import java.util.List;

import timber.log.Timber;

public class ProfileImageUtils {


    private static boolean checkPermission(Context context, String permission){
        // -1 is PackageManager.PERMISSION_DENIED, so any other result counts as granted.
        return ContextCompat.checkSelfPermission(context, permission) != -1;
    }


    public static void loadProfileImage(Context context, ProfileImageView profileImageView, String imageUri) {
        // A null string becomes a null Uri rather than being passed to Uri.parse.
        loadProfileImageFromUri(context, profileImageView, imageUri == null ? null : Uri.parse(imageUri));
    }

    public static void loadProfileImageFromUri(Context context, ProfileImageView profileImageView, Uri uri) {

        // A null URI leaves the add-image prompt in whatever state it already has.
        if (uri != null) {
            profileImageView.hideAddImage();
        }

        RequestBuilder<Drawable> builder = Glide.with(context)
                .load(uri)
                .transform(new CenterCrop(), new RoundedCorners(context.getResources().getDimensionPixelSize(R.dimen.profile_corner_radius)));

        builder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                profileImageView.showAddImage();
                // Returning false lets Glide continue its normal failure handling for the target.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // False lets Glide put the drawable into the target itself.
                return false;
            }
        });

        builder.into(profileImageView.profileImage);

    }

    public static void onImageReceived(Context context, ProfileObjectHelper profileObjectHelper, List<? extends Uri> uris, ProfileImageView profileImageView) {
        if (Utils.isCollectionNotEmpty(uris)) {
            // Only the first URI is used; any further ones are ignored.
            Uri uri = uris.get(0);

            ContentValues contentValues = new ContentValues();
            contentValues.put("profile_thumbnail", uri.toString());
            // The value is saved before the image loads, so it is stored even if the load later
            // fails.
            profileObjectHelper.updateValue(ArmyFitApplication.getContext(), contentValues, String.valueOf(profileObjectHelper.getProfileId()));

            loadProfileImageFromUri(context, profileImageView, uri);
        }
    }

    public static void showPicker(Context context, FragmentManager fragmentManager) {

        // You *must* have READ permissions to load a photo
        if (!checkPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) ){
            // Without read access no picker opens; the user only sees a short toast.
            Timber.w("[PERMISSION] User does not have permission to access files");
            Toast.makeText(context, "Please check your app permissions", Toast.LENGTH_SHORT).show();
            return;
        }

        // But you don't *have* to have camera permissions
        boolean shouldShowCamera = checkPermission(context, Manifest.permission.CAMERA);

        // Same FileProvider authority string that ShareUtils uses for its shared images.
        BottomSheetImagePicker.Builder builder = new BottomSheetImagePicker.Builder("com.garnevik.armyfit.provider");
        // Camera permission only decides whether the camera button appears; the gallery button is
        // always present.
        builder.cameraButton(shouldShowCamera ? ButtonType.Button : ButtonType.None);
        builder.galleryButton(ButtonType.Button);
        builder.singleSelectTitle(R.string.pick_single);
        builder.peekHeight(R.dimen.peekHeight);
        builder.columnSize(R.dimen.columnSize);
        // The "single" tag identifies this request in the picker's results.
        builder.requestTag("single");
        builder.show(fragmentManager, BottomSheetImagePicker.class.getSimpleName());
    }

}
