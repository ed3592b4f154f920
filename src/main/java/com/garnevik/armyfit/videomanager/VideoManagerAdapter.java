/*
 * Lists exercise videos in a RecyclerView, grouped into sections that each show a header row
 * followed by one row per exercise, and lets the user download or delete them. Sections are kept
 * in insertion order in a LinkedHashMap, and a flat adapter position is turned into a section and
 * an index inside it by walking the visible sections and adding up their row counts. Each section
 * owns a block of five view types, so onCreateViewHolder can find the owning section from the type
 * number alone. Deleting takes two taps: the first fades in a coloured background, and the second
 * slides the row away and marks it pending. A Handler then makes the removal permanent after
 * PENDING_REMOVAL_TIMEOUT, unless a section's undo bar is tapped first. The pending lists and
 * runnable maps are static, so every adapter instance and the inner section class share them.
 */
package com.garnevik.armyfit.videomanager;

import android.animation.Animator;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.garnevik.armyfit.ArmyFitApplication;
import com.garnevik.armyfit.Preferences;
import com.garnevik.armyfit.R;
import com.garnevik.armyfit.TextView;
import com.garnevik.armyfit.Utils;
import com.garnevik.armyfit.backend.videomanager.Exercise;
import com.garnevik.armyfit.database.DatabaseQuerier;
import com.garnevik.armyfit.service.DownloaderInterface;

import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public class VideoManagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Offsets of each row kind inside a section's block of view types; a row's real view type is
     * the section's base number plus one of these.
     */
    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_FOOTER = 1;
    public static final int VIEW_TYPE_ITEM_LOADED = 2;
    public static final int VIEW_TYPE_LOADING = 3;
    public static final int VIEW_TYPE_FAILED = 4;
    /**
     * Size of each section's block. The first section added gets base 0 (types 0 to 4), the second
     * gets base 5 (types 5 to 9), and so on.
     */
    private static final int VIEW_TYPE_QTY = 5;
    /**
     * Milliseconds before a pending removal becomes permanent. It is also the delay before an
     * item's orange background fades back out.
     */
    private static final int PENDING_REMOVAL_TIMEOUT = 3000;
    /**
     * Static and overwritten on every onCreateViewHolder call, so it holds the last parent passed
     * in. onSectionButtonClicked uses it to reach on-screen item rows.
     */
    public static RecyclerView recyclerView;
    /**
     * Static, and the constructor replaces it, so building a new adapter also resets the map seen
     * through any older instance.
     */
    private static LinkedHashMap<String, VideoManagerSection> sections;
    /**
     * Exercises waiting out the removal delay, looked up with contains and therefore matched by
     * equals.
     */
    private static List<Exercise> itemsPendingRemoval;
    /**
     * Titles of sections waiting out the removal delay. onBindHeaderViewHolder reads this list to
     * decide whether to show the undo bar.
     */
    private static List<String> sectionPendingRemoval;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that first
     * initialises this class.
     */
    private static final Handler handler = new Handler();
    /**
     * Scheduled item removals, keyed by exercise so a posted runnable can be found again.
     */
    public static HashMap<Exercise, Runnable> pendingRunnables = new HashMap<>();
    /**
     * Scheduled section removals, keyed by title. undoSectionRemoval takes a runnable out of here
     * to cancel it.
     */
    public static HashMap<String, Runnable> pendingSectionRunnables = new HashMap<>();
    /**
     * Maps each section title to the base of its view-type block, filled by addSection.
     */
    private final HashMap<String, Integer> sectionViewTypeNumbers;
    /**
     * Next free base number; it only ever grows by VIEW_TYPE_QTY.
     */
    private int viewTypeCount = 0;

    /**
     * Resets the shared static collections as well as this instance's view-type table.
     */
    public VideoManagerAdapter() {
        sections = new LinkedHashMap<>();
        sectionViewTypeNumbers = new HashMap<>();
        itemsPendingRemoval = new ArrayList<>();
        sectionPendingRemoval = new ArrayList<>();
    }

    /**
     * Runs from the handler once a section's delay has passed. It drops the title from the pending
     * list, clears the category's videos in the database, and removes the section from the map.
     * The position was captured when the removal was scheduled, and the notifyDataSetChanged that
     * follows rebinds every row anyway.
     */
    private void removeSectionPermanently(String sectionTitle, RecyclerView.ViewHolder viewHolder, int position, VideoManagerSection section) {
        sectionPendingRemoval.remove(sectionTitle);
        HeaderViewHolder headerHolder = (HeaderViewHolder) viewHolder;
        // The database call takes a category number, so the section title is converted to one
        // first.
        DatabaseQuerier.deleteAllVideoInCategories(headerHolder.sectionHeader.getContext(), Exercise.covertStringToInt(sectionTitle), 0);
        sections.remove(sectionTitle);
        notifyItemRangeRemoved(position, section.getSectionItemsTotal());
        notifyDataSetChanged();
    }

    /**
     * First tap, while the red background is invisible, fades it in over 500 ms and arms a
     * fade-out. Second tap, while it is still visible, slides the header off to the left and, when
     * that animation ends, marks the section for pending removal.
     */
    private void deleteSectionAnimation(HeaderViewHolder headerHolder, String sectionTitle) {
        if (headerHolder.redDeleteBackground.getAlpha() == 0) {
            headerHolder.redDeleteBackground.animate().alpha(1).setDuration(500).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    Handler handler = new Handler();
                    // The delay counts from the start of the fade-in, so the background stays
                    // fully shown for about 2500 ms (3000 minus the 500 ms fade). That is the
                    // window for the second tap.
                    handler.postDelayed(() -> headerHolder.redDeleteBackground.animate().alpha(0).setDuration(500), 3000);
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

            });
        } else {
            // Second-tap path. It fades the red background out while the container slides, and
            // starts the pending removal once the slide is done.
            Animator.AnimatorListener alphaEndListener = new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    headerHolder.redDeleteBackground.animate().alpha(0).setDuration(500);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The position is read when the animation ends rather than at tap time,
                    // because rows may have moved during the 500 ms slide.
                    pendingRemoval(headerHolder, headerHolder.getAdapterPosition());
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            };

            // Translating by minus the container's own width moves it fully past the left edge.
            headerHolder
                    .sectionContainer
                    .animate()
                    .translationX(-headerHolder.sectionContainer.getWidth())
                    .setDuration(500)
                    .setListener(alphaEndListener);
        }
    }

    /**
     * Runs from the handler once an item's delay has passed. It marks the video as not downloaded
     * (0) for the section's category, then removes either the whole section or just this row.
     */
    private void removeItemPermanently(Exercise itemToDelete, RecyclerView.ViewHolder viewHolder, String exerciseTitle, VideoManagerSection section, int position) {
        itemsPendingRemoval.remove(itemToDelete);
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        DatabaseQuerier.setVideoExerciseDownloaded(holder.rootView.getContext(), exerciseTitle, 0, Exercise.covertStringToInt(section.title));

        // The header position is worked out again now, because other removals during the delay may
        // have shifted it.
        int headerPosition = getPositionInRecyclerView(section.title);
        // The last exercise of a section takes the whole section with it, so no empty header is
        // left behind.
        if (section.list.size() == 1) {
            sections.remove(section.title);
            notifyItemRangeRemoved(headerPosition, section.getSectionItemsTotal());
        } else {
            // The header occupies the row before the first item, hence the plus one.
            int index = section.list.indexOf(itemToDelete);
            section.list.remove(index);
            notifyItemRemoved(headerPosition + 1 + index);
        }
    }

    /**
     * Adds one header row plus the item count for every section before the matching title, which
     * is compared case-insensitively. For example, with A holding 3 items and B holding 2, B's
     * header is at 4 and its items are at 5 and 6. Unlike getItemViewType, this walk also counts
     * hidden sections. If no title matches, the result is the total of all sections.
     */
    private int getPositionInRecyclerView(String title) {
        int position = 0;
        for (Map.Entry<String, VideoManagerSection> entry : sections.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(title)) {
                break;
            }

            position += entry.getValue().getList().size() + 1;
        }

        return position;
    }

    private void showNoNetworkMessage(Context context) {
        Toast.makeText(context, R.string.general_no_internet, Toast.LENGTH_LONG).show();
    }

    /**
     * Registers a section under a title and gives it the next view-type block. Re-adding an
     * existing title replaces the section and moves it to a new block.
     */
    public void addSection(String title, VideoManagerSection section) {
        sections.put(title, section);
        sectionViewTypeNumbers.put(title, viewTypeCount);
        // Each section reserves its own block of view types
        viewTypeCount += VIEW_TYPE_QTY;
    }

    /**
     * VideoManagerSection is an inner class, so it needs an adapter instance to be created; this
     * factory provides one.
     */
    public VideoManagerSection createVideoManagerSession(Context context, String title, List<Exercise> list, int fitnessLevel, boolean downloadAllPage, boolean downloadAllLevel) {

        return new VideoManagerSection(context, title, list, fitnessLevel, downloadAllPage, downloadAllLevel);
    }

    /**
     * Only visible sections count. getSectionItemsTotal includes the header row, so 3 exercises
     * add 4.
     */
    @Override
    public int getItemCount() {
        int count = 0;

        for (Map.Entry<String, VideoManagerSection> entry : sections.entrySet()) {
            VideoManagerSection section = entry.getValue();
            if (section.isVisible()) {
                count += section.getSectionItemsTotal();
            }
        }

        return count;
    }

    /**
     * Walks the visible sections, moving offset forward by each one's row count, until the
     * position falls inside a section. Header and footer are decided by the row's place in the
     * section; every other row's kind comes from the section's state. For example, if A (base 0)
     * has 4 rows at 0 to 3 and B (base 5) starts at 4, position 5 is B's internal row 1, and a
     * LOADED state gives 5 + 2 = 7.
     */
    @Override
    public int getItemViewType(int position) {
        int offset = 0;

        for (Map.Entry<String, VideoManagerSection> entry : sections.entrySet()) {
            VideoManagerSection section = entry.getValue();
            if (!section.isVisible()) {
                continue;
            }

            int sectionItemsTotal = section.getSectionItemsTotal();

            if (position >= offset && position <= offset + sectionItemsTotal - 1) {
                int internalPosition = position - offset;
                int viewType = sectionViewTypeNumbers.get(entry.getKey());

                if (section.hasHeader() && internalPosition == 0) {
                    return viewType + VIEW_TYPE_HEADER;
                }

                if (section.hasFooter() && internalPosition == sectionItemsTotal - 1) {
                    return viewType + VIEW_TYPE_FOOTER;
                }

                switch (section.getState()) {
                    case LOADED:
                        return viewType + VIEW_TYPE_ITEM_LOADED;

                    case LOADING:
                        return viewType + VIEW_TYPE_LOADING;

                    case FAILED:
                        return viewType + VIEW_TYPE_FAILED;

                    default:
                        throw new IllegalStateException("Invalid state");
                }
            }

            offset += sectionItemsTotal;
        }

        // Reached only when the position is beyond the rows of all visible sections.
        throw new IndexOutOfBoundsException("Invalid position");
    }

    public VideoManagerSection getSection(String tag) {
        return sections.get(tag);
    }

    /**
     * Same walk as getItemViewType, but it returns the section that owns the row.
     */
    public VideoManagerSection getSectionForPosition(int position) {
        int offset = 0;

        for (Map.Entry<String, VideoManagerSection> entry : sections.entrySet()) {
            VideoManagerSection section = entry.getValue();
            if (!section.isVisible()) {
                continue;
            }

            int sectionItemsTotal = section.getSectionItemsTotal();

            if (position >= offset && position <= offset + sectionItemsTotal - 1) {
                return section;
            }

            offset += sectionItemsTotal;
        }

        throw new IndexOutOfBoundsException("Invalid position");
    }

    /**
     * Every base is a multiple of VIEW_TYPE_QTY, so the remainder gives the row kind. For example,
     * 7 % 5 = 2 is a loaded item.
     */
    public int getSectionItemViewType(int position) {
        int viewType = getItemViewType(position);
        return viewType % VIEW_TYPE_QTY;
    }

    /**
     * Turns a flat position into an index into the section's exercise list by subtracting one for
     * the header. The header row itself gives -1, and the first item gives 0.
     */
    public int getSectionPosition(int position) {
        int offset = 0;

        for (Map.Entry<String, VideoManagerSection> entry : sections.entrySet()) {
            VideoManagerSection section = entry.getValue();
            if (!section.isVisible()) {
                continue;
            }

            int sectionItemsTotal = section.getSectionItemsTotal();

            if (position >= offset && position <= offset + sectionItemsTotal - 1) {
                int internalPosition = position - offset;
                return section.hasHeader() ? internalPosition - 1 : internalPosition;
            }

            offset += sectionItemsTotal;
        }

        throw new IndexOutOfBoundsException("Invalid position");
    }

    /**
     * Returns the shared map itself, so changes made through it affect the adapter directly.
     */
    public LinkedHashMap<String, VideoManagerSection> getSectionsMap() {
        return sections;
    }

    /**
     * The position argument is ignored; the holder's current adapter position is used instead. A
     * header is pending if its section's title is listed. An item is pending if its exercise is
     * listed, and a section with a single exercise reads index 0 directly.
     */
    public boolean isPendingRemoval(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof VideoManagerAdapter.HeaderViewHolder) {
            VideoManagerSection section = getSectionForPosition(viewHolder.getAdapterPosition());
            return sectionPendingRemoval.contains(section.title);
        } else if (viewHolder instanceof VideoManagerAdapter.ItemViewHolder) {
            VideoManagerSection section = getSectionForPosition(viewHolder.getAdapterPosition());
            Exercise exercise = section.list.size() > 1 ?
                    section.list.get(getSectionPosition(viewHolder.getAdapterPosition()))
                    : section.list.get(0);

            return itemsPendingRemoval.contains(exercise);
        } else {
            return false;
        }
    }

    /**
     * Same offset walk as getItemViewType. It sends the header, the footer, or a content row, with
     * its index inside the section, to the owning section's bind method.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int offset = 0;

        for (Map.Entry<String, VideoManagerSection> entry : sections.entrySet()) {
            VideoManagerSection section = entry.getValue();
            if (!section.isVisible()) {
                continue;
            }

            int sectionItemsTotal = section.getSectionItemsTotal();

            if (position >= offset && position <= offset + sectionItemsTotal - 1) {
                int internalPosition = position - offset;

                if (section.hasHeader() && internalPosition == 0) {
                    getSectionForPosition(position).onBindHeaderViewHolder(holder);
                    return;
                }

                if (section.hasFooter() && internalPosition == sectionItemsTotal - 1) {
                    getSectionForPosition(position).onBindFooterViewHolder(holder);
                    return;
                }

                getSectionForPosition(position).onBindContentViewHolder(holder, getSectionPosition(position));
                return;
            }
            offset += sectionItemsTotal;
        }

        throw new IndexOutOfBoundsException("Invalid position");
    }

    /**
     * Records the parent as the shared recyclerView. It then finds the section whose block
     * contains viewType, inflates the layout for the row kind, and asks that section for the
     * holder. Blocks never overlap, so at most one section matches.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        recyclerView = (RecyclerView) parent;
        RecyclerView.ViewHolder holder = null;
        for (Map.Entry<String, Integer> viewTypeNumber : sectionViewTypeNumbers.entrySet()) {
            if (viewType >= viewTypeNumber.getValue() && viewType < viewTypeNumber.getValue() + VIEW_TYPE_QTY) {
                VideoManagerSection section = sections.get(viewTypeNumber.getKey());
                switch (viewType - viewTypeNumber.getValue()) {
                    case VIEW_TYPE_HEADER:
                        Integer headerResourceId = section.getHeaderResourceId();
                        // Fails with a message naming the layout if the section was built without
                        // a layout for this row kind. The same applies to footer, loading and
                        // failed rows below.
                        Objects.requireNonNull(headerResourceId, "Missing 'header' resource id");
                        View headerView = LayoutInflater.from(parent.getContext()).inflate(headerResourceId, parent, false);
                        holder = section.getHeaderViewHolder(headerView);
                        break;

                    case VIEW_TYPE_FOOTER:
                        Integer footerResourceId = section.getFooterResourceId();
                        Objects.requireNonNull(footerResourceId, "Missing 'footer' resource id");
                        View footerView = LayoutInflater.from(parent.getContext()).inflate(footerResourceId, parent, false);
                        holder = section.getFooterViewHolder(footerView);
                        break;

                    case VIEW_TYPE_ITEM_LOADED:
                        View view = LayoutInflater.from(parent.getContext()).inflate(section.getItemResourceId(), parent, false);
                        holder = section.getItemViewHolder(view);
                        break;

                    case VIEW_TYPE_LOADING:
                        Integer loadingResourceId = section.getLoadingResourceId();
                        Objects.requireNonNull(loadingResourceId, "Missing 'loading state' resource id");
                        View loadingView = LayoutInflater.from(parent.getContext()).inflate(loadingResourceId, parent, false);
                        holder = section.getLoadingViewHolder(loadingView);
                        break;

                    case VIEW_TYPE_FAILED:
                        Integer failedResourceId = section.getFailedResourceId();
                        Objects.requireNonNull(failedResourceId, "Missing 'failed state' resource id");
                        View failedView = LayoutInflater.from(parent.getContext()).inflate(failedResourceId, parent, false);
                        holder = section.getFailedViewHolder(failedView);
                        break;

                    default:
                        throw new IllegalArgumentException("Invalid viewType");
                }
            }
        }

        return holder;
    }

    /**
     * Starts the timed removal. For a header, it flags every exercise of the section, lists the
     * title once, and schedules removeSectionPermanently. For an item, it finds the exercise,
     * lists it once, and schedules removeItemPermanently. Each scheduled runnable is stored so it
     * can be looked up later. A repeat call while a row is already pending schedules nothing new.
     */
    public void pendingRemoval(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof VideoManagerAdapter.HeaderViewHolder) {
            VideoManagerSection section = getSectionForPosition(position);
            final String sectionTitle = section.title;

            for (int i = 0; i < section.list.size(); i++) {
                section.list.get(i).setExercisePending(true);
            }

            // Rebinds the rows so they can reflect the pending flag. The header rebind then finds
            // the title listed and shows the undo bar.
            notifyDataSetChanged();

            if (!sectionPendingRemoval.contains(sectionTitle)) {
                sectionPendingRemoval.add(sectionTitle);
                notifyItemChanged(position);
                // The runnable captures this holder, position and section as they are now. They
                // are used as-is when it fires 3000 ms later.
                Runnable pendingRemovalRunnable = () -> removeSectionPermanently(sectionTitle, viewHolder, position, section);
                handler.postDelayed(pendingRemovalRunnable, PENDING_REMOVAL_TIMEOUT);
                pendingSectionRunnables.put(sectionTitle, pendingRemovalRunnable);
            }

        } else if (viewHolder instanceof VideoManagerAdapter.ItemViewHolder) {
            ItemViewHolder holder = (ItemViewHolder) viewHolder;
            // The tag is set to the exercise title in onBindItemViewHolder, so the row must have
            // been bound before this is called.
            String exerciseTitle = (String) holder.rootView.getTag();
            // Despite its name, this is the flat adapter position. getSectionPosition below
            // converts it into a list index.
            int internalPosition = holder.getAdapterPosition();
            VideoManagerSection section = getSectionForPosition(viewHolder.getAdapterPosition());
            Exercise exercise;

            // With only one exercise, index 0 is taken directly instead of converting the
            // position.
            if (section.list.size() > 1) {
                exercise = section.list.get(getSectionPosition(internalPosition));
            } else {
                exercise = section.list.get(0);
            }

            if (!itemsPendingRemoval.contains(exercise)) {
                itemsPendingRemoval.add(exercise);
                notifyItemChanged(internalPosition);
                Runnable pendingRemovalRunnable = () -> removeItemPermanently(exercise, viewHolder, exerciseTitle, section, internalPosition);
                handler.postDelayed(pendingRemovalRunnable, PENDING_REMOVAL_TIMEOUT);
                pendingRunnables.put(exercise, pendingRemovalRunnable);
            }
        }
    }

    /**
     * Only clears the map. The view-type numbers are kept, and the RecyclerView is told nothing,
     * so the caller has to notify it.
     */
    public void removeAllSections() {
        sections.clear();
    }

    /**
     * Removes the section from the map only, with no change notification and no release of its
     * view-type block.
     */
    public void removeSection(String tag) {
        sections.remove(tag);
    }

    /**
     * Uses a random UUID as the key and returns it, so the caller can later fetch the section with
     * getSection.
     */
    public String addSection(VideoManagerSection section) {
        String tag = UUID.randomUUID().toString();
        addSection(tag, section);
        return tag;
    }

    /**
     * Holds an exercise row's child views, found once by id. rootView's tag carries the exercise
     * title, which pendingRemoval reads.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout exerciseContainer;
        public ImageView exerciseItemThumbnail;
        public TextView exerciseTitle, exerciseLevel;
        public ImageView exerciseDownloadDeleteBlock;
        public View rootView, exerciseSeparator, orangeDeleteBackground;
        public LinearLayout deleteContainer;
        public DonutProgress progressBarDownloadVideo;

        public ItemViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            exerciseContainer = itemView.findViewById(R.id.exercise_container);
            exerciseItemThumbnail = itemView.findViewById(R.id.exercise_thumbnail);
            exerciseTitle = itemView.findViewById(R.id.exercise_title);
            exerciseLevel = itemView.findViewById(R.id.exercise_level);
            exerciseDownloadDeleteBlock = itemView.findViewById(R.id.exercise_download_delete_block);
            exerciseSeparator = itemView.findViewById(R.id.exercise_separator);
            deleteContainer = itemView.findViewById(R.id.delete_container);
            progressBarDownloadVideo = itemView.findViewById(R.id.progress_bar_video);
            orangeDeleteBackground = itemView.findViewById(R.id.orangeDeleteBackground);
        }
    }

    /**
     * Holds a header's views. sectionContainer is the normal content, deleteContainer is the undo
     * bar shown while pending, and redDeleteBackground is the first-tap highlight.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout deleteContainer;
        public android.widget.TextView sectionHeader;
        public ImageView sectionButton;
        public RelativeLayout sectionContainer;
        public View redDeleteBackground;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            deleteContainer = itemView.findViewById(R.id.delete_container);
            sectionHeader = itemView.findViewById(R.id.section_header);
            sectionButton = itemView.findViewById(R.id.section_button);
            sectionContainer = itemView.findViewById(R.id.section_header_container);
            redDeleteBackground = itemView.findViewById(R.id.redDeleteBackground);
        }
    }

    /**
     * A single section of the list. It is an inner class so it can reach the adapter's pending
     * lists, handler, notify methods and pendingRemoval. It is built with a header layout and an
     * item layout only.
     */
    public class VideoManagerSection extends StatelessSection {

        public Context context;
        public List<Exercise> list;
        public int level;
        /**
         * Chooses what the header button does: with isAll set it downloads the whole section,
         * otherwise it starts the delete flow.
         */
        public boolean isAll;
        public String title;
        /**
         * When set, each bind of a not-yet-downloaded, unlocked exercise starts its download.
         */
        private final boolean downloadAllLevel;
        /**
         * Set to the title and reset to null within each loop pass of onSectionButtonClicked, so
         * it is null between passes.
         */
        private String downloadSection = null;

        public VideoManagerSection(Context context, String title, List<Exercise> list, int level, boolean downloadAllPage, boolean downloadAllLevel) {
            super(R.layout.exercise_list_header, R.layout.exercises_list_item);
            this.title = title;
            setList(list);
            this.context = context;
            this.level = level;
            isAll = downloadAllPage;
            this.downloadAllLevel = downloadAllLevel;
        }

        /**
         * Cancels a pending section removal. It clears the exercises' pending flags, removes and
         * cancels the scheduled runnable, and unlists the title. It then slides the header back in
         * if needed and swaps the undo bar for the normal content.
         */
        private void undoSectionRemoval(HeaderViewHolder headerViewHolder, View view) {
            for (int index = 0; index < sections.get(title).list.size(); index++) {
                sections.get(title).list.get(index).setExercisePending(false);
            }

            notifyDataSetChanged();

            Runnable pendingRemovalRunnable = pendingSectionRunnables.get(title);
            pendingSectionRunnables.remove(title);
            if (pendingRemovalRunnable != null) {
                handler.removeCallbacks(pendingRemovalRunnable);
            }

            sectionPendingRemoval.remove(title);

            // Animates only when the header was slid away. A negative translation means the
            // second-tap slide has already happened.
            if (headerViewHolder.sectionContainer.getTranslationX() < 0) {
                headerViewHolder
                        .sectionContainer
                        .animate()
                        .translationX(0)
                        .setDuration(500)
                        .setListener(null)
                        .start();
            }

            headerViewHolder.sectionContainer.setVisibility(View.VISIBLE);
            headerViewHolder.deleteContainer.setVisibility(View.GONE);
        }

        /**
         * The network check runs first, even when the tap would only start the delete flow.
         * buttonEnabled is the unlock result captured when the header was bound.
         */
        private void onSectionButtonClicked(boolean buttonEnabled, HeaderViewHolder headerViewHolder, View view) {
            if (!Utils.isNetworkConnected(context)) {
                showNoNetworkMessage(context);
                return;
            }

            // Download-all path. Each exercise in the section is flagged as download-pending and
            // collected, and rows on screen switch their icon for a progress ring. The collected
            // list is then handed to downloadSectionExercises.
            if (buttonEnabled && isAll) {
                final int position = getPositionInRecyclerView(title);
                List<Exercise> list = new ArrayList<>();
                int itemListIndex = 0;

                for (int index = 0; index < getList().size(); index++) {
                    downloadSection = title;
                    // The header sits at position, so the item at list index i is at position + i
                    // + 1. Rows not currently laid out return null, fail the instanceof test, and
                    // only get their pending flag set.
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position + index + 1);
                    if (holder instanceof VideoManagerAdapter.ItemViewHolder) {
                        VideoManagerAdapter.ItemViewHolder item = (VideoManagerAdapter.ItemViewHolder) holder;
                        item.progressBarDownloadVideo.setVisibility(View.VISIBLE);
                        item.exerciseDownloadDeleteBlock.setVisibility(View.GONE);
                    }
                    Exercise exercise = this.list.get(itemListIndex);
                    exercise.setExerciseDownlaodPending(true);
                    list.add(exercise);
                    itemListIndex++;
                    downloadSection = null;
                }

                downloadSectionExercises(list, position);
            } else {
                deleteSectionAnimation(headerViewHolder, title);
            }
        }

        /**
         * Same two-tap scheme as deleteSectionAnimation, but using the orange background and this
         * exercise's row. Here the fade-back is scheduled when the fade-in ends, so the background
         * stays fully shown for the whole 3000 ms.
         */
        private void deleteItemAnimation(ItemViewHolder itemViewHolder, Exercise exercise) {
            if (itemViewHolder.orangeDeleteBackground.getAlpha() == 0) {

                itemViewHolder.orangeDeleteBackground.animate().alpha(1).setDuration(500).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        Handler handler = new Handler();
                        handler.postDelayed(() -> {
                            itemViewHolder.orangeDeleteBackground.animate().alpha(0).setDuration(500);
                        }, PENDING_REMOVAL_TIMEOUT);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }

                });
            } else {
                Animator.AnimatorListener alphaEndListener = new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        itemViewHolder.orangeDeleteBackground.animate().alpha(0).setDuration(500);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The adapter position is read when the slide finishes, so it reflects any
                        // rows that moved during the animation.
                        pendingRemoval(itemViewHolder, itemViewHolder.getAdapterPosition());
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                };

                itemViewHolder
                        .exerciseContainer
                        .animate()
                        .translationX(-itemViewHolder.exerciseContainer.getWidth())
                        .setDuration(500)
                        .setListener(alphaEndListener);
            }
        }

        /**
         * Does nothing except show the no-network toast when offline. Otherwise it swaps the row's
         * icon for the progress ring before starting the download.
         */
        private void downloadExercise(ItemViewHolder itemViewHolder, Exercise exercise) {
            if (!Utils.isNetworkConnected(context)) {
                showNoNetworkMessage(context);
                return;
            }

            itemViewHolder.progressBarDownloadVideo.setVisibility(View.VISIBLE);
            itemViewHolder.exerciseDownloadDeleteBlock.setVisibility(View.GONE);
            startDownload(exercise.ExerciseTitle, false);
        }

        /**
         * Walks the list from last to first; with three exercises, downloads start for indexes 2,
         * 1 and then 0.
         */
        private void downloadSectionExercises(List<Exercise> list, int pos) {
            for (int i = list.size(); i > 0; i--) {
                startDownload(list.get(i - 1).ExerciseTitle, false);
            }
        }

        private void onDownloadButtonClicked(ItemViewHolder itemViewHolder, Exercise exercise, View view) {
            downloadExercise(itemViewHolder, exercise);
        }

        private void onDeleteButtonClicked(ItemViewHolder itemViewHolder, Exercise exercise, View view) {
            deleteItemAnimation(itemViewHolder, exercise);
        }

        /**
         * Unlock rule: types 1 and 2 are unlocked while level is below 9, and type 3 is unlocked
         * when Preferences.isLevelEnabled(7) holds. With an exercise, the button shows download or
         * padlock. With only a section title, the title is matched against the type names and the
         * button shows download or delete (chosen by isAll), or a padlock. For example, level 5
         * with type 2 is enabled, while level 9 with type 1 is locked. If both arguments are null,
         * the button is left as it is and false is returned.
         */
        private boolean setButtonOption(ImageView button, Exercise exercise, String sectionTitle) {
            boolean activationConfirmation = false;
            if (exercise != null) {
                if ((level < 9 && exercise.ExerciseType == 1) || (level < 9 && exercise.ExerciseType == 2) || (Preferences.isLevelEnabled(7) && exercise.ExerciseType == 3)) {
                    activationConfirmation = true;
                }
                boolean finalActivationConfirmation = activationConfirmation;
                button.setImageResource(finalActivationConfirmation ? R.drawable.ic_video_download : R.drawable.ic_padlock_grey);
                button.setEnabled(finalActivationConfirmation);
            } else {
                if (sectionTitle != null) {
                    if ((level < 9 && sectionTitle.equalsIgnoreCase(Exercise.getTypeName(1))) || (level < 9 && sectionTitle.equalsIgnoreCase(Exercise.getTypeName(2))) || (Preferences.isLevelEnabled(7) && sectionTitle.equalsIgnoreCase(Exercise.getTypeName(3)))) {
                        activationConfirmation = true;
                    }
                    boolean finalActivationConfirmation = activationConfirmation;
                    button.setImageResource(finalActivationConfirmation ? (isAll ? R.drawable.ic_video_download : R.drawable.ic_video_delete) : R.drawable.ic_padlock_grey);
                    button.setEnabled(finalActivationConfirmation);
                }
            }
            return activationConfirmation;
        }

        /**
         * The exercise count. With the header added it gives the section's row count, so 3
         * exercises make 4 rows, which matches the plus one in getPositionInRecyclerView.
         */
        @Override
        public int getContentItemsTotal() {
            return list.size();
        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new HeaderViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new ItemViewHolder(view);
        }

        public List<Exercise> getList() {
            return list;
        }

        /**
         * A pending section shows the undo bar with its title, and tapping the bar undoes the
         * removal. Otherwise the normal content is restored and the undo listener is cleared.
         * Titles of types 4 to 7 get no button. For the others, the unlock result is worked out
         * now and captured by the click listener.
         */
        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.sectionHeader.setText(title);
            headerViewHolder.sectionButton.setTag(title);
            Boolean buttonEnabledConfirmation = false;

            if (sectionPendingRemoval.contains(title)) {
                headerViewHolder.sectionContainer.setVisibility(View.GONE);
                headerViewHolder.deleteContainer.setVisibility(View.VISIBLE);
                TextView exerciseTitle = headerViewHolder.deleteContainer.findViewById(R.id.video_name);
                exerciseTitle.setText(title);
                headerViewHolder.deleteContainer.setOnClickListener((view) -> undoSectionRemoval(headerViewHolder, view));
            } else {
                headerViewHolder.sectionContainer.setVisibility(View.VISIBLE);
                // A recycled header may still carry the slide-out translation from an earlier
                // delete, so it is reset here.
                headerViewHolder.sectionContainer.setTranslationX(0);
                headerViewHolder.deleteContainer.setVisibility(View.GONE);
                headerViewHolder.deleteContainer.setOnClickListener(null);
            }

            if (title.equalsIgnoreCase(Exercise.getTypeName(4)) || title.equalsIgnoreCase(Exercise.getTypeName(5)) || title.equalsIgnoreCase(Exercise.getTypeName(6)) || title.equalsIgnoreCase(Exercise.getTypeName(7))) {
                headerViewHolder.sectionButton.setVisibility(View.GONE);
            } else {
                headerViewHolder.sectionButton.setVisibility(View.VISIBLE);
                buttonEnabledConfirmation = setButtonOption(headerViewHolder.sectionButton, null, title);
            }

            Boolean finalButtonEnabledConfirmation = buttonEnabledConfirmation;
            headerViewHolder.sectionButton.setOnClickListener((view) -> onSectionButtonClicked(finalButtonEnabledConfirmation, headerViewHolder, view));
        }

        /**
         * Binds an exercise row from the download state held by the application's storage. The row
         * starts from the default icon-not-ring look, then each state adjusts it. NOT_STARTED
         * shows the lock or download button, DOWNLOADING shows the progress ring, and DOWNLOADED
         * shows delete and wires the two-tap delete.
         */
        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            Exercise exercise = list.get(position);
            DownloaderInterface.StateAndProgress stateAndProgress = ArmyFitApplication.getStorage().getState(exercise);
            itemHolder.progressBarDownloadVideo.setVisibility(View.GONE);
            itemHolder.exerciseDownloadDeleteBlock.setVisibility(View.VISIBLE);
            // A pending row keeps its slid-out translation, so rebinding does not bring it back
            // into view.
            if (!itemsPendingRemoval.contains(exercise)) {
                itemHolder.exerciseContainer.setTranslationX(0);
            }
            Boolean buttonEnabledConfirmation = false;
            switch (stateAndProgress.state) {
                case NOT_STARTED:
                    // Types 4 to 7 skip the unlock check and always show the download icon, with
                    // the type number stored as the button's tag.
                    if (exercise.ExerciseType != 4 && exercise.ExerciseType != 5 && exercise.ExerciseType != 6 && exercise.ExerciseType != 7) {
                        buttonEnabledConfirmation = setButtonOption(itemHolder.exerciseDownloadDeleteBlock, exercise, null);
                        itemHolder.exerciseTitle.setTextColor(androidx.core.content.ContextCompat.getColor(context, buttonEnabledConfirmation ? R.color.almost_black : R.color.gray));
                        // With downloadAllLevel set, simply binding the row starts the download.
                        if (downloadAllLevel) {
                            downloadExercise(itemHolder, exercise);
                        }
                    } else {
                        itemHolder.exerciseDownloadDeleteBlock.setTag(exercise.ExerciseType);
                        itemHolder.exerciseDownloadDeleteBlock.setImageResource(R.drawable.ic_video_download);

                    }

                    itemHolder.exerciseDownloadDeleteBlock.setOnClickListener((view) -> onDownloadButtonClicked(itemHolder, exercise, view));
                    break;
                case DOWNLOADING:
                    itemHolder.exerciseDownloadDeleteBlock.setVisibility(View.GONE);
                    itemHolder.progressBarDownloadVideo.setVisibility(View.VISIBLE);
                    // The multiplication is done in float before dividing, so the result is not
                    // cut to 0 by integer division. For example, 30 of 120 gives 25.
                    itemHolder.progressBarDownloadVideo.setProgress((int) ((float) 100.0 * stateAndProgress.progress.current / stateAndProgress.progress.total));
                    break;
                case DOWNLOADED:
                    itemHolder.exerciseDownloadDeleteBlock.setImageResource(R.drawable.ic_video_delete);
                    itemHolder.exerciseDownloadDeleteBlock.setOnClickListener((view) -> onDeleteButtonClicked(itemHolder, exercise, view));
                    break;
            }

            // pendingRemoval later reads this tag to get the exercise title.
            itemHolder.rootView.setTag(exercise.ExerciseTitle);
            itemHolder.progressBarDownloadVideo.setTag(Exercise.getTypeName(exercise.getExerciseType()));
            itemHolder.exerciseTitle.setText(Utils.capitaliseWords(exercise.ExerciseName));
            itemHolder.exerciseLevel.setText(exercise.getLevel(exercise.ExerciseType));

            if (exercise.ExerciseThumbnail != null) {
                // Finds the drawable by its name at run time, so ExerciseThumbnail must match a
                // drawable resource name in the app package.
                int ivRes = context.getResources().getIdentifier(exercise.ExerciseThumbnail, "drawable", context.getPackageName());
                com.bumptech.glide.Glide.with(context)
                        .load(ivRes)
                        .dontAnimate()
                        .placeholder(R.drawable.ic_launcher)
                        .into(itemHolder.exerciseItemThumbnail);
            }
            // Hides the separator under the last exercise of the section only.
            itemHolder.exerciseSeparator.setVisibility((position == (list.size() - 1)) ? View.GONE : View.VISIBLE);

        }

        /**
         * Stores the caller's list itself, so later changes to that list show up in this section.
         */
        public void setList(List<Exercise> list) {
            this.list = list;
        }

        private void startDownload(String cCode, boolean isDownloadAll) {
            // Not implemented
        }

    }
}
