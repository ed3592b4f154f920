/*
 * Turns a view that is being bound back into its typed binding object and answers the reverse
 * lookups the Android data binding runtime asks for. A layout resource id is first mapped to a
 * small local number through INTERNAL_LAYOUT_ID_LOOKUP. That number picks a switch branch, which
 * checks the view's tag against the one accepted tag string for that layout and then builds the
 * matching BindingImpl. Two nested static tables serve the reverse queries: InnerLayoutIdLookup
 * turns a tag string back into a layout resource id, and InnerBrLookup turns a binding variable id
 * into its name. collectDependencies adds the base adapters library's mapper as the one extra
 * mapper this one declares.
 */
package com.garnevik.armyfit;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garnevik.armyfit.databinding.ActivityOnBoardWalkthroughBindingImpl;
import com.garnevik.armyfit.databinding.AssessmentBeginStrengthFragmentBindingImpl;
import com.garnevik.armyfit.databinding.AssessmentCardioResultFragmentBindingImpl;
import com.garnevik.armyfit.databinding.AssessmentCompletedStrengthFragmentBindingImpl;
import com.garnevik.armyfit.databinding.AssessmentInstructionScreenBindingImpl;
import com.garnevik.armyfit.databinding.AssessmentIntroFragmentBindingImpl;
import com.garnevik.armyfit.databinding.AssessmentOverallResultsBindingImpl;
import com.garnevik.armyfit.databinding.AssessmentStrengthExerciseFragmentBindingImpl;
import com.garnevik.armyfit.databinding.AssessmentStrengthResultFragmentBindingImpl;
import com.garnevik.armyfit.databinding.AssessmentVideoActivityBindingImpl;
import com.garnevik.armyfit.databinding.AssessmentWellDoneScreenBindingImpl;
import com.garnevik.armyfit.databinding.BlurryExerciseImageBindingImpl;
import com.garnevik.armyfit.databinding.ChartFragmentBindingImpl;
import com.garnevik.armyfit.databinding.FragmentPersonalDetailsBindingImpl;
import com.garnevik.armyfit.databinding.FragmentPersonalProgramBindingImpl;
import com.garnevik.armyfit.databinding.FragmentProfileAllSetBindingImpl;
import com.garnevik.armyfit.databinding.FragmentSelectInstructorBindingImpl;
import com.garnevik.armyfit.databinding.FragmentWeeklyTrainingScheduleBindingImpl;
import com.garnevik.armyfit.databinding.LevelListItemBindingImpl;
import com.garnevik.armyfit.databinding.OnBoardWalkthroughFragmentBindingImpl;
import com.garnevik.armyfit.databinding.PersonalisationBaseActivityBindingImpl;
import com.garnevik.armyfit.databinding.PersonalisationFormBindingImpl;
import com.garnevik.armyfit.databinding.ProfileAgeLayoutBindingImpl;
import com.garnevik.armyfit.databinding.ProfileGenderLayoutBindingImpl;
import com.garnevik.armyfit.databinding.ProfileImageViewBindingImpl;
import com.garnevik.armyfit.databinding.ProfilePhotoLayoutBindingImpl;
import com.garnevik.armyfit.databinding.ProfileSetupAimsFragmentBindingImpl;
import com.garnevik.armyfit.databinding.ProfileSetupDateEventBindingImpl;
import com.garnevik.armyfit.databinding.ProfileSetupRoleBindingImpl;
import com.garnevik.armyfit.databinding.RegimentCarouselItemBindingImpl;
import com.garnevik.armyfit.databinding.RegimentTitleBarBindingImpl;
import com.garnevik.armyfit.databinding.RepSetSelectorLayoutBindingImpl;
import com.garnevik.armyfit.databinding.ScheduleDayPickerBindingImpl;
import com.garnevik.armyfit.databinding.ScheduleNumberDayPickerBindingImpl;
import com.garnevik.armyfit.databinding.SchedulePickTrainingDaysBindingImpl;
import com.garnevik.armyfit.databinding.SettingsBindingImpl;
import com.garnevik.armyfit.databinding.SettingsEmailBindingImpl;
import com.garnevik.armyfit.databinding.SettingsLevelBindingImpl;
import com.garnevik.armyfit.databinding.SettingsViewBindingImpl;
import com.garnevik.armyfit.databinding.StrengthCompletedExerciseItemBindingImpl;
import com.garnevik.armyfit.databinding.StrengthExerciseItemBindingImpl;
import com.garnevik.armyfit.databinding.TitleSubtitleViewBindingImpl;
import com.garnevik.armyfit.databinding.TrainNowBindingImpl;
import com.garnevik.armyfit.databinding.TrainNowListItemBindingImpl;
import com.garnevik.armyfit.databinding.TrainingPlanAdapterCellBindingImpl;
import com.garnevik.armyfit.databinding.WelcomeScreenBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state: every table is static and is filled once in a static initializer when
 * the class loads, so all instances share the same lookups and no call order is needed between the
 * overridden methods.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 46 with no gaps. Zero is never used, because
   * SparseIntArray.get returns 0 for a missing key and getDataBinder treats 0 as "not one of this
   * mapper's layouts". Any new constant must stay positive and must not repeat an existing value,
   * or two layouts would share a switch branch.
   */
  private static final int LAYOUT_ACTIVITYONBOARDWALKTHROUGH = 1;

  private static final int LAYOUT_ASSESSMENTBEGINSTRENGTHFRAGMENT = 2;

  private static final int LAYOUT_ASSESSMENTCARDIORESULTFRAGMENT = 3;

  private static final int LAYOUT_ASSESSMENTCOMPLETEDSTRENGTHFRAGMENT = 4;

  private static final int LAYOUT_ASSESSMENTINSTRUCTIONSCREEN = 5;

  private static final int LAYOUT_ASSESSMENTINTROFRAGMENT = 6;

  private static final int LAYOUT_ASSESSMENTOVERALLRESULTS = 7;

  private static final int LAYOUT_ASSESSMENTSTRENGTHEXERCISEFRAGMENT = 8;

  private static final int LAYOUT_ASSESSMENTSTRENGTHRESULTFRAGMENT = 9;

  private static final int LAYOUT_ASSESSMENTVIDEOACTIVITY = 10;

  private static final int LAYOUT_ASSESSMENTWELLDONESCREEN = 11;

  private static final int LAYOUT_BLURRYEXERCISEIMAGE = 12;

  private static final int LAYOUT_CHARTFRAGMENT = 13;

  private static final int LAYOUT_FRAGMENTPERSONALDETAILS = 14;

  private static final int LAYOUT_FRAGMENTPERSONALPROGRAM = 15;

  private static final int LAYOUT_FRAGMENTPROFILEALLSET = 16;

  private static final int LAYOUT_FRAGMENTSELECTINSTRUCTOR = 17;

  private static final int LAYOUT_FRAGMENTWEEKLYTRAININGSCHEDULE = 18;

  private static final int LAYOUT_LEVELLISTITEM = 19;

  private static final int LAYOUT_ONBOARDWALKTHROUGHFRAGMENT = 20;

  private static final int LAYOUT_PERSONALISATIONBASEACTIVITY = 21;

  private static final int LAYOUT_PERSONALISATIONFORM = 22;

  private static final int LAYOUT_PROFILEAGELAYOUT = 23;

  private static final int LAYOUT_PROFILEGENDERLAYOUT = 24;

  private static final int LAYOUT_PROFILEIMAGEVIEW = 25;

  private static final int LAYOUT_PROFILEPHOTOLAYOUT = 26;

  private static final int LAYOUT_PROFILESETUPAIMSFRAGMENT = 27;

  private static final int LAYOUT_PROFILESETUPDATEEVENT = 28;

  private static final int LAYOUT_PROFILESETUPROLE = 29;

  private static final int LAYOUT_REGIMENTCAROUSELITEM = 30;

  private static final int LAYOUT_REGIMENTTITLEBAR = 31;

  private static final int LAYOUT_REPSETSELECTORLAYOUT = 32;

  private static final int LAYOUT_SCHEDULEDAYPICKER = 33;

  private static final int LAYOUT_SCHEDULENUMBERDAYPICKER = 34;

  private static final int LAYOUT_SCHEDULEPICKTRAININGDAYS = 35;

  private static final int LAYOUT_SETTINGS = 36;

  private static final int LAYOUT_SETTINGSEMAIL = 37;

  private static final int LAYOUT_SETTINGSLEVEL = 38;

  private static final int LAYOUT_SETTINGSVIEW = 39;

  private static final int LAYOUT_STRENGTHCOMPLETEDEXERCISEITEM = 40;

  private static final int LAYOUT_STRENGTHEXERCISEITEM = 41;

  private static final int LAYOUT_TITLESUBTITLEVIEW = 42;

  private static final int LAYOUT_TRAINNOW = 43;

  private static final int LAYOUT_TRAINNOWLISTITEM = 44;

  private static final int LAYOUT_TRAININGPLANADAPTERCELL = 45;

  /**
   * This is the highest local number. It equals the entry count of both lookup tables and the
   * initial capacity passed to them.
   */
  private static final int LAYOUT_WELCOMESCREEN = 46;

  /**
   * Keyed by R.layout resource id, valued by the local constants above. The capacity of 46 is only
   * a starting size, so extra entries would still fit. A layout missing from this table is skipped
   * by getDataBinder even when it has a case in the switch.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(46);

  static {
    // Each put pairs one layout resource with its local number. The order of the puts does not
    // affect results, because SparseIntArray keeps its keys sorted whatever the insertion order.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_on_board_walkthrough, LAYOUT_ACTIVITYONBOARDWALKTHROUGH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.assessment_begin_strength_fragment, LAYOUT_ASSESSMENTBEGINSTRENGTHFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.assessment_cardio_result_fragment, LAYOUT_ASSESSMENTCARDIORESULTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.assessment_completed_strength_fragment, LAYOUT_ASSESSMENTCOMPLETEDSTRENGTHFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.assessment_instruction_screen, LAYOUT_ASSESSMENTINSTRUCTIONSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.assessment_intro_fragment, LAYOUT_ASSESSMENTINTROFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.assessment_overall_results, LAYOUT_ASSESSMENTOVERALLRESULTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.assessment_strength_exercise_fragment, LAYOUT_ASSESSMENTSTRENGTHEXERCISEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.assessment_strength_result_fragment, LAYOUT_ASSESSMENTSTRENGTHRESULTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.assessment_video_activity, LAYOUT_ASSESSMENTVIDEOACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.assessment_well_done_screen, LAYOUT_ASSESSMENTWELLDONESCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.blurry_exercise_image, LAYOUT_BLURRYEXERCISEIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chart_fragment, LAYOUT_CHARTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_personal_details, LAYOUT_FRAGMENTPERSONALDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_personal_program, LAYOUT_FRAGMENTPERSONALPROGRAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_all_set, LAYOUT_FRAGMENTPROFILEALLSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_instructor, LAYOUT_FRAGMENTSELECTINSTRUCTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_weekly_training_schedule, LAYOUT_FRAGMENTWEEKLYTRAININGSCHEDULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.level_list_item, LAYOUT_LEVELLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.on_board_walkthrough_fragment, LAYOUT_ONBOARDWALKTHROUGHFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personalisation_base_activity, LAYOUT_PERSONALISATIONBASEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personalisation_form, LAYOUT_PERSONALISATIONFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_age_layout, LAYOUT_PROFILEAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_gender_layout, LAYOUT_PROFILEGENDERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_image_view, LAYOUT_PROFILEIMAGEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_photo_layout, LAYOUT_PROFILEPHOTOLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_setup_aims_fragment, LAYOUT_PROFILESETUPAIMSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_setup_date_event, LAYOUT_PROFILESETUPDATEEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_setup_role, LAYOUT_PROFILESETUPROLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.regiment_carousel_item, LAYOUT_REGIMENTCAROUSELITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.regiment_title_bar, LAYOUT_REGIMENTTITLEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rep_set_selector_layout, LAYOUT_REPSETSELECTORLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.schedule_day_picker, LAYOUT_SCHEDULEDAYPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.schedule_number_day_picker, LAYOUT_SCHEDULENUMBERDAYPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.schedule_pick_training_days, LAYOUT_SCHEDULEPICKTRAININGDAYS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings, LAYOUT_SETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_email, LAYOUT_SETTINGSEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_level, LAYOUT_SETTINGSLEVEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_view, LAYOUT_SETTINGSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.strength_completed_exercise_item, LAYOUT_STRENGTHCOMPLETEDEXERCISEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.strength_exercise_item, LAYOUT_STRENGTHEXERCISEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.title_subtitle_view, LAYOUT_TITLESUBTITLEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.train_now, LAYOUT_TRAINNOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.train_now_list_item, LAYOUT_TRAINNOWLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.training_plan_adapter_cell, LAYOUT_TRAININGPLANADAPTERCELL);
    // Adding a layout takes four matching edits: a constant, a put here, a case in getDataBinder
    // and a tag entry in InnerLayoutIdLookup. If any one is left out, lookups for that layout
    // return null, 0 or an exception, depending on which edit is missing.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.welcome_screen, LAYOUT_WELCOMESCREEN);
  }

  /**
   * Returns a new list on each call, so a caller that changes it does not affect later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Lets the data binding runtime also consult the base adapters library's mapper for layouts
    // and variables that this mapper does not list.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps a binding variable id to its name through InnerBrLookup. With the table below, 1 gives
   * "dateField" and 0 gives "_all". Any other id returns null, because SparseArray.get returns
   * null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpBrId = InnerBrLookup.sKeys.get(localId);
    return tmpBrId;
  }

  /**
   * Builds the binding for a single-root layout. Example: for R.layout.chart_fragment, the lookup
   * gives 13, the switch picks LAYOUT_CHARTFRAGMENT, and a tag of "layout/chart_fragment_0" yields
   * a ChartFragmentBindingImpl. A layout id this mapper does not list returns null, a view with no
   * tag throws RuntimeException, and a wrong tag throws IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Unknown resource ids come back as 0 here rather than throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The check is "greater than zero" because 0 is the missing-key result; every real local
    // number is between 1 and 46.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be one of this mapper's, so views from
      // unrelated layouts never need a tag.
      final Object tag = view.getTag();
      // A null tag is rejected before the switch so that each branch can call equals on a string
      // literal with the tag, without its own null test.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case tests the tag against exactly one string, and the string and the class it builds
      // must both belong to the same layout. A case either returns a binding or throws, so no case
      // falls through to the next.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYONBOARDWALKTHROUGH: {
          // The comparison is exact string equality. A tag such as
          // "layout/activity_on_board_walkthrough_1" fails here and throws below, because only the
          // _0 form is accepted.
          if ("layout/activity_on_board_walkthrough_0".equals(tag)) {
            return new ActivityOnBoardWalkthroughBindingImpl(bindingComponent, view);
          }
          // The message names the expected layout and shows the tag that was received. The tag is
          // joined with plus, so a non-string tag appears in its toString form.
          throw new IllegalArgumentException("The tag for activity_on_board_walkthrough is invalid. Received: " + tag);
        }
        case  LAYOUT_ASSESSMENTBEGINSTRENGTHFRAGMENT: {
          if ("layout/assessment_begin_strength_fragment_0".equals(tag)) {
            return new AssessmentBeginStrengthFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for assessment_begin_strength_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ASSESSMENTCARDIORESULTFRAGMENT: {
          if ("layout/assessment_cardio_result_fragment_0".equals(tag)) {
            return new AssessmentCardioResultFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for assessment_cardio_result_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ASSESSMENTCOMPLETEDSTRENGTHFRAGMENT: {
          if ("layout/assessment_completed_strength_fragment_0".equals(tag)) {
            return new AssessmentCompletedStrengthFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for assessment_completed_strength_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ASSESSMENTINSTRUCTIONSCREEN: {
          if ("layout/assessment_instruction_screen_0".equals(tag)) {
            return new AssessmentInstructionScreenBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for assessment_instruction_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_ASSESSMENTINTROFRAGMENT: {
          if ("layout/assessment_intro_fragment_0".equals(tag)) {
            return new AssessmentIntroFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for assessment_intro_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ASSESSMENTOVERALLRESULTS: {
          if ("layout/assessment_overall_results_0".equals(tag)) {
            return new AssessmentOverallResultsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for assessment_overall_results is invalid. Received: " + tag);
        }
        case  LAYOUT_ASSESSMENTSTRENGTHEXERCISEFRAGMENT: {
          if ("layout/assessment_strength_exercise_fragment_0".equals(tag)) {
            return new AssessmentStrengthExerciseFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for assessment_strength_exercise_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ASSESSMENTSTRENGTHRESULTFRAGMENT: {
          if ("layout/assessment_strength_result_fragment_0".equals(tag)) {
            return new AssessmentStrengthResultFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for assessment_strength_result_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ASSESSMENTVIDEOACTIVITY: {
          if ("layout/assessment_video_activity_0".equals(tag)) {
            return new AssessmentVideoActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for assessment_video_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_ASSESSMENTWELLDONESCREEN: {
          if ("layout/assessment_well_done_screen_0".equals(tag)) {
            return new AssessmentWellDoneScreenBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for assessment_well_done_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_BLURRYEXERCISEIMAGE: {
          if ("layout/blurry_exercise_image_0".equals(tag)) {
            return new BlurryExerciseImageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for blurry_exercise_image is invalid. Received: " + tag);
        }
        // Example of the mismatch path: a view inflated from another layout but passed with
        // R.layout.chart_fragment carries a different tag, so it reaches the throw instead of
        // being bound as a chart view.
        case  LAYOUT_CHARTFRAGMENT: {
          if ("layout/chart_fragment_0".equals(tag)) {
            return new ChartFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for chart_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPERSONALDETAILS: {
          if ("layout/fragment_personal_details_0".equals(tag)) {
            return new FragmentPersonalDetailsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_personal_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPERSONALPROGRAM: {
          if ("layout/fragment_personal_program_0".equals(tag)) {
            return new FragmentPersonalProgramBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_personal_program is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILEALLSET: {
          if ("layout/fragment_profile_all_set_0".equals(tag)) {
            return new FragmentProfileAllSetBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile_all_set is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTINSTRUCTOR: {
          if ("layout/fragment_select_instructor_0".equals(tag)) {
            return new FragmentSelectInstructorBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_instructor is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEEKLYTRAININGSCHEDULE: {
          if ("layout/fragment_weekly_training_schedule_0".equals(tag)) {
            return new FragmentWeeklyTrainingScheduleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_weekly_training_schedule is invalid. Received: " + tag);
        }
        case  LAYOUT_LEVELLISTITEM: {
          if ("layout/level_list_item_0".equals(tag)) {
            return new LevelListItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for level_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ONBOARDWALKTHROUGHFRAGMENT: {
          if ("layout/on_board_walkthrough_fragment_0".equals(tag)) {
            return new OnBoardWalkthroughFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for on_board_walkthrough_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALISATIONBASEACTIVITY: {
          if ("layout/personalisation_base_activity_0".equals(tag)) {
            return new PersonalisationBaseActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for personalisation_base_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALISATIONFORM: {
          if ("layout/personalisation_form_0".equals(tag)) {
            return new PersonalisationFormBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for personalisation_form is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFILEAGELAYOUT: {
          if ("layout/profile_age_layout_0".equals(tag)) {
            return new ProfileAgeLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for profile_age_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFILEGENDERLAYOUT: {
          if ("layout/profile_gender_layout_0".equals(tag)) {
            return new ProfileGenderLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for profile_gender_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFILEIMAGEVIEW: {
          if ("layout/profile_image_view_0".equals(tag)) {
            return new ProfileImageViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for profile_image_view is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFILEPHOTOLAYOUT: {
          if ("layout/profile_photo_layout_0".equals(tag)) {
            return new ProfilePhotoLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for profile_photo_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFILESETUPAIMSFRAGMENT: {
          if ("layout/profile_setup_aims_fragment_0".equals(tag)) {
            return new ProfileSetupAimsFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for profile_setup_aims_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFILESETUPDATEEVENT: {
          if ("layout/profile_setup_date_event_0".equals(tag)) {
            return new ProfileSetupDateEventBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for profile_setup_date_event is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFILESETUPROLE: {
          if ("layout/profile_setup_role_0".equals(tag)) {
            return new ProfileSetupRoleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for profile_setup_role is invalid. Received: " + tag);
        }
        case  LAYOUT_REGIMENTCAROUSELITEM: {
          if ("layout/regiment_carousel_item_0".equals(tag)) {
            return new RegimentCarouselItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for regiment_carousel_item is invalid. Received: " + tag);
        }
        case  LAYOUT_REGIMENTTITLEBAR: {
          if ("layout/regiment_title_bar_0".equals(tag)) {
            return new RegimentTitleBarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for regiment_title_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_REPSETSELECTORLAYOUT: {
          if ("layout/rep_set_selector_layout_0".equals(tag)) {
            return new RepSetSelectorLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for rep_set_selector_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEDAYPICKER: {
          if ("layout/schedule_day_picker_0".equals(tag)) {
            return new ScheduleDayPickerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for schedule_day_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULENUMBERDAYPICKER: {
          if ("layout/schedule_number_day_picker_0".equals(tag)) {
            return new ScheduleNumberDayPickerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for schedule_number_day_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEPICKTRAININGDAYS: {
          if ("layout/schedule_pick_training_days_0".equals(tag)) {
            return new SchedulePickTrainingDaysBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for schedule_pick_training_days is invalid. Received: " + tag);
        }
        // Because the match is exact, "layout/settings_0" is accepted here while
        // "layout/settings_view_0" is not; that tag only matches in the LAYOUT_SETTINGSVIEW case
        // below.
        case  LAYOUT_SETTINGS: {
          if ("layout/settings_0".equals(tag)) {
            return new SettingsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for settings is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSEMAIL: {
          if ("layout/settings_email_0".equals(tag)) {
            return new SettingsEmailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for settings_email is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSLEVEL: {
          if ("layout/settings_level_0".equals(tag)) {
            return new SettingsLevelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for settings_level is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSVIEW: {
          if ("layout/settings_view_0".equals(tag)) {
            return new SettingsViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for settings_view is invalid. Received: " + tag);
        }
        case  LAYOUT_STRENGTHCOMPLETEDEXERCISEITEM: {
          if ("layout/strength_completed_exercise_item_0".equals(tag)) {
            return new StrengthCompletedExerciseItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for strength_completed_exercise_item is invalid. Received: " + tag);
        }
        case  LAYOUT_STRENGTHEXERCISEITEM: {
          if ("layout/strength_exercise_item_0".equals(tag)) {
            return new StrengthExerciseItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for strength_exercise_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TITLESUBTITLEVIEW: {
          if ("layout/title_subtitle_view_0".equals(tag)) {
            return new TitleSubtitleViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for title_subtitle_view is invalid. Received: " + tag);
        }
        case  LAYOUT_TRAINNOW: {
          if ("layout/train_now_0".equals(tag)) {
            return new TrainNowBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for train_now is invalid. Received: " + tag);
        }
        case  LAYOUT_TRAINNOWLISTITEM: {
          if ("layout/train_now_list_item_0".equals(tag)) {
            return new TrainNowListItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for train_now_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TRAININGPLANADAPTERCELL: {
          if ("layout/training_plan_adapter_cell_0".equals(tag)) {
            return new TrainingPlanAdapterCellBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for training_plan_adapter_cell is invalid. Received: " + tag);
        }
        // This is the last case, matching constant 46. The switch has no default, yet every local
        // number from 1 to 46 has a case that returns or throws, so the switch body never
        // completes without doing one of the two.
        case  LAYOUT_WELCOMESCREEN: {
          if ("layout/welcome_screen_0".equals(tag)) {
            return new WelcomeScreenBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for welcome_screen is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id was absent from INTERNAL_LAYOUT_ID_LOOKUP. A null result
    // here does not mean a bad tag; tag problems always throw instead.
    return null;
  }

  /**
   * Reverse lookup from a root tag string to the layout resource id. Example:
   * "layout/welcome_screen_0" returns R.layout.welcome_screen. A null or unlisted tag returns 0,
   * the same sentinel the forward lookup uses for "not found".
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag is handled before the map lookup so that a null key is never used in the lookup.
    if (tag == null) {
      return 0;
    }
    // The map holds boxed Integers, so a missing key gives null rather than 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test must come before unboxing. Returning tmpVal directly for a missing key would
    // throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Variant for a layout whose binding spans several root views. An empty or null array returns
   * null straight away. For a listed layout it requires a tag on the first view. Every path that
   * does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // This guard comes first so that views[0] below can never index an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table and the same 0-means-unknown rule as the single-view getDataBinder.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. The tags of later views in the array are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Throws the same message as the single-view path, so a missing tag reads the same
        // whichever form is called.
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached for unlisted layouts and for listed ones whose first view has a tag. No binding
    // object is built in this method.
    return null;
  }

  /**
   * Static table of binding variable names, indexed by variable id and read only by
   * convertBrIdToString.
   */
  public static class InnerBrLookup {
    /**
     * Public, static and mutable: any code that calls put on it changes the names
     * convertBrIdToString returns for every instance of the mapper.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Id 0 maps to "_all" and id 1 to "dateField". These two ids are the only keys, which
      // matches the capacity of 2.
      sKeys.put(0, "_all");
      sKeys.put(1, "dateField");
    }

    /**
     * The private constructor means the holder is never instantiated; only its static field is
     * used.
     */
    private InnerBrLookup() {}
  }

  /**
   * Static table from root tag strings to layout resource ids, read by getLayoutId. Its keys are
   * the same strings the getDataBinder cases accept, so getLayoutId(tag) and getDataBinder agree
   * on which tag belongs to which layout.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Created with a capacity of 46, one for each listed layout, and filled in the static block
     * below before any lookup can run.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(46);

    static {
      // Every key follows the form "layout/" + layout name + "_0", and each value is the R.layout
      // id of that same layout, so a round trip through getLayoutId and getDataBinder lands on the
      // matching branch.
      sKeys.put("layout/activity_on_board_walkthrough_0", R.layout.activity_on_board_walkthrough);
      sKeys.put("layout/assessment_begin_strength_fragment_0", R.layout.assessment_begin_strength_fragment);
      sKeys.put("layout/assessment_cardio_result_fragment_0", R.layout.assessment_cardio_result_fragment);
      sKeys.put("layout/assessment_completed_strength_fragment_0", R.layout.assessment_completed_strength_fragment);
      sKeys.put("layout/assessment_instruction_screen_0", R.layout.assessment_instruction_screen);
      sKeys.put("layout/assessment_intro_fragment_0", R.layout.assessment_intro_fragment);
      sKeys.put("layout/assessment_overall_results_0", R.layout.assessment_overall_results);
      sKeys.put("layout/assessment_strength_exercise_fragment_0", R.layout.assessment_strength_exercise_fragment);
      sKeys.put("layout/assessment_strength_result_fragment_0", R.layout.assessment_strength_result_fragment);
      sKeys.put("layout/assessment_video_activity_0", R.layout.assessment_video_activity);
      sKeys.put("layout/assessment_well_done_screen_0", R.layout.assessment_well_done_screen);
      sKeys.put("layout/blurry_exercise_image_0", R.layout.blurry_exercise_image);
      sKeys.put("layout/chart_fragment_0", R.layout.chart_fragment);
      sKeys.put("layout/fragment_personal_details_0", R.layout.fragment_personal_details);
      sKeys.put("layout/fragment_personal_program_0", R.layout.fragment_personal_program);
      sKeys.put("layout/fragment_profile_all_set_0", R.layout.fragment_profile_all_set);
      sKeys.put("layout/fragment_select_instructor_0", R.layout.fragment_select_instructor);
      sKeys.put("layout/fragment_weekly_training_schedule_0", R.layout.fragment_weekly_training_schedule);
      sKeys.put("layout/level_list_item_0", R.layout.level_list_item);
      sKeys.put("layout/on_board_walkthrough_fragment_0", R.layout.on_board_walkthrough_fragment);
      sKeys.put("layout/personalisation_base_activity_0", R.layout.personalisation_base_activity);
      sKeys.put("layout/personalisation_form_0", R.layout.personalisation_form);
      sKeys.put("layout/profile_age_layout_0", R.layout.profile_age_layout);
      sKeys.put("layout/profile_gender_layout_0", R.layout.profile_gender_layout);
      sKeys.put("layout/profile_image_view_0", R.layout.profile_image_view);
      sKeys.put("layout/profile_photo_layout_0", R.layout.profile_photo_layout);
      sKeys.put("layout/profile_setup_aims_fragment_0", R.layout.profile_setup_aims_fragment);
      sKeys.put("layout/profile_setup_date_event_0", R.layout.profile_setup_date_event);
      sKeys.put("layout/profile_setup_role_0", R.layout.profile_setup_role);
      sKeys.put("layout/regiment_carousel_item_0", R.layout.regiment_carousel_item);
      sKeys.put("layout/regiment_title_bar_0", R.layout.regiment_title_bar);
      sKeys.put("layout/rep_set_selector_layout_0", R.layout.rep_set_selector_layout);
      sKeys.put("layout/schedule_day_picker_0", R.layout.schedule_day_picker);
      sKeys.put("layout/schedule_number_day_picker_0", R.layout.schedule_number_day_picker);
      sKeys.put("layout/schedule_pick_training_days_0", R.layout.schedule_pick_training_days);
      // "layout/settings_0" and "layout/settings_view_0" are distinct keys, so these two layouts
      // resolve to different resource ids even though one name begins with the other.
      sKeys.put("layout/settings_0", R.layout.settings);
      sKeys.put("layout/settings_email_0", R.layout.settings_email);
      sKeys.put("layout/settings_level_0", R.layout.settings_level);
      sKeys.put("layout/settings_view_0", R.layout.settings_view);
      sKeys.put("layout/strength_completed_exercise_item_0", R.layout.strength_completed_exercise_item);
      sKeys.put("layout/strength_exercise_item_0", R.layout.strength_exercise_item);
      sKeys.put("layout/title_subtitle_view_0", R.layout.title_subtitle_view);
      sKeys.put("layout/train_now_0", R.layout.train_now);
      sKeys.put("layout/train_now_list_item_0", R.layout.train_now_list_item);
      sKeys.put("layout/training_plan_adapter_cell_0", R.layout.training_plan_adapter_cell);
      // This last entry brings the table to 46 keys, the same count as INTERNAL_LAYOUT_ID_LOOKUP.
      // A layout added to one table but not the other would be found by one lookup and missed by
      // the other.
      sKeys.put("layout/welcome_screen_0", R.layout.welcome_screen);
    }

    /**
     * The private constructor keeps this a pure holder of its static map, in the same way as
     * InnerBrLookup.
     */
    private InnerLayoutIdLookup() {}
  }
}
