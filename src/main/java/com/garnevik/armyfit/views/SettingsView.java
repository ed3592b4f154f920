/*
 * Shows one row of a settings screen, with a title, a subtitle and either an on/off switch or an
 * arrow, configured from XML attributes. The constructor inflates settings_view into itself, binds
 * the child views, then reads the attributes and passes them to init. init stores the setting type
 * as the switch's tag and sets the switch from the matching value in Preferences. Change events
 * reach a client only after setSettingsViewListener is called, and onCheckedChanged reads the type
 * back from the tag when it reports a change.
 */
package com.garnevik.armyfit.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import androidx.databinding.DataBindingUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnevik.armyfit.Preferences;
import com.garnevik.armyfit.R;

public class SettingsView extends RelativeLayout implements SwitchCompat.OnCheckedChangeListener {

    @BindView(R.id.settings_section)
    public LinearLayout settingSection;
    @BindView(R.id.settings_title)
    public TextView settingTitle;
    @BindView(R.id.settings_subTitle)
    public TextView settingSubTitle;
    @BindView(R.id.settings_switch)
    public SwitchCompat settingSwitchCompat;
    @BindView(R.id.settings_arrow)
    public ImageView settingsArrow;

    private SettingsViewListener mListener;

    public SettingsView(Context context) {
        this(context, null);
    }

    public SettingsView(Context context, AttributeSet attrs){
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflation must come before ButterKnife.bind, because binding looks up the child views by
        // id.
        DataBindingUtil.inflate(inflater, R.layout.settings_view, this,true);
        ButterKnife.bind(this);

        // Attribute lookup follows binding, since init writes straight into the bound views.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.SettingsView);

        // Styleable indices: 3 = title, 0 = subtitle, 1 = toggle flag, 2 = setting type
        init(attributes.getString(3),
                attributes.getString(0),
                attributes.getBoolean(1, false),
                attributes.getInt(2, 0));

        // The TypedArray is recycled only after every value has been read out of it.
        attributes.recycle();

    }

    /**
     * A toggle row shows the switch and hides the arrow; any other row does the reverse.
     */
    private void init(String title, String subTitle, boolean isToggle, int settingType){
        settingTitle.setText(title);
        settingSubTitle.setText(subTitle);
        settingSwitchCompat.setVisibility(isToggle? VISIBLE: GONE);
        settingsArrow.setVisibility(isToggle? GONE: VISIBLE);

        // The tag is how onCheckedChanged later knows which setting the switch belongs to.
        settingSwitchCompat.setTag(settingType);
        // The checked state is set here, before any listener is registered, so the initial value
        // sends no callback.
        setSettingSwitchCompat(settingType);
    }

    @Override
    public void onCheckedChanged(CompoundButton switchCompat, boolean isChecked) {
        // The tag holds an Integer set in init, which is unboxed here.
        int settingType = (int) switchCompat.getTag();
        mListener.onSwitchPressed(settingType, isChecked);
    }

    /**
     * Types 1 to 4 map to audio instruction, audio encouragement, pausing on incoming calls and
     * local notifications. Any other value, including the default 0, shows the general audio
     * setting.
     */
    public void setSettingSwitchCompat(int settingType) {
        switch (settingType){
            case 1:
                settingSwitchCompat.setChecked(Preferences.isAudioInstructionEnabled());
                break;
            case 2:
                settingSwitchCompat.setChecked(Preferences.isAudioEncouragementEnabled());
                break;
            case 3:
                settingSwitchCompat.setChecked(Preferences.isPauseOnIncomingCallsEnabled());
                break;
            case 4:
                settingSwitchCompat.setChecked(Preferences.isLocalNotificationsEnabled());
                break;
            default:
                settingSwitchCompat.setChecked(Preferences.isAudioEnabled());
        }
    }

    /**
     * A callback that notifies clients when a setting switch is toggled.
     */
    public interface SettingsViewListener {
        void onSwitchPressed(int settingType, boolean isChecked);
    }

    /**
     * The switch listener is registered only here, so toggles made before this call are not
     * reported.
     */
    public void setSettingsViewListener(SettingsViewListener listener) {
        mListener = listener;
        settingSwitchCompat.setOnCheckedChangeListener(this);
    }

    public void setSubTitle(String title){
        settingSubTitle.setText(title);

    }
}
