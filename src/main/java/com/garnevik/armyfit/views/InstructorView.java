/*
 * Compound view for picking an instructor: it inflates a panel layout into itself, fills avatar,
 * name and description from XML attributes, and forwards panel and play-button clicks to an
 * InstructorSelectionListener. audioPressed toggles the instructor's bio clip through the shared
 * AudioEngine, and setSelected recolors the name and the play icon.
 */
package com.garnevik.armyfit.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnevik.armyfit.AudioEngine;
import com.garnevik.armyfit.R;

/**
 * InstructorView.
 */
public class InstructorView extends RelativeLayout {

    @BindView(R.id.instructorAvatar) public ImageView instructorAvatar;
    @BindView(R.id.instructorName) public TextView instructorName;
    @BindView(R.id.instructorDescription) public TextView instructorDescription;
    @BindView(R.id.buttonPlay) public ImageButton buttonPlay;

    /**
     * Set by audioPressed to the player it starts, and reset to null on each call before the play
     * decision.
     */
    public AudioEngine.SoundPlayer player;
    /**
     * 0 selects one bio clip; any other value selects the other.
     */
    public int instructorVoice;
    /**
     * A resource id, kept so setSelected can restore the name color on deselection.
     */
    public int instructorNameTextColor;


    private InstructorSelectionListener mListener;

    public InstructorView(Context context) {
        this(context, null);
    }

    public InstructorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InstructorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the panel's views become children of this layout, where
        // ButterKnife can find them by id next.
        DataBindingUtil.inflate(inflater, R.layout.instructor_panel, this, true);
        // Butter Knife locates InstructorView_ViewBinding by name and runs it, which fills the
        // @BindView fields and click listeners.
        ButterKnife.bind(this);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.InstructorView);

        try {
            // Raw indexes into R.styleable.InstructorView; they must match that array's attribute
            // order.
            String name = a.getString(3);
            String description = a.getString(1);
            int nameDrawable = a.getResourceId(0, android.R.drawable.sym_def_app_icon);
            int descTextColor = a.getResourceId(2, R.color.trans_white_text);
            // Both color attributes are read as resource ids, because init resolves them with
            // ContextCompat.getColor.
            instructorNameTextColor = a.getResourceId(4, R.drawable.button_text_color_default);
            instructorVoice = a.getInt(5, 0);
            init(name, description, nameDrawable, descTextColor, instructorNameTextColor);

        } finally {
            a.recycle();
        }

    }

    private void init(String name, String description, int nameDrawable, int descTextColor , int nameTextColor) {
        instructorAvatar.setImageDrawable(ContextCompat.getDrawable(getContext(), nameDrawable));
        instructorName.setText(name);
        instructorName.setTextColor(ContextCompat.getColor(getContext(), nameTextColor));
        instructorDescription.setText(description);
        instructorDescription.setTextColor(ContextCompat.getColor(getContext(), descTextColor));
    }

    @OnClick(R.id.instructor_panel)
    public void instructorSelected(){
        // setInstructorListener must have been called first; a click before that throws a
        // NullPointerException.
        mListener.onInstructorSelected();
    }

    @OnClick(R.id.buttonPlay)
    public void pressed() {
        mListener.onInstructorPlayPressed();
    }

    public void audioPressed(){

        // True when the current player's tag equals this instructor's clip, which means this press
        // should stop the clip rather than restart it.
        boolean playRequestIsSamePlayer = (player != null && player.getTag() ==
                (instructorVoice == 0 ? AudioEngine.SoundFileId.id_0_Bio_Matt_Crook : AudioEngine.SoundFileId.id_792_Bio_Pamela));

        // Stopping every sound first means at most one clip plays, whichever branch follows.
        AudioEngine.getInstance().stopAllPlayingSounds();
        player = null;

        if (!playRequestIsSamePlayer) {
            player = AudioEngine
                    .getInstance()
                    .play(instructorVoice == 0 ? AudioEngine.SoundFileId.id_0_Bio_Matt_Crook : AudioEngine.SoundFileId.id_792_Bio_Pamela,
                            this.getContext());

            buttonPlay.setColorFilter(ContextCompat.getColor(getContext(), R.color.brand), PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public void setSelected(boolean selected) {

        // Selected uses the brand color; otherwise the name returns to the color set in XML.
        instructorName.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.brand : instructorNameTextColor));

        buttonPlay.setColorFilter(
                ContextCompat.getColor(getContext(), !selected ? R.color.play_icon_grey : R.color.brand),
                PorterDuff.Mode.SRC_IN);

        super.setSelected(selected);
    }

    public void setInstructorListener(InstructorSelectionListener mListener) {
        this.mListener = mListener;
    }

    public interface InstructorSelectionListener {
        void onInstructorSelected();

        void onInstructorPlayPressed();
    }
}
