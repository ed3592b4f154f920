/*
 * Renders one walkthrough page from a title, an optional subtitle and an image resource passed in
 * the arguments bundle. onCreate copies the arguments into fields, and onCreateView inflates the
 * layout, binds it and fills it straight away. A page without a subtitle shows the app-name view
 * and hides the centred title block; a page with a subtitle does the reverse.
 */
package com.garnevik.armyfit.personalisation.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.databinding.DataBindingUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnevik.armyfit.R;
import com.garnevik.armyfit.views.HighlightedTextView;

import java.util.Locale;

public class OnBoardWalkthroughFragment extends Fragment {

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String TITLE = "TITLE";
    private static final String SUBTITLE = "SUBTITLE";
    private static final String BG_IMAGE = "BG_IMAGE";

    @BindView(R.id.on_board_app_name)
    public HighlightedTextView onBoardAppName;

    @BindView(R.id.on_board_img)
    public ImageView onBoardImageView;

    @BindView(R.id.on_board_centre_container)
    public LinearLayout onBoardCenterContainer;

    @BindView(R.id.on_board_title_centre)
    public TextView onBoardTitleCentre;

    @BindView(R.id.on_board_subtitle_centre)
    public TextView onBoardSubTitleCentre;

    private String mTitle;
    private String mSubTitle;
    private int mImage;


    //newInstance constructor for creating fragment with arguments
    public static OnBoardWalkthroughFragment newInstance(String title, String subtitle, int imageResource) {

        OnBoardWalkthroughFragment mf = new OnBoardWalkthroughFragment();

        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putString(SUBTITLE, subtitle);
        args.putInt(BG_IMAGE, imageResource);
        mf.setArguments(args);

        return mf;
    }

    private void populateLayout() {
        // Whether a subtitle exists is the only thing that decides the mode; the title text is
        // still set even when its container is hidden.
        onBoardAppName.setVisibility(mSubTitle != null ? View.GONE : View.VISIBLE);
        onBoardCenterContainer.setVisibility(mSubTitle != null ? View.VISIBLE : View.GONE);

        // The %s format turns a null title or subtitle into the text "null" instead of leaving the
        // view empty.
        onBoardTitleCentre.setText(String.format(Locale.getDefault(),"%s",mTitle));
        onBoardSubTitleCentre.setText(String.format(Locale.getDefault(),"%s",mSubTitle));
        onBoardImageView.setImageResource(mImage);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments must be non-null here, so the fragment has to be created through
        // newInstance.
        mTitle = getArguments().getString(TITLE);
        mSubTitle = getArguments().getString(SUBTITLE);
        // getInt returns 0 when the key is absent.
        mImage = getArguments().getInt(BG_IMAGE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.on_board_walkthrough_fragment, container, false);
        // Data binding and Butter Knife both bind the same root; populateLayout needs the Butter
        // Knife fields, so it runs after ButterKnife.bind.
        DataBindingUtil.bind(root);
        ButterKnife.bind(this, root);

        populateLayout();
        return root;
    }
}
