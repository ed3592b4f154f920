/*
 * Shows the user's medals as a three-column grid beside the profile picture and opens a detail
 * screen for a tapped medal. onCreateView binds the views, sets the host toolbar, loads medals
 * from the local SQLite medals table through getMedals, and passes them to a MedalsAdapter whose
 * click callback is openMedalDetails. It then draws the profile image. The host is cast to
 * HomeActivity in several places, so the fragment needs that activity. Each resume re-runs the app
 * version check, which may call back into showForceUpdateDialog.
 */
package com.garnevik.armyfit.fragments.navigation;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnevik.armyfit.Medal;
import com.garnevik.armyfit.Preferences;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.Utils;
import com.garnevik.armyfit.activities.HomeActivity;
import com.garnevik.armyfit.activities.MedalDetailsActivity;
import com.garnevik.armyfit.adapters.MedalsAdapter;
import com.garnevik.armyfit.database.DatabaseOpenHelper;
import com.garnevik.armyfit.dialogs.ForceUpdateDialog;
import com.garnevik.armyfit.personalisation.ProfileObjectHelper;
import com.garnevik.armyfit.utils.force_update.ForceUpdateListener;
import com.garnevik.armyfit.utils.force_update.ForceUpdateUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MedalsFragment extends Fragment implements ForceUpdateListener {

    @BindView(R.id.rv_medals_list)
    public RecyclerView recyclerView;
    @BindView(R.id.medal_profile_icon)
    public CircleImageView profileImage;

    private MedalsAdapter mAdapter;
    private String titleString;
    /**
     * getMedals clears, refills and returns this same list, so callers get the field itself rather
     * than a fresh list.
     */
    private final List<Medal> mMedals = new ArrayList<>();

    public MedalsFragment() {
        // Required empty constructor
    }

    /**
     * Copies every field the detail screen needs into Intent extras. The three tier descriptions
     * are getDescription(1), (2) and (3) under the gold, silver and bronze keys. A null medal does
     * nothing.
     */
    private void openMedalDetails(Medal medal) {
        if (medal != null) {
            // add click sound
            ((HomeActivity)getActivity()).clickSound();
            Intent medalDetailsActivity = new Intent(getActivity(), MedalDetailsActivity.class);
            medalDetailsActivity.putExtra("MEDAL_TITLE", medal.getTitle());
            medalDetailsActivity.putExtra("AWARD_DATE", medal.getAwardDate());
            medalDetailsActivity.putExtra("MEDAL_TYPE_RESOURCE_ID", medal.getTypeResourceId());
            medalDetailsActivity.putExtra("IS_SINGLE_MEDAL", medal.isSingle());
            medalDetailsActivity.putExtra("MEDAL_DESCRIPTION", medal.getDescription());
            medalDetailsActivity.putExtra("MEDAL_COLOR", medal.getColor());
            medalDetailsActivity.putExtra("MEDAL_DESCRIPTION_GOLD", medal.getDescription(1));
            medalDetailsActivity.putExtra("MEDAL_DESCRIPTION_SILVER", medal.getDescription(2));
            medalDetailsActivity.putExtra("MEDAL_DESCRIPTION_BRONZE", medal.getDescription(3));
            medalDetailsActivity.putExtra("MEDAL_IMAGE_RESOURCE_ID", medal.getMedalResourceId());
            medalDetailsActivity.putExtra("MEDAL_SHARE_COPY", medal.getShareMessage());

            startActivity(medalDetailsActivity);
            // Runs right after startActivity so that the new screen slides in from the right.
            getActivity().overridePendingTransition(R.anim.slide_in_right_to_left, R.anim.slide_out_right_to_left);
        }
    }

    /**
     * Uses the stored thumbnail with its orientation corrected and a white border of width 10. The
     * placeholder drawable is used when there is no thumbnail or when any step throws. The finally
     * block sets whichever bitmap was chosen.
     */
    private void setupProfileImage(){

        Bitmap profilePicture = null;
        ProfileObjectHelper mProfile = ProfileObjectHelper.getUserProfile(getContext());

        try {
            if (mProfile.getProfileThumbnail() != null) {
                profilePicture = Utils.modifyOrientation(null, mProfile.getProfileThumbnail());
                profileImage.setBorderColor(Color.WHITE);
                profileImage.setBorderWidth(10);
            } else {
                profilePicture = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_profile_placeholder);
            }
        } catch (Exception e){
            profilePicture =  BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_profile_placeholder);
        } finally {
            profileImage.setImageBitmap(profilePicture);
        }

    }

    /**
     * Merges rows by title: the first row for a title builds the Medal, and later rows with that
     * title go to its update method. Columns are read by position and must match the SELECT order,
     * with id at index 6.
     */
    public List<Medal> getMedals() {

        DatabaseOpenHelper databaseOpenHelper = new DatabaseOpenHelper(getActivity());
        SQLiteDatabase db = databaseOpenHelper.getReadableDatabase();
        // The flag is the gender ordinal plus one, so ordinal 1 gives 2. A row with gender_flags 3
        // passes because 3 & 2 = 2, while flags 1 fails because 1 & 2 = 0.
        int currentGenderFlags = Preferences.getGender().ordinal() + 1;

        Map<String, Medal> medalMap = new HashMap<>();
        // SQLite applies & before =, so the test is (gender_flags & flag) = flag. Three titles are
        // excluded by name.
        Cursor cursor = db.rawQuery(String.format(Locale.US, "SELECT " +
                " m.title, " +
                " m.description, " +
                " m.popup_message, " +
                " m.image_resource_name, " +
                " m.type_resource_name, " +
                " m.award_date, " +
                " m.id, " +
                " m.share_message " +
                " FROM medals m " +
                " WHERE (m.gender_flags & %d = %d) " +
                " AND (m.title <> 'Push it') " +
                " AND (m.title <> 'Hit the Road') " +
                " AND (m.title <> 'Hard Core') " +
                " ORDER BY m.id ", currentGenderFlags, currentGenderFlags), null);

        while (cursor.moveToNext()) {
            String title = cursor.getString(0);
            Medal medal = medalMap.get(title);
            if (medal == null) {
                medal = new Medal(cursor.getInt(6), title, cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4), cursor.getLong(5), cursor.getString(7));
                medalMap.put(title, medal);
            } else {
                medal.update(title, cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4), cursor.getLong(5), cursor.getString(7));
            }
        }
        cursor.close();
        databaseOpenHelper.close();

        // convert to list, sorting on ID
        mMedals.clear();
        for (Map.Entry<String, Medal> entry : medalMap.entrySet()) {
            mMedals.add(entry.getValue());
        }
        // HashMap order is arbitrary, so the list is re-sorted by mId ascending. For example, ids
        // 7, 2, 5 become 2, 5, 7.
        Collections.sort(mMedals, (lhs, rhs) -> lhs.mId - rhs.mId);

        return mMedals;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.medals, container, false);
        // recyclerView and profileImage stay null until this bind runs, so it must come before any
        // use of them.
        ButterKnife.bind(this, view);

        titleString = "MEDALS";
        ((HomeActivity) getActivity()).setupCentreTitleToolbar(titleString, false);
        ((HomeActivity) getActivity()).showHighlight(true);

        // Initialise Adapter/Recycler View (Medal Grid)
        List<Medal> medals = getMedals();
        mAdapter = new MedalsAdapter(medals,
                medal -> openMedalDetails(medal));
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        setupProfileImage();

        return view;
    }

    @Override
    public void onDetach() {

        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the version check repeats whenever the user returns to this
        // screen.
        ForceUpdateUtils.checkAppVersion(this);
    }

    @Override
    public void showForceUpdateDialog() {
        // createDialog is told whether the fragment is at least RESUMED and may return null, in
        // which case nothing is shown.
        Dialog forceUpdateDialog = ForceUpdateDialog.createDialog(getContext(), getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED));
        if (forceUpdateDialog != null) {
            forceUpdateDialog.show();
        }
    }
}
