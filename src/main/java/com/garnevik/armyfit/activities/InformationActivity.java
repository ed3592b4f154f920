/*
 * Builds a collapsible question-and-answer screen whose content is chosen by the TITLE intent
 * extra: onCreate picks one of three builders, and each one assembles a list of SectionEntry
 * objects and hands it to buildSections. buildSections inflates a header for each section and, for
 * each row, either a question/answer pair or a single block of text (or a WebView page in legacy
 * mode), wiring each clickable header to a Collapser. Collapser toggles its target view's
 * visibility and, on expansion, logs an event and animates the shared ScrollView so the expanded
 * part comes into view. The title string also selects the category passed to GA on resume and on
 * each expansion, and the Handler field is shared by Collapser and the WebView callback to defer
 * work to later messages.
 */
package com.garnevik.armyfit.activities;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garnevik.armyfit.ClickSounds;
import com.garnevik.armyfit.GA;
import com.garnevik.armyfit.R;

import java.util.ArrayList;
import java.util.List;

public class InformationActivity extends BaseFragmentActivity {
    /**
     * Pairs a section heading with its rows; each row array holds either two strings (question
     * then answer) or one string (body text, or a page URL when buildSections runs in legacy
     * WebView mode).
     */
    public static class SectionEntry {
        public SectionEntry(String title, List<String[]> items) {
            this.mTitle = title;
            this.mItems = items;
        }

        public String mTitle;
        public List<String[]> mItems;
    }

    /**
     * All three top margins are zero, so headers, questions and answers sit flush; buildSections
     * applies them to each inflated view's LinearLayout params.
     */
    private static final int ANSWER_TOP_MARGIN = 0;
    private static final int QUESTION_TOP_MARGIN = 0;
    private static final int HEADER_TOP_MARGIN = 0;

    /**
     * When the back button is pressed, it plays the click sound first.
     */
    @Override
    public void onBackPressed() {
        // Play the click sound.
        ClickSounds.play(0, this);
        // Carry out the parent on back pressed.
        super.onBackPressed();
        // Reverse the screen slide transition that was activated when the app
        // was navigated to here.
        overridePendingTransition(R.anim.slide_in_left_to_right, R.anim.slide_out_left_to_right);
    }

    /**
     * Logs the screen view for analytics whenever the activity is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();

        // getGACategory reads titleString, which onCreate sets, so the category is one of the
        // three PREP_ names, or empty for any other title.
        GA.logView(getGACategory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Get the title passed in by the launching activity.
        titleString = getIntent().getStringExtra("TITLE");
        // A missing extra becomes an empty string so the equalsIgnoreCase calls below and in
        // getGACategory cannot hit null; an empty or unrecognised title builds no sections and
        // leaves the content layout empty.
        if (null == titleString) {
            titleString = "";
        }

        // Pass the preferred toolbar configuration options to super.
        displayOptions |= (ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP);
        icon = R.drawable.hollow_icon;

        // Called only after displayOptions and icon are assigned, so the base class already sees
        // the home-as-up options and the hollow icon when it runs.
        super.onCreate(savedInstanceState);

        // Set the layout for this entire activity.
        setContentView(R.layout.information);

        // Set up the toolbar with the title.
        setupBackToolbar(titleString, true);

        // Disable click sounds.
        ClickSounds.disable(0, this);

        // Matching ignores case, so "Nutrition" and "NUTRITION" pick the same builder; the same
        // title strings are checked again in getGACategory and buildSections, so a new screen
        // needs an entry in each.
        if (titleString.equalsIgnoreCase("INFORMATION")) {
            buildInformationScreen();
        } else if (titleString.equalsIgnoreCase("NUTRITION")) {
            buildNutritionScreen();
        } else if (titleString.equalsIgnoreCase("INJURY PREVENTION")) {
            buildInjuryPreventionScreen();
        }
    }

    private void buildInformationScreen() {
        List<SectionEntry> sections = new ArrayList<>();
        List<String[]> items = new ArrayList<>();
        // Each SectionEntry keeps a reference to the list, so rows added after the section is
        // created still belong to it; assigning a fresh list to items, as below, starts the next
        // section.
        sections.add(new SectionEntry("About 100% Army Fit", items));
        items.add(new String[]{"What is 100% Army Fit?", "100% Army Fit is a training tool developed by the British Army. It's designed to take you from your current fitness level to the standard expected of a soldier in training."});
        items.add(new String[]{"What does reaching 100% Army Fit mean?", "By reaching 100% Army Fit, you should be well prepared for the Army's fitness assessments. This will help you enter Army training with confidence."});
        items.add(new String[]{"How does 100% Army Fit work?", "\u201c100% Army Fit measures your current fitness level, and works out the best training plan to help you to meet your goals. You're measured on both cardio and muscular fitness level, and you can track your progress through regular assessments. Work hard, and you'll progress through a series of levels \u2013 and eventually reach 100% Army Fit. To help you there are step-by-step video demos showing you how to perform each one.\n\nYour Army instructor will talk to you while you're exercising, giving you advice on how to perfect your technique, counting out the time you need to spend on each step.\n\nAs you move through the levels the technique for each exercise will become more difficult. The further you progress the more medals you'll earn and you can share your achievements on Facebook and Twitter"});
        items.add(new String[]{"How much exercise should I do?", "You'll get a personalised training plan, which will suggest how much you should do, based on your fitness levels and how long you have before your goal date. Just click the info icon at any time for tips on how to make the most of your training. You can also find information about how to improve your diet and prevent injury in the Preparation section."});
        // The answer is joined with + into one string; each \n ends a line in the TextView, and
        // the bullets are inline characters rather than separate views.
        items.add(new String[]{"What is an in app assessment?", "As part of this app, you will be regularly tested to show your progress. These tests are:" +
                "\n \u2022 Max press ups" +
                "\n \u2022 Max squats" +
                "\n \u2022 Max sit ups" +
                "\n \u2022 1.2 mile run" +
                "\nThese exercises are different to those used at Army assessment centres, but will help you build your strength and stamina, aiding you to fulfil your potential." +
                "\nFor more information about the assessment centre tests, visit https://careers.example/fitness-tests"
        });
        items = new ArrayList<>();
        sections.add(new SectionEntry("Assessment centre", items));
        items.add(new String[]{"What is Assessment Centre?", "The Assessment Centre is where you will take a two-day assessment of your suitability to join the Army as a soldier. You will take fitness tests there, and you must pass these tests if you want to join the Army."});
        items.add(new String[]{"What will I have to do?", "You will have a health check up and need to complete three exercises designed to test your strength, stamina and overall fitness. Find out more about the tests you will need to take, visit https://careers.example/fitness-tests"});
        items.add(new String[]{"What's the entry requirement?", "The entry requirements depend on your choice of unit and role. Your Careers Adviser and the staff at the Assessment Centre will be able to give you more information.\nThe same fitness standards apply to both male and female soldiers at the Assessment Centre.\nOfficer candidates have to meet different standards when they go to officer selection."});
        items.add(new String[]{"What do I need on the day?", "Everything you need for the tests will be provided on the day. You'll be sent a full list of instructions before you go, but don't forget your running shoes."});
        items = new ArrayList<>();
        sections.add(new SectionEntry("Basic Training", items));
        items.add(new String[]{"What is Basic Training?", "Basic Training is the next step after passing the Assessment Centre. It's a 14-week training programme that tests your mental and physical ability."});
        items = new ArrayList<>();
        sections.add(new SectionEntry("Joining the Army", items));
        items.add(new String[]{"Can I join the British Army?", "To join as a soldier you must be at least 16, and be enlisted before your 36th birthday. Both male and female applicants are welcome. Find out more about joining the Army visit: https://careers.example/fitapp"});
        items.add(new String[]{"How do I join the British Army?", "Visit https://careers.example/fitapp for more information."});
        // false selects the TextView path, so single-string rows show as plain text and the scroll
        // view is made visible at the end of buildSections.
        buildSections(sections, false);
    }

    private void buildInjuryPreventionScreen() {
        List<SectionEntry> sections = new ArrayList<>();
        List<String[]> items = new ArrayList<>();
        sections.add(new SectionEntry("Get your rest", items));
        // Injury rows hold one string each, so every section shows a single answer block under its
        // header, with no question row.
        items.add(new String[]{"Your muscles don't get stronger when you're at the gym - they improve as your body repairs, and they grow while you rest. Try to leave a day in between heavy sessions and get eight hours' sleep."});
        items = new ArrayList<>();
        sections.add(new SectionEntry("Hamstring", items));
        items.add(new String[]{"Specific exercises within the warm up and cool down videos will help avoid any torn or strained hamstrings."});
        items = new ArrayList<>();
        sections.add(new SectionEntry("Neck", items));
        items.add(new String[]{"Loosen your neck muscles with a simple warm up. Watch the warm up video for a great stretching routine."});
        items = new ArrayList<>();
        sections.add(new SectionEntry("Lower back", items));
        items.add(new String[]{"Always remember to keep your back straight and bend your knees when lifting."});
        items = new ArrayList<>();
        sections.add(new SectionEntry("Ankles", items));
        items.add(new String[]{"Avoid twists or sprains from uneven surfaces or sudden changes in direction by stretching properly. Watch the warm up video for tips on how to warm-up."});
        items = new ArrayList<>();
        sections.add(new SectionEntry("Shoulders", items));
        items.add(new String[]{"Thorough warm up and regular stretching helps loosen tight chest and shoulder muscles. This will help prevent injury."});
        items = new ArrayList<>();
        sections.add(new SectionEntry("Wrists", items));
        items.add(new String[]{"During upper body muscular exercises, avoid sprains by keeping your wrists locked and in line with your forearms. This will absorb any stress."});
        items = new ArrayList<>();
        sections.add(new SectionEntry("Shin splints", items));
        items.add(new String[]{"Wearing the correct footwear and short breaks between running sessions, will help avoid painful shin splints. Try swimming or cycling during your breaks."});
        items = new ArrayList<>();
        sections.add(new SectionEntry("Chest", items));
        items.add(new String[]{"Injuries can occur when one side of your chest is stronger than the other. Press ups with your hand from the weaker side on a step will help build and balance your strength."});
        items = new ArrayList<>();
        sections.add(new SectionEntry("Abdomen", items));
        items.add(new String[]{"You can't always stop for a rest, so if you get a stitch try to exhale when your foot hits the ground. Stay hydrated and avoid eating before a run."});
        items = new ArrayList<>();
        sections.add(new SectionEntry("Knees", items));
        items.add(new String[]{"Make sure you have suitable footwear as your knees absorb a lot of impact when running. This can put stress on your joints and cause injury."});
        buildSections(sections, false);
    }

    private void buildNutritionScreen() {
        List<SectionEntry> sections = new ArrayList<>();
        List<String[]> items = new ArrayList<>();
        sections.add(new SectionEntry("Healthy Lifestyle", items));
        // Single-element rows take their text from string resources, so buildSections renders each
        // as one answer block with no question header.
        items.add(new String[]{getString(R.string.nutrition_tips_one)});
        items = new ArrayList<>();
        sections.add(new SectionEntry("Fuel your training", items));
        items.add(new String[]{getString(R.string.nutrition_tips_two)});
        items = new ArrayList<>();
        sections.add(new SectionEntry("Stay hydrated", items));
        items.add(new String[]{getString(R.string.nutrition_tips_three)});
        buildSections(sections, false);
    }

    /**
     * Created during construction with no Looper argument, so it posts to the looper of the thread
     * that builds the activity; Collapser and the WebView client both use it to push work into
     * later messages.
     */
    private final Handler handler = new Handler();

    private void buildSections(List<SectionEntry> sections, boolean legacyWebViewMode) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout contentLayout = findViewById(R.id.content);
        ScrollView scrollView = findViewById(R.id.scrollView);
        // This flag changes styling only: the INFORMATION screen gets the bold asset font on its
        // section headers and hides their separators.
        boolean isInformation = getTitleString().equalsIgnoreCase("INFORMATION");
        Typeface proximaNova = null;
        for (SectionEntry section : sections) {
            final View sectionHeader = inflater.inflate(R.layout.information_header, null);
            TextView sectionTitle = sectionHeader.findViewById(R.id.title);
            if (isInformation) {
                // The font is loaded from assets for the first header and reused for the rest, so
                // a screen with four sections reads the file once.
                if (proximaNova == null) {
                    proximaNova = Typeface.createFromAsset(getAssets(), "fonts/ProximaNovaBold.otf");
                }
                sectionTitle.setTypeface(proximaNova);
            }
            sectionTitle.setText(section.mTitle);
            sectionHeader.findViewById(R.id.section_header_separator).setVisibility(isInformation ? View.GONE : View.VISIBLE);
            LinearLayout.LayoutParams sectionHeaderParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            sectionHeaderParams.topMargin = HEADER_TOP_MARGIN;
            sectionHeader.setLayoutParams(sectionHeaderParams);
            contentLayout.addView(sectionHeader);
            // The section's rows go into this plain vertical LinearLayout, which starts visible;
            // it is the view the header's Collapser hides and shows, so section bodies start
            // expanded unless something clicks the header.
            LinearLayout sectionContents = new LinearLayout(this);
            sectionContents.setOrientation(LinearLayout.VERTICAL);
            sectionContents.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            contentLayout.addView(sectionContents);
            // The event name is the section title passed through GA.correctName, while a
            // question's name below joins the section title and the question with an underscore.
            sectionHeader.setOnClickListener(new Collapser(sectionContents, scrollView, GA.correctName(section.mTitle)));
            if (!legacyWebViewMode) {
                ClickSounds.disable(0, this);
            }
            for (String[] items : section.mItems) {
                // A two-string row becomes a question header plus answer; any other length takes
                // the single-text branch and uses only element 0, so an empty array would throw
                // there.
                if (2 == items.length) {
                    final View subSectionHeader = inflater.inflate(R.layout.information_question, null);
                    TextView subSectionTitle = subSectionHeader.findViewById(R.id.title);
                    subSectionTitle.setText(items[0]);
                    LinearLayout.LayoutParams subSectionHeaderParams =
                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    subSectionHeaderParams.topMargin = QUESTION_TOP_MARGIN;
                    subSectionHeaderParams.gravity = Gravity.LEFT;
                    subSectionHeader.setLayoutParams(subSectionHeaderParams);
                    sectionContents.addView(subSectionHeader);
                    View subSectionContents = inflater.inflate(R.layout.information_answer, null);
                    TextView answerText = subSectionContents.findViewById(R.id.text);
                    answerText.setText(items[1]);
                    LinearLayout.LayoutParams subSectionParams =
                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    subSectionParams.topMargin = ANSWER_TOP_MARGIN;
                    subSectionParams.gravity = Gravity.RIGHT;
                    subSectionContents.setLayoutParams(subSectionParams);
                    sectionContents.addView(subSectionContents);
                    // This Collapser targets only this answer view, so tapping a question toggles
                    // its answer independently of the other questions in the section.
                    subSectionHeader.setOnClickListener(new Collapser(subSectionContents, scrollView, GA.correctName(section.mTitle + "_" + items[0])));
                    ClickSounds.disable(0, this);
                    // The programmatic click runs Collapser.onClick once, so each answer starts
                    // with the visibility opposite to the one set in the information_answer
                    // layout; if that click expands it, it also logs an event and schedules
                    // scrollToReveal. ClickSounds.disable is called immediately before it.
                    subSectionHeader.performClick();
                } else {
                    View subSectionContents = inflater.inflate(R.layout.information_answer, null);
                    if (legacyWebViewMode) {
                        TextView answerText = subSectionContents.findViewById(R.id.text);
                        answerText.setVisibility(View.GONE);
                        WebView webView = subSectionContents.findViewById(R.id.textH);
                        // Colour 0 is fully transparent in ARGB, letting the layout's background
                        // show behind the page.
                        webView.setBackgroundColor(0);
                        webView.setVisibility(View.VISIBLE);
                        webView.loadUrl(items[0]);
                        webView.setWebViewClient(new WebViewClient() {
                            private void showScrollView() {
                                findViewById(R.id.scrollView).setVisibility(View.VISIBLE);
                            }
                            private void activateHeader(View header) {
                                ClickSounds.disable(0, InformationActivity.this);
                                header.performClick();
                                handler.postDelayed(() -> showScrollView(), 100);
                            }
                            @Override
                            public void onPageFinished(WebView view, String url) {
                                super.onPageFinished(view, url);
                                // Force the WebView and its container to recalculate their sizes.
                                view.requestLayout();
                                view.getParent().requestLayout();
                                // Once a page has loaded, sizes are refreshed and then, in a later
                                // message, the section header is clicked, which toggles the whole
                                // section body; the scroll view is shown 100 ms after that, so in
                                // this mode it stays hidden until a page finishes.
                                handler.post(() -> activateHeader(sectionHeader));
                            }
                        });
                        webView.getSettings().setDefaultFontSize(19);
                    } else {
                        TextView answerText = subSectionContents.findViewById(R.id.text);
                        answerText.setText(items[0]);
                    }
                    LinearLayout.LayoutParams subSectionParams =
                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    subSectionParams.topMargin = ANSWER_TOP_MARGIN;
                    subSectionParams.gravity = Gravity.RIGHT;
                    subSectionContents.setLayoutParams(subSectionParams);
                    sectionContents.addView(subSectionContents);
                }
            }
        }
        // In legacy mode this is left to the WebView callback, which reveals the scroll view after
        // a page finishes; otherwise the content is shown as soon as every view has been added.
        if (!legacyWebViewMode) {
            findViewById(R.id.scrollView).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each header owns one Collapser bound to the view it hides; every Collapser gets the same
     * ScrollView, so any expansion scrolls the same container.
     */
    public class Collapser implements View.OnClickListener {
        public View mViewToCollapse;
        public ScrollView scrollView;
        public String title_subtitle;

        public Collapser(View viewToCollapse, ScrollView scrollView, String title_subtitle) {
            mViewToCollapse = viewToCollapse;
            this.scrollView = scrollView;
            this.title_subtitle = title_subtitle;
        }

        private void scrollToReveal() {
            // Positions are brought into the scroll content's coordinates by adding the parent's
            // top to the view's own top; for an answer the parent is the section's LinearLayout,
            // for a section body it is the content layout.
            int headerTop = ((View) mViewToCollapse.getParent()).getTop();
            int sectionTop = headerTop + mViewToCollapse.getTop();
            int sectionHeight = mViewToCollapse.getHeight();
            // Nothing happens when the view's bottom is already at or above the viewport's bottom
            // edge.
            if ((sectionTop + sectionHeight) <= (scrollView.getScrollY() + scrollView.getHeight())) {
                return;
            }
            // Example: view top 1200, height 300, scrollY 500, viewport 800; its bottom 1500 is
            // past 1300, so delta starts at 700; the view fits, so 500 is subtracted, giving 200
            // and a final scrollY of 700, which puts the view's bottom at the viewport's bottom. A
            // view taller than the viewport keeps delta 700, aligning its top with the viewport's
            // top.
            int scrollToTop = (sectionTop - scrollView.getScrollY());
            if (sectionHeight < scrollView.getHeight()) {
                scrollToTop -= (scrollView.getHeight() - sectionHeight);
            }
            scrollView.setSmoothScrollingEnabled(true);
            int currentScrollY = scrollView.getScrollY();
            final int startY = currentScrollY;
            final int delta = scrollToTop;
            // The scroll is animated by hand: a 400 ms timer ticking about every 20 ms moves
            // linearly from startY towards startY plus delta, and onFinish snaps to the exact end
            // because ticks need not land on the 400 ms mark. Example: startY 500, delta 200, 100
            // ms left gives 500 + 200 * 300 / 400 = 650.
            CountDownTimer timer = new CountDownTimer(400, 20) {
                @Override
                public void onTick(long millisUntilFinished) {
                    int yToScrollTo = (int) (startY + (delta * (400 - millisUntilFinished) / 400f));
                    scrollView.scrollTo(0, yToScrollTo);
                }

                @Override
                public void onFinish() {
                    scrollView.scrollTo(0, (startY + delta));
                }
            };
            timer.start();
        }

        @Override
        public void onClick(View v) {
            clickSound();
            // Visibility alone is the toggle state: VISIBLE collapses to GONE, while GONE or
            // INVISIBLE expands; only expansion logs an event and scrolls.
            if (mViewToCollapse.getVisibility() == View.VISIBLE) {
                mViewToCollapse.setVisibility(View.GONE);
            } else {
                GA.logEvent(getGACategory(), title_subtitle);
                mViewToCollapse.setVisibility(View.VISIBLE);
                // Force the expanded section and its container to
                // recalculate their sizes.
                mViewToCollapse.requestLayout();
                v.getParent().requestLayout();
                // Posted rather than called directly, so the positions and height are read in a
                // later message, after this click has returned and layout has been requested.
                handler.post(this::scrollToReveal);
            }
        }
    }

    /**
     * Maps the three recognised titles, ignoring case, to category names; any other title gives an
     * empty string, which is then what GA.logView and GA.logEvent receive.
     */
    private String getGACategory() {
        if (titleString.equalsIgnoreCase("INFORMATION")) {
            return "PREP_INFORMATION";
        } else if (titleString.equalsIgnoreCase("NUTRITION")) {
            return "PREP_NUTRITION";
        } else if (titleString.equalsIgnoreCase("INJURY PREVENTION")) {
            return "PREP_INJURYPREVENTION";
        }
        return "";
    }
}
