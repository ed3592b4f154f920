// Stand-in for kroegerama's BottomSheetImagePicker: a bottom sheet offering the camera and the gallery through the system's intents; the picked image's Uri goes to the host's OnImagesSelectedListener.
package com.kroegerama.imgpicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * The picker here shows only a camera and a gallery button. kroegerama's picker also shows a grid
 * of the device's recent images to pick from.
 */
public class BottomSheetImagePicker extends BottomSheetDialogFragment {
    private static final int REQUEST_CAMERA = 1, REQUEST_GALLERY = 2;

    /** Implemented by the parent fragment or the activity that shows the picker. */
    public interface OnImagesSelectedListener {
        void onImagesSelected(List<? extends Uri> uris, String tag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        if (args.getInt("title") != 0) {
            TextView title = new TextView(requireContext());
            title.setText(args.getInt("title"));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            layout.addView(title);
        }
        addButton(layout, "camera", "Camera", v -> openCamera());
        addButton(layout, "gallery", "Gallery", v -> startActivityForResult(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY));
        return layout;
    }

    private void addButton(LinearLayout layout, String key, String text, View.OnClickListener listener) {
        if (ButtonType.None.name().equals(requireArguments().getString(key))) return;
        Button button = new Button(requireContext());
        button.setText(text);
        button.setOnClickListener(listener);
        layout.addView(button);
    }

    /** The photo goes to a new file under cache/images, shared with the camera app through the FileProvider. */
    private void openCamera() {
        File dir = new File(requireContext().getCacheDir(), "images");
        dir.mkdirs();
        Uri uri = FileProvider.getUriForFile(requireContext(), requireArguments().getString("provider"),
                new File(dir, "photo_" + System.currentTimeMillis() + ".jpg"));
        requireArguments().putParcelable("cameraUri", uri);
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION), REQUEST_CAMERA);
    }

    @Override
    public void onStart() {
        super.onStart();
        int peekHeight = requireArguments().getInt("peekHeight");
        if (peekHeight != 0 && getDialog() instanceof BottomSheetDialog) {
            ((BottomSheetDialog) getDialog()).getBehavior().setPeekHeight(getResources().getDimensionPixelSize(peekHeight));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) return;
        Uri uri = requestCode == REQUEST_CAMERA ? requireArguments().getParcelable("cameraUri")
                : data != null ? data.getData() : null;
        if (uri == null) return;
        Object host = getParentFragment() instanceof OnImagesSelectedListener ? getParentFragment() : getActivity();
        if (host instanceof OnImagesSelectedListener) {
            ((OnImagesSelectedListener) host).onImagesSelected(Collections.singletonList(uri), requireArguments().getString("tag"));
        }
        dismiss();
    }

    public static class Builder {
        private final Bundle args = new Bundle();

        /** The authority of the app's FileProvider, for the camera's output file. */
        public Builder(String provider) {
            args.putString("provider", provider);
        }

        public Builder cameraButton(ButtonType type) {
            args.putString("camera", type.name());
            return this;
        }

        public Builder galleryButton(ButtonType type) {
            args.putString("gallery", type.name());
            return this;
        }

        public Builder singleSelectTitle(int titleRes) {
            args.putInt("title", titleRes);
            return this;
        }

        public Builder peekHeight(int peekHeightRes) {
            args.putInt("peekHeight", peekHeightRes);
            return this;
        }

        /** There is no grid of thumbnails here, so there are no columns to size. */
        public Builder columnSize(int columnSizeRes) {
            return this;
        }

        public Builder requestTag(String tag) {
            args.putString("tag", tag);
            return this;
        }

        public void show(FragmentManager manager, String tag) {
            BottomSheetImagePicker picker = new BottomSheetImagePicker();
            picker.setArguments(args);
            picker.show(manager, tag);
        }
    }
}
