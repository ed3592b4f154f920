/*
 * Base for the personalisation screens. Each subclass names its layout in getLayout, and
 * onCreateView inflates that layout and binds it for data binding and for ButterKnife's field and
 * click bindings on the subclass. onAttach requires the host to implement
 * OnFragmentCompletedListener, so subclasses can report progress through
 * onFragmentCompletedListener once attached. The remaining helpers cover runtime permissions, the
 * keep-screen-on window flag, button styling and the host's toolbar, highlight bar and progress
 * bar. The toolbar, highlight bar and progress bar helpers assume the host is a
 * PersonalisationBaseActivity.
 */
package com.garnevik.armyfit.personalisation.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import butterknife.ButterKnife;

import com.garnevik.armyfit.R;
import com.garnevik.armyfit.personalisation.ProfileObjectHelper;
import com.garnevik.armyfit.personalisation.activities.PersonalisationBaseActivity;
import com.garnevik.armyfit.utils.PermissionChecker;

public abstract class PersonalisationBaseFragment extends Fragment {
    /**
     * Bundle and Intent key under which subclasses store the profile parcelable.
     */
    public static String PROFILE_OBJECT = "PROFILE_OBJECT";
    public static final String SCHEDULE_NUMBER = "SCHEDULE_NUMBER";
    public static final String ASSESSMENT_EXERCISE = "ASSESSMENT_EXERCISE";
    public OnFragmentCompletedListener onFragmentCompletedListener;
    /**
     * Starts true and is changed only through setEnableBackButton.
     */
    private boolean enableBackButton = true;

    /**
     * Callbacks the host activity must provide; fragments report a finished step or profile
     * changes through them instead of navigating themselves.
     */
    public interface  OnFragmentCompletedListener{

        void onCompletedFragment(String currentFragmentId);
        void onCompletedFragment(PersonalisationBaseFragment fragment, boolean isMale);
        void onUpdateUserProfileAim(int aim);
        void updateUserProfile(ProfileObjectHelper obj);
    }

    public boolean isEnableBackButton() {
        return enableBackButton;
    }

    public boolean isPermissionGranted(String permission){
        return PermissionChecker.isPermissionGranted(getActivity(), permission);
    }

    /**
     * Only the first result is checked, and an empty array, as delivered when the request is
     * cancelled, counts as not granted.
     */
    public boolean isPermissionGrantedFromResult(int[] grantResults){
        // 0 is PackageManager.PERMISSION_GRANTED
        return grantResults.length > 0 && grantResults[0] == 0;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casting at attach time makes a host that lacks the interface fail at once, with a
        // message naming that context, rather than on the first callback.
        try {
            onFragmentCompletedListener = (OnFragmentCompletedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnFragmentCompletedListener");
        }
    }


    public abstract String getFragmentId();

    @LayoutRes
    public abstract int getLayout();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayout(), container, false);

        DataBindingUtil.bind(view);
        // Fills this subclass's @BindView fields and wires its @OnClick methods through the
        // matching _ViewBinding class.
        ButterKnife.bind(this, view);

        return view;
    }

    /**
     * Result goes to the activity's onRequestPermissionsResult; if the permission is already held,
     * nothing is requested and no result arrives.
     */
    public void requestRuntimePermission(String permission,int requestCode) {

        if (!isPermissionGranted(permission)) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{permission}, requestCode);
        }
    }

    /**
     * Unlike requestRuntimePermission, the result is delivered to this fragment's
     * onRequestPermissionsResult.
     */
    public void requestRuntimePermissionInFragment(String permission, int requestCode){
        if (!isPermissionGranted(permission)){
            this.requestPermissions( new String[]{permission},requestCode);
        }
    }

    /**
     * Does nothing when detached or when the activity has no window; screenOn mirrors this.
     */
    public void screenOff(){
        if (getActivity()!=null){
            Window window = getActivity().getWindow();
            if (window!=null){
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

    public void screenOn(){
        if (getActivity()!=null){
            Window window = getActivity().getWindow();
            if (window!=null){
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

    /**
     * true enables the button with the brand colour, and false disables it with the
     * disabled_button colour; getContext must be non-null, so call this only while attached.
     */
    public void setButtonState(Button button, boolean state){
        if (state){
            button.setEnabled(true);
            button.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.brand));
        }else {
            button.setEnabled(false);
            button.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.disabled_button));
        }
    }

    public void setEnableBackButton(boolean enableBackButton) {
        this.enableBackButton = enableBackButton;
    }

    /**
     * The host must be a PersonalisationBaseActivity, or this cast throws.
     */
    public void showHighLightToolbar(boolean show){
        ((PersonalisationBaseActivity) getActivity()).showHideHighlightBar(show);
    }

    public void showProgressBar(boolean show){
        ((PersonalisationBaseActivity) getActivity()).showHideProgressBar(show);
    }

    /**
     * Chooses between the host's separate show and hide methods, so the same cast precondition
     * applies.
     */
    public void showToolbar(boolean show){
        if (show)
            ((PersonalisationBaseActivity) getActivity()).showToolbar();
        else
            ((PersonalisationBaseActivity) getActivity()).hideToolbar();
    }
}
