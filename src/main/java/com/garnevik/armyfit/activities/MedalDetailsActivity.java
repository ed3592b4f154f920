/*
 * Shows one medal's details from values passed in the launching Intent: title, tinted image, award
 * text and, for tiered medals, the bronze, silver and gold targets. onCreate reads the extras and
 * getMilestone pulls the target number out of each tier description, adding a unit chosen from the
 * title. setMedal tints the image by medal colour. The award time decides both the wording and
 * whether the Facebook and Twitter share buttons appear, with 0 meaning not yet awarded. medalName
 * is kept in a field so the share listener and onResume can log analytics under it.
 */
package com.garnevik.armyfit.activities;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnevik.armyfit.ClickSounds;
import com.garnevik.armyfit.GA;
import com.garnevik.armyfit.Preferences;
import com.garnevik.armyfit.Preferences.Unit;
import com.garnevik.armyfit.R;

import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MedalDetailsActivity extends BaseFragmentActivity
{
    /**
     * Filled from MEDAL_TITLE in onCreate; the share listener and onResume read it later.
     */
    public String medalName = "";
    private ImageView medalImage;

    private String getBronzeMilestone(Intent intent)
    {
        return getMilestone(intent.getStringExtra("MEDAL_DESCRIPTION_BRONZE"), getIntent().getStringExtra("MEDAL_TITLE"));
    }

    private String getGoldMilestone(Intent intent)
    {
        return getMilestone(intent.getStringExtra("MEDAL_DESCRIPTION_GOLD"), intent.getStringExtra("MEDAL_TITLE"));
    }

    /**
     * Returns "<number> <unit>", or an empty string when either argument is null or no number with
     * spaces on both sides is found. The unit is reps unless the title, compared ignoring case,
     * picks mins, secs or a distance unit.
     */
    private String getMilestone(String description, String title)
    {
        if (description == null || title == null)
            return "";

        String units = title.equalsIgnoreCase("hit the road") ? "mins" : "reps";
        if (title.equalsIgnoreCase("dorsal hold"))
            units = "secs";

        if (title.equalsIgnoreCase("running"))
            units = Unit.IMPERIAL == Preferences.getUnit() ? "miles" : "km";

        // Takes the first digits with a space on each side, optionally followed by :dd groups, so
        // "Do 50 press ups" with title "push it" gives "50 reps".
        Pattern patt = Pattern.compile(" (\\d+(:\\d\\d)*) ");
        // Running example: "Run 10 km" captures "10"; in imperial units 10 / 1.609344 ≈ 6.21
        // rounds to 6, giving "6 miles", while metric keeps "10 km".
        Matcher matcher = patt.matcher(description);

        // Running descriptions give km, so miles are converted.
        if (matcher.find())
            return String.format("%s %s", "miles".equals(units) ? Math.round(Integer.parseInt(matcher.group(1)) / 1.609344) : matcher.group(1), units);

        return "";
    }

    private String getSilverMilestone(Intent intent)
    {
        return getMilestone(intent.getStringExtra("MEDAL_DESCRIPTION_SILVER"), intent.getStringExtra("MEDAL_TITLE"));
    }

    /**
     * An empty colour with a positive award time is drawn black. Any colour other than black,
     * bronze, silver or gold, including an empty one when not awarded, falls to the default: slate
     * at 20% opacity.
     */
    private void setMedal(long awardTime)
    {
        String medalColor = getIntent().getStringExtra("MEDAL_COLOR");
        if (medalColor.equals("") && awardTime > 0)
            medalColor = "black";

        medalImage.setImageResource(getIntent().getIntExtra("MEDAL_IMAGE_RESOURCE_ID", 0));
        // Opacity is reset to full first, so only the default branch leaves the image faded.
        medalImage.setAlpha(1f);

        // SRC_IN paints every non-transparent pixel in the tint colour and keeps the image's
        // shape.
        switch (medalColor.toLowerCase())
        {
            case "black":
                medalImage.setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_IN);
                break;
            case "bronze":
                medalImage.setColorFilter(ContextCompat.getColor(this, R.color.bronze), PorterDuff.Mode.SRC_IN);
                break;
            case "silver":
                medalImage.setColorFilter(ContextCompat.getColor(this, R.color.silver), PorterDuff.Mode.SRC_IN);
                break;
            case "gold":
                medalImage.setColorFilter(ContextCompat.getColor(this, R.color.gold), PorterDuff.Mode.SRC_IN);
                break;
            default:
                medalImage.setColorFilter(ContextCompat.getColor(this, R.color.slate), PorterDuff.Mode.SRC_IN);
                medalImage.setAlpha(0.2f);
                break;
        }
    }

    /**
     * Goes through onBackPressed so the close button gets the same slide-out transition as the
     * back key.
     */
    private void onCloseClick(View v)
    {
        onBackPressed();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Called after super.onBackPressed has finished the activity, so this slide replaces the
        // default exit animation.
        overridePendingTransition(R.anim.slide_in_left_to_right, R.anim.slide_out_left_to_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Title, display options and icon are assigned before super.onCreate, so they are already
        // set when the base class's onCreate runs.
        this.titleString = "MEDALS";
        this.displayOptions |= ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP;
        this.icon = R.drawable.hollow_icon;

        super.onCreate(savedInstanceState);

        setContentView(R.layout.medal_details);

        medalImage = findViewById(R.id.medalImage);

        TextView title = findViewById(R.id.awardTitle);
        View bronzeSilverGoldPanel = findViewById(R.id.bronzeSilverGoldPanel);
        TextView awardedFor = findViewById(R.id.awardedFor);
        TextView gold = findViewById(R.id.gold);
        TextView silver = findViewById(R.id.silver);
        TextView bronze = findViewById(R.id.bronze);
        ImageButton facebookButton = findViewById(R.id.button_facebook);
        ImageButton twitterButton = findViewById(R.id.button_twitter);

        // A single medal has no tiers, so the tier panel is hidden; otherwise each tier line is
        // filled from its description, for example "Gold: 50 reps".
        boolean singleMedal = getIntent().getBooleanExtra("IS_SINGLE_MEDAL", false);
        if (singleMedal)
            bronzeSilverGoldPanel.setVisibility(View.GONE);
        else
        {
            bronzeSilverGoldPanel.setVisibility(View.VISIBLE);
            gold.setText(String.format("Gold: %s", getGoldMilestone(getIntent())));
            silver.setText(String.format("Silver: %s", getSilverMilestone(getIntent())));
            bronze.setText(String.format("Bronze: %s", getBronzeMilestone(getIntent())));
        }

        // 0 means not yet awarded: share buttons are hidden and the text says what earns the medal
        // instead of when it was won.
        long awardTime = getIntent().getLongExtra("AWARD_DATE", 0);
        setMedal(awardTime);

        if (0 == awardTime)
        {
            facebookButton.setVisibility(View.GONE);
            twitterButton.setVisibility(View.GONE);
        }
        else
        {
            facebookButton.setVisibility(View.VISIBLE);
            twitterButton.setVisibility(View.VISIBLE);
        }

        // Only used when awardTime is non-zero, for the day/month/two-digit-year text below.
        Calendar mydate = Calendar.getInstance();
        mydate.setTimeInMillis(awardTime);

        medalName = getIntent().getStringExtra("MEDAL_TITLE");
        title.setText(medalName.toUpperCase());

        String awardedForString;
        // Title checks ignore case; the run distance follows the unit preference, and any other
        // title gets a generic milestones sentence.
        if (0 == awardTime)
        {
            String awardType = medalName.toLowerCase();
            if (getIntent().getBooleanExtra("IS_SINGLE_MEDAL", false))
                awardedForString = "Awarded " + getIntent().getStringExtra("MEDAL_DESCRIPTION");
            else if (awardType.equalsIgnoreCase("hard core"))
                awardedForString = "Awarded for the max sit ups challenge.";
            else if (awardType.equalsIgnoreCase("hit the road"))
                awardedForString = String.format("Awarded for the %s run challenge.", Unit.IMPERIAL == Preferences.getUnit() ? "1.2 mile" : "2 km");
            else if (awardType.equalsIgnoreCase("push it"))
                awardedForString = "Awarded for the max press ups challenge.";
            else
                awardedForString = String.format("Awarded for reaching %s milestones.", awardType);
        }
        else
        {
            // Calendar.MONTH is zero-based, hence + 1, and YEAR % 100 keeps two digits, so day 5
            // of the third month prints as 05/03/ followed by the year's last two digits.
            if (singleMedal)
                awardedForString = String.format(Locale.getDefault(), "Awarded on %02d/%02d/%02d %s", mydate.get(Calendar.DAY_OF_MONTH), mydate.get(Calendar.MONTH) + 1, mydate.get(Calendar.YEAR) % 100, getIntent().getStringExtra("MEDAL_DESCRIPTION"));
            else
                awardedForString = String.format(Locale.getDefault(), "%s medal awarded on %02d/%02d/%02d %s", getIntent().getStringExtra("MEDAL_COLOR"), mydate.get(Calendar.DAY_OF_MONTH), mydate.get(Calendar.MONTH) + 1, mydate.get(Calendar.YEAR) % 100, getIntent().getStringExtra("MEDAL_DESCRIPTION"));
        }

        awardedFor.setText(awardedForString);

        // Declared final so the anonymous listener below can capture it.
        final String shareCopy = getIntent().getStringExtra("MEDAL_SHARE_COPY");

        View.OnClickListener listener = new View.OnClickListener()
        {
            // One listener serves both share buttons and tells them apart by view id; synchronized
            // on the listener object, so two clicks never run this body at once.
            @Override
            public synchronized void onClick(View v)
            {
                ClickSounds.play(0, v.getContext());

                switch (v.getId())
                {
                    case R.id.button_facebook:
                        GA.logEvent(Preferences.getShareGACategory(), "SHARE_FACEBOOK");
                        shareWithFacebook(shareCopy);
                        break;
                    case R.id.button_twitter:
                        GA.logEvent(Preferences.getShareGACategory(), "SHARE_TWITTER");
                        doTwitterStuff(shareCopy);
                        break;
                    default:
                        break;
                }

                // Runs on every click of this listener, after the event for the specific button.
                GA.logEvent(GA.correctName("MEDALS_%s", medalName), "SHARE");
            }
        };

        findViewById(R.id.button_facebook).setOnClickListener(listener);
        findViewById(R.id.button_twitter).setOnClickListener(listener);

        findViewById(R.id.closeInstructorView).setOnClickListener(this::onCloseClick);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // medalName was set in onCreate, which comes before onResume in the activity lifecycle.
        GA.logView(GA.correctName("MEDALS_%s", medalName));
    }
}
