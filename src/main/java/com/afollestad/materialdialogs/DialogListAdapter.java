/*
 * Feeds the dialog's item list into a RecyclerView, one row per entry of builder.items, each with
 * a title and, for SINGLE or MULTI list types, a radio button or checkbox. onCreateViewHolder
 * inflates itemLayoutRes and wraps it in an ItemViewHolder. onBindViewHolder reads builder state
 * (items, disabledIndices, selectedIndex, itemIds, colors) and the dialog's selectedIndicesList,
 * then calls fixItemLayout so the control sits on the correct side for the captured gravity and
 * the layout direction. Clicks and long clicks go from the holder back through the adapter's
 * ItemCallback with the row's position and text; the callback can be set or replaced after rows
 * exist, because it is read at click time.
 */
package com.afollestad.materialdialogs;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * An adapter used to back the list in the dialog.
 */
public class DialogListAdapter extends RecyclerView.Adapter<DialogListAdapter.ItemViewHolder> {
    /**
     * The returned boolean is used only for long presses, where it becomes onLongClick's result;
     * onClick ignores it.
     */
    public interface ItemCallback {
        boolean onItemSelected(MaterialDialog dialog, View view, int which, CharSequence text, boolean longPress);
    }

    /**
     * Source of every bound value: builder items, colors, disabled and selected indices, listType
     * and selectedIndicesList.
     */
    public final MaterialDialog dialog;

    /**
     * The layout must hold views with ids md_control and md_title, which the holder looks up.
     */
    public final int itemLayoutRes;
    /**
     * May stay null, in which case clicks and long clicks on rows do nothing.
     */
    public ItemCallback itemCallback;
    public final GravityEnum gravity;

    public DialogListAdapter(MaterialDialog dialog, int itemLayoutRes) {
        this.dialog = dialog;
        this.itemLayoutRes = itemLayoutRes;
        // Gravity is read once, so later changes to dialog.builder.itemsGravity do not affect this adapter.
        this.gravity = dialog.builder.itemsGravity;
    }

    public void setItemCallback(ItemCallback itemCallback) {
        this.itemCallback = itemCallback;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(itemLayoutRes, parent, false);
        com.afollestad.materialdialogs.util.DialogUtils.setBackgroundCompat(view, dialog.getListSelector());
        return new ItemViewHolder(view, this);
    }

    /**
     * Keeps the adapter rather than the callback, so a callback set after the holder was created
     * is still the one used.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public final CompoundButton compoundButton;
        public final TextView titleView;

        public final DialogListAdapter adapter;

        public ItemViewHolder(View v, DialogListAdapter adapter) {
            super(v);
            v.setOnClickListener(this);
            compoundButton = (CompoundButton) v.findViewById(R.id.md_control);
            titleView = (TextView) v.findViewById(R.id.md_title);
            this.adapter = adapter;
            // Long clicks are only listened for when builder.listLongCallback is non-null; otherwise a long press does
            // nothing here.
            if (getDialog(adapter).builder.listLongCallback != null) {
                v.setOnLongClickListener(this);
            }
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives NO_POSITION while the row's position is not known, for
            // example while it is being removed, so no callback fires with an invalid index.
            if (getItemCallback(adapter) != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                final CharSequence text;
                // The bounds check passes null text instead of throwing if items no longer covers
                // this position.
                if (getDialog(adapter).builder.items != null && getAdapterPosition() < getDialog(adapter).builder.items.size()) {
                    text = getDialog(adapter).builder.items.get(getAdapterPosition());
                } else {
                    text = null;
                }
                getItemCallback(adapter).onItemSelected(getDialog(adapter), view, getAdapterPosition(), text, false);
            }
        }

        @Override
        public boolean onLongClick(View view) {
            // Returns false when nothing handles the press, so Android treats the long press as
            // not consumed.
            if (getItemCallback(adapter) != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                final CharSequence text;
                if (getDialog(adapter).builder.items != null && getAdapterPosition() < getDialog(adapter).builder.items.size()) {
                    text = getDialog(adapter).builder.items.get(getAdapterPosition());
                } else {
                    text = null;
                }
                return getItemCallback(adapter).onItemSelected(getDialog(adapter), view, getAdapterPosition(), text, true);
            }
            return false;
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public final boolean isRtl() {
        // Layout direction does not exist below API 17, so older devices always count as
        // left-to-right.
        if (Build.VERSION.SDK_INT < 17) return false;
        return dialog.getBuilder().getContext().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public final void fixItemLayout(ViewGroup parent) {
        LinearLayout root = (LinearLayout) parent;
        // The row's horizontal gravity comes from the captured setting, and it is always centered
        // vertically.
        root.setGravity(gravity.getGravityInt() | Gravity.CENTER_VERTICAL);

        // Fix compound button in wrong position in end gravity, not RTL device.
        if (parent.getChildCount() == 2) {
            if (gravity == GravityEnum.END && !isRtl()
                    && parent.getChildAt(0) instanceof CompoundButton) {
                CompoundButton control = (CompoundButton) parent.getChildAt(0);
                parent.removeView(control);
                // Once the control is removed, the text has moved to index 0.
                TextView originalText = (TextView) parent.getChildAt(0);
                parent.removeView(originalText);
                originalText.setPadding(originalText.getPaddingRight(), originalText.getPaddingTop(),
                        originalText.getPaddingLeft(), originalText.getPaddingBottom());
                parent.addView(originalText);
                parent.addView(control);
            } else if (gravity == GravityEnum.START && isRtl()
                    && parent.getChildAt(1) instanceof CompoundButton) {
                CompoundButton control = (CompoundButton) parent.getChildAt(1);
                parent.removeView(control);
                // Removing the second child leaves the text at index 0.
                TextView originalText = (TextView) parent.getChildAt(0);
                parent.removeView(originalText);
                originalText.setPadding(originalText.getPaddingRight(), originalText.getPaddingTop(),
                        originalText.getPaddingLeft(), originalText.getPaddingBottom());
                parent.addView(control);
                parent.addView(originalText);
            }
        }
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int index) {
        // A row is disabled when its index appears in builder.disabledIndices.
        final boolean disabled = com.afollestad.materialdialogs.util.DialogUtils.isIn(index, dialog.builder.disabledIndices);

        // Disabled rows get the item color passed through adjustAlpha with 0.4.
        final int color = disabled ? com.afollestad.materialdialogs.util.DialogUtils.adjustAlpha(dialog.builder.itemColor, 0.4f) : dialog.builder.itemColor;
        // A disabled View does not perform its click, so disabled rows send no selection callback.
        holder.itemView.setEnabled(!disabled);

        final View sub = holder.itemView;
        // Other list types leave the compound button as it is; only the title is bound for them.
        switch (dialog.listType) {
            case SINGLE:
                RadioButton radio = (RadioButton) holder.compoundButton;
                // Exactly one row, the one whose index equals builder.selectedIndex, is shown checked.
                radio.setChecked(dialog.builder.selectedIndex == index);
                // choiceWidgetColor, when set, takes precedence over widgetColor for the control's
                // tint.
                if (dialog.builder.choiceWidgetColor != null) {
                    com.afollestad.materialdialogs.internal.MDTintHelper.setTint(radio, dialog.builder.choiceWidgetColor);
                } else {
                    com.afollestad.materialdialogs.internal.MDTintHelper.setTint(radio, dialog.builder.widgetColor);
                }
                radio.setEnabled(!disabled);
                break;
            case MULTI:
                CheckBox checkbox = (CheckBox) holder.compoundButton;
                // In multi-choice mode the checked state comes from the dialog's
                // selectedIndicesList, not from the builder.
                boolean isChecked = dialog.selectedIndicesList.contains(index);
                checkbox.setChecked(isChecked);
                if (dialog.builder.choiceWidgetColor != null) {
                    com.afollestad.materialdialogs.internal.MDTintHelper.setTint(checkbox, dialog.builder.choiceWidgetColor);
                } else {
                    com.afollestad.materialdialogs.internal.MDTintHelper.setTint(checkbox, dialog.builder.widgetColor);
                }
                checkbox.setEnabled(!disabled);
                break;
            default:
                break;
        }
        // builder.items is non-null here because getItemCount returns 0 without it, so no row is bound.
        holder.titleView.setText(dialog.builder.items.get(index));
        holder.titleView.setTextColor(color);
        dialog.setTypeface(holder.titleView, dialog.builder.regularFont);

        // Runs after the content is set, on every bind, because recycled rows may come from any
        // earlier state.
        fixItemLayout((ViewGroup) sub);

        // If itemIds is shorter than items, rows past its end get id -1, so a recycled row does
        // not keep the previous row's id. With three ids, index 5 gets -1.
        if (dialog.builder.itemIds != null) {
            if (index < dialog.builder.itemIds.length) {
                sub.setId(dialog.builder.itemIds[index]);
            } else {
                sub.setId(-1);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewGroup item = (ViewGroup) sub;
            // Both child positions are checked because fixItemLayout may have put the control
            // first or last.
            if (item.getChildCount() == 2) {
                if (item.getChildAt(0) instanceof CompoundButton) {
                    item.getChildAt(0).setBackground(null);
                } else if (item.getChildAt(1) instanceof CompoundButton) {
                    item.getChildAt(1).setBackground(null);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows when builder.items is null, which keeps onBindViewHolder from ever reading a
        // null list.
        return dialog.builder.items != null ? dialog.builder.items.size() : 0;
    }

    /**
     * Static accessors the holder uses to read the adapter's dialog and current callback.
     */
    public static MaterialDialog getDialog(DialogListAdapter adapter) {
        return adapter.dialog;
    }

    public static ItemCallback getItemCallback(DialogListAdapter adapter) {
        return adapter.itemCallback;
    }
}
